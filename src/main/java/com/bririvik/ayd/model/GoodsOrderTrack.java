/*
 * Holds one shipment's tracking record: carrier name, carrier order number, status, detail-page
 * key, last update time and its list of detail entries.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from these fields.
 */
@Data
public class GoodsOrderTrack implements Serializable {
    /**
     * 承运商
     */
    private String shipment_name;
    /**
     * 详情页Key
     */
    private String order_key;
    /**
     * 上次更新时间
     */
    private String last_modify_time;
    /**
     * 承运商订单号
     */
    private String shipment_order;
    /**
     * 物流状态
     */
    private String status;
    /**
     * 详情
     */
    private List<GoodsOrderContent> contents;
}
