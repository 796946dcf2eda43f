/*
 * Serializable pair of a description and a time string.
 */
package com.bririvik.ayd.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class GoodsOrderContent implements Serializable {
    private String description;

    private String time;
}
