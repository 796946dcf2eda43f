/*
 * Drives a three-step payment-authorization flow, with one instance of this fragment per stepper
 * page and the step index chosen by the creation arguments. Step 0 binds a phone number through an
 * SMS code, step 1 submits a real name and ID card, and step 2 shows a protocol page in a WebView
 * and checks the server's isPay flag. The cached user JSON under "user_info" in AppPreferences is
 * shared state: onCreate, onNextClicked and onBackClicked each parse it, and getUser rewrites it
 * from the server. Step 1 stores "protocolUrl", which step 2 later loads. Each next click
 * validates input, posts to the server, and advances the stepper only when resp_code is 0; an
 * "Unauthorized" error clears preferences and opens LoginActivity.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.ToastUtil;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Implements BlockingStep, so the stepper waits on onNextClicked until the callback's goToNextStep
 * is called. The field pos picks both the layout and the behaviour, and every widget lookup goes
 * through the single inflated root held in view.
 */
public class PayAuthStepFragment extends Fragment implements BlockingStep {
    /**
     * onButtonPressed forwards to this listener only when it is non-null, and onDetach resets it
     * to null.
     */
    private OnFragmentInteractionListener mListener;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bundle key under which newInstance stores the step index that onCreate reads back into pos.
     */
    private static final String nowPos = "nowpos";
    /**
     * Bundle key under which newInstance stores the layout argument that onCreate reads into
     * layoutid.
     */
    private static final String layoutIds = "layout";
    private String phoneText;
    /**
     * Root inflated in onCreateView. onSelected, onNextClicked and getVerificationCode all call
     * findViewById on it, so they depend on onCreateView having run for this instance.
     */
    View view = null;

