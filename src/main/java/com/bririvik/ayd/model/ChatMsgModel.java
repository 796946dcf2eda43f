/*
 * Serializable chat message data holder with Lombok accessors and equality; only the implicit
 * empty constructor exists.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChatMsgModel implements Serializable {

    private String id;
    private String send_user_id;
    private String accept_user_id;
    private String msg;
    private int sign_flag;
    private String create_time;
    private String belongto;
    /**
     * Primitive ints default to 0 when unset.
     */
    private int page;
    private int limit;
    private String msg_title;
    private String img;
    private String workId;
}
