/*
 * Another address data holder with Lombok accessors, equality and both constructors; unlike
 * Address it is not Serializable.
 */
package com.bririvik.ayd.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data

@NoArgsConstructor
@AllArgsConstructor
public class AddressBean {

    private int id;
    private int pcode;
    private int code;
    private String name;
    private String pname;
    private String type;
    private String full_address;

}
