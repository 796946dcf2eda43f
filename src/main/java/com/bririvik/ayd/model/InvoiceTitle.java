/*
 * Carries one invoice title record (company, tax number, address, bank and contact details, owner
 * and creation time) together with page and limit fields, so one object can hold a stored row and
 * paging input; Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 发票抬头实体对象
 */

@Data
public class InvoiceTitle implements Serializable {

    /**
     * Fixed serialization version; changing it makes earlier serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 发票抬头表主键
     */
    private Long titleId;
    /**
     * 当前页
     */
    private Integer page;
    /**
     * 每页显示条数
     */
    private Integer limit;
    /**
     * 开票类型
     */
    private Integer invoiceTitleType;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 纳税识别号
     */
    private String companyTaxNum;
    /**
     * 公司地址
     */
    private String companyAddress;
    /**
     * 公司电话
     */
    private String companyTelephone;
    /**
     * 银行
     */
    private String bank;
    /**
     * 银行账户
     */
    private String bankAccount;
    /**
     * 收票手机
     */
    private String phone;
    /**
     * 收票邮箱
     */
    private String email;
    /**
     * 默认抬头
     */
    private Integer bdefault;
    /**
     * 所有者ID
     */
    private String ownerId;
    /**
     * 所有者姓名
     */
    private String ownerName;
    /**
     * 建立时间
     */
    private Date createTime;
}
