/*
 * Serializable suggestion entry holding content, phone, image, user, guestbook and creation time,
 * all as strings.
 */
package com.bririvik.ayd.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class SuggestEntry implements Serializable {
    private String content;
    private String phone;
    private String img;
    private String user_id;
    private String guestbook_id;
    private String create_time;
}
