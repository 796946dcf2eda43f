/*
 * Lombok data holder pairing a sign string with a noncestr string.
 */
package com.bririvik.ayd.model;

import lombok.Data;

@Data
public class SignModel {

    private String sign;
    private String noncestr;
}
