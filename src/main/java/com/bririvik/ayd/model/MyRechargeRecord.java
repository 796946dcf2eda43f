package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 我的币记录
 */
@Data
public class MyRechargeRecord implements Serializable {

	private String create_time;//支付时间
	/**
	 * Primitive int fields default to 0 when unset, while the String fields stay null.
	 */
	private int recharge_type; //充值类型
	private String num;        //充值数目
	private String package_id; //话费套餐编号
	private String type;       //th币流水记录类型
	/**
	 * An unset balance therefore reads as 0.
	 */
	private int after_coin;    //当前币余额
	private String money;   //充值RMB
	private String user_id;
	private String name;    //话费套餐名称
	private int pay_type;      //充值方式
	private String order_id;	//订单号
	private String status;
	private String coin;      // th币
	private int paystate;
	
}
