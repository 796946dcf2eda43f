/*
 * Binds PlatDrivers records into the rows of a driver list for one WorkDistribution, whose state
 * decides what each row's action button does. In state 3 the button concerns payment and in state
 * 4 it concerns rating. Each tappable case passes the driver to the listener set with
 * setOnBtnClickListener. The adapter also records which rows have a ticked checkbox, in a map
 * keyed by adapter position that callers can read or replace with getMap and setMap.
 */
package com.bririvik.ayd.adaptor;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.WorkDistribution;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkDriverAdapter extends BaseQuickAdapter<PlatDrivers, BaseViewHolder> {
    public interface BtnClickListener{
        public void onBtnClick(PlatDrivers item);
    }
    BtnClickListener mBtnClickListener;
    /**
     * Holds only ticked positions, each mapped to true; unticking removes the key instead of
     * storing false. Keys are list positions, not items, so each key refers to whatever item sits
     * in that slot.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
    }

    /**
     * Shared by every row and read on each bind, so it must be non-null before the first row is
     * bound.
     */
    WorkDistribution workDistribution;
    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }

    public WorkDriverAdapter(@LayoutRes int layoutResId, @Nullable List<PlatDrivers> data,WorkDistribution mWorkDistribution) {
        super(layoutResId, data);
        this.workDistribution=mWorkDistribution;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PlatDrivers item) {
        helper.setText(R.id.username, item.getDrivers_name());
        helper.setText(R.id.phone, item.getPhone_first());
        helper.setText(R.id.jiedan, "已接"+item.getCountDriver()+"单");
        helper.setText(R.id.scores, item.getScore()+"分");

        // In state 3, work state 3 with pay state 1 gives an active pay button, pay state 2 gives
        // a disabled button with a waiting label, and any other pay state gives an active retry
        // button. Any other work state gives a disabled button.
        if(workDistribution.getState()==3){
            if(item.getDriverWorkState()==3){
                if(item.getDriverWorkPayState()==1){
                    helper.getView(R.id.pgBtn).setVisibility(View.VISIBLE);
                    helper.getView(R.id.goPayText).setVisibility(View.VISIBLE);
                    helper.getView(R.id.mcheckbox).setVisibility(View.GONE);
                    helper.getView(R.id.pgBtn).setBackgroundResource(R.drawable.button_fukuanbtn);
                    helper.getView(R.id.pgBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBtnClickListener.onBtnClick(item);
                        }
                    });
                }else if(item.getDriverWorkPayState()==2){
                    helper.getView(R.id.pgBtn).setVisibility(View.VISIBLE);
                    helper.getView(R.id.goPayText).setVisibility(View.VISIBLE);
                    ((TextView)helper.getView(R.id.goPayText)).setText("待打款");
                    helper.getView(R.id.mcheckbox).setVisibility(View.GONE);
                    helper.getView(R.id.pgBtn).setBackgroundResource(R.mipmap.no_fukuan);
                    // Passing null removes a click listener the recycled view may still hold from
                    // an earlier bind.
                    helper.getView(R.id.pgBtn).setOnClickListener(null);
                }else{
                    helper.getView(R.id.pgBtn).setVisibility(View.VISIBLE);
                    helper.getView(R.id.goPayText).setVisibility(View.VISIBLE);
                    helper.getView(R.id.mcheckbox).setVisibility(View.GONE);
                    ((TextView)helper.getView(R.id.goPayText)).setText("重新打款");
                    helper.getView(R.id.pgBtn).setBackgroundResource(R.drawable.button_fukuanbtn);
                    helper.getView( R.id.pgBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBtnClickListener.onBtnClick(item);
                        }
                    });
                }

            }else{
                helper.getView(R.id.pgBtn).setVisibility(View.VISIBLE);
                helper.getView(R.id.goPayText).setVisibility(View.VISIBLE);
                helper.getView(R.id.mcheckbox).setVisibility(View.GONE);
                helper.getView(R.id.pgBtn).setBackgroundResource(R.mipmap.no_fukuan);
                helper.getView(R.id.pgBtn).setOnClickListener(null);
            }
        }else if(workDistribution.getState()==4){
            // In state 4, judge state 1 shows an active rating button, and judge state 2 hides
            // both the button and its label.
            if(item.getJudgestate()==1){
                helper.getView(R.id.pgBtn).setVisibility(View.VISIBLE);
                helper.getView(R.id.goPayText).setVisibility(View.VISIBLE);
                helper.setText(R.id.goPayText,"去评价");
                helper.getView(R.id.mcheckbox).setVisibility(View.GONE);
                helper.getView(R.id.pgBtn).setBackgroundResource(R.drawable.button_pingjiabtn);
                helper.getView(R.id.pgBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBtnClickListener.onBtnClick(item);
                    }
                });
            }else if(item.getJudgestate()==2){
                helper.getView(R.id.pgBtn).setVisibility(View.GONE);
                helper.getView(R.id.goPayText).setVisibility(View.GONE);
                helper.setText(R.id.goPayText,"去评价");
                helper.getView(R.id.mcheckbox).setVisibility(View.GONE);
                helper.getView(R.id.pgBtn).setBackgroundResource(R.mipmap.no_pingjia);
            }
        }

        final AppCompatCheckBox checkBox= helper.getView(R.id.mcheckbox);
        // The listener is replaced before setChecked below, so a change to a recycled box updates
        // this row's position and not the position of the item the row showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // getAdapterPosition is read when the box changes, not when it is bound, so
                    // the row's current slot is what gets recorded.
                    map.put(helper.getAdapterPosition(), true);
                }else{
                    map.remove( helper.getAdapterPosition());
                }
            }
        });

        // setChecked restores the saved state. If that changes the box, the new listener writes
        // back the value already in the map, so the map stays the same.
        if (map!=null && map.containsKey(helper.getAdapterPosition())){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
    }
}
