package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 查询收支信息明细 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class QueryInExDetail implements Serializable {
    // 时间
    private String changeTime;
    // 业务单号
    private String bizOrderNo;
    // 变动金额
    private double chgAmount;
    // 变动前帐户余额
    private double oriAmount;
    // 变动后账户余额
    private double curAmount;
    // 用户ID
    private String bizUserId;
    // 页码
    private Integer page;
    // 每页请求数量
    private Integer limit;
}
