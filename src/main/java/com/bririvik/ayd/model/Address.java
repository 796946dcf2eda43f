/*
 * Mutable, serializable address record; Lombok generates accessors, equals, hashCode, toString, a
 * no-argument constructor and one taking every field in declaration order.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Address implements Serializable {

    /**
     * Primitive, so it reads 0 until set.
     */
    private int id;
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    private String county;
    private String county_id;
    private String town;
    private String town_id;
    private String address;
    private String receivername;
    private String mobile;
    private String user_id;
    private String is_default;

}
