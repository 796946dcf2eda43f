/*
 * Holds one recharge order as a serializable record; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString for every field.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ReCharge implements Serializable {

    /**
     * 充值订单号
     */
    private String order_id;
    /**
     * 用户编号
     */
    private String user_id;
    /**
     * 充值的钱数
     */
    private Integer money;

    private Date create_time;

    private String user_ip;

    private String open_id;

    /**
     * Unlike the Integer fields, which can be null, this primitive int defaults to 0 and is never
     * null.
     */
    private int status;

    //对应的套餐id
    private Integer package_id;

    private Integer pay_type;

    //交易类型
    private String tradeType;

    private String name;

}
