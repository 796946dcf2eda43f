/*
 * Like Result, but the payload is a typed List of T; Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class Results<T> implements Serializable{
	private List<T> datas;
	private Integer resp_code;
	private String resp_msg;
}
