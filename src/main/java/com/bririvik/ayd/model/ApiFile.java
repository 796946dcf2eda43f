/*
 * Holds two file names; Lombok supplies accessors, equality and toString.
 */
package com.bririvik.ayd.model;

import lombok.Data;

@Data
public class ApiFile {
    private String name;
    private String originname;

}
