/*
 * Groups dictionary entries into six Dictdt lists, one per category such as goods type, order
 * state or car brand; Lombok generates the accessors.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DictModel implements Serializable {
    //货物类型
    private List<Dictdt> good_type;
    //车长
    private List<Dictdt> car_long;
    //类型
    private List<Dictdt> car_type;
    //订单状态
    private List<Dictdt> order_state;
    //驾照类型
    private List<Dictdt> licenseType;
    //汽车品牌
    private List<Dictdt> car_brand;
}
