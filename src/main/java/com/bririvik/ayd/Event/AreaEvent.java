/*
 * Mutable holder for a single string, which the constructor sets and the getter and setter read or
 * replace.
 */
package com.bririvik.ayd.Event;

public class AreaEvent
{
    private String choosePos;

    public AreaEvent(String choosePos)
    {
        this.choosePos = choosePos;
    }

    public String getChoosePos()
    {
        return choosePos;
    }

    public void setChoosePos(String choosePos)
    {
        this.choosePos = choosePos;
    }
}
