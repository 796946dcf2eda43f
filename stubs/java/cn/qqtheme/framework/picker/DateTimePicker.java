// Stand-in for AndroidPicker (cn.qqtheme.framework.picker): a date dialog within the date range, then a
// time dialog; calls back with "yyyy", "MM", "dd", "HH", "mm" (the time kept within the time range).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

public class DateTimePicker {
    private static final int HOUR_24 = 3;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private final Activity activity;
    private final int timeMode;
    private final DatePicker datePicker;
    private int hour;
    private int minute;
    private int timeStart = 0;
    private int timeEnd = 23 * 60 + 59;
    private OnYearMonthDayTimePickListener listener;

    public DateTimePicker(Activity activity, int timeMode) {
        this.activity = activity;
        this.timeMode = timeMode;
        datePicker = new DatePicker(activity);
    }

    public void setDateRangeStart(int year, int month, int day) {
        datePicker.setRangeStart(year, month, day);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        datePicker.setRangeEnd(year, month, day);
    }

    public void setTimeRangeStart(int hour, int minute) {
        timeStart = hour * 60 + minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        timeEnd = hour * 60 + minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        datePicker.setSelectedItem(year, month, day);
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(final String year, final String month, final String day) {
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int h, int m) {
                        // The platform time dialog has no range, so an out-of-range pick is
                        // clamped afterwards. With a range of 08:00 to 18:00, 19:30 (1170 minutes)
                        // becomes 1080, which is 18:00.
                        int time = Math.max(timeStart, Math.min(timeEnd, h * 60 + m));
                        hour = time / 60;
                        minute = time % 60;
                        if (listener != null) {
                            listener.onDateTimePicked(year, month, day,
                                    DatePicker.twoDigits(hour), DatePicker.twoDigits(minute));
                        }
                    }
                }, hour, minute, timeMode == HOUR_24).show();
            }
        });
        datePicker.show();
    }
}
