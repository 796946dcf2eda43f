// Stand-in for CartLayout's RecyclerViewWithContextMenu: a RecyclerView whose rows open the
// activity's context menu on long press; the menu info carries the row's adapter position.
package com.ocnyang.cartlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

public class RecyclerViewWithContextMenu extends RecyclerView {
    private RecyclerViewContextInfo mContextInfo;

    public RecyclerViewWithContextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setLongClickable(true);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        View row = findContainingItemView(originalView);
        mContextInfo = new RecyclerViewContextInfo(row == null ? NO_POSITION : getChildAdapterPosition(row));
        return super.showContextMenuForChild(originalView);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mContextInfo;
    }

    public static class RecyclerViewContextInfo implements ContextMenu.ContextMenuInfo {
        private final int mPosition;

        public RecyclerViewContextInfo(int position) {
            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }
    }
}
