/*
 * Shows the details of one Position passed in the launching intent under the extra "position", and
 * lets the user dial the phone number it carries. onCreate sets up the layout and bindings, reads
 * the extra, fills the text and image views in loadData, then builds the top bar. The call button
 * is wired through the view binding and checks the CALL_PHONE permission before opening the
 * dialer.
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
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.util.PerminissionHelper;

import org.xutils.x;

public class OwnerPositionPayDetailActivity extends BaseActivity{

    /**
     * Set to this activity in onCreate and used for the permission checks in call.
     */
    Context context;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;//顶部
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
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.driverage)
    TextView driverage;
    @BindView(R.id.salary)
    TextView salary;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.call)
    QMUIButton call;

    /**
     * Read from the intent in onCreate. When the extra is missing it stays null, so loadData
     * leaves every view at its layout default and call does nothing.
     */
    Position position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_detail);
        ButterKnife.bind(this);

        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_position_detail);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // This is a fresh view tree. ButterKnife.bind(this, view) rebinds every field to it, and
        // setContentView(view) then puts that tree on screen, so the fields end up pointing at the
        // visible views.
        View view = layoutInflater.inflate(R.layout.activity_position_detail, null);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);// 沉浸
        context = this;

        setContentView(view);
        Intent intent = getIntent();
        // The cast fails with ClassCastException if the extra holds a type other than Position.
        position = (Position) intent.getSerializableExtra("position");
        loadData();
        initTopBar();

    }


    /**
     * Each view is written only when its value is non-null and non-empty; otherwise the layout's
     * own text stays. The auth image and state are hidden up front, whatever the data holds.
     */
    private void loadData() {
        authimg.setVisibility(View.GONE);
        authstate.setVisibility(View.GONE);
        if (position != null) {

            if (!Strings.isNullOrEmpty(position.getPhoto())) {
                // The photo is loaded into header through xUtils' image loader, and only when a
                // photo value exists.
                x.image().bind(header, position.getPhoto());
            }
            if (!Strings.isNullOrEmpty(position.getDriverName())) {
                name.setText(position.getDriverName());
            } else {
                authimg.setVisibility(View.GONE);
                authstate.setVisibility(View.GONE);
            }
            if (!Strings.isNullOrEmpty(position.getPhone())) {
                phone.setText(position.getPhone());
            }
            if (position.getAge() != null) {
                age.setText(String.valueOf(position.getAge()));
            }
            if (!Strings.isNullOrEmpty(position.getLicenseType())) {
                driverType.setText(position.getLicenseType());
            }
            if (!Strings.isNullOrEmpty(position.getDriverYear())) {
                driverage.setText(position.getDriverYear());
            }
            if (!Strings.isNullOrEmpty(position.getRemark())) {
                remark.setText(position.getRemark());
            }
            if (!Strings.isNullOrEmpty(position.getSalary())) {
                salary.setText(position.getSalary());
            }
            if (!Strings.isNullOrEmpty(position.getAddressName())) {
                area.setText(position.getAddressName());
            }
            // The update time takes precedence. When it is null or empty, the create time is shown
            // without any check, even if it is empty too.
            if (!Strings.isNullOrEmpty(position.getUpdateTime())) {
                createtime.setText(position.getUpdateTime());
            } else {
                createtime.setText(position.getCreateTime());
            }

        }
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                OwnerPositionPayDetailActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);

            }
        });
        // setTitle returns the title view, so the first setPadding moves only the title and the
        // next line pads the whole top bar. Both push their content 80 px down.
        mTopBar.setTitle("求职详情").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Without the permission, this requests it and returns, so the user must tap again after
     * granting it. With the permission, it opens the dialer only for a non-empty phone, and
     * refreshes the phone text with the same number first.
     */
    @OnClick(R.id.call)
    public void call() {

        if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)){
            PerminissionHelper.requestPermissionStringBy48Hour(this, context, Manifest.permission.CALL_PHONE);
            return;
        }
      if (position!=null && !Strings.isNullOrEmpty(position.getPhone())){
            phone.setText(position.getPhone());
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + position.getPhone());
            intent.setData(data);
            startActivity(intent);
        }

    }



}
