/*
 * Helpers for the work-order tests. work and signUp add order rows ("work") and sign-up rows
 * ("work_driver") to the shared store, numbering both from one counter, and json builds those
 * rows. model turns a row into the app's WorkDistribution for intent extras. find, click, rowOf,
 * row and dialog locate views by their shown text or list position. tap, and therefore click,
 * idles the main looper after each click, so the screen's posted work has run before the next step
 * or assertion.
 */
package com.bririvik.ayd.work;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.WorkDistribution;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Work orders as the stand-in stores them ("work", "work_driver"), and taps on what a screen shows. */
@Config(qualifiers = "w400dp-h2400dp")
abstract class WorkBase extends AppTest {
    /**
     * Phone numbers of the test accounts. Rows refer to a user as "u" plus the number, and signUp
     * names a driver from the characters after the ninth, so DRIVER becomes 司机03 and DRIVER2
     * becomes 司机13.
     */
    static final String OWNER = "13900000004", DRIVER = "13900000003", DRIVER2 = "13900000013";
    /**
     * One counter serves order ids and sign-up ids alike, so no two rows share an id. JUnit builds
     * a new instance for each test, so the first row of every test gets 501.
     */
    private int lastId = 500;

    /** Clicks the view, then runs what the click posted (a ButterKnife binding takes the next click only after that). */
    static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static final String HZ = "浙江省,杭州市,西湖区";

    JsonObject work(String type, int num, int state) {
        return work(OWNER, type, "甲运输", HZ, num, state);
    }

    JsonObject work(String owner, String type, String company, String place, int num, int state) {
        return store.add("work", json("id", String.valueOf(++lastId), "ownerid", "u" + owner, "state", state, "drivertype", type,
                "companyname", company, "workplace", place, "money", 200.0, "moneytype", "元/天/人", "num", num,
                "starttime", "2026-12-20", "endtime", "2026-12-21"));
    }

    JsonObject signUp(JsonObject work, String driver, int state) {
        // driver needs at least nine characters for substring(9). The sign-up refers to its order
        // by that order's id, under the key wokid.
        return store.add("work_driver", json("submitid", String.valueOf(++lastId), "wokid", work.get("id").getAsString(), "driverid", "u" + driver,
                "drivername", "司机" + driver.substring(9), "driverphone", driver, "state", state));
    }

    /** A row from field, value pairs. */
    static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            // Numbers stay numeric in the row, and every other value is cast to String. A value of
            // another type throws ClassCastException, and an odd count of arguments runs past the
            // end of the array.
            if (pairs[i + 1] instanceof Number) o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            else o.addProperty((String) pairs[i], (String) pairs[i + 1]);
        }
        return o;
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static WorkDistribution model(JsonObject work) {
        return new Gson().fromJson(work, WorkDistribution.class);
    }

    static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Home 我的派工 / 我的领活. */
    Activity myWork(MainActivity main) {
        main.findViewById(R.id.img_changqi).performClick();
        return next(main);
    }

    static int state(JsonObject row) {
        return row.get("state").getAsInt();
    }

    /** Taps the view showing the text (or the nearest clickable view around it). */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);

    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        // Searches depth-first with children in order, so the first matching view wins. The text
        // must match exactly, and a null text compares as "null".
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The window of the dialog shown last. */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** The list row that shows the text. */
    static View rowOf(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The row views a list shows. */
    static View row(RecyclerView list, int position) {
        // Only positions with a laid-out holder are found, so a row that is off screen fails the
        // assertion.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }
}
