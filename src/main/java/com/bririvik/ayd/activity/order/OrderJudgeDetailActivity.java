/*
 * Shows one rating of an order read from the "order" intent extra, and picks which side's rating
 * to show from the role of the stored user. onCreate binds the views, reads the user from the
 * user_info preference as JSON, then calls initData, which fills the name, date, star count and
 * remark text. Nothing is fetched from the network; the screen shows only what the passed order
 * already holds.
 */
package com.bririvik.ayd.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.util.GsonUtils;
import com.valvalix.xlhratingbar.XLHRatingBar;

import net.grandcentrix.tray.AppPreferences;

public class OrderJudgeDetailActivity extends AppCompatActivity {


    @BindView(R.id.dateText)
    TextView dateText;
    @BindView(R.id.carpic)
    ImageView carpic;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.stars)
    XLHRatingBar stars;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    PlaceOrder order;
    Context context;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_judge_detail);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        Log.e("123==>", String.valueOf(order));
        initTopBar();
        context = this;
        // Must run before initData, which reads the role id; user_info has to hold a user with a
        // role id for that call to work.
        user = GsonUtils.json2Obj(new AppPreferences(context).getString("user_info", ""), User.class);
        initData();

    }


    private void initTopBar() {

        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("我的评价").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    private void initData() {
        // Without an order extra, all views keep their layout defaults.
        if (order != null) {
            // Role id "3" shows the owner-side fields (owner name, driver_evaluation_time,
            // owner_star, evaluation_owner); any other role shows the driver-side fields.
            if (user.getRoleId().equals("3")) {
                name.setText(order.getOwners_name());
                dateText.setText(order.getDriver_evaluation_time());
                // A missing star value falls back to one star; otherwise the stored count goes to
                // setNumStars unchanged.
                if (order.getOwner_star() != null) {
                    stars.setNumStars(order.getOwner_star());
                } else {
                    stars.setNumStars(1);
                }
                // String concatenation turns a null evaluation into the text "null" after the
                // prefix.
                remark.setText("评价内容:" + order.getEvaluation_owner());
            } else {
                name.setText(order.getDrivers_id_main_name());
                dateText.setText(order.getOwner_evaluation_time());
                if (order.getDriving_star() != null) {
                    stars.setNumStars(order.getDriving_star());
                } else {
                    stars.setNumStars(1);
                }
                remark.setText("评价内容:" + order.getEvaluation_driver());
            }
        }
    }
}
