/*
 * Holds one goods category record as a mutable, serializable bean whose accessors, equality,
 * toString and constructors Lombok generates from all seven fields.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GoodsCate implements Serializable {
    private Integer code;
    private Integer id;
    private Integer pid;
    private String status;
    private Integer level;
    private String name;
    private String image;

}
