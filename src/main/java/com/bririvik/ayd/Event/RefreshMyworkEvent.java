package com.bririvik.ayd.Event;

public class RefreshMyworkEvent
{
    /**
     * The tab of the list to refresh.
     */
    private int tabIndex;

    public RefreshMyworkEvent(int tabIndex)
    {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex()
    {
        return tabIndex;
    }
}
