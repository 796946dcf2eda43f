package com.bririvik.ayd.model;

import lombok.Data;

/**
 * work 实体类
 * 
 *
 */
@Data
public class WorkModel {

}
