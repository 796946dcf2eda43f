/*
 * One public order_id string, null until assigned; there is no declared constructor.
 */
package com.bririvik.ayd.Event;

public class MainFragmentEvent
{
    public String order_id;
}
