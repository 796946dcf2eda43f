/*
 * A serializable bean holding one car record as seventeen String fields, with Lombok generating
 * its accessors, equals, hashCode and toString; it can be built empty and filled through setters,
 * or filled all at once.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Accessor names follow the field names as written, so underscored fields get methods such as
 * getOc_id and setAudit_state.
 */
@Data
public class OwnerCar implements Serializable {
    private String oc_id;

    private String user_id;
    private String plate_number;
    private String phone;
    private String conductor;
    private String whose_car;
    private String carPathDate;
    private String carPath1;
    private String carPath2;
    private String owners_name;
    private String insuranceType;
    private String insuranceTypeArray;
    private String carPathDate_state;

    private String carPathDate_state_name;
    private String carPathDate_state_day;

    private String audit_state;

    private String reason;

    public OwnerCar(){}
    /**
     * Arguments bind to fields only by position, and all are Strings, so two swapped arguments
     * still compile but store values in the wrong fields.
     */
    public OwnerCar(String oc_id, String user_id,
                    String plate_number, String phone,
                    String conductor, String whose_car,
                    String carPathDate, String carPath1,
                    String carPath2, String owners_name,
                    String insuranceType,String insuranceTypeArray,
                    String carPathDate_state,
                    String carPathDate_state_name,
                    String carPathDate_state_day,
                    String audit_state,String reason){
        this.oc_id = oc_id;
        this.user_id = user_id;
        this.plate_number = plate_number;
        this.phone = phone;
        this.conductor = conductor;
        this.whose_car = whose_car;
        this.carPathDate = carPathDate;
        this.carPath1 = carPath1;
        this.carPath2 = carPath2;
        this.owners_name = owners_name;
        this.insuranceType = insuranceType;
        this.insuranceTypeArray = insuranceTypeArray;
        this.carPathDate_state = carPathDate_state;
        this.carPathDate_state_name = carPathDate_state_name;
        this.carPathDate_state_day = carPathDate_state_day;
        this.audit_state = audit_state;
        this.reason = reason;
    }
}
