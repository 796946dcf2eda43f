/*
 * Binds paid work records to rows with a checkbox. It keeps the checked rows in a map from adapter
 * position to true, which getMap exposes to callers. A checked position is present in the map and
 * an unchecked one is absent.
 */
package com.bririvik.ayd.adaptor;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.InvoiceWorkPayed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class InvoiceWorkPayedAdapter extends BaseQuickAdapter<InvoiceWorkPayed, BaseViewHolder>{
    /**
     * Keyed by adapter position. A key is present only while that row's box is checked.
     */
    private ConcurrentHashMap<Integer, Boolean> map = new ConcurrentHashMap<Integer, Boolean>();

    public ConcurrentHashMap<Integer, Boolean> getMap() {
        return map;
    }

    public void setMap(ConcurrentHashMap<Integer, Boolean> map) {
        this.map = map;
    }


    public InvoiceWorkPayedAdapter(int layoutResId, List<InvoiceWorkPayed> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, InvoiceWorkPayed item) {
        AppCompatCheckBox checkBtn=(AppCompatCheckBox) helper.getView(R.id.checkBtn);
        helper.setText(R.id.times,item.getStarttime()+"-"+item.getEndtime());
        helper.setText(R.id.areas,item.getWorkplace());
        // The driver type must be non-null. Only "A1" and "A2" get the driver suffix, and other
        // types are shown as they are.
        helper.setText(R.id.workname,item.getDrivertype().equals("A1")||item.getDrivertype().equals("A2")?item.getDrivertype()+"驾驶员":item.getDrivertype());
        helper.setText(R.id.totalAmount,item.getMoney()+"元");
        // The listener is replaced before the state is restored below. The old listener of a
        // recycled checkbox therefore cannot write under its former position, and the setChecked
        // calls only rewrite this row's own entry.
        checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    map.put(helper.getAdapterPosition(),true);
                }else {
                    map.remove(helper.getAdapterPosition());
                }
            }
        });
        // A row whose position is in the map shows as checked. Any other row is unchecked, which
        // clears a check left by a recycled row.
        if (map!=null&&map.containsKey(helper.getAdapterPosition())){
            checkBtn.setChecked(true);
        }else{
            checkBtn.setChecked(false);
        }


    }
}
