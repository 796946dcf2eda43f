/*
 * Row holder that passes the row view and item type to CartViewHolder and caches the TextView with
 * id tv for later binding.
 */
package com.bririvik.ayd.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ocnyang.cartlayout.viewholder.CartViewHolder;
import com.bririvik.ayd.R;

public class GroupViewHolder extends CartViewHolder {
    public TextView textView;
    public GroupViewHolder(View itemView,int mItemType) {
        super(itemView,mItemType);
        textView=(TextView)itemView.findViewById(R.id.tv);
    }
}
