/*
 * Two public address strings that start as empty strings, not null.
 */
package com.bririvik.ayd.Event;

public class RefreshPosEvent
{
    public String startaddress = "";

    public String endaddress = "";
}
