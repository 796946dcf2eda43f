/*
 * Serializable role record with an ID, code, name, user ID and creation and update dates, given
 * accessors and constructors by Lombok.
 */
package com.bririvik.ayd.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class SysRole implements Serializable {

    /**
     * 角色表
     */

    private Long id;

    private String code;

    private String name;

    private Date createTime;

    private Date updateTime;

    private Long userId;

}
