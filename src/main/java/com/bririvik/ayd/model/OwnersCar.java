/*
 * Holds one car record as a mutable bean: most fields are strings, with one Date and one int, and
 * Lombok generates getters, setters, equals, hashCode and toString over all of them.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class OwnersCar implements Serializable
{
    private String oc_id;

    private String user_id;

    private String owners_id;

    private String plate_number;

    private String age;

    private String car_load;

    private String phone;

    private String conductor;

    private String conductor_name;

    private String car_state;

    private String whose_car;

    private String do_state;

    private String do_state_name;

    private String carPath1;

    private String carPath2;

    private Date update_time;

    private String owners_name;

    private String insuranceType;

    private String car_photo;

    /**
     * Kept apart from insuranceType; nothing here keeps the two in step.
     */
    private String[] insuranceTypeArray;

    private String carPathDate;

    private String carPathDate_state;

    private String carPathDate_state_name;

    /**
     * Primitive int, so an unset value reads as 0, not null.
     */
    private int carPathDate_state_day;

    private String audit_state;

    private String reason;

    private String is_busy;
}
