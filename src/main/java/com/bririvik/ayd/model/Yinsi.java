/*
 * Lombok data holder with an id, title, message and integer state.
 */
package com.bririvik.ayd.model;

@lombok.Data
public class Yinsi {
    private Integer xy_id;
    private String xy_title;
    private String xy_message;
    private Integer xy_state;
}
