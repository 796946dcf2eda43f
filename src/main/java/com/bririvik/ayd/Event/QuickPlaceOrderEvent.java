/*
 * Holds one PlaceOrder reference. No constructor is declared, so the reference stays null until
 * setPlaceOrder is called.
 */
package com.bririvik.ayd.Event;

import com.bririvik.ayd.model.PlaceOrder;

public class QuickPlaceOrderEvent
{
    private PlaceOrder placeOrder;

    public PlaceOrder getPlaceOrder()
    {
        return placeOrder;
    }

    public void setPlaceOrder(PlaceOrder placeOrder)
    {
        this.placeOrder = placeOrder;
    }
}
