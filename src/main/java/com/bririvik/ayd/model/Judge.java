/*
 * Holds one evaluation tying an owner and driver to a work id, with its text, star score, state,
 * creation time and display names.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Judge implements Serializable {

    /**
     * Primitive int, so an unset id reads as 0, never null.
     */
    private int id;
    /** 车主id  */
    private String ownerid;
    /** 司机id  */
    private String driverid;
    /** 评价内容  */
    private String judge;
    /** 打分  */
    private Double stars;
    /** 任务单id  */
    private String workid;
    /** 评价创建时间  */
    private String createtime;
    /** 评价状态  */
    private int state;
    /** 车主姓名 */
    private String ownerName;
    /** 司机姓名 */
    private String driverName;
    /** 车主真实姓名 */
    private String ownerTrueName;
    /** 司机真实姓名 */
    private String driverTrueName;

}
