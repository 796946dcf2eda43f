/*
 * Binds each review record to a read-only row showing a name, a creation time, a star rating and
 * the review text. The constructor fixes the viewing user and a status flag, and convert uses both
 * to pick whose name to show. With status 0, role id "3" shows the owner name and any other role
 * shows the driver name. With any other status, role id "4" shows the owner name and the rest show
 * the driver name. The four branches otherwise fill the same views in the same way.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Judge;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.model.User;
import com.valvalix.xlhratingbar.XLHRatingBar;

import java.util.List;

public class JudgeAdapter extends BaseQuickAdapter<Judge,BaseViewHolder> {
    /**
     * The viewing user; its role id is read on every bind and must not be null.
     */
    User userInfo;
    BtnClickListener mBtnClickListener;
    /**
     * Picks which role id maps to the owner name in convert; only zero versus non-zero matters.
     */
    int status=0;

    public JudgeAdapter(int layoutResId, List<Judge> data,User userInfo,int status) {
        super(layoutResId, data);
        this.userInfo = userInfo;
        this.status = status;
    }
    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }
    @Override
    protected void convert(BaseViewHolder holder, Judge item) {
        if(status==0){
            if(userInfo.getRoleId().equals("3")){
                holder.setText(R.id.name,item.getOwnerName());
                holder.setText(R.id.dateText,item.getCreatetime());
                XLHRatingBar stars = (XLHRatingBar) holder.getView(R.id.stars);
                if(item.getStars()!=0){
                    // The stored stars value is truncated, not rounded, so 4.7 shows as 4 stars.
                    stars.setRating(new Double(item.getStars()).intValue());
                    stars.setEnabled(false);
                }else{
                    // A zero rating shows as one star; the bar is disabled in both branches so the
                    // user cannot change it.
                    stars.setRating(1);
                    stars.setEnabled(false);
                }
                // The prefix reads "Review content:" and is followed by the raw review text.
                holder.setText(R.id.remark,"评价内容:"+item.getJudge());
            }else{
                    holder.setText(R.id.name,item.getDriverName());
                    holder.setText(R.id.dateText,item.getCreatetime());
                    XLHRatingBar stars = (XLHRatingBar) holder.getView(R.id.stars);
                    if(item.getStars()!=0){
                        stars.setRating(new Double(item.getStars()).intValue());
                        stars.setEnabled(false);
                    }else{
                        stars.setRating(1);
                        stars.setEnabled(false);
                    }
                    holder.setText(R.id.remark,"评价内容:"+item.getJudge());
            }
        }else{
            if(userInfo.getRoleId().equals("4")){
                holder.setText(R.id.name,item.getOwnerName());
                holder.setText(R.id.dateText,item.getCreatetime());
                XLHRatingBar stars = (XLHRatingBar) holder.getView(R.id.stars);
                if(item.getStars()!=0){
                    stars.setRating(new Double(item.getStars()).intValue());
                    stars.setEnabled(false);
                }else{
                    stars.setRating(1);
                    stars.setEnabled(false);
                }
            holder.setText(R.id.remark,"评价内容:"+item.getJudge());
            }else{
                holder.setText(R.id.name,item.getDriverName());
                holder.setText(R.id.dateText,item.getCreatetime());
                XLHRatingBar stars = (XLHRatingBar) holder.getView(R.id.stars);
                if(item.getStars()!=0){
                    stars.setRating(new Double(item.getStars()).intValue());
                    stars.setEnabled(false);
                }else{
                    stars.setRating(1);
                    stars.setEnabled(false);
                }
                holder.setText(R.id.remark,"评价内容:"+item.getJudge());
            }
        }
    }

    /**
     * Receives a Position when notified; it is stored through setOnBtnClickListener.
     */
    public interface BtnClickListener {
        public void onBtnClick(Position item);
    }
}
