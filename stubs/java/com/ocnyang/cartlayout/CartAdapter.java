// Stand-in for CartLayout's CartAdapter: a RecyclerView adapter over normal, group and child rows.
// Checking a group checks its children (the child rows after it); a group is checked when all its
// children are. Every change is reported to the CartOnCheckChangeListener.
package com.ocnyang.cartlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ocnyang.cartlayout.bean.ICartItem;
import com.ocnyang.cartlayout.listener.CartOnCheckChangeListener;
import com.ocnyang.cartlayout.viewholder.CartViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CartAdapter<VH extends CartViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<ICartItem> mDatas;
    protected CartOnCheckChangeListener onCheckChangeListener;

    @SuppressWarnings("unchecked")
    public CartAdapter(Context context, List datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<ICartItem>() : (List<ICartItem>) datas;
    }

    protected abstract VH getNormalViewHolder(View convertView);

    protected abstract VH getGroupViewHolder(View convertView);

    protected abstract VH getChildViewHolder(View convertView);

    protected abstract int getNormalItemLayout();

    protected abstract int getGroupItemLayout();

    protected abstract int getChildItemLayout();

    public List<ICartItem> getData() {
        return mDatas;
    }

    public void setOnCheckChangeListener(CartOnCheckChangeListener listener) {
        onCheckChangeListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemType();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == ICartItem.TYPE_GROUP) {
            return getGroupViewHolder(inflater.inflate(getGroupItemLayout(), parent, false));
        } else if (viewType == ICartItem.TYPE_CHILD) {
            return getChildViewHolder(inflater.inflate(getChildItemLayout(), parent, false));
        }
        return getNormalViewHolder(inflater.inflate(getNormalItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        if (holder.mCheckBox == null) {
            return;
        }
        holder.mCheckBox.setChecked(mDatas.get(position).isChecked());
        holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                ICartItem item = mDatas.get(pos);
                item.setChecked(holder.mCheckBox.isChecked());
                if (item.getItemType() == ICartItem.TYPE_GROUP) {
                    for (int i = pos + 1; i < mDatas.size() && mDatas.get(i).getItemType() == ICartItem.TYPE_CHILD; i++) {
                        mDatas.get(i).setChecked(item.isChecked());
                    }
                }
                changed(item);
            }
        });
    }

    public void checkedAll(boolean checked) {
        for (ICartItem item : mDatas) {
            item.setChecked(checked);
        }
        changed(null);
    }

    public void removeChild(int position) {
        mDatas.remove(position);
        changed(null);
    }

    /** Removes every checked normal or child row; group rows stay. */
    public void removeChecked() {
        for (Iterator<ICartItem> it = mDatas.iterator(); it.hasNext(); ) {
            ICartItem item = it.next();
            if (item.isChecked() && item.getItemType() != ICartItem.TYPE_GROUP) {
                it.remove();
            }
        }
        changed(null);
    }

    private void changed(ICartItem item) {
        // A group is checked when it has children and all of them are checked.
        ICartItem group = null;
        int children = 0;
        boolean allChecked = true;
        for (int i = 0; i <= mDatas.size(); i++) {
            ICartItem row = i < mDatas.size() ? mDatas.get(i) : null;
            if (row != null && row.getItemType() == ICartItem.TYPE_CHILD) {
                children++;
                allChecked &= row.isChecked();
                continue;
            }
            if (group != null) {
                group.setChecked(children > 0 && allChecked);
            }
            group = row != null && row.getItemType() == ICartItem.TYPE_GROUP ? row : null;
            children = 0;
            allChecked = true;
        }
        notifyDataSetChanged();
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCalculateChanged(item);
        }
    }
}
