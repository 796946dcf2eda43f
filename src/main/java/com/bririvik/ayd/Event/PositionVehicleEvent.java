/*
 * Mutable wrapper around one PositionVehicle reference that the only constructor supplies and the
 * getter and setter expose; the setter stores the reference as passed, without making a copy.
 */
package com.bririvik.ayd.Event;

import com.bririvik.ayd.model.PositionVehicle;

public class PositionVehicleEvent
{
    private PositionVehicle positionVehicle;


    public PositionVehicleEvent(PositionVehicle positionVehicle)
    {
        this.positionVehicle = positionVehicle;
    }

    public PositionVehicle getPositionVehicle()
    {
        return positionVehicle;
    }

    public void setPositionVehicle(PositionVehicle positionVehicle)
    {
        this.positionVehicle = positionVehicle;
    }
}
