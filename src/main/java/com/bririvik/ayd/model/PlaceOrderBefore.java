/*
 * Pairs an order with a driver count, which defaults to 0 when unset.
 */
package com.bririvik.ayd.model;

import lombok.Data;
import lombok.Setter;

@Data
public class PlaceOrderBefore {

    /**
     * 订单信息
     */
    @Setter
    private PlaceOrder order;

    /**
     * 司机数量
     */
    @Setter
    private int driverCount;
}
