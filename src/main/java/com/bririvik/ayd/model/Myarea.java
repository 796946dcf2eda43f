/*
 * Lombok holder of one location as province, city and district codes.
 */
package com.bririvik.ayd.model;

import lombok.Data;

@Data
public class Myarea {

	private String provinceCode;//省
	private String cityCode; //城市
	private String areaCode;//区县
	
}
