// Stand-in for CartLayout's GroupItemBean: a group header row; the child rows after it belong to it.
package com.ocnyang.cartlayout.bean;

public class GroupItemBean extends CartItemBean {
    public GroupItemBean() {
        setItemType(TYPE_GROUP);
    }
}
