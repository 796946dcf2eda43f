/*
 * Serializable Lombok bean that pairs a license number and id with an integer score deduction.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Deduction implements Serializable {
    private String licensenumber; //驾驶证编号
    private int score; //扣分
    private String licenseid;
}
