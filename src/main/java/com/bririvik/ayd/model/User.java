/*
 * Holds one user's account, profile, signing, referral, agent, wallet and address data as a plain
 * serializable bean whose accessors and constructors Lombok generates.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The generated all-args constructor takes every field in declaration order, so adding or
 * reordering fields changes its parameter list for all callers.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class User implements Serializable {


    private Long id;
    private String userid;
    private String username;
    private String password;
    private String nickname;
    private String headImgUrl;
    private String phone;
    /**
     * Numeric and flag fields use wrapper types, so each defaults to null rather than zero or
     * false, and code that unboxes them must handle null.
     */
    private Integer sex;
    private Boolean enabled;
    private String type;
    private String createTime;
    private String updateTime;
    private Integer score;
    /**
     * Lombok's generated getter and setter pass this list reference through as is, so changes made
     * through either are seen by this object.
     */
    private List<SysRole> roles;
    private String roleId;
    private String transactionno;// 交易流水号
    private String signature;  //用户签名
    private String seal;
    private String oldPassword;
    private String newPassword;
    private String applycert;
    private String customer_id; //协议签约用户编号
    private Integer isPay;
    private String verificationcode;
    private String region;
    private String regioncode;
    private String pay_userid;//签约id
    private String pay_phone;//签约手机号
    private String pay_true_name;//签约姓名
    private String pay_id_card;//签约证件号
    private String pay_contractno;//协议号
    
    //属于哪个推广员分享加入的
    private String source;
    //邀请人
	private String invite_user;
	private Double invite_money;//已获得佣金
	private Double all_invite_money;//获得的总佣金
	private Integer is_done_order;
	
	private String extend;
    private Integer province_code;
    private Integer city_code;
    private Integer area_access;
    private String full_address;
    private Integer audit_state;
    
    //代理：
    private Double agent_money;
    private Double all_agent_money;
    
    private Integer page;

    private Integer limit;
    //这里是金币
    private Integer coin;
    //过期时间
    private Date expire_time;
   //钱包数量
    private Double money;
    //真实姓名
    private String true_name;
    //身份证
    private String id_card;
    
    private String openid;
    //支付宝id;
    private String zfbid;
    //绑定姓名
    private String bindname;
}
