package com.bririvik.ayd.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bririvik.ayd.AppTest;

import org.junit.After;

import java.util.List;

/** Helpers of the Me and mall tests: idling that also waits out xUtils requests still on their threads, and list rows. */
abstract class MeBase extends AppTest {

    /** Idles until no xUtils request is still being sent or read (a loaded machine may start one late). */
    @Override
    protected void idle() {
        for (int i = 0; i < 20; i++) {
            super.idle();
            if (!requesting()) break;
        }
    }

    /** Runs what the last click left queued (ButterKnife re-enables clicks by a posted runnable, app-wide). */
    @After
    public void settle() throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The screens of this test stay subscribed to the app-wide EventBus: a fresh one keeps them from the next test.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static boolean requesting() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) if (e.getClassName().startsWith("org.xutils.http.")) return true;
        }
        return false;
    }

    /** Lays the list out tall enough for all its rows and gives their texts. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return texts(list);
    }

    static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
