/*
 * Holds one forum post: text fields plus three int counters, open to Java serialization.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 论坛模型
 */
@AllArgsConstructor
@Data
@NoArgsConstructor
public class Forum implements Serializable {
    private String title;
    private String date;
    private String content;
    /**
     * Primitive ints, so the no-args constructor leaves these counters at zero.
     */
    private int dianzan;
    private int pingyun;
    private int zhuanfa;
    private String headImg;

}
