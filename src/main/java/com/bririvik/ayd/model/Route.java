/*
 * Serializable data holder for a route tied to a position and a recruit ID, with a start and an
 * end location, each split into Integer province, city and area fields plus a free-text full
 * address.
 */
package com.bririvik.ayd.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Lombok generates accessors, equals/hashCode, toString, a no-argument and an all-field
 * constructor, and a builder.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Route implements Serializable {

    /**
     * 路线表
     */

    private Long routeId;

    /**
     * 职位ID
     */
    private Long positionId;


    private Long recruitId;

    /**
     * 始发地-省
     */

    private Integer provinceStart;

    /**
     * 始发地-市区
     */

    private Integer cityStart;

    /**
     * 始发地-县区
     */

    private Integer areaStart;
    /**
     * 始发地-地址
     */

    private String fullAddressStart;

    /**
     * 目的地-省
     */

    private Integer provinceEnd;

    /**
     * 目的地-市区
     */

    private Integer cityEnd;

    /**
     * 目的地-县区
     */

    private Integer areaEnd;
    /**
     * 目的地-地址
     */

    private String fullAddressEnd;

}
