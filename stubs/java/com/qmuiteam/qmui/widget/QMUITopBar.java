/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.QMUITopBar (QMUI is not served by the registry):
 * a bar with a centered title and rows of buttons on its left and right. Unless its height is fixed,
 * the bar is 56dp tall plus its padding (the app pads its top to clear the status bar).
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvik.ayd.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITopBar extends FrameLayout {

    private final TextView mTitleView;
    private final LinearLayout mLeftLayout;
    private final LinearLayout mRightLayout;
    private final int mBarHeight;

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = QMUIDisplayHelper.dp2px(context, 56);
        mLeftLayout = addSide(Gravity.START | Gravity.BOTTOM);
        mRightLayout = addSide(Gravity.END | Gravity.BOTTOM);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine(true);
        addView(mTitleView);
    }

    private LinearLayout addSide(int gravity) {
        LinearLayout side = new LinearLayout(getContext());
        side.setGravity(Gravity.CENTER_VERTICAL);
        addView(side, new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight, gravity));
        return side;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getPaddingTop() + mBarHeight + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The title may carry its own top padding (the app sets one), so it is measured unbounded.
        mTitleView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the title's text line in the 56dp band at the bottom of the bar.
        int titleBottom = getHeight() - getPaddingBottom() - (mBarHeight - mTitleView.getLineHeight()) / 2
                + mTitleView.getPaddingBottom();
        int titleLeft = (getWidth() - mTitleView.getMeasuredWidth()) / 2;
        mTitleView.layout(titleLeft, titleBottom - mTitleView.getMeasuredHeight(),
                titleLeft + mTitleView.getMeasuredWidth(), titleBottom);
    }

    /** Returns the title view, so callers can style it. */
    public TextView setTitle(String title) {
        mTitleView.setText(title);
        return mTitleView;
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        return addImageButton(mLeftLayout, R.drawable.qmui_icon_topbar_back, View.NO_ID);
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        return addImageButton(mRightLayout, drawableResId, viewId);
    }

    public Button addLeftTextButton(String text, int viewId) {
        return addTextButton(mLeftLayout, text, viewId);
    }

    public Button addRightTextButton(String text, int viewId) {
        return addTextButton(mRightLayout, text, viewId);
    }

    public void removeAllRightViews() {
        mRightLayout.removeAllViews();
    }

    private QMUIAlphaImageButton addImageButton(LinearLayout side, int drawableResId, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableResId);
        button.setBackgroundColor(Color.TRANSPARENT);
        side.addView(button, new LinearLayout.LayoutParams(mBarHeight, mBarHeight));
        return button;
    }

    private Button addTextButton(LinearLayout side, String text, int viewId) {
        Button button = new Button(getContext());
        button.setId(viewId);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setMinWidth(0);
        side.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mBarHeight));
        return button;
    }
}
