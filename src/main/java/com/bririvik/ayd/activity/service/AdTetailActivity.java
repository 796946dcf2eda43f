/*
 * Shows one Ad on a detail screen. onCreate reads an "Ad" extra and a "status" flag from the
 * launching Intent. It then either renders the ad at once through initData, or first fetches the
 * full record with initAdDetail, whose success callback replaces ad and then calls initData.
 * Rendering loads the ad's link in an embedded AgentWeb view when one is set; otherwise it puts
 * the title in a TextView and the HTML content in the web view. The top bar's right button opens a
 * two-item share sheet, offered only when the ad has an id and a title.
 */
package com.bririvik.ayd.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.just.agentweb.AgentWeb;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.WxShareUtils;

import java.util.HashMap;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class AdTetailActivity extends BaseActivity {
    /**
     * Filled by AdTetailActivity_ViewBinding when ButterKnife.bind runs in onCreate, like mTopbar
     * and title; all three are null before that call.
     */
    LinearLayout mContentView;
    QMUITopBar mTopbar;
    TextView title;
    /**
     * Built anew on each initData call and attached to mContentView as a full-size child.
     */
    protected AgentWeb mAgentWeb;
    View rootView;
    Context context;

    /**
     * This empty Ad is replaced in onCreate by the Intent extra, which is null when the extra is
     * absent, and later by the parsed detail response.
     */
    Ad ad=new Ad();
    int status=0;//状态位：0 时直接展示传入的内容，否则先请求详情
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_tetail);
        // Must run after setContentView, so the bound views exist, and before initData or
        // initTopBar touch mContentView, title or mTopbar.
        ButterKnife.bind(this);
        context = AdTetailActivity.this;
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);

        // A missing extra defaults to 0, so a launch without "status" renders the passed Ad
        // directly.
        status = getIntent().getIntExtra("status",0);
        ad= (Ad) getIntent().getSerializableExtra("Ad");
       if(status==0){
           initData();
       }else {
           // Any non-zero status, e.g. 1, fetches the detail by id first, so rendering happens
           // later from the request callback.
           initAdDetail();
       }
        // With a non-zero status the top bar is ready before the detail response arrives, so back
        // and share work while loading.
        initTopBar();


    }

    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

                // Called after finish so the closing screen slides out to the right while the
                // screen beneath stays still.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);


            }
        });
        // The share sheet checks ad itself, so tapping this button does nothing while ad lacks an
        // id or a title.
        mTopbar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSimpleBottomSheetGrid();
            }
        });
        // A top padding of 80 pixels leaves room for the status bar, which translucent() in
        // onCreate lets the layout draw under.
        mTopbar.setTitle("详情").setPadding(0,80,0 ,0);

        mTopbar.setPadding(0,80,0 ,0);
    }

    /**
     * Builds the AgentWeb view filling mContentView and renders ad. A
     * non-empty link takes priority over title and content. Also called from the detail callback
     * after ad is replaced.
     */
    private void initData(){

        mAgentWeb=AgentWeb.with(this).setAgentWebParent(mContentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)).
                useDefaultIndicator().createAgentWeb().ready().get();

        if(ad!=null){

                // The link wins: an ad with both a link and content loads only the link and hides
                // the title view.
                if(!Strings.isNullOrEmpty(ad.getLink())){
                    title.setVisibility(View.GONE);
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // This Referer header is sent only with the link request, not with inline
                    // content.
                    extraHeaders.put("Referer","https://api.carservice.example");
                    mAgentWeb.getUrlLoader().loadUrl(ad.getLink(),extraHeaders);


                }else{
                    // Title and content are checked separately, so either one can be shown without
                    // the other.
                    if(!Strings.isNullOrEmpty(ad.getTitle())){
                        title.setVisibility(View.VISIBLE);
                        title.setText(ad.getTitle());
                    }
                    if(!Strings.isNullOrEmpty(ad.getContent())){
                        // A null base URL gives relative references in the HTML nothing to resolve
                        // against.
                        mAgentWeb.getUrlLoader().loadDataWithBaseURL(null,ad.getContent(),"text/html","UTF-8",null);

                    }

                }

        }

    }


    private void initAdDetail() {
        //加载动画dialog
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // The dialog is shown before the ad null check.
        tipDialog.show();
        if(ad!=null){

            RequestParams params = new RequestParams("https://api.carservice.example/api-apps/appAd/getOneAdDetail");
            // A missing token is read as an empty string, so the header becomes just "bearer ".
            params.addHeader("Authorization", "bearer "+new AppPreferences(context).getString("access_token",""));
            params.setAsJsonContent(true);
            // The id is sent as a string; a null id becomes the text "null".
            params.addBodyParameter("id",""+ad.getId());
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    tipDialog.dismiss();
                    Log.e("result",result);
                    if(!Strings.isNullOrEmpty(result)){
                        Result result1 = GsonUtils.json2Obj(result, Result.class);
                        // Only resp_code 0 replaces ad and renders it; any other code, or an empty
                        // body, leaves mContentView without a web view.
                        if(result1.getResp_code()==0){
                            // datas is serialized back to JSON and parsed again as Ad, turning the
                            // generic payload into the model type.
                            String s = GsonUtils.obj2Str(result1.getDatas());
                            ad = GsonUtils.json2Obj(s, Ad.class);
                            initData();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("ex==>",ex.toString());
                    tipDialog.dismiss();
                    // Only an exception whose message is exactly "Unauthorized" ends the session;
                    // any other error just closes the dialog.
                    if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(context,"用户权限已失效,请重新登录");
                        //token过期 处理
                        AppPreferences appPreferences =new AppPreferences(context);
                        // Clears every stored preference, including access_token, before starting
                        // the login screen and exiting.
                        appPreferences.clear();
                        Intent intent1 = new Intent(context, LoginActivity.class);
                        startActivity(intent1);
                        MyApplication.getInstance().exit();
                    }

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });


        }
    }
    private void showSimpleBottomSheetGrid() {
        // Both the id and the title go into the shared link and caption, so the sheet is built
        // only when both are present.
        if(ad!=null&&ad.getId()!=null&&!Strings.isNullOrEmpty(ad.getTitle())){
            Bitmap shareLogo = BitmapFactory.decodeResource(AdTetailActivity.this.getResources(), R.mipmap.shares_logo);
            int TAG_SHARE_WECHAT_FRIEND = 0;
            int TAG_SHARE_WECHAT_MOMENT = 1;

            new QMUIBottomSheet.BottomGridSheetBuilder(AdTetailActivity.this)
                    .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", TAG_SHARE_WECHAT_FRIEND, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", TAG_SHARE_WECHAT_MOMENT, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            // The item's tag is the value passed to addItem. Tags 0 and 1 differ
                            // only in the last argument given to shareWeb.
                            int tag = (int) itemView.getTag();
                            switch (tag) {
                                case 0:
                                    WxShareUtils.shareWeb(AdTetailActivity.this,"YOUR_WECHAT_APP_ID","http://vip.carservice.example/pages/share/ad.html?id="+ad.getId(),ad.getTitle(),"点击查看",shareLogo,0);
                                    break;

                                case 1:
                                    WxShareUtils.shareWeb(AdTetailActivity.this,"YOUR_WECHAT_APP_ID","http://vip.carservice.example/pages/share/ad.html?id="+ad.getId(),ad.getTitle(),"点击查看",shareLogo,1);


                                    break;

                                default:
                                    break;
                            }
                        }
                    })
                    .build().show();
        }
    }
}
