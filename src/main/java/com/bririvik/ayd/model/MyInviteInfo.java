/*
 * Serializable holder of a star, a count and a percent kept as text.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class MyInviteInfo implements Serializable {
	private String star;
	private Integer count;
	private String percent;
}
