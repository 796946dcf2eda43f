/*
 * Hosts one content area and, on first creation, picks which info fragment to show from the role
 * in the stored user record. Role "3" gets InfoDriverFragment, role "4" gets InfoOwnerFragment,
 * and any other role leaves the area empty. The pageType intent extra, which defaults to 0, is
 * passed to either fragment through its arguments bundle.
 */
package com.bririvik.ayd.activity.order;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.fragment.InfoDriverFragment;
import com.bririvik.ayd.fragment.InfoOwnerFragment;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.util.GsonUtils;

import net.grandcentrix.tray.AppPreferences;

public class IndexActivity extends BaseActivity{
	//定义内容Fragment的资源ID，根据登录的身份设置内容
	@BindView(R.id.content)
	LinearLayout content;
	//定义页面类型
	int pageType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);

		ButterKnife.bind(this);
		MyApplication.getInstance().addActivity(this);
		//获取页面类型
		pageType=getIntent().getIntExtra("pageType",0);
		// On recreation the fragment manager restores the fragment added earlier, so returning
		// here avoids stacking a second one on top.
		if(savedInstanceState!=null) return;

		//获取用户数据
		AppPreferences appPreferences = new AppPreferences(this);
		String userStr=appPreferences.getString("user_info","");
		User user = GsonUtils.json2Obj(userStr,User.class);
		// The role is compared as a string, so a numeric role would need to serialize to exactly
		// "3" or "4".
		if(user.getRoleId().equals("3")){
			InfoDriverFragment infoDriverFragment = new InfoDriverFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("pageType",pageType);
			infoDriverFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.content, infoDriverFragment).commit();
		}else if(user.getRoleId().equals("4")){
			//代表业主
			InfoOwnerFragment infoOwnerFragment = new InfoOwnerFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("pageType",pageType);
			infoOwnerFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.content, infoOwnerFragment).commit();
		}
	}
}
