/*
 * Carries paging input as boxed Integers, so either may be null when unset.
 */
package com.bririvik.ayd.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 描述:封装查询条件
 */
@Data
@ToString
@EqualsAndHashCode
public class Page
{
    private Integer page;
    private Integer limit;
}
