/*
 * Runs the last page of the pay authorization flow. onCreateView binds the views, reads the stored
 * user, and starts getProtocolUrl at once. That request's response configures the bound WebView
 * and loads the URL it returns. The finish button, wired by PayAuthStepThreeFragment_ViewBinding,
 * runs finishBtn. Both requests share the tipDialog field and the context saved in onAttach. Only
 * getProtocolUrl logs the user out on an "Unauthorized" error.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Last step of the flow. It fetches an agreement page URL and shows it in the WebView. The finish
 * button re-reads the user from the server and ends the activity once isPay is 1.
 */
public class PayAuthStepThreeFragment extends Fragment {
    /**
     * Keys written by newInstance and read back in onCreate; both must match.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    Unbinder unbinder;
    /**
     * Shared by both requests; callbacks dismiss whatever dialog the field holds when they fire.
     */
    QMUITipDialog tipDialog;
    @BindView(R.id.mContentView)
    WebView mContentView;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.finishBtn)
    QMUIButton finishBtn;
    /**
     * Saved in onAttach and used inside callbacks for toasts, preferences and navigation.
     */
    Context context;
    User userInfo;

    public PayAuthStepThreeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PayAuthStepThreeFragment.
     */
    public static PayAuthStepThreeFragment newInstance(String param1, String param2) {
        PayAuthStepThreeFragment fragment = new PayAuthStepThreeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pay_auth_step_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Gson turns an empty stored string into null, so userInfo may be null.
        userInfo = new Gson().fromJson(new AppPreferences(getActivity()).getString("user_info", ""), User.class);
        // Called after bind so the request can run, but its response may arrive after the view is
        // gone.
        getProtocolUrl();
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mContentView, hint and finishBtn; the null check in getProtocolUrl's callback
        // depends on this.
        unbinder.unbind();
    }


    /**
     * Posts {source:"1"} to getProtocolUrl. On resp_code 0 it treats datas as the page address and
     * shows it in the WebView; otherwise it toasts resp_msg.
     */
    public void getProtocolUrl() {

        //加载对话框显示
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.backend.example/api-user/appUsers/getProtocolUrl");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        User user = new User();
        user.setSource("1");
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(user));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Dismisses before parsing, so the dialog closes even on the early return below.
                tipDialog.dismiss();
                System.out.println("协议求result==>" + result);
                Result result1 = gson.fromJson(result, Result.class);
                if (result1.getResp_code() == 0) {
                    // Uses datas' toString as the URL, so a non-string datas becomes whatever that
                    // object prints.
                    String purl = result1.getDatas().toString();
                    // The view may have been unbound by onDestroyView before the response came
                    // back; the page is then dropped.
                    if (mContentView == null) {
                        return;
                    }
                    WebSettings webSettings = mContentView.getSettings();
                    //允许使用js脚本
                    webSettings.setJavaScriptEnabled(true);
                    //设置自适应屏幕，两者合用
                    webSettings.setUseWideViewPort(true); //支持viewport
                    webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                    // 缩放操作
                    webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。

                    webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
                    webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
                    //其他细节操作
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
                    webSettings.setAllowFileAccess(true); //设置可以访问文件
                    webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
                    webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
                    // Having any WebChromeClient lets the WebView show JavaScript alerts with its
                    // default dialog; this override only delegates.
                    mContentView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            return super.onJsAlert(view, url, message, result);
                        }
                    });
                    mContentView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // URLs that do not begin with "http", such as custom schemes, are
                            // swallowed (returning true). Web links load inside this WebView.
                            if (!(url.startsWith("http") || url.startsWith("https"))) {
                                return true;
                            }
                            return false;
                        }
                    });
                    System.out.println("wsws++==》" + purl);
                    mContentView.loadUrl(purl);
                } else {
                    ToastUtils.showShortToast(context, result1.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("123ex==>", ex.toString());
                // Every error shows this toast first; an "Unauthorized" message then also clears
                // preferences and sends the user to login.
                ToastUtil.show(context, "请求电子协议地址错误");
                tipDialog.dismiss();
                if ("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the current user and stores it as user_info. The activity closes only when isPay is
     * 1; otherwise a failure toast shows.
     */
    public void finishBtn() {
        //加载对话框显示
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final AppPreferences appPreferences = new AppPreferences(context);
        final Gson gson = new Gson();
        // Sends no body; the server resolves the user from the bearer token alone.
        RequestParams params = new RequestParams("https://api.backend.example/api-user/appUsers/findUserByUserId");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("findUserByUserId==>" + result);
                Result result1 = gson.fromJson(result, Result.class);
                // A nonzero resp_code shows no message; the dialog still closes in onFinished.
                if (result1.getResp_code() == 0) {
                    Object datas = result1.getDatas();
                    // datas arrives as a generic Object, so it is written back to JSON and re-read
                    // to get a typed User.
                    String s = gson.toJson(datas);
                    User user1 = gson.fromJson(s, User.class);
                    // user_info is overwritten before isPay is checked, so the stored copy
                    // refreshes even when signing has not succeeded.
                    appPreferences.put("user_info", GsonUtils.obj2Str(user1));
                    System.out.println("user==>" + user1);
                    // Closes only when the returned isPay is 1.
                    if (Integer.valueOf(1).equals(user1.getIsPay())) {
                        tipDialog.dismiss();
                        ToastUtils.showShortToast(context, "会员协议签署成功");
                        getActivity().finish();
                    } else {
                        tipDialog.dismiss();
                        ToastUtils.showShortToast(context, "会员协议签署未成功");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors here are only logged; there is no logout path and no user-facing message.
                System.err.println("ex==>" + ex);
                tipDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();

            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
