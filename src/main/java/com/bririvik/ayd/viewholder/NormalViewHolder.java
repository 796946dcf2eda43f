/*
 * Row holder that passes the row view and item type to CartViewHolder and caches two child views,
 * the TextView tv and the ImageView img_close, so binding code can reach them without repeated
 * lookups.
 */
package com.bririvik.ayd.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ocnyang.cartlayout.viewholder.CartViewHolder;
import com.bririvik.ayd.R;

public class NormalViewHolder extends CartViewHolder {
    public TextView textView;
    public ImageView imgViewClose;
    public NormalViewHolder(View itemView,int mItemType) {
        super(itemView,mItemType);
        textView=(TextView)itemView.findViewById(R.id.tv);
        imgViewClose=(ImageView)itemView.findViewById(R.id.img_close);
    }
}
