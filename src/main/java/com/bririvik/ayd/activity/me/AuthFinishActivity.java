/*
 * Shows the result of the identity check: it binds views, styles the top bar, then reads the saved
 * user JSON from AppPreferences and picks one of two status messages by role id. Both the top-bar
 * back arrow and the bottom button close the screen, but only the arrow adds the slide-out
 * animation.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.util.GsonUtils;

import net.grandcentrix.tray.AppPreferences;

public class AuthFinishActivity extends AppCompatActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.backBtn)
    QMUIButton backBtn;

    User user;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_finish);
        ButterKnife.bind(this);
        // Set before initData runs, because initData builds AppPreferences from this field. Moving
        // this line later would pass null there.
        context = this;

        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        initData();
    }


    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthFinishActivity.this.finish();
                AuthFinishActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);


            }
        });
        // The 80-pixel top padding is applied twice: once to the view that setTitle returns and
        // once to the whole bar.
        mTopBar.setTitle("认证中心").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }


    private void initData(){
        AppPreferences appPreferences = new AppPreferences(context);
        String string = appPreferences.getString("user_info", "");
        user = GsonUtils.json2Obj(string, User.class);
        // When the parsed user is null, or its role id is null or empty, nothing is set and the
        // text keeps its layout value. Role id "4" shows the waiting-for-review message; any other
        // id shows the verified message. For example, "4" gives waiting and "2" gives verified.
        if(user != null && !Strings.isNullOrEmpty(user.getRoleId())){
            if(user.getRoleId().equals("4")){
                text.setText("上传完成,等待审核中~");
            }else{
                text.setText("恭喜你,已经完成实名认证");
            }
        }
    }

    @OnClick(R.id.backBtn)
    public void setBackBtn() {
        AuthFinishActivity.this.finish();
    }

}
