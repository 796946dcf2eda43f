/*
 * Lombok generates accessors, equals/hashCode and both constructors for this serializable query
 * holding a user id, date range, paging fields and the returned detail rows.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 查询收支信息 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class QueryInEx implements Serializable {
    /**
     * Declared first, so it is the first argument of the Lombok all-arguments constructor, whose
     * parameters follow field order.
     */
    private String bizUserId;
    // 查询总数量
    private String totalNum;
    // 起始日期
    private String dateStart;
    // 结束日期
    private String dateEnd;
    // 请求开始位置
    private int startPosition;
    // 请求数量
    private Integer limit;
    // 收支明细
    private List<QueryInExDetail> queryInExDetail;
}
