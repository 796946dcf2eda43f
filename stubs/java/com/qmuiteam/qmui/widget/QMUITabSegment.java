/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.QMUITabSegment (QMUI is not served by the registry):
 * a row of equal-width text tabs with an indicator line under the selected one, kept in step with a ViewPager.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends LinearLayout {

    /** Tabs share the width equally; this is the only layout the stand-in has. */
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * Nothing in this stub ever calls this, unlike QMUI, which reports a double tap on a tab
         * through it.
         */
        void onDoubleTap(int index);
    }

    public static class Tab {
        private final CharSequence mText;

        public Tab(CharSequence text) {
            mText = text;
        }
    }

    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private int mSelected = -1;
    private int mSelectedColor = Color.BLUE;
    private boolean mHasIndicator;
    private boolean mIndicatorTop;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public QMUITabSegment addTab(Tab tab) {
        final int index = getChildCount();
        TextView view = new TextView(getContext());
        view.setText(tab.mText);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null && index != mSelected) {
                    mViewPager.setCurrentItem(index);
                } else {
                    select(index);
                }
            }
        });
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        updateTabs();
        return this;
    }

    /** Follows the pager's page; the tabs keep the titles given to addTab. */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        mSelected = viewPager.getCurrentItem();
        updateTabs();
    }

    /**
     * The argument is ignored: tabs always share the width equally, unlike QMUI, which also has a
     * scrollable mode.
     */
    public void setMode(int mode) {
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    /** true puts the indicator above the tabs, false below them. */
    public void setIndicatorPosition(boolean top) {
        mIndicatorTop = top;
        invalidate();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        updateTabs();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    /** No tab ever shows a count badge here, so there is nothing to hide. */
    public void hideSignCountView(int index) {
    }

    private void select(int index) {
        int old = mSelected;
        mSelected = index;
        updateTabs();
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (old == index) {
                listener.onTabReselected(index);
            } else {
                if (old >= 0) {
                    listener.onTabUnselected(old);
                }
                listener.onTabSelected(index);
            }
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mSelected ? mSelectedColor : Color.DKGRAY);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mHasIndicator || mSelected < 0 || mSelected >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mSelected);
        int thickness = QMUIDisplayHelper.dp2px(getContext(), 2);
        int top = mIndicatorTop ? 0 : getHeight() - thickness;
        mIndicatorPaint.setColor(mSelectedColor);
        canvas.drawRect(tab.getLeft(), top, tab.getRight(), top + thickness, mIndicatorPaint);
    }
}
