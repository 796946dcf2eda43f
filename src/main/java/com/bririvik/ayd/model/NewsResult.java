/*
 * Wraps a list of News with an int count and code; Lombok generates accessors and both
 * constructors.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NewsResult implements Serializable {

    private int count;

    private int code;

    private List<News> data;

}
