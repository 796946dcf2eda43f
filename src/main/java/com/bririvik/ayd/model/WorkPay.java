package com.bririvik.ayd.model;

import java.util.Date;

import lombok.Data;
import lombok.ToString;

/**
 * 支付表
 * 
 *
 */
@Data
@ToString
public class WorkPay {
	/**
	 * id
	 */
	private String id;

	/**
	 * 货主ID
	 */
	private String ownerid;

	/**
	 * 司机ID
	 */
	private String driverid;

	/**
	 * 请缴的佣金
	 */
	private Double payed;

	/**
	 * 付款时间,支付给司机的时间
	 */
	private Date paytime;

	/**
	 * 订单号
	 */
	private String wokid;

	/**
	 * 银行卡申请编号
	 */
	private String submitid;

	/**
	 * 支付状态 1:支付成功
	 */
	private int paystate;

	/**
	 * 运费
	 */
	private Double servicemoney;

	/**
	 * 实缴的佣金
	 */
	private Integer allMoney;

	/**
	 * 总费用
	 */
	private Double totalMoney;

	/**
	 * 支付类型 1:微信 2.银联公众号 3:银联手机支付 4:易支付 5:支付宝 6:余额支付 7:条码支付 8：微信扫码
	 */
	private int payway;

	/**
	 * 平台发票id
	 */
	private Long invoiceId;

	/**
	 * 用户ip地址
	 */
	private String user_ip;

	/**
	 * 微信公众号 JSAPI
	 */
	private String tradeType;

	/**
	 * 微信公众号 open_id
	 */
	private String open_id;

	/**
	 * 第三方交易流程号
	 */
	private String transactionNo;

	/**
	 * 订单号
	 */
	private String tlgOrderId;
}
