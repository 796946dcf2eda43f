/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.QMUIFloatLayout (QMUI is not served by the registry):
 * lays its children out left to right and wraps them onto new lines when a line is full.
 * Gaps come from the qmui_childHorizontalSpacing / qmui_childVerticalSpacing attributes.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bririvik.ayd.R;

public class QMUIFloatLayout extends ViewGroup {

    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private int mWidestLine;

    public QMUIFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two spacing attributes are read here: the gravity and the line or item limits
        // that QMUI's float layout accepts are ignored, so every line starts at the left padding
        // and every visible child is placed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIFloatLayout);
        mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.QMUIFloatLayout_qmui_childHorizontalSpacing, 0);
        mVerticalSpacing = a.getDimensionPixelSize(R.styleable.QMUIFloatLayout_qmui_childVerticalSpacing, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = place(unbounded ? Integer.MAX_VALUE : widthSize, false);
        int width = unbounded ? mWidestLine + getPaddingLeft() + getPaddingRight() : widthSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Walks the visible children line by line; lays them out when doLayout; returns the content height. */
    private int place(int width, boolean doLayout) {
        int right = width == Integer.MAX_VALUE ? width : width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        mWidestLine = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            if (doLayout) {
                child.layout(x, y, x + w, y + h);
            }
            mWidestLine = Math.max(mWidestLine, x + w - getPaddingLeft());
            x += w + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
        return y + lineHeight - getPaddingTop();
    }
}
