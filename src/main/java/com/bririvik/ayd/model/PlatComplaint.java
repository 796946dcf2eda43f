/*
 * Holds one complaint, with complainant and complained-about party, content, image, phone, type
 * and work order, plus page and limit paging values. Numeric fields are boxed, so an unset value
 * stays null rather than zero.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;
import lombok.Setter;

@Data /**投诉类*/
public class PlatComplaint implements Serializable {

    /**
     * A fixed version keeps serialized instances readable across recompiles while fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 投诉id
     */
    @Setter
    private Long complaintId;

    /**
     * 页码
     */
    @Setter
    private Integer page;
    /**
     * 每页条数
     */
    @Setter
    private Integer limit;

    /**
     * 投诉人id/投诉人电话
     */
    @Setter
    private String complaintUser;

    /**
     * 投诉内容
     */
    @Setter
    private String content;

    /**
     * 图片
     */
    @Setter
    private String img;

    /**
     * 联系电话
     */
    @Setter
    private String phone;

    /**
     * 时间
     */
    @Setter
    private String createTime;

    /**
     * 类型
     */
    @Setter
    private Integer type;

    /**
     * 被投诉人id/被投诉人电话
     */
    @Setter
    private String complaintedUser;

    /**
     * 工单id
     */
    @Setter
    private Long workId;

    /**
     * 提交id
     */
    @Setter
    private Long submitid;

    /**
     * 投诉人名字
     */
    @Setter
    private String complaintUserName;

    /**
     * 被投诉人名字
     */
    @Setter
    private String complaintedUserName;

}
