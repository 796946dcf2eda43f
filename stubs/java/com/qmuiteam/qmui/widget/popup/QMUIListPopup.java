/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.popup.QMUIListPopup (QMUI is not served by the registry):
 * a PopupWindow holding a ListView over the given adapter, shown next to an anchor view.
 */
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class QMUIListPopup extends PopupWindow {

    public static final int DIRECTION_TOP = 0;

    private final ListView mListView;
    private int mDirection;

    public QMUIListPopup(Context context, int direction, ListAdapter adapter) {
        super(context);
        mDirection = direction;
        mListView = new ListView(context);
        mListView.setAdapter(adapter);
        setContentView(mListView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Sizes the list: the given width, and at most maxHeight tall. */
    public void create(int width, int maxHeight, AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
        mListView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        setWidth(width);
        setHeight(Math.min(mListView.getMeasuredHeight(), maxHeight));
    }

    public void setAnimStyle(int animStyle) {
        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void setPreferredDirection(int direction) {
        mDirection = direction;
    }

    /** Shows above the anchor when DIRECTION_TOP is preferred, else below it. */
    public void show(View anchor) {
        int yOff = mDirection == DIRECTION_TOP ? -(anchor.getHeight() + getHeight()) : 0;
        showAsDropDown(anchor, 0, yOff);
    }
}
