package com.bririvik.ayd.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ocnyang.cartlayout.viewholder.CartViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.ShoppingCart;

/**
 * 购物车商品行（activity_main_item_child）：图片 imageView，名称 textView，数量 textViewNum，价格 textViewPrice，加 add，减 reduce。
 * 点加或减先回调对应监听，再改本行数量（商品 item 与 textViewNum），然后 onNeedCalculate 让列表重新合计；数量已为 1 时点减什么也不做。
 */
public abstract class ChildViewHolder extends CartViewHolder {
    public ImageView imageView;
    public TextView textView;
    public TextView textViewNum;
    public TextView textViewPrice;
    public ShoppingCart item;
    private AddClickListener addClickListener;
    private ReduceClickListener reduceClickListener;

    public interface AddClickListener {
        void onAddBtnClick();
    }

    public interface ReduceClickListener {
        void onReduceBtnClick();
    }

    public ChildViewHolder(View itemView, int checkBoxId) {
        super(itemView, checkBoxId);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        textView = (TextView) itemView.findViewById(R.id.textView);
        textViewNum = (TextView) itemView.findViewById(R.id.textViewNum);
        textViewPrice = (TextView) itemView.findViewById(R.id.textViewPrice);
        itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) {
                    addClickListener.onAddBtnClick();
                }
                count(1);
                onNeedCalculate();
            }
        });
        itemView.findViewById(R.id.reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getNum() <= 1) {
                    return;
                }
                if (reduceClickListener != null) {
                    reduceClickListener.onReduceBtnClick();
                }
                count(-1);
                onNeedCalculate();
            }
        });
    }

    private void count(int change) {
        item.setNum(item.getNum() + change);
        textViewNum.setText(String.valueOf(item.getNum()));
    }

    public void setOnAddBtnClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setOnReduceBtnClickListener(ReduceClickListener reduceClickListener) {
        this.reduceClickListener = reduceClickListener;
    }

    public abstract void onNeedCalculate();
}
