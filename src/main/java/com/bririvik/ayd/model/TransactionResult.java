/*
 * Serializable wrapper that pairs a count and a code with a list of MyRechargeRecord entries.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TransactionResult implements Serializable {
    private int count;
    private int code;
    /**
     * Lombok exposes this list directly, so callers can change its contents.
     */
    private List<MyRechargeRecord> data;
}
