/*
 * Serializable and field-less, so Lombok's generated equals makes two plain instances compare
 * equal.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class CloseWorkPayEvent implements Serializable {
}
