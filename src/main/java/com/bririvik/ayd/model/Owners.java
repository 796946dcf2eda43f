package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Owner record. The all-args constructor takes every field in declaration order, so moving or
 * adding a field changes its signature and every caller. No serialVersionUID is declared, so the
 * default one changes when the fields change, and older serialized copies can no longer be read.
 * The int fields start at 0, never null.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Owners implements Serializable{

	/**车主信息**/
	//车主信息ID
	private String owners_id;
	//用户ID
	private String user_id;
	//车主姓名
	private String owners_name;
	//车主身份证
	private String owners_idcard;
	//车主银行名称
	private String bank_name;
	//银行卡号
	private String bank_cardno;
	//车主电话
	private String phone;
	//车主地址
	private String address;
	//车主年龄
	private Integer age;
	//创建时间
	private Date create_time;
	//修改时间
	private Date update_time;
	//审核
	private String audit_state;
	//审核名称
	private String audit_state_name;
	//审核 类型
	private String audit_state_type;
	//OwnersCars
	private String ownersCars;
	//username
	private String username;
//派单单数
	private String  ordercount;
//取消单数
	private String ordercancel;
	//区域
	private String area_access;
	/** 全部地址**/
	private String full_address;
	/** 优质单数**/
	private int good_amount;
	/**差评单数**/
	private int inferior_amount;
	/**认证理由**/
	private String reason;
	/**身份证正面信息**/
	private String id_card_postive;
	/**城市编码**/
	private String city_code;
	/**省编码**/
	private String province_code;
	/**公团会员**/
	private int is_call;
	/**扩展字段**/
	private String extend;
	/**'分配单数
	 * '**/
	private Integer countworkdistribution;
	/**评分（侧重用于用户评分等）**/
	private String score;
	/**微信用户显示头像
	 * '**/	private String headImgUrl;
	 /** 公司名称
	  *
	  * **/private String companyname;
	  /**营业执照*/private String business_picture_url;
	  /**公司社会信用代码*/private String companyIdCode;
	  /** 团乐购公团APPid
	   *
	   * **/private String tlg_appid;
	   /**团乐购公团密匙**/private String tlg_appSecret;
	   /**团乐购公团消费量*/private String tlg_sumPrice;
	   /** 团乐购公团省内额度**/private String tlg_sumBucklePrice;
	   /** 团乐购公团当前省内可用余额**/private String tlg_nowPrice;

}
