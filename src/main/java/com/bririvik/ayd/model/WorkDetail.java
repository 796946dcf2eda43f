/*
 * Lombok bean grouping one dispatch record with its owner and a list of drivers.
 */
package com.bririvik.ayd.model;

import java.util.List;

import lombok.Data;

/**
 * 派单详情
 */
@Data
public class WorkDetail {
    private WorkDistribution workDistribution;//派单记录
    private Owners owner;//车主
    private List<PlatDrivers> driver;//代驾司机
}
