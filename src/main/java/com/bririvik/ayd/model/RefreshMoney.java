/*
 * It has no fields, so the generated equals treats all instances as equal.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

 @Data
@ToString
 @EqualsAndHashCode
public class RefreshMoney implements Serializable {
}
