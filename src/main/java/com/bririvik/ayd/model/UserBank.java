/*
 * Serializable record with Lombok accessors and both constructors; every field except the boxed
 * Integer id is a string, so id stays null until it is set.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserBank implements Serializable {
    private Integer id;
    private String userid;
    private String card_no;
    private String bank_name;
    private String bank_code;
    private String card_type;
    private String create_time;
    private String phone;
    private String tranceNum;
    private String verificationCode;
    private String branch;//支行名称
}
