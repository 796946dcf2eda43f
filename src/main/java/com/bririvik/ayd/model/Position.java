/*
 * Holds one record's worth of driver, vehicle, route and address data as plain fields, alongside
 * paging and query fields, so a single object can serve as both a stored record and a search
 * request; Lombok generates all accessors and constructors.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok builds equals, hashCode and toString from every field, and the all-args constructor takes
 * them in declaration order, so adding or moving a field changes both.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Position implements Serializable {
    private Long positionId;

    private String userid;

    private String driverName;

    private Integer age;

    private String driverYear;

    private String salary;

    private String phone;

    private String remark;

    private String conductor;

    private String models;

    private String carBrand;

    private String createTime;

    private String updateTime;

    private String licenseType;

    private String conductorName;

    private String modelsName;

    private String carBrandName;

    private String state;

    private String photo;

    private String addressStart;

    private String addressEnd;

    private String provinceStart;

    private String cityStart;

    private String areaStart;

    private String provinceEnd;

    private String cityEnd;

    private String areaEnd;

    private Integer provinceCode;

    private Integer cityCode;

    private Integer areaCode;

    private String addressName;

    private String infoMarker;

    /**
     * Serializing a non-empty list requires each Route element to be serializable.
     */
    private List<Route> routes;

    private String myroute;

    private String mycar;

    private String queryType;

    /**
     * Primitive, so an unset page or limit is 0 rather than null.
     */
    private int page;

    private int limit;

    private String extend;

    private String pay_status;

    private String addressWork;

    /**
     * Also primitive, defaulting to 0 when unset.
     */
    private int isJob;
}
