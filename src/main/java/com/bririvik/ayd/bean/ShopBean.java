/*
 * Cart group header holding a shop name; Lombok's generated equals/hashCode also compares
 * inherited fields.
 */
package com.bririvik.ayd.bean;

import com.ocnyang.cartlayout.bean.GroupItemBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 购物车分组头（itemType 1），显示店铺名。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ShopBean extends GroupItemBean {
    private String shop_name;
}
