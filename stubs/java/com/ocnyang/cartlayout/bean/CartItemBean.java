// Stand-in for CartLayout's CartItemBean: the plain cart row (type and check state; the ids are not kept).
package com.ocnyang.cartlayout.bean;

import java.io.Serializable;

public class CartItemBean implements ICartItem, Serializable {
    private int itemType = TYPE_NORMAL;
    private boolean checked;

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
    public void setItemId(long itemId) {
    }

    @Override
    public void setGroupId(int groupId) {
    }
}
