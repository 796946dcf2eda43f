/*
 * Shows picked images as fixed-size squares built in code, plus one trailing add cell while fewer
 * than selectMax images are picked. Tapping the add cell calls onAddPicClick, and tapping an image
 * calls onItemClick with its current position. setList and setSelectMax only change fields, so the
 * grid redraws only when the adapter is notified.
 */
package com.bririvik.ayd.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格，未选满 selectMax 张时末尾多一格“添加”，点它回调 onAddPicClick，点图片回调 onItemClick。
 * 格子在代码中生成，不需要布局文件。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView view) {
            super(view);
            image = view;
        }
    }

    private int count() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemCount() {
        // With 3 of 9 picked there are 4 cells, the last being the add cell; with 9 of 9 picked
        // there are 9 cells and no add cell.
        return count() < selectMax ? count() + 1 : count();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 80 dp to pixels with rounding: at density 3.0 that is 80*3+0.5 = 240.5, cast to
        // 240 px.
        int size = (int) (80 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        ImageView image = new ImageView(mContext);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Position count() exists only when getItemCount added the extra cell, so at this position
        // it is the add cell.
        if (position == count()) {
            // Each bind sets both a new image and a new listener, so a recycled cell never keeps
            // the click behaviour of its previous role.
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        Glide.with(mContext).load(list.get(position).getPath()).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getAdapterPosition at click time gives the image's index in the current
                    // list, not the index it had when bound.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }
}
