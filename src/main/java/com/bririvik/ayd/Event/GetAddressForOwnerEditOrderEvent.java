/*
 * Public lon, lat and address fields that default to 0.0 and null.
 */
package com.bririvik.ayd.Event;

public class GetAddressForOwnerEditOrderEvent
{
    public double lon;

    public double lat;

    public String address;
}
