/*
 * Wraps a response as an untyped payload with a numeric code and a message; Lombok supplies the
 * accessors.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class Result implements Serializable {
    private Object datas;
    private Integer resp_code;
    private String resp_msg;
}
