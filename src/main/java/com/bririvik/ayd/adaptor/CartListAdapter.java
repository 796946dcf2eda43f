/*
 * Binds a mixed list, where each element of mDatas is a ShopBean header, a ShoppingCart item or a
 * NormalBean notice, to the group, child and normal rows of the cart layout library's CartAdapter.
 * The view-holder factories and layout getters tell the base adapter how to build each kind of
 * row. onBindViewHolder then casts the element at a position according to the holder type, so each
 * element's type must match its row type. Add and reduce taps on item rows reach callers through
 * the two listeners registered with the setters.
 */
package com.bririvik.ayd.adaptor;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.common.base.Strings;
import com.ocnyang.cartlayout.CartAdapter;
import com.ocnyang.cartlayout.viewholder.CartViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.bean.NormalBean;
import com.bririvik.ayd.bean.ShopBean;
import com.bririvik.ayd.model.ShoppingCart;
import com.bririvik.ayd.viewholder.ChildViewHolder;
import com.bririvik.ayd.viewholder.GroupViewHolder;
import com.bririvik.ayd.viewholder.NormalViewHolder;

import java.util.List;

import org.xutils.x;

public class CartListAdapter extends CartAdapter<CartViewHolder> {

    public CartListAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected CartViewHolder getNormalViewHolder(View convertView) {
        return new NormalViewHolder(convertView, -1);
    }

    @Override
    protected CartViewHolder getGroupViewHolder(View convertView) {
        return new GroupViewHolder(convertView, R.id.checkbox);
    }

    @Override
    protected CartViewHolder getChildViewHolder(View convertView) {
        // Item rows forward onNeedCalculate to the inherited onCheckChangeListener, passing null
        // and only when a listener is set, so the listener hears about each change that needs a
        // recalculation.
        return new ChildViewHolder(convertView, R.id.checkbox) {
            @Override
            public void onNeedCalculate() {
                if (null != onCheckChangeListener) {
                    onCheckChangeListener.onCalculateChanged(null);
                }
            }
        };
    }
    /**
     * The add and reduce callbacks receive the ShoppingCart of the clicked item row, and both must
     * be set before any click because the handlers below call them directly.
     */
    AddClickListener addClickListener;

    public void setOnAddBtnClickListener(AddClickListener addClickListener){
        this.addClickListener=addClickListener;
    }

    ReduceClickListener reduceClickListener;

    public void setOnReduceBtnClickListener(ReduceClickListener reduceClickListener){
        this.reduceClickListener=reduceClickListener;
    }
    @Override
    public void onBindViewHolder(final CartViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder mChild = (ChildViewHolder) holder;
            mChild.item = (ShoppingCart) mDatas.get(position);
            mChild.textView.setText(((ShoppingCart)mDatas.get(position)).getName());
            mChild.textViewPrice.setText(mContext.getString(R.string.rmb_X, ((ShoppingCart)mDatas.get(position)).getConsumptionIntegral()));
            mChild.textViewNum.setText(String.valueOf(((ShoppingCart)mDatas.get(position)).getNum()));

            if(!Strings.isNullOrEmpty(((ShoppingCart)mDatas.get(position)).getThumbnailImage())){
                // the image URL is the text between the first and the last double quote
                String  urls = ((ShoppingCart)mDatas.get(position)).getThumbnailImage();
                // For a stored value such as ["pic/a.jpg"] this yields pic/a.jpg.
                String url=urls.substring(urls.indexOf("\"")+1, urls.lastIndexOf("\""));
                mChild.imageView.setBackgroundResource(0);
                x.image().bind(mChild.imageView, url);
            }else{
                // Rows are recycled, so an item without a thumbnail must get the nopic placeholder
                // rather than keep a previous item's picture.
                mChild.imageView.setImageResource(R.mipmap.nopic);
            }

            mChild.setOnAddBtnClickListener(new ChildViewHolder.AddClickListener() {
                @Override
                public void onAddBtnClick() {
                    Log.e("adapter", "add");
                    // The item is looked up by the position captured at bind time and handed to
                    // the adapter-level listener.
                    addClickListener.onAddBtnClick((ShoppingCart) mDatas.get(position));
                }
            });

            mChild.setOnReduceBtnClickListener(new ChildViewHolder.ReduceClickListener() {
                @Override
                public void onReduceBtnClick() {
                    Log.e("adapter", "Reduce");
                    reduceClickListener.onReduceBtnClick((ShoppingCart) mDatas.get(position));
                }
            });

        }else  if (holder instanceof GroupViewHolder) {
            GroupViewHolder mGroup = (GroupViewHolder) holder;
            mGroup.textView.setText(((ShopBean)mDatas.get(position)).getShop_name());
        }  else if (holder instanceof NormalViewHolder) {
            NormalViewHolder mNormal = (NormalViewHolder) holder;
            mNormal.imgViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the notice shifts later elements down, and notifyItemRangeChanged
                    // from position over mDatas.size() rebinds them so their click handlers
                    // capture the new positions; with 5 elements, closing position 1 leaves 4 and
                    // rebinds from position 1.
                    mDatas.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, mDatas.size());
                }
            });
            mNormal.textView.setText(mContext.getString(R.string.normal_tip_X, ((NormalBean)mDatas.get(position)).getMarkdownNumber()));
        }
    }

    /**
     * Layouts for notice, shop header and item rows, paired with the view-holder factories above.
     */
    @Override
    protected int getNormalItemLayout() {
        return R.layout.activity_main_item_normal;
    }

    @Override
    protected int getGroupItemLayout() {
        return R.layout.activity_main_item_group;
    }

    @Override
    protected int getChildItemLayout() {
        return R.layout.activity_main_item_child;
    }

    /**
     * Callbacks take the ShoppingCart bound to the clicked row.
     */
    public interface AddClickListener{
        void  onAddBtnClick(ShoppingCart bean);
    }
    public interface ReduceClickListener{
        void  onReduceBtnClick(ShoppingCart bean);
    }
}
