package com.bririvik.ayd.posts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the posts tests: find and tap views by their words, pick in dialogs, add posts to the stand-in's store. */
abstract class PostsBase extends AppTest {

    /** Lets ButterKnife's click guard (static, re-armed by a post to the main looper) open again for the next test. */
    @Before
    public void settle() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** AppTest's login, waiting longer for the answer: the first request of a run can take a while to go out. */
    @Override
    protected MainActivity login(String phone, String role) {
        account(phone, role);
        new AppPreferences(RuntimeEnvironment.getApplication()).put("protocol", "true");
        LoginActivity a = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText("secret1");
        ((CheckBox) a.findViewById(R.id.yinsicheckbox)).setChecked(true);
        a.findViewById(R.id.login).performClick();
        for (int i = 0; i < 40 && shadowOf(a).peekNextStartedActivity() == null; i++) idle();
        return (MainActivity) next(a);
    }

    /** Clicks the activity's view and lets the app and the stand-in answer. */
    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The first visible view under root that shows exactly this text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), v);
        v.performClick();
        idle();
    }

    void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Taps the words in the dialog shown last. */
    void tapDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<String>() : texts(d.getWindow().getDecorView());
    }

    /** Picks the first province, city and district in the city picker shown last. */
    void pickCity() {
        List<View> lists = new ArrayList<>();
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, lists);
        for (View l : lists) {
            ((ListView) l).performItemClick(null, 0, 0);
        }
        idle();
    }

    static void all(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The n-th list (RecyclerView) on the activity's screen, in view order. */
    static RecyclerView list(Activity a, int n) {
        List<View> found = new ArrayList<>();
        all(a.getWindow().getDecorView(), RecyclerView.class, found);
        return (RecyclerView) found.get(n);
    }

    /** Lays the list out tall enough for all its rows; returns their texts. */
    List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 30000);
        return texts(list);
    }

    /** Taps row i of the list. */
    void row(RecyclerView list, int i) {
        rows(list);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
    }

    /** Adds a post row to the store from JSON text. */
    JsonObject post(String table, String json) {
        return store.add(table, new JsonParser().parse(json).getAsJsonObject());
    }
}
