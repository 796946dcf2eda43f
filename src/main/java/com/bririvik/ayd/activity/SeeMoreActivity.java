/*
 * Shows a screen with a top bar and two image buttons. ButterKnife.bind fills the view fields and
 * routes both buttons to onViewClicked. One button opens a record screen chosen by the stored
 * user's role, and the other opens SerurityActivity with a page address. The top bar's back button
 * closes the screen with a custom exit transition.
 */
package com.bririvik.ayd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.lookrecord.DriverLookRecodeActivity;
import com.bririvik.ayd.activity.lookrecord.OwnerLookRecordActivity;
import com.bririvik.ayd.activity.service.SerurityActivity;
import com.bririvik.ayd.model.User;

import net.grandcentrix.tray.AppPreferences;

/**
 * 更多页面
 */
public class SeeMoreActivity extends AppCompatActivity {
    /**
     * These fields are package-visible so the generated SeeMoreActivity_ViewBinding can assign
     * them during ButterKnife.bind; they are null until then.
     */
    QMUITopBar topbar;
    Context context;
    ImageButton seeRecord;
    ImageButton gosecrity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more);
        // Must come after setContentView so the views exist, and before initTopBar, which uses
        // topbar.
        ButterKnife.bind(this);
        initTopBar();
        // onViewClicked reads this; clicks can only arrive after onCreate has returned.
        context = this;
    }

    private void initTopBar() {
        topbar.setVisibility(View.VISIBLE);
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // The back button finishes the activity, then applies slide_still and slide_out_right as
        // the exit transition.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeMoreActivity.this.finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title's TextView, so the colour and the 80-pixel top padding apply
        // to the title text; the following line pads the bar itself.
        topbar.setTitle("更多").setTextColor(Color.parseColor("#ffffff"));
        topbar.setTitle("更多").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    /**
     * Both bound buttons call this; any other id matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seeRecord://查看记录
                // The saved user is a JSON string under user_info, parsed with Gson; if the result
                // is null, no screen is started.
                AppPreferences appPreferences = new AppPreferences(context);
                User object = new Gson().fromJson(appPreferences.getString("user_info", ""), User.class);
                if (object != null) {
                    // A role id of "3" opens the driver record screen, and every other role id
                    // opens the owner record screen.
                    if (object.getRoleId().equals("3")) { // 驾驶员记录查询
                        startActivity(new Intent(this, DriverLookRecodeActivity.class));
                    } else {
                        startActivity(new Intent(this, OwnerLookRecordActivity.class)); //车主记录
                    }
                }
                break;

            case R.id.gosecrity: //安全管理
                // Passes a fixed page address as the url extra and 0 as the status extra.
                startActivity(new Intent(context, SerurityActivity.class).putExtra("url", "http://sxzx.ccib.com.cn/O2O/productDetail.html?id=225&shareid=100020511").putExtra("status", 0));
                break;
        }
    }
}
