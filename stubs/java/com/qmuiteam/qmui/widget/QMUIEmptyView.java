/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.QMUIEmptyView (QMUI is not served by the registry):
 * a centered column with a loading spinner, a title, a detail line and an optional button.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUIEmptyView extends LinearLayout {

    private final ProgressBar mLoadingView;
    private final TextView mTitleView;
    private final TextView mDetailView;
    private final Button mButton;

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitleView = addText(16, Color.DKGRAY);
        mDetailView = addText(14, Color.GRAY);
        mButton = new Button(context);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setParts(false, null, null, null, null);
    }

    private TextView addText(int sp, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(sp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    /** Shows the spinner and/or the texts and button; parts given as null are hidden. */
    public void show(boolean loading, String title, String detail, String buttonText, View.OnClickListener listener) {
        setParts(loading, title, detail, buttonText, listener);
        show();
    }

    private void setParts(boolean loading, String title, String detail, String buttonText, View.OnClickListener listener) {
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        setText(mTitleView, title);
        setText(mDetailView, detail);
        setText(mButton, buttonText);
        mButton.setOnClickListener(listener);
    }

    public void show(String title, String detail) {
        show(false, title, detail, null, null);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Only hides this view: the spinner, texts and button keep what they last showed, so a later
     * show() with no arguments brings them back, unlike QMUI, whose hide() also clears them.
     */
    public void hide() {
        setVisibility(GONE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? GONE : VISIBLE);
    }
}
