/*
 * Lombok @Data generates accessors, equals, hashCode and toString for one Object field.
 */
package com.bririvik.ayd.Event;

import lombok.Data;

@Data
public class PerminissionEvent
{
    private Object permission;
}
