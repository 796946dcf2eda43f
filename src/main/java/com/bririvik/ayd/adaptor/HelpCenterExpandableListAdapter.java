/*
 * Backs an ExpandableListView with questions as groups and answers as children: group i shows
 * groupList.get(i) in father_tv, and its rows show each element of childrenList.get(i) in
 * child_tv. Rows are inflated from the two layout ids given and reused through convertView.
 */
package com.bririvik.ayd.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bririvik.ayd.R;

import java.util.List;

/**
 * 帮助中心：组是问题（father_tv），组 i 的子项是 children.get(i) 中的回答（child_tv）。
 */
public class HelpCenterExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private int groupLayout;
    private int childrenLayout;
    private List<String> groupList;
    /**
     * Must hold one list per group, in the same order as groupList; a missing entry throws
     * IndexOutOfBoundsException when that group's child count is requested.
     */
    private List<List> childrenList;

    public HelpCenterExpandableListAdapter(Context context, int groupLayout, int childrenLayout,
                                           List<String> groupList, List<List> childrenList) {
        this.context = context;
        this.groupLayout = groupLayout;
        this.childrenLayout = childrenLayout;
        this.groupList = groupList;
        this.childrenList = childrenList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds() returns false, so the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(groupLayout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.father_tv)).setText(groupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(childrenLayout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.child_tv)).setText(String.valueOf(getChild(groupPosition, childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
