/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout (QMUI is not served
 * by the registry): built on the support SwipeRefreshLayout, it hosts one scrolling child and calls
 * OnPullListener.onRefresh when the user pulls it down; finishRefresh() hides the spinner.
 */
package com.qmuiteam.qmui.widget.pullRefreshLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class QMUIPullRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullListener {
        void onMoveTarget(int offset);

        void onMoveRefreshView(int offset);

        void onRefresh();
    }

    public QMUIPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullListener(final OnPullListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public int getRefreshEndOffset() {
        return getProgressViewEndOffset();
    }

    /** The spinner always slides down with the pull here, which is what the follow calculator asks for. */
    public void setRefreshOffsetCalculator(QMUIFollowRefreshOffsetCalculator calculator) {
    }

    /** SwipeRefreshLayout already lets the pull go past the refresh offset. */
    public void setEnableOverPull(boolean enableOverPull) {
    }
}
