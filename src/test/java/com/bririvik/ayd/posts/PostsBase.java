package com.bririvik.ayd.posts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the posts tests: tap views by their words, pick in dialogs, lay lists out, add rows to the stand-in's store. */
abstract class PostsBase extends AppTest {

    /** Opens item n of the centre menu. */
    Activity menu(MainActivity main, int n) {
        ViewGroup menu = main.getNavigationBar().getAddViewLayout().findViewById(R.id.icon_group);
        menu.getChildAt(n).findViewById(R.id.menu_icon_iv).performClick();
        idle();
        return next(main);
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static List<String> shows(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Taps the words in the dialog shown last. */
    void tapDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView(), v = find(root, text);
        assertNotNull(text + " not in " + texts(root), v);
        v.performClick();
        idle();
    }

    /** Picks the first province, city and district in the city picker. */
    void pickCity() {
        for (View l : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)) ((ListView) l).performItemClick(null, 0, 0);
        idle();
    }

    static List<View> all(View v, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    /** The n-th list on the screen. */
    static RecyclerView list(Activity a, int n) {
        return (RecyclerView) all(a.getWindow().getDecorView(), RecyclerView.class).get(n);
    }

    /** Lays the list out tall enough for all its rows (binding the last asks for the next page); returns their texts. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 30000);
        return texts(list);
    }

    /** Taps row i of the list and starts the screen it opens. */
    Activity row(Activity a, RecyclerView list, int i) {
        rows(list);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
        return next(a);
    }

    JsonObject post(String table, String json) {
        return store.add(table, new JsonParser().parse(json).getAsJsonObject());
    }

    /** The row's fields as text, joined by spaces. */
    static String fields(JsonObject row, String... names) {
        StringBuilder s = new StringBuilder();
        for (String n : names) s.append(row.get(n).getAsString()).append(' ');
        return s.toString().trim();
    }

    JsonObject user(String phone) {
        return store.find("user", "userid", "u" + phone);
    }
}
