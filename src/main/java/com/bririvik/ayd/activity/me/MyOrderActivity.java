/*
 * Hosts an order-list fragment in the contents frame and picks it by the stored user's role. Role
 * id "3" gets MyOrderFragment and any other role gets OwnersOrderFragment. When the intent's
 * fragmentid is 1, its tabid extra goes to the fragment as an argument. Any other fragmentid goes
 * through setDefaultFragment, which adds a new fragment with no arguments. The layout is inflated
 * and bound before setContentView, so the top bar is set up before the view is shown.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.fragment.MyOrderFragment;
import com.bririvik.ayd.fragment.OwnersOrderFragment;
import com.bririvik.ayd.fragment.PlaceOrderFragment;
import com.bririvik.ayd.model.User;

import net.grandcentrix.tray.AppPreferences;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.contents)
    QMUIFrameLayout contents;

    private FragmentManager fragmentmanager;
    private MyOrderFragment myOrderFragment;
    private OwnersOrderFragment ownersOrderFragment;

    private PlaceOrderFragment placeOrderFragment;

    /**
     * The stored user, parsed in onCreate; both fragment choices read its role id.
     */
    User sysUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // Inflated with no parent and bound to this root, because the window has no content yet
        // when the top bar is set up.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_myorder, null);
        ButterKnife.bind(this, root);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default color.
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.app_color_theme_2));
        }
        initTopBar();
        setContentView(root);
        Intent intent = getIntent();
        // A missing fragmentid or tabid reads as 0, so the default fragment path is taken and tab
        // 0 is used.
        int fragmentid = intent.getIntExtra("fragmentid",0);
        int tabId = intent.getIntExtra("tabid",0);
        AppPreferences appPreferences = new AppPreferences(this);
        Gson gson = new Gson();
        // A stored user_info is required here: both branches below call sysUser.getRoleId(), and
        // Gson gives null for an empty string.
        sysUser = gson.fromJson(appPreferences.getString("user_info",""), User.class);
        fragmentmanager = getSupportFragmentManager();
        if(fragmentid==1){
            FragmentTransaction fragmentTransaction = fragmentmanager.beginTransaction();

            // Compares the role id as a string; only "3" selects MyOrderFragment.
            if(sysUser.getRoleId().equals("3")){

                if (myOrderFragment == null) {
                    myOrderFragment = new MyOrderFragment();
                }
                Bundle bundle=new Bundle();
                // The tab index goes in as a "tabid" argument before the fragment is added in the
                // transaction.
                bundle.putInt("tabid",tabId);
                myOrderFragment.setArguments(bundle);
                // replace removes any fragment already in contents before adding this one.
                fragmentTransaction.replace(R.id.contents, myOrderFragment);
                fragmentTransaction.commit();
            }else {
                if (ownersOrderFragment == null) {
                    ownersOrderFragment = new OwnersOrderFragment();
                }
                Bundle bundle=new Bundle();
                bundle.putInt("tabid",tabId);

                Log.e("tabid",""+tabId);
                ownersOrderFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.contents, ownersOrderFragment);
                fragmentTransaction.commit();
            }

        }else {
            setDefaultFragment();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initTopBar(){
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this); // 沉浸式状态栏
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });
        // White title text on the background image. The 80-pixel top padding below leaves room for
        // the translucent status bar.
        mTopBar.setTitle("已接运单").setTextColor(Color.parseColor("#ffffff"));
        mTopBar.setTitle("已接运单")
                .setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Each call builds a new fragment for the user's role, with no arguments, and replaces
     * whatever is in contents.
     */
    public void setDefaultFragment(){
        if(sysUser.getRoleId().equals("3")){
            FragmentTransaction fragmentTransaction = fragmentmanager.beginTransaction();
            myOrderFragment = new MyOrderFragment();
            fragmentTransaction.replace(R.id.contents, myOrderFragment);
            fragmentTransaction.commit();
        }else {
            FragmentTransaction fragmentTransaction = fragmentmanager.beginTransaction();
            ownersOrderFragment = new OwnersOrderFragment();
            fragmentTransaction.replace(R.id.contents, ownersOrderFragment);
            fragmentTransaction.commit();
        }

    }
}
