/*
 * Shows one PositionVehicle record that arrives in the launching Intent under "positionVehicle",
 * together with an int "status" that selects the mode. onCreate sets up and binds the layout and
 * reads both extras. loadData then fills the views, the button labels are set by status, and
 * initTopBar picks the title, also by status. Both buttons go to onClick through the binding
 * class. There, status 3 makes confirm open the dialer with the record's phone once CALL_PHONE is
 * granted, and status 1 makes cancel close the screen.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.model.PositionVehicle;
import com.bririvik.ayd.util.PerminissionHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DriverRecruitVehiclePayDetailActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.createtime)
    TextView createtime;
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
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.haveCar)
    TextView haveCar;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;
    @BindView(R.id.cancleBtn)
    QMUIButton cancleBtn;
    PositionVehicle positionVehicle;
    /**
     * Set from the "status" extra, which is 0 if absent. Values 1, 2 and 3 choose button labels,
     * visibility and click behaviour. Any other value keeps the layout's button defaults and gets
     * the non-1 title.
     */
    int status;
    /**
     * Holds this activity and is set before any click can arrive; onClick passes it to the
     * permission helper.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_recruit_vehicle_pay_detail);
        ButterKnife.bind(this);
        // Inflates the same layout a second time, makes it the content view and binds it again, so
        // the fields refer to the views actually on screen.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_driver_recruit_vehicle_pay_detail, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Intent intent=getIntent();
         positionVehicle=(PositionVehicle) intent.getSerializableExtra("positionVehicle");
         // Reading status before loadData is required, because loadData picks its date source by
         // status.
         status =intent.getIntExtra("status",0);
        context = this;
        QMUIStatusBarHelper.translucent(this);
        loadData();
        // Status 1 labels confirm "确定" and leaves cancel as the layout has it. Status 2 labels it
        // "修改" and shows cancel. Status 3 labels it "立即联系" and hides cancel.
        if (status ==1){
            confirmBtn.setText("确定");
        }else if (status ==2){
            confirmBtn.setText("修改");
            cancleBtn.setVisibility(View.VISIBLE);
        }else if (status ==3){
            confirmBtn.setText("立即联系");
            cancleBtn.setVisibility(View.GONE);
        }
        initTopBar();
    }

    private void initTopBar() {

        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // overridePendingTransition is called right after finish so the exit plays as a
                // slide out to the right.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        // Only status 1 gets the "核对求职信息" title; every other status, including 0, gets "特殊驾驶信息详情".
        // Both branches apply the same 80-pixel top padding.
        if (status ==1){
            mTopbar.setTitle("核对求职信息").setPadding(0, 80, 0, 0);
            mTopbar.setPadding(0, 80, 0, 0);
        }else
        {
            mTopbar.setTitle("特殊驾驶信息详情").setPadding(0, 80, 0, 0);
            mTopbar.setPadding(0, 80, 0, 0);
        }

    }

    /**
     * The auth image and auth state are hidden first and no later branch shows them, so they stay
     * hidden whatever the record holds. If positionVehicle is null, every other view keeps its
     * layout text.
     */
    private void loadData() {
        authimg.setVisibility(View.GONE);
        authstate.setVisibility(View.GONE);
        if (positionVehicle !=null){
            // In status 1 the record is being checked before it has a stored time, so the current
            // moment is shown. Other statuses format the record's update_time with the same
            // pattern.
            if (status ==1){
                Date date = new Date();
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                createtime.setText(time);
            }else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                createtime.setText(simpleDateFormat.format(positionVehicle.getUpdate_time()));
            }

            authstate.setVisibility(View.GONE);
            // Each text field is written only when its value is non-empty, so an empty or null
            // value leaves the layout's placeholder text.
            if (!Strings.isNullOrEmpty(positionVehicle.getDriver_name())){
                name.setText(positionVehicle.getDriver_name());
            }else {
                authimg.setVisibility(View.GONE);
                authstate.setVisibility(View.GONE);
            }

            if (!Strings.isNullOrEmpty(positionVehicle.getVehicle_name())){
                driverType.setText(positionVehicle.getVehicle_name());
            }
            if (!Strings.isNullOrEmpty(positionVehicle.getFull_address())){
                address.setText(positionVehicle.getFull_address());
            }

            // When both parts exist, this overwrites the value set just above with the two parts
            // joined and no separator. For example, full address "A" and address "B" show as "AB".
            if (!Strings.isNullOrEmpty(positionVehicle.getFull_address()) && !Strings.isNullOrEmpty(positionVehicle.getAddress())){
                address.setText(positionVehicle.getFull_address() +positionVehicle.getAddress());
            }
            if (!Strings.isNullOrEmpty(positionVehicle.getRemark())){
                remark.setText(positionVehicle.getRemark());
            }

            if (!Strings.isNullOrEmpty(positionVehicle.getPhone())){
                phone.setText(positionVehicle.getPhone());
            }

            // Only is_car == 1 shows "是". Any other value, 0 included, shows "否".
            if (positionVehicle.getIs_car() ==1){
                haveCar.setText("是");
            }else
            {
                haveCar.setText("否");
            }
        }

    }

    /**
     * Also reached through the binding's debounced listeners, which pass the clicked view so the
     * switch can tell the two buttons apart by id.
     */
    @OnClick({R.id.confirmBtn, R.id.cancleBtn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirmBtn:
                if (status ==1 || status ==2){

                }else  if (status ==3){

                    // Without CALL_PHONE, a permission request is made and nothing is dialled, so
                    // the user must tap again once it is granted.
                    if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)){
                        PerminissionHelper.requestPermissionStringBy48Hour(this, context, Manifest.permission.CALL_PHONE);
                        return;
                    }
                    // ACTION_DIAL opens the dialer with the number filled in from a "tel:" URI;
                    // the user still places the call.
                    Intent intentPhnoe = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + positionVehicle.getPhone());
                    intentPhnoe.setData(data);
                    startActivity(intentPhnoe);
                }

                break;
            case R.id.cancleBtn:
                // Cancel closes the screen only in status 1. In status 2 the tap does nothing, and
                // in status 3 the button is hidden.
                if (status ==1){//取消
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
