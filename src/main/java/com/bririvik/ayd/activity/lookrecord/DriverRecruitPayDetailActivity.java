/*
 * Shows one job posting, passed in the launching Intent as a serializable Recruit under the key
 * "recruit". onCreate reads the posting, sets the layout, binds views and sets up the top bar. It
 * then loads the poster's photo when one is given and fills the text fields in initData. The call
 * button checks the phone-call permission: without it, a permission request is made and nothing
 * else happens; with it, the dialer opens with the posting's number. The photo step reads recruit
 * before initData's null check, so the extra must be present when the screen starts.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.model.Recruit;
import com.bririvik.ayd.util.PerminissionHelper;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DriverRecruitPayDetailActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.transportfee)
    TextView transportfee;
    @BindView(R.id.driverage)
    TextView driverage;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.authimg)
    ImageView authimg;
    @BindView(R.id.authstate)
    TextView authstate;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.call)
    QMUIButton call;
    Context context;
    /**
     * Posting shown on this screen, taken from the Intent extra. It is null when the extra is
     * absent.
     */
    Recruit recruit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_recruit);
        ButterKnife.bind(this);
        //获取招聘信息
        recruit= (Recruit) getIntent().getSerializableExtra("recruit");
        // After the data-binding layout is set, views are bound again so the fields refer to the
        // views in that layout.
        DataBindingUtil.setContentView(this, R.layout.activity_driver_recruit);
        ButterKnife.bind(this);
        context=this;
        QMUIStatusBarHelper.translucent(this);//沉浸
        initTopBar();
        // The photo is requested only when a photo string is present; otherwise the header keeps
        // its layout image.
        if(!Strings.isNullOrEmpty(recruit.getPhoto())){
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.driver)//加载中显示的图片
                    .setUseMemCache(true)//设置使用缓存
                    .setIgnoreGif(false)//设置是否忽略gif格式的图片
                    .setCircular(true)//设置显示圆形图片
                    .setFailureDrawableId(R.mipmap.driver)//设置加载失败的时候显示的图片
                    .build();
            x.image().bind(header,recruit.getPhoto(),imageOptions);
        }
        initData();
    }

    /**
     * 顶部
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        QMUIAlphaImageButton backBtn = mTopBar.addLeftBackImageButton();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("招聘详情").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }
    private void initData() {
        // Both auth views are hidden up front, and no branch below makes them visible.
        authimg.setVisibility(View.GONE);
        authstate.setVisibility(View.GONE);
        if(recruit!=null){
            // When both parts are present they are joined with a comma, so a name "Park" and an
            // address "Lane 3" give "Park,Lane 3". Otherwise only the address name is shown, which
            // may itself be empty.
            if(!Strings.isNullOrEmpty(recruit.getAddressName())&&!Strings.isNullOrEmpty(recruit.getAddress())){
                address.setText(recruit.getAddressName()+","+recruit.getAddress());
            }else{
                address.setText(recruit.getAddressName());
            }
            // This and each later field are set only when the value is non-empty, so empty values
            // leave the layout's default text.
            if(!Strings.isNullOrEmpty(recruit.getPhone())){
                phone.setText(recruit.getPhone());
            }
            if(Strings.isNullOrEmpty(recruit.getOwnerName())){
                authimg.setVisibility(View.GONE);
                authstate.setVisibility(View.GONE);
            }

            if(!Strings.isNullOrEmpty(recruit.getLicenseType())){
                driverType.setText(recruit.getLicenseType());
            }
            if(!Strings.isNullOrEmpty(recruit.getSalary())){
                transportfee.setText(recruit.getSalary());
            }
            if(!Strings.isNullOrEmpty(recruit.getDriverYear())){
                driverage.setText(recruit.getDriverYear());
            }
            if(!Strings.isNullOrEmpty(recruit.getRemark())){
                remark.setText(recruit.getRemark());
            }
            if(!Strings.isNullOrEmpty(recruit.getOwnerName())){
                name.setText(recruit.getOwnerName());
            }
        }

    }

    @OnClick(R.id.call)
    public void setCall(){
        // Without CALL_PHONE the helper asks for it and the method returns, so the user has to tap
        // again after granting it.
        if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(
                    DriverRecruitPayDetailActivity.this,
                    context,
                    Manifest.permission.CALL_PHONE);
            return;
        } else {
            if (recruit!=null&&!Strings.isNullOrEmpty(recruit.getPhone())) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The tel: scheme turns the stored phone string into a URI the dialer accepts.
                Uri data = Uri.parse("tel:" + recruit.getPhone());
                intent.setData(data);
                startActivity(intent);
            }

        }
    }
}
