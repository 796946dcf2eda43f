/*
 * Shows the member-info screen, whose top bar is set up with a back button that closes the screen
 * with a slide-out animation. mTopBar carries no annotation and is filled by
 * PersonDataActivity_ViewBinding when ButterKnife.bind runs. The activity also passes itself to
 * MyApplication.addActivity.
 */
package com.bririvik.ayd.activity.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

public class PersonDataActivity extends BaseActivity {



    QMUITopBar mTopBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        QMUIStatusBarHelper.translucent(this);
        MyApplication.getInstance().addActivity(this);
        // mTopBar is bound from this separately inflated tree. The same tree is installed as
        // content at the end of onCreate, so the top bar configured here is the one on screen.
        View view=LayoutInflater.from(this).inflate(R.layout.activity_person_data,null);
        ButterKnife.bind(this,view);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(view);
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
        mTopBar.setTitle("会员信息").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }
}
