/*
 * Lombok @Data generates accessors and value-based equality for one string field.
 */
package com.bririvik.ayd.Event;

import lombok.Data;

@Data
public class TransactionDialogEvent
{
    private String data;
}
