/*
 * Cart line holding a markdown count; Lombok generates the accessors and an equals/hashCode that
 * includes the parent's fields.
 */
package com.bririvik.ayd.bean;

import com.ocnyang.cartlayout.bean.CartItemBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 购物车提示行，显示减价数目（normal_tip_X）。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NormalBean extends CartItemBean {
    private int markdownNumber;
}
