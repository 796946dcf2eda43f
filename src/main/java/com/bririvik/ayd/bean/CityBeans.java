/*
 * Holds one city record as plain fields; Lombok's @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.bririvik.ayd.bean;

import lombok.Data;

@Data
public class CityBeans {

    private int id;

    private int pcode;

    private int code;
    private String name;
    private String pname;

    private String type;
    private String full_address;
}
