/*
 * Serializable record of four string fields, with accessors generated by Lombok.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class TMSEntry implements Serializable {
    private String company;
    private String phone;
    private String tms_id;
    private String create_time;
}
