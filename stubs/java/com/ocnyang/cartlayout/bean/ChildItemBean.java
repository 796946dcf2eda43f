// Stand-in for CartLayout's ChildItemBean: a product row belonging to the group header above it.
package com.ocnyang.cartlayout.bean;

public class ChildItemBean extends CartItemBean {
    public ChildItemBean() {
        setItemType(TYPE_CHILD);
    }
}
