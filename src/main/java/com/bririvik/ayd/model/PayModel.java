/*
 * Pairs an OrderMoney with a WeChatPay object; both stay null until set.
 */
package com.bririvik.ayd.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class PayModel
{
    private OrderMoney orderMoney;
    private WeChatPay weChatPay;
}
