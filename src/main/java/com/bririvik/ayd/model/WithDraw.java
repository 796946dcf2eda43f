/*
 * Serializable Lombok bean for one withdrawal request, with all-argument and no-argument
 * constructors plus generated accessors and toString.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 提现
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class WithDraw implements Serializable {
    private int id;
    private String userid;//用户编号
    private String phone;//电话
    /**
     * Boxed, so it stays null until set, while the int fields such as fee and status start at
     * zero.
     */
    private Double money;//提现金额
    private int status;//状态
    private String create_time;//提现申请时间
    private String bizOrderNo;//提现单号
    private int fee;//手续费
    private int bank_id;//提现到账银行卡ID
    private String orderno;//提现渠道返回交易号
    private String verificationCode;//验证码
    private String reason;//提现拒绝原因说明
}
