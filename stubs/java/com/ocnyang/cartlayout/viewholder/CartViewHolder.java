// Stand-in for CartLayout's CartViewHolder: a cart row holder with an optional check box
// (checkBoxId -1 for rows without one) that the adapter binds to the row's check state.
package com.ocnyang.cartlayout.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

public class CartViewHolder extends RecyclerView.ViewHolder {
    public CheckBox mCheckBox;

    public CartViewHolder(View itemView, int checkBoxId) {
        super(itemView);
        if (checkBoxId != View.NO_ID) {
            mCheckBox = (CheckBox) itemView.findViewById(checkBoxId);
        }
    }
}
