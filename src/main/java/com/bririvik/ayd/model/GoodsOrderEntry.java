/*
 * Serializable line item of a goods order: quantity, product id, sold price, per-unit score, and
 * the product's name and image, with Lombok-generated accessors, equals and toString.
 */
package com.bririvik.ayd.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class GoodsOrderEntry implements Serializable {
    private String id;//商品订单id

    private String order_key;//商品订单校验码

    private int num;//商品数量

    private int product_id;//商品id

    private Double sold_price;//积分兑换金额

    /**
     * Stored as a String here, whereas GoodsOrder keeps its create_time as a Date.
     */
    private String create_time;//创建时间

    private String thumbnail_image;//商品主图

    private String name;//商品名称

    private int score;//单品所需积分

    /**
     * Each argument is copied into the field of the same name, and no value is checked.
     */
    public GoodsOrderEntry(String id, String order_key, int num, int product_id, Double sold_price, String create_time, String thumbnail_image, String name, int score) {

        this.id = id;

        this.order_key = order_key;

        this.num = num;

        this.product_id = product_id;

        this.sold_price = sold_price;

        this.create_time = create_time;

        this.thumbnail_image = thumbnail_image;

        this.name = name;

        this.score = score;
    }

    /**
     * Fields start at their defaults (null, or 0 for num, product_id and score) until they are
     * set.
     */
    public GoodsOrderEntry() {

    }
}
