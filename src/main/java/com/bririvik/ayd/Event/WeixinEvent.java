/*
 * Lombok generates accessors and a constructor that takes type, errCode and code in that order.
 */
package com.bririvik.ayd.Event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class WeixinEvent
{
    private int type;

    private int errCode;

    private String code;
}
