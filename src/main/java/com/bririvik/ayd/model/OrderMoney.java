/*
 * Plain serializable data holder for one order's money record: the parties with their phones and
 * amounts, timestamps, payment details, fee splits and prices, with accessors, equality and
 * constructors generated by Lombok.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok derives accessor names from the field names as written, so order_id yields getOrder_id,
 * and equals and hashCode compare every field.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrderMoney implements Serializable {

    private String id;

    private String order_id;

    private String status;

    private String owner_id;

    private String owner_phone;

    /**
     * These amounts are Strings, unlike the int and double amounts below, so any arithmetic on
     * them needs parsing first.
     */
    private String owner_money;

    private String drivers_main_id;

    private String drivers_main_phone;

    private String drivers_main_money;

    private String drivers_passenger_id;

    private String drivers_passenger_phone;

    private String drivers_passenger_money;

    private String create_time;

    private String pay_time;

    private String time_length;

    private String pay_type;

    private String bank_id;

    private String bizOrderNo;

    private String coordinate;

    /**
     * Under the no-args constructor the int and double fields start at zero, while the String
     * fields start null.
     */
    private int poundage_total_money;

    private String code;

    private String pcode;

    private String custom;

    private int poundage_money;

    private int agent_money;

    private int two_agent_money;

    private String tradeNo;

    private String validatePhone;

    private String drivers_main_name;

    private String drivers_passenger_name;

    private String coordinate_end;

    private String evaluation_driver;

    private String address_end_name;

    private String address_star_name;

    private double original_price;

    private double original_owner_price;

    private double original_driver_price;

    private int order_state;

    private String remark;



}
