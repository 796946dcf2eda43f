/*
 * Lombok data holder for one exchange entry; date, status, image and goods name are plain strings.
 */
package com.bririvik.ayd.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MyExchange {

	private String transactiondate;//日期
	private String transactionstatus;//状态
	private String image;//图片
	private String goodsname;//名称
	
}
