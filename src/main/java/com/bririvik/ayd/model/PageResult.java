/*
 * Wraps a list of T items with an Integer count and a String code; Lombok supplies accessors and
 * equality.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class PageResult<T> implements Serializable
{
    private List<T> data;
    private Integer count;
    private String code;
}
