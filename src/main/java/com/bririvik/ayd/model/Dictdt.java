/*
 * Serializable dictionary entry made of five string fields; Lombok @Data generates accessors,
 * equals, hashCode and toString alongside the explicit no-arg and all-field constructors.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Dictdt implements Serializable {

    /**
     * dict_id : string
     * value : string
     * name : string
     * type : string
     * sort : string
     */

    private String dict_id;
    private String value;
    private String name;
    private String type;
    private String sort;

    public Dictdt() {
    }

    /**
     * Arguments map in declared field order and are stored unchecked, so nulls pass straight
     * through.
     */
    public Dictdt(String dict_id, String value, String name, String type, String sort) {
        this.dict_id = dict_id;
        this.value = value;
        this.name = name;
        this.type = type;
        this.sort = sort;
    }
}
