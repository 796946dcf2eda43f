/*
 * Shows one RecruitVehicle passed in the intent extra "recruitVehicle", and adapts the top bar
 * title and the two buttons to an int extra "state" that defaults to 0. The confirm button's text
 * changes for states 1, 2 and 3, but it acts only in state 3, where it dials the stored phone. The
 * cancel button closes the screen only in state 1. Clicks reach onClick through the debouncing
 * listeners set up by the view binding; this class registers none itself.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.model.RecruitVehicle;
import com.bririvik.ayd.util.PerminissionHelper;

public class OwnerPositionVehiclePayDetailActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;//顶部
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.transportfee)
    TextView transportfee;
    @BindView(R.id.driverYear)
    TextView driverYear;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.remark)
    TextView remark;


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


    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;
    @BindView(R.id.cancleBtn)
    QMUIButton cancleBtn;
    /**
     * Read from the intent in onCreate. When it is null, loadData leaves every view at its layout
     * default.
     */
    RecruitVehicle recruitVehicle;

    /**
     * Read from the "state" extra, 0 when absent. Values 1, 2 and 3 change the button texts, the
     * cancel button's visibility and what onClick does. Any other value keeps the layout defaults
     * and makes both buttons do nothing.
     */
    int status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_vehicle_pay);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // A fresh view tree is inflated and bound, and setContentView(view) shows it, so the
        // fields point at the views on screen.
        View view = layoutInflater.inflate(R.layout.activity_position_vehicle_pay, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        Intent intent = getIntent();
        recruitVehicle = (RecruitVehicle) intent.getSerializableExtra("recruitVehicle");
        status = intent.getIntExtra("state", 0);
        context = this;
        QMUIStatusBarHelper.translucent(this);// 沉浸
        // initTopBar must run after status is read, because it picks the title from status.
        initTopBar();
        loadData();
        // State 2 shows the cancel button and state 3 hides it. State 1 and every other value keep
        // the visibility set in the layout.
        if (status == 1) {
            confirmBtn.setText("确定");
        } else if (status == 2) {
            confirmBtn.setText("修改");
            cancleBtn.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            confirmBtn.setText("立即联系");
            cancleBtn.setVisibility(View.GONE);
        }
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                OwnerPositionVehiclePayDetailActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);

            }
        });
        // Only state 1 gets the first title; every other state, including 0, gets the second.
        if (status == 1) {
            mTopBar.setTitle("核对招聘信息").setPadding(0, 80, 0, 0);
            mTopBar.setPadding(0, 80, 0, 0);

        } else {
            mTopBar.setTitle("招聘信息详情").setPadding(0, 80, 0, 0);
            mTopBar.setPadding(0, 80, 0, 0);
        }
    }


    private void loadData() {
        authimg.setVisibility(View.GONE);
        authstate.setVisibility(View.GONE);
        if (recruitVehicle != null) {
            if (!Strings.isNullOrEmpty(recruitVehicle.getVehicle_name())) {
                // The vehicle name is placed between two fixed text parts to form the heading.
                title.setText("招聘" + recruitVehicle.getVehicle_name() + "司机");
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getSalary())) {
                transportfee.setText("薪资:" + recruitVehicle.getSalary());
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getFull_address())) {
                address.setText(recruitVehicle.getFull_address());
            }
            // When both values are present, this second write replaces the first, so address shows
            // the full address directly followed by the address: "A" and "B" give "AB". With only
            // the full address, the first write stands. An address on its own is never shown.
            if (!Strings.isNullOrEmpty(recruitVehicle.getFull_address()) && !Strings.isNullOrEmpty(recruitVehicle.getAddress())) {
                address.setText(recruitVehicle.getFull_address() + recruitVehicle.getAddress());
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getRemark())) {
                remark.setText(recruitVehicle.getRemark());
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getOwner_name())) {
                name.setText(recruitVehicle.getOwner_name());
            } else {
                authimg.setVisibility(View.GONE);
                authstate.setVisibility(View.GONE);
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getPhone())) {
                phone.setText(recruitVehicle.getPhone());
            }


            if (!Strings.isNullOrEmpty(recruitVehicle.getDriver_year())) {
                driverYear.setText("驾龄:" + recruitVehicle.getDriver_year());
            }


        }
    }

    /**
     * Only confirm in state 3 and cancel in state 1 do anything; every other button and state pair
     * returns with no effect.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.confirmBtn:
                if (status == 3) {
                    // A missing permission is requested and the method returns, so the user taps
                    // again once it is granted.
                    if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
                        PerminissionHelper.requestPermissionStringBy48Hour(this, context, Manifest.permission.CALL_PHONE);
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + recruitVehicle.getPhone());
                    intent.setData(data);
                    startActivity(intent);

                }

                break;
            case R.id.cancleBtn:
                if (status == 1) {
                    finish();
                }
                break;

        }

    }

}
