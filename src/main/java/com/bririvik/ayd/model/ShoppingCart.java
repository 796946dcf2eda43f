/*
 * Serializable shopping cart line that extends the cart layout's child item bean, adding product,
 * quantity, time, points, name and image fields.
 */
package com.bririvik.ayd.model;

import com.ocnyang.cartlayout.bean.ChildItemBean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Equality and hash code also call ChildItemBean's own equals and hashCode.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class ShoppingCart extends ChildItemBean implements Serializable {
    private String id;
    private String userId;
    private int num;
    private int productId;
    private String addTime;
    private String editTime;
    private int consumptionIntegral;
    private String name;
    private String thumbnailImage;

}
