/*
 * Carries a list of GoodsOrderEntry items. The list starts as null, and the setter stores the
 * caller's own list, so any later changes the caller makes to it show through here.
 */
package com.bririvik.ayd.Event;

import com.bririvik.ayd.model.GoodsOrderEntry;

import java.util.List;

public class RefreshShoppingCartEvent
{
    private List<GoodsOrderEntry> goodsOrderEntryList;

    public List<GoodsOrderEntry> getGoodsOrderEntryList()
    {
        return goodsOrderEntryList;
    }

    public void setGoodsOrderEntryList(List<GoodsOrderEntry> goodsOrderEntryList)
    {
        this.goodsOrderEntryList = goodsOrderEntryList;
    }
}
