package com.bririvik.ayd.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/*
实体类，司机信息
 */
public class Driver extends DataSupport implements Serializable {
    /*
    司机姓名
     */
    private String name;
    /*
    司机年龄
     */
    private int age;
}
