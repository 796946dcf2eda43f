/*
 * Holds a notice's message, title, sender and receiver ids, times and paging values; with only
 * @Data, the one constructor is the implicit no-arg one.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Notice implements Serializable {

    private int page;

    private int limit;

    private String id;

    private String send_user_id;

    private String accept_user_id;

    private String msg;

    private int sign_flag;

    /**
     * The times are plain Strings, so no date format is checked here.
     */
    private String create_time;

    private String end_time;

    private String begin_time;

    private String belongto;

    private int send_type;

    private String msg_title;

    private String img;
}
