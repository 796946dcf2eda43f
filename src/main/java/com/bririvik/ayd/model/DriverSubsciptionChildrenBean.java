/*
 * Pairs a DriverSubsciptionGroupBean key with the list of PlaceOrder entries grouped under it.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DriverSubsciptionChildrenBean implements Serializable {

private DriverSubsciptionGroupBean key;
private List<PlaceOrder> list;

}
