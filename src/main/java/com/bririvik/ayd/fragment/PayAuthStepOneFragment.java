/*
 * Runs the first step of the pay authorization flow. The user types a phone number and asks for a
 * verification code, then submits the number and code to be bound to the account. Both requests
 * are bearer-authenticated JSON POSTs sent through NetUtil. They share one loading dialog and
 * react the same way to an "Unauthorized" error. When the binding succeeds, nextStep swaps the
 * host activity's payauthcontents container to the step-two fragment that onCreateView prepared.
 * The two click handlers are wired by PayAuthStepOneFragment_ViewBinding, so ButterKnife.bind in
 * onCreateView must run before either can fire.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.bririvik.ayd.util.CountDownTimerUtils;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class PayAuthStepOneFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same strings or the
     * values read back are null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    Unbinder unbinder;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.verificationcode)
    EditText verificationcode;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.codeLayout)
    LinearLayout codeLayout;
    @BindView(R.id.nextstep)
    QMUIButton nextstep;
    /**
     * Set in onAttach and used by every toast, AppPreferences and startActivity call, including
     * those inside network callbacks.
     */
    Context context;
    /**
     * Gson returns null for an empty string, so this stays null when no user_info has been stored.
     */
    User userInfo;
    /**
     * Shared by both requests. Each call replaces it, and the callbacks dismiss whatever dialog
     * the field holds when they run, not the one their own call created.
     */
    QMUITipDialog tipDialog;
    /**
     * Created anew on each onCreateView; nextStep installs this exact instance under the tag
     * "payAuthStepTwoFragment".
     */
    PayAuthStepTwoFragment payAuthStepTwoFragment;
    FragmentManager fragmentmanager;

    public PayAuthStepOneFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PayAuthStepOneFragment.
     */
    public static PayAuthStepOneFragment newInstance(String param1, String param2) {
        PayAuthStepOneFragment fragment = new PayAuthStepOneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pay_auth_step, container, false);
        // Fills the @BindView fields and the click handlers. The Unbinder is kept so onDestroyView
        // can release them.
        unbinder = ButterKnife.bind(this, view);
        // Uses the activity's manager, not the child manager, because the replaced container
        // belongs to the activity layout.
        fragmentmanager =getActivity().getSupportFragmentManager();
        payAuthStepTwoFragment = new PayAuthStepTwoFragment();
        userInfo = new Gson().fromJson(new AppPreferences(getActivity()).getString("user_info", ""), User.class);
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
        // Nulls every bound view field and detaches both click listeners; a second call would
        // throw from the binding.
        unbinder.unbind();
    }

    /**
     * Click handler for the code button. It rejects an empty phone number, shows the loading
     * dialog, and posts the number to getAuthCode.
     */
    public void getVerificationCode() {
        String mphone = phone.getText().toString();
        // Only the empty string is rejected; whitespace or a malformed number goes to the server.
        if (mphone.equals("")) {
            ToastUtils.showShortToast(context, "请输入手机号");
            return;
        }

        //加载对话框显示
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.backend.example/api-user/appUsers/getAuthCode");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        User user = new User();
        user.setPay_phone(mphone);
        // The body is a User with only pay_phone set; by Gson's default, null fields are left out
        // of the JSON.
        params.setBodyContent(gson.toJson(user));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.err.println("result==>" + result);
                Result result1 = gson.fromJson(result, Result.class);
                // resp_code 0 is the only success value; any other code shows the server's
                // resp_msg.
                if (result1.getResp_code() == 0) {
                    tipDialog.dismiss();
                    ToastUtils.showShortToast(context, "发送验证码成功");
                    // Hands the code TextView to CountDownTimerUtils with 60000 and 1000 and
                    // starts it right away.
                    new CountDownTimerUtils(getverificationcode, 60000, 1000).start();
                } else {
                    tipDialog.dismiss();
                    ToastUtils.showShortToast(context, result1.getResp_msg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // Only an exception whose message is exactly "Unauthorized" logs the user out;
                // other errors just close the dialog with no message.
                if ("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    // Preferences are cleared before LoginActivity starts, so the login screen
                    // finds no stale access_token or user_info.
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
                // onFinished runs after success, error or cancel alike, so the dialog closes on
                // every path.
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Click handler for the next-step button. It needs both a phone number and a code, then posts
     * them to bindingPhone.
     */
    public void nextStep() {
        if (phone.getText().toString().equals("")) {
            ToastUtils.showShortToast(context, "请输入手机号");
            return;
        }
        if (verificationcode.getText().toString().equals("")) {
            ToastUtils.showShortToast(context, "请输入验证码");
            return;
        }
        final Gson gson = new Gson();
        //加载对话框显示
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.backend.example/api-user/appUsers/bindingPhone");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        User user = new User();
        user.setPay_phone(phone.getText().toString());
        user.setVerificationcode(verificationcode.getText().toString());
        // Sends pay_phone and verificationcode together in one User object, read from the fields
        // at this moment.
        params.setBodyContent(gson.toJson(user));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.err.println("result==>" + result);
                Result result1 = gson.fromJson(result, Result.class);
                if (result1.getResp_code() == 0) {
                    tipDialog.dismiss();
                    ToastUtils.showShortToast(context, result1.getResp_msg());
                    // The replace happens only on resp_code 0, and it shows the server's message
                    // as the success toast.
                    FragmentTransaction transaction = fragmentmanager.beginTransaction();
                    transaction.replace(R.id.payauthcontents, payAuthStepTwoFragment, "payAuthStepTwoFragment");
                    transaction.commit();
                } else {
                    // This branch leaves the dialog to onFinished.
                    ToastUtils.showShortToast(context, result1.getResp_msg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * Host callback contract; onButtonPressed forwards to it only while mListener is non-null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
