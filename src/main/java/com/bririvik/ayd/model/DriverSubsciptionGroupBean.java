/*
 * Lombok bean for a route group: start and end cities by name and int id, plus an order count,
 * user id and id.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DriverSubsciptionGroupBean implements Serializable {
	private String start_city_name;
	private String end_city_name;
	private int order_count;
	private String user_id;
	private String id;
	private int start_city;
	private int end_city;
}
