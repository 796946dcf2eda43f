/*
 * Shows one PlaceOrder that arrives in the launching Intent under "order". It fills in the date,
 * the trimmed start and end addresses, the distance, a fee with a unit chosen by charging type,
 * the goods type, the driving role, the road preference, the vehicle fields, the owner and the
 * licence. The owner's phone text and the call button both run callPhone through the binding
 * class. callPhone needs CALL_PHONE and then opens the dialer with the owner's number. Views for
 * which the order has no matching value keep their layout text.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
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
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.util.PerminissionHelper;

public class OrderPayDetailActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.dateText)
    TextView dateText;
    @BindView(R.id.startPlace)
    TextView startPlace;
    @BindView(R.id.targetPlace)
    TextView targetPlace;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.seeMapdetail)
    TextView seeMapdetail;
    @BindView(R.id.car_brand)
    TextView carBrand;
    @BindView(R.id.models)
    TextView models;
    @BindView(R.id.conductor)
    TextView conductor;
    @BindView(R.id.goods_type)
    TextView goodsType;
    @BindView(R.id.driving)
    TextView driving;
    @BindView(R.id.licensetype)
    TextView licensetype;
    @BindView(R.id.roadtype)
    TextView roadtype;
    @BindView(R.id.transportFee)
    TextView transportFee;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.header)
    ImageView header;

    @BindView(R.id.ownername)
    TextView ownername;
    @BindView(R.id.authimg)
    ImageView authimg;
    @BindView(R.id.authstate)
    TextView authstate;
    @BindView(R.id.ownerphone)
    TextView ownerphone;
    @BindView(R.id.callphone)
    ImageButton callphone;
    @BindView(R.id.phoneBtn)
    QMUIButton phoneBtn;
    PlaceOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        LayoutInflater.from(this).inflate(R.layout.activity_order_detail, null);
        QMUIStatusBarHelper.translucent(this);
        // Can be null when the extra is absent; loadData and callPhone both check for that.
        order = (PlaceOrder)getIntent().getSerializableExtra("order");
        loadData();
        initTopBar();
    }


    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("订单详情").setPadding(0,80, 0, 0);
        mTopBar.setPadding(0,80, 0, 0);
    }

    private void loadData() {
        // Hidden up front, and no branch below shows them again.
        authimg.setVisibility(View.GONE);
        authstate.setVisibility(View.GONE);
        if (order !=null){
            dateText.setText(order.getStart_time());
            // Keeps only what follows the first comma. For example, "X,Y Road" shows "Y Road".
            // With no comma, indexOf gives -1, so the substring starts at 0 and the whole address
            // shows.
            startPlace.setText(order.getFull_address_start().substring(order.getFull_address_start().indexOf(",")+1,order.getFull_address_start().length()));
            targetPlace.setText(order.getFull_address_end().substring(order.getFull_address_end().indexOf(",")+1,order.getFull_address_end().length()));
            distance.setText(order.getDistance());
            // Type 1 gives a per-person-per-day unit, 2 a per-hour unit and 3 a
            // per-person-per-trip unit. Any other type leaves the fee text unchanged.
            if (order.getCharging_type()==1){
                transportFee.setText(order.getCharging_money()+"元/人/天");
            }else if (order.getCharging_type()==2){
                transportFee.setText(order.getCharging_money()+"元/小时");
            }else if (order.getCharging_type()==3){
                transportFee.setText(order.getCharging_money()+"元/人/趟");
            }

            remark.setText(order.getRemark());
            // Only the code "1" shows "普货"; every other code shows "危险品".
            goodsType.setText(order.getGoods_type().equals("1") ?"普货":"危险品");
            // Codes 1 through 5 map to single driver, double driver, main driver, co-driver and
            // escort. Any other code leaves the layout text.
            if (order.getDriving().equals("1")){
                driving.setText("单驾");
            }else if (order.getDriving().equals("3")){
                driving.setText("主驾");
            }else if (order.getDriving().equals("4")){
                driving.setText("副驾");
            }else if (order.getDriving().equals("5")){
                driving.setText("押运员");
            }else if (order.getDriving().equals("2")){
                driving.setText("双驾");
            }

                ownerphone.setText(order.getOwnerphone());
                // The call button is shown only when there is a number to dial; the phone text
                // itself is set either way.
                if (!Strings.isNullOrEmpty(order.getOwnerphone())){
                    callphone.setVisibility(View.VISIBLE);
                }else {
                    callphone.setVisibility(View.GONE);
                }
                // 1 means highway first and 2 means national road first; any other value leaves
                // the layout text.
                if (order.getIs_highway() ==1){
                    roadtype.setText("高速优先");
                }
                else if (order.getIs_highway() ==2){
                    roadtype.setText("国道优先");
                }

                // The three vehicle fields are written together, and only when all three are
                // non-empty, so one missing value leaves all three unchanged.
                if (!Strings.isNullOrEmpty(order.getConductor_name()) && !Strings.isNullOrEmpty(order.getCar_brand_name()) && !Strings.isNullOrEmpty(order.getModels_name())){
                    conductor.setText(order.getConductor_name());
                    carBrand.setText(order.getCar_brand_name());
                    models.setText(order.getModels_name());
                }
                if (!Strings.isNullOrEmpty(order.getOwnername())){
                    ownername.setText(order.getOwnername());
                }else {
                    authimg.setVisibility(View.GONE);
                    authstate.setVisibility(View.GONE);
                }
                licensetype.setText(order.getLicense_type());
        }

    }
      /**
       * Bound to both the phone text and the call button. The permission check comes before the
       * order and number checks, so a request can be made even when there is nothing to dial.
       * After granting, the user must tap again.
       */
      @OnClick({R.id.ownerphone, R.id.callphone})
    public void callPhone(){
          if (!PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)){
              PerminissionHelper.requestPermissionStringBy48Hour(this,this,Manifest.permission.CALL_PHONE);
              return;
          }
          if (order !=null && !Strings.isNullOrEmpty(order.getOwnerphone())) {
              Intent intentPhnoe = new Intent(Intent.ACTION_DIAL);
              Uri data = Uri.parse("tel:" + order.getOwnerphone());
              intentPhnoe.setData(data);
              startActivity(intentPhnoe);
          }

      }
}
