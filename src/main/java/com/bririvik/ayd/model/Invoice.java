/*
 * Serializable Lombok holder for one invoice: date, amount, goods name and title type, the
 * company, bank and mail details, and the list of paid work items it covers.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 发票实体对象
 */
@Data
public class Invoice implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 发票主键
     */
    private Long invoiceId;
    /**
     * 开票日期
     */
    private String invoiceDate;
    /**
     * 开票金额
     */
    private Double invoiceMoney;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 开票类型 1 企业 2 个人
     */
    private Integer invoiceTitleType;
    private String companyName;
    private String companyTaxNum;
    private String companyAddress;
    private String companyTelephone;
    private String bank;
    private String bankAccount;
    private String email;
    /**
     * 所开票的已支付任务
     */
    private List<InvoiceWorkPayed> workPayed;
}
