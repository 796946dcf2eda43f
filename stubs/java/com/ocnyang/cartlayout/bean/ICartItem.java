// Stand-in for CartLayout's ICartItem: a row of the grouped cart (normal, group or child) with its
// check state.
package com.ocnyang.cartlayout.bean;

public interface ICartItem {
    int TYPE_NORMAL = 0;
    int TYPE_GROUP = 1;
    int TYPE_CHILD = 2;

    int getItemType();

    void setItemType(int itemType);

    boolean isChecked();

    void setChecked(boolean checked);

    void setItemId(long itemId);

    void setGroupId(int groupId);
}
