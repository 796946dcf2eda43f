/*
 * Carries one product record as a mutable, serializable bean: catalog data, prices, descriptions
 * and per-request values such as purchase count and paging. Lombok generates its accessors,
 * equals, hashCode and toString.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes every field in declaration order, so reordering or adding a field
 * changes its signature.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
// 商品主表
public class Goods implements Serializable {
    private String id;
    private Integer productId;
    private String name;
    //缩略图
    private String thumbnailImage;
    //所属品牌
    private String brand;

    private Integer productCate;
    private String productCateName;

    //市场价
    private Double marketPrice;
    //零售价
    private Double retailPrice;
    //产地
    private String productPlace;
    //7天包退
    private String is7ToReturn;
    //产品描述
    private String productdescription;
    //手机描述
    private String mobiledescription;
    private String tab;

    //所需消耗积分
    private Integer consumptionIntegral;
    //购买数量
    private Integer orderCount;
    private Integer isFavorite;
    //商品状态
    private String status;

    //页码
    private Integer page;
    //返回条数
    private Integer limit;

}
