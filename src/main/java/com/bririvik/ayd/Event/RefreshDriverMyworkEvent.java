package com.bririvik.ayd.Event;

public class RefreshDriverMyworkEvent
{
    /**
     * The tab of the list to refresh.
     */
    private int tabIndex;

    public RefreshDriverMyworkEvent(int tabIndex)
    {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex()
    {
        return tabIndex;
    }
}
