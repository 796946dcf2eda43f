/*
 * Holds one delivery address as strings; Lombok supplies accessors, equality, toString and both
 * constructors.
 */
package com.bririvik.ayd.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 地址模型
 */
@AllArgsConstructor
@Data
@NoArgsConstructor
public class ExpressAddress {

    private String name;
    private String phone;
    private String address;
    /**
     * A String, not a boolean.
     */
    private String checked;
    private String area;
}
