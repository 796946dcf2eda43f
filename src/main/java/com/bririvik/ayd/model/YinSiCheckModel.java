/*
 * Serializable Lombok data holder for permission names, a timestamp and a perpetual flag.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.List;

@lombok.Data
public class YinSiCheckModel implements Serializable{
    private List<String> permissions;
    private long timeStamp;
    private boolean perpetual;
}
