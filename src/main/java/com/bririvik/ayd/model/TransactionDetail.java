/*
 * Serializable record whose Lombok annotations generate accessors, an empty constructor and an
 * all-fields constructor.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TransactionDetail implements Serializable {
    private String tradeNo;
    private String accountSetName;
    private String changeTime;
    /**
     * Amounts are kept as strings, so any arithmetic on them needs parsing first.
     */
    private String curAmount;
    private String oriAmount;
    private String chgAmount;
    private String curFreezenAmount;
    private String bizOrderNo;
    private String remark;
}
