/*
 * Shows help-center questions and answers in an expandable list loaded from the server, and lets
 * the user open the phone dialer from either contact row. onCreate binds views, sets up the top
 * bar, creates the two lists and then calls initData. initData sends an authorized request, and
 * its success callback fills groupBeanList and childList in step and installs the adapter. Each
 * question becomes one group whose only child is its answer.
 */
package com.bririvik.ayd.activity.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.adaptor.HelpCenterExpandableListAdapter;
import com.bririvik.ayd.model.Help;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.PerminissionHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class HelpCenterActivity extends BaseActivity {

    /**
     * Assigned to this in onCreate before initData runs, because the request header and the
     * callbacks read it.
     */
    Context context;
    HelpCenterExpandableListAdapter helpCenterExpandableListAdapter;
    /**
     * groupBeanList and childList are parallel: index i in both comes from the same Help entry,
     * and each childList element is a one-item list holding the answer.
     */
    List<String> groupBeanList;
    List<List> childList;
    QMUITopBar mTopBar;
    LinearLayout customerphone;
    LinearLayout customerservice;
    ExpandableListView expandablelist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        MyApplication.getInstance().addActivity(this);

        // The views are bound from this inflated copy, which is then set as the content view, so
        // the bound fields refer to the views actually on screen.
        View inflate = View.inflate(this, R.layout.activity_help_center, null);
        ButterKnife.bind(this, inflate);
        // initTopBar dereferences mTopBar, so it must run after the bind above.
        initTopBar();

        setContentView(inflate);

        this.context = this;
        QMUIStatusBarHelper.translucent(this);   // 透明状态栏

        // Both lists must exist before initData, because the success callback appends to them.
        groupBeanList=new ArrayList<>();
        childList=new ArrayList<>();
        initData();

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

        // The 80 px top padding is set both on the title view returned by setTitle and on the bar
        // itself.
        mTopBar.setTitle("帮助中心").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    private void initData() {

        RequestParams requestParams=new RequestParams("https://api.service.example/api-apps/help/findhelpList");
        // The stored access token is read from tray preferences and sent as a bearer Authorization
        // header.
        requestParams.addHeader("Authorization","bearer "+new AppPreferences(context).getString("access_token",""));
        Gson gson=new Gson();
        NetUtil.getData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result-->", result);
                // The anonymous TypeToken subclass captures the full generic type
                // PageResult<Help>, so Gson builds Help objects instead of generic maps.
                Type type=new TypeToken<PageResult<Help>>(){}.getType();
                PageResult<Help> pageResult=gson.fromJson(result,type);
                List<Help> list=pageResult.getData();
                // When the data is null or empty, no adapter is set and the list stays blank
                // without any message.
                if (list!=null&&list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        // Starting from empty lists, add(i, ...) appends. For example, 3 entries
                        // give groups q0..q2 and childList [[a0],[a1],[a2]].
                        groupBeanList.add(i, list.get(i).getQuestion());
                        List<String> cBeanList = new ArrayList<>();
                        cBeanList.add(list.get(i).getAnswer());
                        childList.add(i, cBeanList);
                    }
                    helpCenterExpandableListAdapter = new HelpCenterExpandableListAdapter
                            (context, R.layout.item_helpcentre_subscription_father, R.layout.item_helpcentre_subscription_child, groupBeanList, childList);
                    // The listener toggles the group itself and returns true, which consumes the
                    // click so the list's default toggle does not also run.
                    expandablelist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            if (expandablelist.isGroupExpanded(groupPosition)) {
                                expandablelist.collapseGroup(groupPosition);
                            } else {
                                expandablelist.expandGroup(groupPosition);
                            }
                            return true;
                        }
                    });
                    expandablelist.setAdapter(helpCenterExpandableListAdapter);
                    // Passing null removes the default group arrow indicator.
                    expandablelist.setGroupIndicator(null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("result-->", "load help list failed", ex);
                Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The binding routes clicks on both contact rows here, and the view is not inspected, so both
     * rows behave the same. If CALL_PHONE is missing, it only requests the permission and returns,
     * and the user must tap again. ACTION_DIAL opens the dialer with the number filled in but does
     * not place the call.
     */
    public void onClick(View view) {
        //申请权限
        if (!PerminissionHelper.isHasPermission(context,Manifest.permission.CALL_PHONE)){
            PerminissionHelper.requestPermissionStringBy48Hour(this,context,Manifest.permission.CALL_PHONE);
            return;
        }else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + "4000000000");
            intent.setData(data);
            startActivity(intent);
        }
    }
}
