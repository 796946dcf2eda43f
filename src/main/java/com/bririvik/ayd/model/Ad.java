/*
 * Serializable data holder for one ad record; Lombok's @Data generates getters, setters, equals,
 * hashCode and toString from every field, so adding a field changes all of them.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class Ad implements Serializable {
    private Integer id;
    private String name;
    private String picture_url;
    private String create_time;
    private String modify_time;
    private String is_push;
    private String link;
    private String start_time;
    private String end_time;
    private Integer order;
    private Integer type;
    private String typeName;
    private Integer address;
    private String extend;
    private Integer state;
    private String extend2;
    private String extend3;
    private String content;
    private String title;
    /**
     * A primitive int, so it reads 0 when unset, unlike the nullable Integer fields.
     */
    private int audit_state;
    private String remark;
    private Long account_id;
    private Long account_type;
    private String audit_time;
    private String account_name;
    private int area;
}
