/*
 * Wraps one RecruitVehicle reference, supplied to the only constructor; there is no no-argument
 * constructor. The getter and setter later read or replace it without copying.
 */
package com.bririvik.ayd.Event;

import com.bririvik.ayd.model.RecruitVehicle;

public class RecruitVehicleEvent
{
    private RecruitVehicle recruitVehicle;

    public RecruitVehicle getRecruitVehicle()
    {
        return recruitVehicle;
    }

    public void setRecruitVehicle(RecruitVehicle recruitVehicle)
    {
        this.recruitVehicle = recruitVehicle;
    }

    public RecruitVehicleEvent(RecruitVehicle recruitVehicle)
    {
        this.recruitVehicle = recruitVehicle;
    }

}
