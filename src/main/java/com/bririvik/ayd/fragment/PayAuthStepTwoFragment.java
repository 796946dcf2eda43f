/*
 * Runs the second step of a pay-authentication flow. It collects a real name and an ID-card number
 * and posts them as JSON to a member-registration endpoint, using the stored bearer token. On a
 * zero response code it swaps the step-three fragment into the payauthcontents container.
 * ButterKnife fills the view fields in onCreateView and clears them in onDestroyView, and the
 * Context captured in onAttach is used for toasts and preferences. A failure whose message is
 * "Unauthorized" wipes all stored preferences and sends the user to LoginActivity.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class PayAuthStepTwoFragment extends Fragment{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments bundle in onCreate; both stay null when the fragment was built
     * without newInstance.
     */
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.nameLayout)
    LinearLayout nameLayout;
    @BindView(R.id.id_card)
    EditText idCard;
    @BindView(R.id.id_cardLayout)
    LinearLayout idCardLayout;
    @BindView(R.id.nextstep)
    QMUIButton nextstep;
    Unbinder unbinder;
    /**
     * Taken from the host activity in onCreateView and used by the success callback to replace
     * this step.
     */
    FragmentManager fragmentmanager;
    Context context;
    QMUITipDialog tipDialog;

    User userInfo;
    /**
     * Built in onCreateView, so it exists before any request can succeed and be handed to the
     * replace transaction.
     */
    PayAuthStepThreeFragment payAuthStepThreeFragment;

    public PayAuthStepTwoFragment() {
        // Required empty public constructor
    }
    /**
     * Packs both strings into the arguments bundle under ARG_PARAM1 and ARG_PARAM2, so the
     * framework keeps them across re-creation and onCreate reads them back.
     */
    public static PayAuthStepTwoFragment newInstance(String param1, String param2) {
        PayAuthStepTwoFragment fragment = new PayAuthStepTwoFragment();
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
        View view = inflater.inflate(R.layout.fragment_pay_auth_step_one, container, false);
        unbinder = ButterKnife.bind(this,view);
        fragmentmanager = getActivity().getSupportFragmentManager();
        payAuthStepThreeFragment =  new PayAuthStepThreeFragment();
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(getActivity());
        // Restores the signed-in user by parsing the JSON kept under the user_info preference.
        userInfo = gson.fromJson(appPreferences.getString("user_info", ""),User.class);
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Releases the bound views; the unbinder throws if called twice, so this must run exactly
        // once per onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.nextstep)
    public void nextStep() {
        // Only the exact empty string is rejected, so a name made of spaces passes. The toast asks
        // for a name, and the method returns before any dialog or request is created.
        if(name.getText().toString().equals("")){
            ToastUtils.showShortToast(context,"请输入姓名");
            return;
        }
        // Same check for the ID-card number; its toast asks the user to fill the number in.
        if(idCard.getText().toString().equals("")){
            ToastUtils.showShortToast(context,"请填写身份证号");
            return;
        }
        // A loading dialog is shown before the request, and every callback below dismisses it.
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        final RequestParams params = new RequestParams("https://api.sample-host.example/api-user/appUsers/memberRegistere");
        AppPreferences appPreferences = new AppPreferences(context);
        // The access token from preferences is sent as a bearer credential; an Unauthorized error
        // below is treated as an expired login.
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        params.setAsJsonContent(true);
        // A fresh User is filled with only the entered ID-card number and true name, then
        // serialised by Gson as the JSON request body.
        User user = new User();
        user.setPay_id_card(idCard.getText().toString());
        user.setPay_true_name(name.getText().toString());
        params.setBodyContent(gson.toJson(user));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                System.err.println("result==>"+result);
                Result result1 = gson.fromJson(result,Result.class);
                // A resp_code of 0 counts as success: the server message is shown and this step is
                // replaced in payauthcontents by step three, tagged payAuthStepThreeFragment. Any
                // other code only shows the message and leaves the form filled for another try.
                if(result1.getResp_code()==0){
                    Toast.makeText(getActivity(),result1.getResp_msg(),Toast.LENGTH_SHORT).show();
                    FragmentTransaction transaction = fragmentmanager.beginTransaction();
                    transaction.replace(R.id.payauthcontents,payAuthStepThreeFragment,"payAuthStepThreeFragment");
                    transaction.commit();
                }else{
                    Toast.makeText(getActivity(), result1.getResp_msg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // The raw exception message is toasted for every error, before the Unauthorized
                // check runs.
                Toast.makeText(getActivity(),ex.getMessage(),Toast.LENGTH_SHORT).show();
                // For example, an exception whose message is exactly Unauthorized takes the
                // re-login path. Clearing the preferences removes the access token and user_info,
                // then LoginActivity starts and the application's exit is invoked.
                if("Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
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
                // Also dismisses the loading dialog, as the other three callbacks do.
                tipDialog.dismiss();
            }
        });
    }
}
