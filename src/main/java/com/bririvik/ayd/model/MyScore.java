/*
 * Serializable Lombok holder for one score change, with its resulting total, time and reason.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MyScore implements Serializable {

	private Integer score;//本次变化的积分
	private Integer current_score;//应该变到的积分
	private String add_time;//变化的时间
	private String reason;//变化理由
	/**
	 * Paging values share the object with the score data.
	 */
	private Integer page;
	private Integer limit;
	
}
