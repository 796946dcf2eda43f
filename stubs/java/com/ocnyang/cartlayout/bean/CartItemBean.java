// Stand-in for CartLayout's CartItemBean: the plain cart row (type, check state, ids).
package com.ocnyang.cartlayout.bean;

import java.io.Serializable;

public class CartItemBean implements ICartItem, Serializable {
    private int itemType = TYPE_NORMAL;
    private boolean checked;
    private long itemId;
    private int groupId;

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    @Override
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
