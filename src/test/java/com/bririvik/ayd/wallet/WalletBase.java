/*
 * Shared steps for the wallet and verification tests, built on AppTest's clicks, typing and store.
 * open clicks a view and returns the screen that click started, the dialog helpers act on the
 * latest dialog, and row lays a RecyclerView out so its rows exist. Clicks on rows, dialog buttons
 * and the navigation bar are followed by idle, so posted work runs before the next check.
 */
package com.bririvik.ayd.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the wallet and verification tests: a user's clicks, typing and dialogs, and the Me tab. */
abstract class WalletBase extends AppTest {
    /**
     * User rows are keyed by username equal to the phone, unlike the party rows, whose user_id is
     * u plus the phone.
     */
    JsonObject user(String phone) {
        return store.find("user", "username", phone);
    }

    Activity open(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the words, ignoring case, so the
        // next line cuts the list to exact matches; the first exact match is clicked, and idle
        // runs its reply.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        assertTrue("no " + text, !found.isEmpty());
        found.get(0).performClick();
        idle();
    }

    /** The row at the position of a list, laid out as the screen shows it. */
    View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // The list is measured and laid out at a fixed 1080 by 1920 so the adapter binds its
        // visible rows; a position outside those rows has no holder, and the call then fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tapRow(Activity a, int listId, int position) {
        row(a, listId, position).performClick();
        idle();
    }

    void typeInDialog(String text) {
        // The first EditText among the dialog's touchable views gets the text; a dialog with none
        // fails the test.
        ArrayList<View> all = ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables();
        for (View v : all) {
            if (v instanceof EditText) {
                ((EditText) v).setText(text);
                return;
            }
        }
        throw new AssertionError("no field in the dialog");
    }

    /** Logs in and opens the Me tab, which refreshes the cached user. */
    MainActivity me(String phone, String role) {
        return meTab(login(phone, role));
    }

    MainActivity meTab(MainActivity main) {
        // Clicks the fifth child of the bar's inner group, which is the Me tab here.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1);
        bar.getChildAt(4).performClick();
        idle();
        return main;
    }
}
