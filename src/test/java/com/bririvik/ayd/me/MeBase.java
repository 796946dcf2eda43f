package com.bririvik.ayd.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririvik.ayd.AppTest;

import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the Me and mall tests: rows as text, lists, clicks and photo picks. */
abstract class MeBase extends AppTest {
    static final String DRIVER = "13800000003", OWNER = "13800000004";

    /** A row of the fields and values given in turn, as text. */
    static com.google.gson.JsonObject json(Object... fields) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        for (int i = 0; i < fields.length; i += 2) o.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        return o;
    }

    static List<String> shown(Activity a) {
        return texts(a.findViewById(android.R.id.content));
    }

    static void has(List<String> shown, String... items) {
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(items)));
    }

    /** Clicks the view and checks that the screen asked for the activity (taken, so that next() won't start it). */
    void opens(Activity a, int id, Class<? extends Activity> type) {
        click(a, id);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue(type.getSimpleName(), i != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** Lays the list out tall enough for all its rows; their texts. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return texts(list);
    }

    static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the shown view with the text, or the nearest of its parents that takes clicks. */
    static boolean clickText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View target = v;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            (target.hasOnClickListeners() ? target : v).performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Clicks the text in the dialog shown last. */
    boolean inDialog(String text) {
        boolean found = clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        idle();
        return found;
    }

    int picks;

    /** Picks a photo from the album through the image button's sheet (手机相册); returns its bytes, new on each pick. */
    byte[] pickPhoto(Activity a, int button) throws Exception {
        click(a, button);
        inDialog("手机相册");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', (byte) button, (byte) ++picks};
        java.nio.file.Files.write(photo.toPath(), bytes);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        idle();
        return bytes;
    }
}
