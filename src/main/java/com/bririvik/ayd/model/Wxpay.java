/*
 * Holds the parameters of a WeChat payment request as strings, with Lombok generating accessors,
 * toString and no-arg and all-args constructors in field order.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 微信支付实体
 * 
 *
 */
@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Wxpay implements Serializable{
	
	private String appid;//appid
	
	private String sign;//签名
	
	private String partnerid;//商业号
	
	private String prepayid;//预支付交易会话ID
	
	private String noncestr;//随机字符串

	private String timestamp;//时间戳

}
