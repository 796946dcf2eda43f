/*
 * Holds one driver record as a serializable bean whose fields are nearly all strings. Lombok
 * generates the getters, setters, equals, hashCode and toString, plus a no-argument and an
 * all-argument constructor.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The all-argument constructor takes its parameters in field declaration order, so adding or
 * reordering fields changes its signature for every caller.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class PlatDrivers implements Serializable {
	/**
	 * Lombok keeps the underscore in generated accessor names, e.g. getDrivers_id and
	 * setDrivers_id.
	 */
	private String drivers_id;

	private String drivers_name;

	private String drivers_idcard;

	private String phone_first;

	private String phone_second;

	private String sex;

	private String age;

	private String address;

	private String good_route;

	private String drivers_state;

	private String user_id;

	private String audit_state;

	private String drivingPathUpDate;

	private String drivingPathDate;

	private String drivingId;

	private String licenseType;

	private String zy_state;

	private String is_order;

	private String lng;

	private String lat;

	private String onlineStatus;

	private String is_dangerous;

	private String driver_type;

	private String area_access;

	private String full_address;

	private String balance_account;

	private String cash_balance;

	private String reason;

	private String city_code;

	private String province_code;

	private String customer_id;

	private String volumes;

	private String close;

	private String create_time;

	private String update_time;

	private String LongitudeAndLatitude;

	private String workingPathDate;

	private String escortPathDate;

	private String drivingPath;

	private String drivingPic;

	private String workingPath;

	private String workingPic;

	private String escortPic;

	private String escortPath;

	private String takePath;

	private String tackPic;

	private String id_card_postive;

	private String card_p_pic;

	private String id_card_reverse;

	private String card_r_pic;

	private String ealuate;

	/**
	 * Primitive int, so an instance built with the no-argument constructor holds 0 here rather
	 * than null.
	 */
	private int is_call;

	private String extend;

	/**
	 * Boxed Integer, so it stays null until set, and unboxing it while null throws
	 * NullPointerException.
	 */
	private Integer countDriver;

	private String score;

	private int driverWorkState;

	private int judgestate;

	private Integer tlg_state;

	private int driverWorkPayState;

}
