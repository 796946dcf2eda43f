/*
 * Generic RecyclerView adapter: subclasses give the row layout for each view type and fill each
 * row in bindData. The base class inflates the rows, serves items from the caller's list by
 * position, and reports row clicks to one optional listener.
 */
package com.bririvik.ayd.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出条目布局并绑定数据。
 * 持有调用方的列表本身，调用方改列表后 notifyDataSetChanged 即可刷新。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected final List<T> mData;
    protected final Context mContext;
    protected LayoutInflater mInflater;
    private OnItemClickListener mClickListener;

    public BaseRecyclerAdapter(Context ctx, List<T> list) {
        mData = list;
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is attached once per holder, and the position is read at click time,
        // so a row that has moved since binding still reports its current index.
        final RecyclerViewHolder holder = new RecyclerViewHolder(
                mInflater.inflate(getItemLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION occurs while a row is being removed or before layout settles, and
                // such clicks are ignored. The listener field is read on each click, so it may be
                // set after rows already exist.
                if (mClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }
}
