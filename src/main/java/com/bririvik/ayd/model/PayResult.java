/*
 * Response envelope: a PayModel payload under datas, plus a numeric response code and a message.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class PayResult implements Serializable
{
    private PayModel datas;
    private Integer resp_code;
    private String resp_msg;
}
