/*
 * Serializable Lombok data holder for one set of WeChat Pay parameters, all kept as strings,
 * signature included.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 微信支付
 */
@Data
public class WeChatPay implements Serializable {
    private String appid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String partnerid;
}
