/*
 * Exposes one public Recruit field, which the only constructor sets.
 */
package com.bririvik.ayd.Event;

import com.bririvik.ayd.model.Recruit;

public class RefreshRecruitEvent
{
    public Recruit recruit;

    public RefreshRecruitEvent(Recruit recruit)
    {
        this.recruit = recruit;
    }
}
