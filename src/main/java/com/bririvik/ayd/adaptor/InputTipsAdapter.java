/*
 * Adapts a list of AMap input tips for a ListView. Each row shows a tip's name and, when present,
 * its address. Inflated rows keep their two TextViews in a Holder stored as the view's tag, so
 * recycled rows skip the lookups. A null tip list counts as empty.
 */
package com.bririvik.ayd.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.bririvik.ayd.R;

import java.util.List;

public class InputTipsAdapter extends BaseAdapter {


	private Context mContext ;
	private List<Tip> mListTips;	
	
	
	/**
	 * Caches a row's name and address views and is stored as the row's tag.
	 */
	class Holder{
		TextView mName;
		TextView mAddress ;
	}
	
	public InputTipsAdapter(Context mContext,List<Tip> mTip  )
	{
		this.mContext = mContext ;
		this.mListTips  = mTip ;
	}
	
	public int getCount() {
		if(mListTips != null){
			return mListTips.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		if(mListTips !=null ){
			return mListTips.get(position);
		}
		return null;
	}

	/**
	 * The position doubles as the item id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null ;
		if(convertView == null ){
			holder = new Holder();
			// The layout is inflated with no parent, so the root's layout parameters come from the
			// list when it adds the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_inputtips, null);

			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mAddress = (TextView) convertView.findViewById(R.id.address);
			
			convertView.setTag(holder);
			
			
		}else {
			holder = (Holder) convertView.getTag();
		}
		// With no tip list the row is returned without being filled.
		if(mListTips == null) {
			return convertView ;
		}
		
		holder.mName.setText(mListTips.get(position).getName());
		String address = mListTips.get(position).getAddress();
		// A null or empty address hides the address line. Otherwise it is made visible again,
		// since a recycled row may have hidden it.
		if(address == null || address.equals("")){
			holder.mAddress.setVisibility(View.GONE);
		}else {
			holder.mAddress.setVisibility(View.VISIBLE);
			holder.mAddress.setText(address);
		}
		
		return convertView;
	}

}
