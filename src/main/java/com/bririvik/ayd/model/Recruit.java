/*
 * Holds one recruitment posting as a serializable bean: poster and contact details, salary and
 * headcount, start and end region codes and names, a list of routes, audit and state flags, and
 * paging fields for queries. Lombok generates every accessor and both constructors, so the class
 * has no hand-written behaviour.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's all-args constructor takes the fields in declaration order, so adding, removing or
 * reordering a field changes its parameter list and breaks any positional callers. The generated
 * equals and hashCode also compare every field, including the paging fields.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Recruit implements Serializable {
    /**
     * 序列
     */
    private Long recruitId;
    /**
     * 用户id
     */
    private String userid;
    /**
     * 姓名
     */
    private String ownerName;
    /**
     * 驾龄年数
     */
    private String driverYear;
    /**
     * 招聘人数
     */
    private Integer recruitNumber;
    /**
     * 薪资
     */
    private String salary;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 招聘地址
     */
    private String address;
    /**
     * 招聘地址名称
     */
    private String addressName;
    /**
     * 意向起始省份
     */
    private Integer provinceCode;
    /**
     * 意向起始城市
     */
    private Integer cityCode;
    /**
     * 意向起始县区
     */
    private Integer areaCode;
    /**
     * 意向起始省份
     */
    private String provinceStart;
    /**
     * 意向起始城市
     */
    private String cityStart;
    /**
     * 意向起始县区
     */
    private String areaStart;
    /**
     * 意向终止省份
     */
    private String provinceEnd;
    /**
     * 意向终止城市
     */
    private String cityEnd;
    /**
     * 意向终止县区
     */
    private String areaEnd;
    /**
     * 描述
     */
    private String remark;
    /**
     * 随车
     */
    private String conductor;
    /**
     * 准驾车型
     */
    private String models;
    /**
     * 车辆品牌
     */
    private String carBrand;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 审核状态
     */
    private String auditState;
    /**
     * 驾驶证照类型
     */
    private String licenseType;
    /**
     * 是否随车名称
     */
    private String conductorName;
    /**
     * 准驾车型名称
     */
    private String modelsName;
    /**
     * 车辆品牌名称
     */
    private String carBrandName;
    /**
     * 状态
     */
    private String state;
    /**
     * 开始地址
     */
    private String addressStart;
    /**
     * 结束地址
     */
    private String addressEnd;
    /**
     * 路线
     */
    private List<Route> routes;
    /**
     * 默认头像
     */
    private String photo;
    /**
     * 区分其他状态
     */
    private String infoMarker;

    /**
     * 查询用
     */
    private String queryType;

    /**
     * 分页查询
     */
    private int page;
    /**
     * Because page and limit are primitive ints, an unset value reads as 0 rather than null,
     * unlike the Integer fields above.
     */
    private int limit;

    /**
     * 扩展
     */
    private String extend;
    /**
     * These extension slots, like extend, are free-form strings that this class neither checks nor
     * parses.
     */
    private String extend1;
    private String extend2;

    /**
     * 是否支付发布费用
     */
    private String pay_status;

    /**
     * 是否可以发布求职消息
     */
    private int isRecruit;


}
