package com.bririvik.ayd.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 中的网格：高度随内容撑开（自动测量），自身不滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
