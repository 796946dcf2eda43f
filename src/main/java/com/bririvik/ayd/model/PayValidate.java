/*
 * Holds the five values needed to confirm a payment: user, business order, trade number,
 * verification code and payment method; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;
import lombok.Setter;

@Data
public class PayValidate implements Serializable {

    /**
     * 用户id
     */
    @Setter
    private String bizUserId;

    /**
     * 业务订单号
     */
    @Setter
    private String bizOrderNo;

    /**
     * 交易号
     */
    @Setter
    private String tradeNo;

    /**
     * 验证码
     */
    @Setter
    private String verificationCode;

    /**
     * 支付方式
     */
    @Setter
    private String payFor;

    /**
     * Assigns each field directly with no checks, so null or blank arguments are stored as given.
     */
    public PayValidate(String bizUserId, String bizOrderNo, String tradeNo, String verificationCode, String payFor) {
        this.bizUserId = bizUserId;
        this.bizOrderNo = bizOrderNo;
        this.tradeNo = tradeNo;
        this.verificationCode = verificationCode;
        this.payFor = payFor;
    }

    public PayValidate() {
    }
}
