// Stand-in for AndroidPicker (cn.qqtheme.framework.picker): a date dialog limited to the set range that
// calls back with the picked year, month and day ("yyyy", "MM", "dd").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private int[] rangeStart = {1900, 1, 1};
    private int[] rangeEnd = {2100, 12, 31};
    private final int[] selected = new int[3];
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;
    private CharSequence title;
    private DatePickerDialog dialog;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /** Layout detail of the wheel dialog; the platform dialog has its own. */
    public void setTopPadding(int topPadding) {
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selected[0]);
    }

    public String getSelectedMonth() {
        return twoDigits(selected[1]);
    }

    public String getSelectedDay() {
        return twoDigits(selected[2]);
    }

    /**
     * This stub shows the platform DatePickerDialog, where the library shows wheels in a popup.
     * Each call builds a new dialog from the current selection and range.
     */
    public void show() {
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                setSelectedItem(year, month + 1, day);
                if (pickListener != null) {
                    pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        }, selected[0], selected[1] - 1, selected[2]);
        android.widget.DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMinDate(millis(rangeStart));
        datePicker.setMaxDate(millis(rangeEnd));
        datePicker.setOnDateChangedListener(new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int month, int day) {
                // The wheel callbacks here come from the platform picker's date changes. Each
                // index is worked out from the values, e.g. year minus the range's start year.
                int[] before = selected.clone();
                setSelectedItem(year, month + 1, day);
                if (wheelListener == null) {
                    return;
                }
                if (before[0] != year) {
                    wheelListener.onYearWheeled(year - rangeStart[0], getSelectedYear());
                }
                if (before[1] != month + 1) {
                    wheelListener.onMonthWheeled(month, getSelectedMonth());
                }
                if (before[2] != day) {
                    wheelListener.onDayWheeled(day - 1, getSelectedDay());
                }
            }
        });
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }
}
