package com.bririvik.ayd.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.tencent.bugly.Bugly;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the home area's tests share: tabs, finding dialogs, rows and web views. */
public abstract class HomeBase extends AppTest {
    static final String DRIVER = "13800000003", OWNER = "13800000004";

    /** Taps the tab of the main screen's bar. */
    protected MainActivity tab(MainActivity main, int position) {
        ((ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1)).getChildAt(position).performClick();
        idle();
        return main;
    }

    static com.google.gson.JsonObject json(String text) {
        return new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }

    /** Forgets an earlier test's Bugly start (Bugly keeps it in statics). */
    static void buglyOff() {
        ReflectionHelpers.setStaticField(Bugly.class, "a", false);
        Bugly.applicationContext = null;
    }

    /** The shown dialogs whose texts include the given one, or that hold a view with the id when text is null. */
    static List<Dialog> dialogs(String text, int id) {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View root = d.getWindow().getDecorView();
            if (text != null ? texts(root).contains(text) : root.findViewById(id) != null) out.add(d);
        }
        return out;
    }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Lays the list out and returns the item view of the row. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
