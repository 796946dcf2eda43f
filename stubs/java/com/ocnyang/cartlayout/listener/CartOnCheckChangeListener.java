// Stand-in for CartLayout's CartOnCheckChangeListener: told after check states or rows of the cart
// changed, so the screen can recompute its totals (item is the changed row, or null for many).
package com.ocnyang.cartlayout.listener;

import android.support.v7.widget.RecyclerView;

import com.ocnyang.cartlayout.CartAdapter;
import com.ocnyang.cartlayout.bean.ICartItem;

public abstract class CartOnCheckChangeListener {
    public CartOnCheckChangeListener(RecyclerView recyclerView, CartAdapter adapter) {
    }

    public abstract void onCalculateChanged(ICartItem item);
}
