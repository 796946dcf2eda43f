/*
 * Holds an order's route, content and status as Strings; Lombok generates the accessors.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Order implements Serializable {
    //orderRoute-路由，orderContent-内容，orderStatus-订单状态
    private String orderRoute;

    private String OrderContent;

    private String orderStatus;
}
