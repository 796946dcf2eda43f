/*
 * Serializable bank record; Lombok adds accessors, equality, an empty constructor and one taking
 * name, number and type in that order.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Bank implements Serializable {

    private String bankName;
    private String bankNum;
    private String bankType;

}
