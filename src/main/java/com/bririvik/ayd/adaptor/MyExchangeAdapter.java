/*
 * Binds each points-exchange order to a row showing its status label, goods image, creation time,
 * goods name, total count and total points. Known status codes map to fixed Chinese labels. The
 * image URL is cut out of a quoted string field and loaded with a fallback picture.
 */
package com.bririvik.ayd.adaptor;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.GoodsOrder;

import java.text.SimpleDateFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyExchangeAdapter extends BaseQuickAdapter<GoodsOrder,BaseViewHolder> {
    BtnClickListener mBtnClickListener;
    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }
    public MyExchangeAdapter(int layoutResId, List<GoodsOrder> data){
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, final GoodsOrder item) {
        // An empty or unrecognised status leaves the status text untouched. The codes map as
        // follows: waiting_audit to awaiting support confirmation, waiting_shipment to awaiting
        // shipment, waiting_confirmed to awaiting receipt, completed to completed, canceld to
        // voided, cancled_before_pay to closed, and after_sale_service to after-sales in progress.
        if(!Strings.isNullOrEmpty(item.getStatus())){
            if(item.getStatus().equals("waiting_audit")){
                holder.setText(R.id.transactionstatus,"等待客服确认");
            }else if(item.getStatus().equals("waiting_shipment")){
                holder.setText(R.id.transactionstatus,"等待发货");
            }else if(item.getStatus().equals("waiting_confirmed")){
                holder.setText(R.id.transactionstatus,"等待确认收货");
            }else if(item.getStatus().equals("completed")){
                holder.setText(R.id.transactionstatus,"订单已完成");
            }else if(item.getStatus().equals("canceld")){
                holder.setText(R.id.transactionstatus,"订单作废");
            }else if(item.getStatus().equals("cancled_before_pay")){
                holder.setText(R.id.transactionstatus,"订单关闭");
            }else if(item.getStatus().equals("after_sale_service")){
                holder.setText(R.id.transactionstatus,"售后服务中");
            }
        }
        if(!Strings.isNullOrEmpty(item.getGoods_image())){
            // The URL is the text between the first and last double quote, so ["p.jpg"] gives
            // p.jpg.
            String goodsImgUrl=item.getGoods_image().substring(item.getGoods_image().indexOf("\"")+1,item.getGoods_image().lastIndexOf("\""));
            ImageOptions options = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.nopic)
                    .setUseMemCache(true)
                    .setIgnoreGif(false)
                    .setCircular(false)
                    .setFailureDrawableId(R.mipmap.nopic)
                    .build();
            // The background is cleared so only the loaded image or the nopic fallback shows.
            holder.getView(R.id.image).setBackgroundResource(0);
            x.image().bind((ImageView) holder.getView(R.id.image), goodsImgUrl, options);
        }else{
            ((ImageView) holder.getView(R.id.image)).setImageResource(R.mipmap.nopic);
        }
        // A null create time leaves the date text empty.
        if(item.getCreate_time()!=null){
            // Formats as year-month-day hours:minutes:seconds in the device's default time zone.
            holder.setText(R.id.transactiondate,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getCreate_time()));
        }else{
            holder.setText(R.id.transactiondate,"");
        }
        holder.setText(R.id.goodsname,item.getGoods_name());
        // The totals are shown in their plain decimal string form.
        holder.setText(R.id.all_num,String.valueOf(item.getAll_num()));
        holder.setText(R.id.all_score,String.valueOf(item.getAll_score()));
    }
    public interface BtnClickListener {
        public void onBtnClick(GoodsOrder item);
    }
}
