/*
 * Lombok @Data bean that carries an order id, an integer money amount and a remark.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConsultPrice implements Serializable {

    private String order_id;//订单id
    private Integer money;//价格
    private String remark;//备注
}
