/*
 * Lombok generates accessors, equals, hashCode, toString and no-arg and all-arg constructors for
 * these news article fields.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NewsDetailModel implements Serializable {

    private String article_id;

    private String img;

    private String create_time;

    private String source;

    private String title;

    private int click;

    private String content;

    /**
     * Page and limit sit beside the article fields, so one object can also carry paging values.
     */
    private int page;

    private int limit;
}
