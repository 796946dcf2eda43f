// Stand-in for EasyNavigationBar: a fragment area above a row of tabs built from titles and
// normal/selected icons. In mode 1 the middle tab is the "add" button: it only reports its click
// and has no fragment. Clicking a tab calls the listener; unless it returns true, the tab's
// fragment is shown. setAddViewLayout puts a view over the whole bar (hidden until shown).
package com.next.easynavigation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends FrameLayout {
    private final FrameLayout contentLayout;
    private final LinearLayout tabLayout;
    private final FrameLayout addViewLayout;
    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private int normalTextColor = 0xff666666;
    private int selectTextColor = 0xff333333;
    private int mode;
    private Anim anim;
    private int selectedTab = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        contentLayout = new FrameLayout(context);
        contentLayout.setId(View.generateViewId());
        column.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(context);
        column.addView(tabLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addViewLayout = new FrameLayout(context);
        addViewLayout.setVisibility(GONE);
        addView(addViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Where the add button sits; here it always sits in the tab row. */
    public EasyNavigationBar addLayoutRule(int rule) {
        // The rule argument is ignored in this stub, unlike EasyNavigationBar, which uses it to
        // decide where the add button is placed.
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    /** 1: the middle tab is the add button. */
    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar anim(Anim anim) {
        this.anim = anim;
        return this;
    }

    public void build() {
        tabLayout.removeAllViews();
        for (int i = 0; i < titleItems.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon);
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (anim == Anim.ZoomIn) {
                        View icon = ((LinearLayout) v).getChildAt(0);
                        icon.setScaleX(0.8f);
                        icon.setScaleY(0.8f);
                        icon.animate().scaleX(1f).scaleY(1f).setDuration(200);
                    }
                    if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                        return;
                    }
                    if (!isAddTab(position)) {
                        selectTab(position);
                    }
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selectedTab = -1;
        selectTab(0);
    }

    private boolean isAddTab(int position) {
        return mode == 1 && position == titleItems.length / 2;
    }

    /** Tab position to fragment index: the add tab has no fragment, so later tabs shift by one. */
    private int fragmentIndex(int position) {
        return mode == 1 && position > titleItems.length / 2 ? position - 1 : position;
    }

    private void selectTab(int position) {
        if (position == selectedTab || fragmentIndex(position) >= fragmentList.size()) {
            return;
        }
        selectedTab = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabLayout.getChildAt(i);
            boolean selected = i == position;
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (i < icons.length) {
                ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? selectTextColor : normalTextColor);
        }
        Fragment target = fragmentList.get(fragmentIndex(position));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            if (fragment != target && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(contentLayout.getId(), target);
        }
        transaction.commitAllowingStateLoss();
    }

    public void setAddViewLayout(View view) {
        addViewLayout.removeAllViews();
        addViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getAddViewLayout() {
        return addViewLayout;
    }

    public interface OnTabClickListener {
        /** Returns true to keep the current fragment. */
        boolean onTabClickEvent(View view, int position);
    }
}
