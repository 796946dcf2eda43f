/*
 * Owner counterpart of EvaluateDriverInfo: the same fields, with ownerName in place of driverName.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EvaluateOwnerInfo implements Serializable {
    private String ownerName;
    private int volumes;
    private int evaluate;
    private String phone;
}
