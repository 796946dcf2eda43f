/*
 * Serializable Lombok holder for one news item with paging values alongside.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class News implements Serializable {

	private String article_id; //新闻id
	private String img;        //新闻图片
	private String create_time;//新闻创建时间
	private String source;     //新闻来源
	private String title;      //新闻标题
	/**
	 * Click count is a primitive int, so it defaults to zero when unset.
	 */
	private int click;         //点击量
	
	private int page;  //列表页
	private int limit; //每页多少条
	
}