    private String mParam1;
    private String mParam2;
    /**
     * Step index, expected to be 0, 1 or 2. It falls back to 0 when the argument is absent, so a
     * fragment created without arguments acts as the phone step.
     */
    private int pos = 0;
    /**
     * Filled from the arguments, but onCreateView picks the layout from pos, not from this value.
     */
    private int layoutid = 0;
    boolean state = false;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Starts as the cached user parsed in onCreate. getUser and findUserByUserId replace it from
     * their callbacks, and onSelected reads it to decide which widgets to show.
     */
    User user;
    /**
     * Handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Shared loading dialog. Each request builds a new one and stores it here, and that request's
     * callbacks dismiss whatever dialog the field holds when they run.
     */
    QMUITipDialog tipDialog;
    /**
     * All state arrives through setArguments in newInstance, which the framework keeps when it
     * recreates the fragment with this constructor.
     */
    public PayAuthStepFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the step index and layout into the arguments Bundle. For example, newInstance(1, x)
     * yields a fragment whose pos is 1, which is the name and ID-card step.
     */
    public static PayAuthStepFragment newInstance( int postion,int layout) {
        PayAuthStepFragment fragment = new PayAuthStepFragment();
        System.out.println("执行了newInstance");
        Bundle args = new Bundle();
        args.putInt(nowPos, postion);
        args.putInt(layoutIds, layout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onAttach has already set context, so getUser can use it here. A missing "user_info" yields
     * the empty string, for which Gson returns null, leaving user null; onSelected then changes no
     * visibility.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("执行了onCreate");
        AppPreferences appPreferences = new AppPreferences(getActivity());
        String uss = appPreferences.getString("user_info", "");
        Gson gson = new Gson();
        // Calling toString on a String returns the same string, so Gson parses the stored JSON as
        // is.
        user = gson.fromJson(uss.toString(), User.class);
        if (getArguments() != null) {
            layoutid = getArguments().getInt(layoutIds, 0);
            pos = getArguments().getInt(nowPos,0);
        }
        // Starts an asynchronous refresh. The cached user parsed above stays in effect until the
        // response arrives and overwrites both the field and the "user_info" preference.
        getUser();
    }

    /**
     * Inflates one of three layouts by pos. Only step 0 wires the code button here, and steps 0
     * and 1 start with their hint block hidden. onSelected later toggles these widgets against the
     * user data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        //隐藏录入成功提示信息
        System.out.println("post====>"+pos);
        // A pos outside 0 to 2 matches no case and leaves view at its previous value.
        switch (pos) {
            case 0:
                // The code button calls getVerificationCode with itself as the argument, and that
                // method relies on the view's own id to find the countdown target.
                view = inflater.inflate(R.layout.fragment_pay_auth_step, container, false);
                ((TextView) view.findViewById(R.id.getverificationcode)).setOnClickListener(
                        new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                //写入获取验证码的方法
                                PayAuthStepFragment.this.getVerificationCode(v);
                            }
                        });
                ((LinearLayout)view.findViewById(R.id.hint)).setVisibility(View.GONE);
                System.err.println("执行了1");
                break;
            case 1:
                view = inflater.inflate(R.layout.fragment_pay_auth_step_one, container, false);
                System.err.println("执行了2");
                ((LinearLayout)view.findViewById(R.id.hint)).setVisibility(View.GONE);
                break;
            case 2:
                view = inflater.inflate(R.layout.fragment_pay_auth_step_two, container, false);
                System.err.println("执行了3");
                break;
        }
        // Binds any ButterKnife-annotated members of this fragment against the chosen layout and
        // keeps the Unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Passes the Uri to the host's listener and does nothing when no listener is set.
     */
    public void onButtonPressed(Uri uri) {
        System.out.println("执行了onButtonPressed");
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Captured in onAttach. It is used for toasts, preferences and starting LoginActivity,
     * including from network callbacks that run after the request returns.
     */
    private Context context;

    /**
     * Runs before onCreate, so context is already set when onCreate calls getUser.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        System.out.println("执行了onAttach");
        this.context = context;
    }

    /**
     * Only the listener is cleared. The context field keeps its value, so callbacks that arrive
     * later still use it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("执行了onDetach");
        mListener = null;
    }
    /**
     * Returning null reports the step as valid to the stepper. The real checks happen in
     * onNextClicked, which holds the stepper until goToNextStep is called.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    /**
     * Called when the stepper shows this page. It reads the field user, not the preference, so it
     * reflects whatever getUser or onCreate last put there.
     */
    @Override
    public void onSelected() {
        System.out.println("zhahspos==>"+pos);
        // The protocol step loads the stored "protocolUrl" with the same WebView setup in both
        // branches. Only the hint's visibility depends on whether pay_contractno is empty.
        if (pos == 2) {
            if(user!=null){
                if (user.getPay_contractno() == null || user.getPay_contractno().equals("")) {
                    //加载签约地址

                    ((TextView) view.findViewById(R.id.hint)).setVisibility(View.VISIBLE);
                    // Written by getProtocolUrl during step 1's next click; it is the empty string
                    // if nothing has been stored yet.
                    String uls = new AppPreferences(getActivity()).getString("protocolUrl", "");
                    WebView mWebView = view.findViewById(R.id.mContentView);
                    WebSettings settings = mWebView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    // Serves a cached copy of the page when one exists, even if it is stale, and
                    // goes to the network otherwise.
                    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    settings.setAllowFileAccess(true);
                    settings.setLoadsImagesAutomatically(true);
                    settings.setDefaultTextEncodingName("utf-8");

                    mWebView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            return super.onJsAlert(view, url, message, result);
                        }
                    });

                    // Keeps http and https navigation inside the WebView by returning false, and
                    // returns true for any other scheme so it is not loaded. For example,
                    // "tel:123" is swallowed. The "http" prefix already covers "https".
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (url.startsWith("http") || url.startsWith("https")) {
                                return false;
                            }
                            return true;
                        }
                    });
                    //加载需要显示的网页
                    System.out.println("wsws++==》" + uls);
                    mWebView.loadUrl(uls);
                }else{
                    //已经签约过了，
                    ((TextView) view.findViewById(R.id.hint)).setVisibility(View.GONE);
                    String uls = new AppPreferences(getActivity()).getString("protocolUrl", "");
                    WebView mWebView = view.findViewById(R.id.mContentView);
                    WebSettings settings = mWebView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    settings.setAllowFileAccess(true);
                    settings.setLoadsImagesAutomatically(true);
                    settings.setDefaultTextEncodingName("utf-8");

                    mWebView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            return super.onJsAlert(view, url, message, result);
                        }
                    });

                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (url.startsWith("http") || url.startsWith("https")) {
                                return false;
                            }
                            return true;
                        }
                    });
                    //加载需要显示的网页
                    System.out.println("wsws++==》" + uls);
                    mWebView.loadUrl(uls);
                }
            }
        } else if (pos == 0) {
            if(user!=null){
                if(user.getPay_phone()==null||user.getPay_phone().equals("")){
                    //没有设置手机号
                    //让控件显示
                    ((LinearLayout)view.findViewById(R.id.hint)).setVisibility(View.GONE);
                    ((LinearLayout)view.findViewById(R.id.phoneLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout)view.findViewById(R.id.codeLayout)).setVisibility(View.VISIBLE);
                }else{
                    //让控件消失
                    ((LinearLayout)view.findViewById(R.id.hint)).setVisibility(View.VISIBLE);
                    ((LinearLayout)view.findViewById(R.id.phoneLayout)).setVisibility(View.GONE);
                    ((LinearLayout)view.findViewById(R.id.codeLayout)).setVisibility(View.GONE);
                }
            }
        }else if(pos==1){
            // Same toggle as step 0, keyed on pay_true_name and showing or hiding the name and
            // ID-card inputs.
            if(user!=null){
                if(user.getPay_true_name()==null||user.getPay_true_name().equals("")){
                    //没有设置真实姓名
                    //让控件显示
                    ((LinearLayout)view.findViewById(R.id.hint)).setVisibility(View.GONE);
                    ((LinearLayout)view.findViewById(R.id.nameLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout)view.findViewById(R.id.id_cardLayout)).setVisibility(View.VISIBLE);
                }else{
                    //让控件消失
                    ((LinearLayout)view.findViewById(R.id.hint)).setVisibility(View.VISIBLE);
                    ((LinearLayout)view.findViewById(R.id.nameLayout)).setVisibility(View.GONE);
                    ((LinearLayout)view.findViewById(R.id.id_cardLayout)).setVisibility(View.GONE);
                }
            }
        }
        System.out.println("执行slecet了");
    }

    /**
     * The stepper calls this with the error from verifyStep; here it only logs.
     */
    @Override
    public void onError(VerificationError error) {
        System.out.println("执行了onError");
    }

    /**
     * Each branch calls goToNextStep only after a successful check or server reply. On an empty
     * field, a non-zero resp_code or a network error, the callback is never called and the stepper
     * stays on this step.
     */
    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // The Handler is created with no looper argument, so it binds to the calling thread's
        // looper, and the Runnable runs on that thread 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("执行了run"+phoneText);
                System.err.println("pos===》"+pos);
                Gson gson = new Gson();
                AppPreferences appPreferences = new AppPreferences(getActivity());
                String uss = appPreferences.getString("user_info", "");
                // A local copy parsed fresh from "user_info" shadows the field, so this decision
                // uses whatever getUser last saved rather than what onSelected saw.
                User user = gson.fromJson(uss.toString(),User.class);
                if (pos == 0) {
                    if(user!=null){
                        // An empty pay_phone means the phone still has to be bound; otherwise the
                        // step passes at once.
                        if(user.getPay_phone()==null||user.getPay_phone().equals("")){
                            ((TextView) view.findViewById(R.id.getverificationcode)).setOnClickListener(
                                    new View.OnClickListener(){
                                        @Override
                                        public void onClick(View v) {
                                            //写入获取验证码的方法
                                            PayAuthStepFragment.this.getVerificationCode(v);
                                        }
                                    });
                            EditText phoneEdit = (EditText) view.findViewById(R.id.phone);
                            EditText codeEdit = (EditText) view.findViewById(R.id.verificationcode);
                            // Only emptiness is checked, so any non-empty text, such as "abc", is
                            // sent to the server as is.
                            if (phoneEdit.getText().toString().equals("")) {
                                ToastUtils.showShortToast(context, "请输入手机号");
                            } else if (codeEdit.getText().toString().equals("")) {
                                ToastUtils.showShortToast(context, "请输入验证码");
                            } else {
                                tipDialog = new QMUITipDialog.Builder(getActivity())
                                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                        .setTipWord("正在加载")
                                        .create();
                                tipDialog.show();
                                //验证码校验

                                RequestParams params = new RequestParams("https://api.freight-app.example/api-user/appUsers/bindingPhone");
                                // Bearer token from "access_token"; the header becomes "bearer "
                                // with nothing after it if no token is stored.
                                params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
                                params.setAsJsonContent(true);
                                // Only pay_phone and verificationcode are set. By default Gson
                                // leaves null fields out of the JSON body.
                                User user1 = new User();
                                user1.setPay_phone(phoneEdit.getText().toString());
                                user1.setVerificationcode(codeEdit.getText().toString());
                                String jsonString = gson.toJson(user1);
                                params.setBodyContent(jsonString);
                                // In xUtils, onFinished follows success, error and cancel alike,
                                // so the dialog is closed on every path, including a non-zero
                                // resp_code.
                                NetUtil.postData(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        System.err.println("result==>" + result);
                                        Result returnResult = gson.fromJson(result, Result.class);
                                        // A resp_code of 0 means the phone was bound; any other
                                        // code shows the server's resp_msg and keeps the user on
                                        // this step.
                                        if (returnResult.getResp_code() == 0) {
                                            tipDialog.dismiss();
                                            ToastUtils.showShortToast(context, returnResult.getResp_msg());
                                            callback.goToNextStep();
                                        } else {
                                            ToastUtils.showShortToast(context, returnResult.getResp_msg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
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
                        }else{
                            //通过
                            callback.goToNextStep();
                        }
                    }


                }else if (pos == 1) {
                    if(user!=null){
                        // An empty pay_true_name means the member data is still needed; otherwise
                        // registration is skipped and only the protocol URL is fetched.
                        if(user.getPay_true_name()==null||user.getPay_true_name().equals("")) {
                            //没设置
                            //获取用户名和身份证号码
                            EditText name = (EditText) view.findViewById(R.id.name);
                            EditText id_card = (EditText) view.findViewById(R.id.id_card);

                            // Name is checked before ID card, so with both empty only the name
                            // prompt is shown.
                            if (name.getText().toString().equals("")) {
                                ToastUtils.showShortToast(context, "请输入姓名");
                            } else if (id_card.getText().toString().equals("")) {
                                ToastUtils.showShortToast(context, "请填写身份证号");
                            } else {
                                tipDialog = new QMUITipDialog.Builder(getActivity())
                                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                        .setTipWord("正在加载")
                                        .create();
                                tipDialog.show();
                                //提交注册会员的数据
                                RequestParams params = new RequestParams("https://api.freight-app.example/api-user/appUsers/memberRegistere");
                                params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
                                params.setAsJsonContent(true);
                                // The body carries just pay_id_card and pay_true_name.
                                User user1 = new User();
                                user1.setPay_id_card(id_card.getText().toString());
                                user1.setPay_true_name(name.getText().toString());
                                String jsonString = gson.toJson(user1);
                                params.setBodyContent(jsonString);
                                NetUtil.postData(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        tipDialog.dismiss();
                                        System.err.println("result==>" + result);
                                        Result returnResult = gson.fromJson(result, Result.class);
                                        if (returnResult.getResp_code() == 0) {
                                            Toast.makeText(getActivity(), returnResult.getResp_msg(), Toast.LENGTH_SHORT).show();
                                            // Advancing is handed to getProtocolUrl, which moves
                                            // on only after it has stored the URL that step 2
                                            // loads.
                                            getProtocolUrl(callback);
                                        } else {
                                            Toast.makeText(getActivity(), returnResult.getResp_msg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        tipDialog.dismiss();
                                        Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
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
                        }else{
                            // Already registered, so the flow still fetches a fresh protocol URL
                            // before moving to step 2.
                            getProtocolUrl(callback);
                        }
                    }

                }else if(pos==2){
                    //查询现在的认证情况
                    if(user!=null){
                        // Step 2 asks the server for the current user rather than trusting cached
                        // data, since signing happens in the WebView.
                        tipDialog = new QMUITipDialog.Builder(getActivity())
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                .setTipWord("正在加载")
                                .create();
                        tipDialog.show();
                        //请求用户的信息，
                        AppPreferences appPreferences1 = new AppPreferences(getActivity());
                        // The request carries only the authorization header and no body.
                        RequestParams params = new RequestParams("https://api.freight-app.example/api-user/appUsers/findUserByUserId");
                        params.addHeader("Authorization", "bearer "+appPreferences1.getString("access_token",""));
                        NetUtil.postData(params,new Callback.CommonCallback<String>(){
                            @Override
                            public void onSuccess(String result) {
                                System.out.println("findUserByUserId==>"+result);
                                Result returnResult = gson.fromJson(result, Result.class);
                                //判断返回码是否正确
                                if(returnResult.getResp_code()==0){
                                    //返回信息正确
                                    Object datas = returnResult.getDatas();
                                    String json = gson.toJson(datas);
                                    User user1 =  gson.fromJson(json, User.class);
                                    Toast.makeText(getActivity(),"获取信息成功",Toast.LENGTH_SHORT).show();
                                    System.out.println("user==>"+user1);
                                    // Advances only when the returned isPay is 1.
                                    // Otherwise it stays on this step with a message.
                                    if(Integer.valueOf(1).equals(user1.getIsPay())){
                                        tipDialog.dismiss();
                                        callback.goToNextStep();
                                        ToastUtils.showShortToast(context, "会员协议签署成功");
                                    }else{
                                        tipDialog.dismiss();
                                        ToastUtils.showShortToast(context, "会员协议签署未成功");
                                    }


                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                System.err.println("ex==>"+ex);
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

                }
            }
        }, 100);
    }

    /**
     * Ends the flow by finishing the host activity; the stepper's completion callback is not used.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        Log.e("it", ""+pos);
        System.out.println("执行了123");
        getActivity().finish();
    }
    /**
     * Back works only when cached user JSON parses to a non-null user. Steps 0 and 2 then always
     * go back, while step 1 goes back only if pay_id_card is non-empty. For example, on step 1
     * with an empty ID card, pressing back does nothing.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        //点击返回，看看用户信息中的授权信息
        AppPreferences appPreferences = new AppPreferences(getActivity());
        String uss = appPreferences.getString("user_info", "");
        Gson gson = new Gson();
        User user = gson.fromJson(uss.toString(),User.class);
        if(user!=null){
            //存在
            if(pos==0){
                callback.goToPrevStep();
            }
            if(pos==1){
                if(user.getPay_id_card()!=null&&!user.getPay_id_card().equals("")){
                    callback.goToPrevStep();
                }
            }
            if(pos==2){
               callback.goToPrevStep();
            }

        }



    }
    /**
     * Each time this page's view is torn down, it asks the server for fresh user data, so the
     * field and "user_info" are current when the page is shown again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("onDestroyView");
        getUser();
    }

    //获取验证码
    public void getVerificationCode(View v){
        EditText editText = (EditText) view.findViewById(R.id.phone);
        TextView textView = (TextView) v.findViewById(R.id.getverificationcode);
        String s = editText.getText().toString();
        // Only emptiness is checked before the SMS request is sent.
        if(s.equals("")){
            ToastUtils.showShortToast(context, "请输入手机号");
        }
        else {

            //获取验证码
            tipDialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();

            Gson gson = new Gson();
            RequestParams params = new RequestParams("https://api.freight-app.example/api-user/appUsers/getAuthCode");
            AppPreferences appPreferences = new AppPreferences(context);
            String access_token = appPreferences.getString("access_token", "");
            params.addHeader("Authorization","bearer "+access_token);
            params.setAsJsonContent(true);
            // The body carries only pay_phone; the token goes in the header.
            User user1 = new User();
            user1.setPay_phone(s);
            params.setBodyContent(gson.toJson(user1));
            NetUtil.postData(params, new Callback.CommonCallback<String>(){

                @Override
                public void onSuccess(String result) {
                    System.err.println("result==>"+result);
                    Result returnResult = gson.fromJson(result, Result.class);
                    if(returnResult.getResp_code()==0){
                        tipDialog.dismiss();
                        ToastUtils.showShortToast(context, "发送验证码成功");
                        // The countdown is started only on resp_code 0, so a failed request leaves
                        // the button as it was. CountDownTimerUtils receives the button, 60000 and
                        // 1000.
                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(textView, 60000, 1000);
                        countDownTimerUtils.start();

                    }else{
                        tipDialog.dismiss();
                        ToastUtils.showShortToast(context,returnResult.getResp_msg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    tipDialog.dismiss();
                    // Putting the constant first avoids a NullPointerException when the exception
                    // has no message. On a match, the code clears all preferences, including the
                    // token, "user_info" and "protocolUrl", opens LoginActivity and calls
                    // MyApplication.getInstance().exit().
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        Intent intent_Main = new Intent(context, LoginActivity.class);
                        context.startActivity(intent_Main);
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
    }

    /**
     * Refreshes only the field user from the server's user endpoint. It writes no preference and
     * shows no dialog, so later code that parses "user_info" does not see the result.
     */
    public void findUserByUserId(){
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.freight-app.example/api-user/appUsers/findUserByUserId");
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        NetUtil.postData(params,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                System.out.println("findUserByUserId==>"+result);
                Result returnResult = gson.fromJson(result, Result.class);
                //判断返回码是否正确
                if(result!=null&&!result.equals("")){
                    if(returnResult.getResp_code()==0){
                        //返回信息正确
                        Object datas = returnResult.getDatas();
                        String json = gson.toJson(datas);
                        user =  gson.fromJson(json, User.class);
                        System.out.println("user==>"+user);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.err.println("ex==>"+ex);
                ToastUtils.showShortToast(context,ex.getMessage());
                if("Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    Intent intent_Main = new Intent(context, LoginActivity.class);
                    context.startActivity(intent_Main);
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

    /**
     * Requests the protocol address and, on resp_code 0, stores it under "protocolUrl" before
     * advancing. That order matters because step 2's onSelected reads this preference when it is
     * shown.
     */
    public void getProtocolUrl( final StepperLayout.OnNextClickedCallback callback){
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        Gson gson = new Gson();
        final AppPreferences appPreferences =new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.freight-app.example/api-user/appUsers/getProtocolUrl");
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        User user = new User();
        // Source "1" is the only field set in this request body.
        user.setSource("1");
        params.setAsJsonContent(true);
        String s = gson.toJson(user);
        params.setBodyContent(s);
        NetUtil.postData(params,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(final String result) {
                tipDialog.dismiss();
                System.out.println("协议求result==>"+result);

                Result returnResult = gson.fromJson(result, Result.class);
                if(returnResult.getResp_code()==0) {
                    Object datas = returnResult.getDatas();
                    System.out.println("data==>"+datas);
                    // datas is expected to already be the URL; its toString result is stored
                    // without further parsing.
                    String protocolUrl = datas.toString();
                    System.out.println("protocolUrl==>"+protocolUrl);
                    appPreferences.put("protocolUrl", protocolUrl);
                    callback.goToNextStep();
                }else{
                    ToastUtils.showShortToast(context,returnResult.getResp_msg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("ex==>"+ex.getMessage());
                // The generic error toast is shown first; the session-expiry handling below runs
                // only for "Unauthorized".
                ToastUtil.show(context,"请求电子协议地址错误");
                tipDialog.dismiss();
                if("Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    Intent intent_Main = new Intent(context, LoginActivity.class);
                    context.startActivity(intent_Main);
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
     * Unlike the other requests, this one sends the token as a form body parameter named
     * access_token rather than as a bearer header.
     */
    public void getUser(){
        //获取用户信息
        final AppPreferences appPreferences = new AppPreferences(context);
        RequestParams requestParams = new RequestParams("https://api.freight-app.example/api-auth/oauth/getUserinfo");
        requestParams.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        NetUtil.postData(requestParams,new Callback.CommonCallback<String>(){


            @Override
            public void onSuccess(String result) {
                if(result!=null&&!result.equals("")){
                    if(result!=null&&!result.equals("")){
                        final AppPreferences appPreferences1 = new AppPreferences(context);
                        Gson gson = new Gson();
                        Result returnResult = gson.fromJson(result, Result.class);
                        System.out.println("returnResult"+returnResult);
                        if(returnResult.getResp_code()==0){
                            // Serializing datas back to JSON and parsing it again turns Gson's
                            // generic map form into a typed UserInfoModel.
                            UserInfoModel userInfoModel = gson.fromJson(gson.toJson(returnResult.getDatas()),UserInfoModel.class);

                            if(userInfoModel!=null){
                                // Role "4" stores the user plus "owners_info", role "3" stores the
                                // user plus "driver_info", and any other role changes neither the
                                // field nor the preferences.
                                if(userInfoModel.getSysUser().getRoleId().equals("4")){
                                    //货主
                                    user = userInfoModel.getSysUser();
                                    Owners owners = userInfoModel.getOwners();
                                    String userJson = gson.toJson(user);
                                    String ownerJson = gson.toJson(owners);
                                    appPreferences1.put("user_info",userJson);
                                    appPreferences1.put("owners_info",ownerJson);
                                }else if(userInfoModel.getSysUser().getRoleId().equals("3")){
                                    //司机
                                    user = userInfoModel.getSysUser();
                                    PlatDrivers driver = userInfoModel.getDriver();
                                    System.out.println("driver"+String.valueOf(driver));
                                    String userJson = gson.toJson(user);
                                    String driverJson = gson.toJson(driver);
                                    appPreferences1.put("user_info",userJson);
                                    appPreferences1.put("driver_info",driverJson);
                                    System.out.println("driverObject"+driverJson);
                                }
                            }else{
                                //获取失败
                                ToastUtils.showShortToast(context,returnResult.getResp_msg());
                            }

                        }
                    }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast uses the application context; the rest matches the other
                // "Unauthorized" handlers.
                if("Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context.getApplicationContext(),"用户权限已失效，请重新登录");
                    AppPreferences appPreferences1 = new AppPreferences(context);
                    appPreferences1.clear();
                    Intent intent_Main = new Intent(context, LoginActivity.class);
                    context.startActivity(intent_Main);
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

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {

        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }


}
