/*
 * Bundles a work id, amount, driver type, start and end dates and workplace with page and limit
 * fields in one object.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok adds accessors, a no-argument constructor, a builder and an all-argument constructor in
 * field declaration order, so reordering fields changes that constructor's parameters.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class InvoiceWorkPayed implements Serializable{
    /**
     * 任务id
     */
    private Long workId;
    /**
     * 金额
     */
    private Double money;
    /**
     * 司机类型
     */
    private String drivertype;
    /**
     * 开始日期
     */
    private String starttime;
    /**
     * 结束日期
     */
    private String endtime;
    /**
     * 职场
     */
    private String workplace;
    /**
     * 当前页
     */
    private Integer page;
    /**
     * 每页显示条数
     */
    private Integer limit;
}
