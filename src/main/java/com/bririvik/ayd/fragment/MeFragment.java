/*
 * Builds the account tab from cached and fetched data. It restores the signed-in User and the
 * role-specific profile (PlatDrivers or Owners) from AppPreferences JSON, fills the header, score,
 * name and balance views, and relabels a shared grid of tiles when roleId is "3"; onClick then
 * sends the same button ids to different activities for "3" and for every other role. getUser
 * fetches fresh data with the stored access token, writes the user and profile back under the same
 * preference keys, and redraws the balance through initMoney, while getUserInfo and initMoney only
 * read cached state and update views. Sign-in, the evaluation count and head-image changes arrive
 * asynchronously through NetUtil callbacks or EventBus events delivered on the main thread. Each
 * of the four requests, on an error whose message is "Unauthorized", clears all preferences, opens
 * LoginActivity and exits the application.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.ChangeHeadImgEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.auth.AuthIdCardActivity;
import com.bririvik.ayd.activity.complaint.ComplaintListActivity;
import com.bririvik.ayd.activity.lookrecord.DriverLookRecodeActivity;
import com.bririvik.ayd.activity.lookrecord.OwnerLookRecordActivity;
import com.bririvik.ayd.activity.me.AuthFinishActivity;
import com.bririvik.ayd.activity.me.AuthenActivity;
import com.bririvik.ayd.activity.me.BindPayActivity;
import com.bririvik.ayd.activity.me.DriverPersonInfoActivity;
import com.bririvik.ayd.activity.me.HelpCenterActivity;
import com.bririvik.ayd.activity.me.InviteActivity;
import com.bririvik.ayd.activity.me.MyInfoActivity;
import com.bririvik.ayd.activity.me.MyOrderActivity;
import com.bririvik.ayd.activity.me.OwnerPersonalInfoActivity;
import com.bririvik.ayd.activity.me.SettingActivity;
import com.bririvik.ayd.activity.me.TransactionDetailActivity;
import com.bririvik.ayd.activity.me.WalletActivity;
import com.bririvik.ayd.activity.order.DriverEvaluateListActivity;
import com.bririvik.ayd.activity.order.OwnerEvaluateListActivity;
import com.bririvik.ayd.activity.service.SuggestActivity;
import com.bririvik.ayd.activity.work.MyWorkDriverActivity;
import com.bririvik.ayd.activity.work.MyWorkOwnerActivity;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.RefreshMoney;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.tencent.bugly.beta.Beta;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Fragment for the "me" tab.
 * Use the {@link MeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onAttach. Every AppPreferences instance, toast and most intents in this class
     * are built from it, so these methods need the fragment to be attached before they run.
     */
    private Context context;
    /**
     * Loading indicator created fresh by each doSign call and dismissed by that request's
     * onSuccess or onError callback.
     */
    QMUITipDialog tipDialog;
    /**
     * Style passed to create() for every QMUIDialog built by the message-dialog helpers below.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Shows either the coin balance or an expiry date, chosen by initMoney; moneytype is
     * relabelled only when the date is shown.
     */
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.moneytype)
    TextView moneytype;
    /**
     * Tapping this runs doSign through the last case of onClick.
     */
    @BindView(R.id.signinimag)
    ImageView signinimag;
    /**
     * String form of the coin value from the most recent getUser response. It stays null until a
     * response carries a coin, and initMoney leaves the money text unchanged while it is empty. As
     * a field it survives view recreation, which onCreateView uses to skip the first fetch.
     */
    String mycoin;
    /**
     * Parsed once per onCreateView from the "driver_info" preference; later getUser writes update
     * the preference but not this field.
     */
    PlatDrivers platDrivers;
    /**
     * Parsed once per onCreateView from the "owners_info" preference and, like platDrivers, not
     * refreshed by getUser.
     */
    Owners owners;
    /**
     * Cached user from "user_info", read in onCreateView. Every role-dependent branch in this
     * class checks it for null first, and initMoney takes the expiry time from this object rather
     * than from the fetched user.
     */
    User sysUser;
    /**
     * Bundle keys shared by newInstance, which writes the two parameters, and onCreate, which
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Opens the personal-info screen for the current role.
     */
    @BindView(R.id.info_ll)
    LinearLayout infoLl;
    /**
     * Filled by getUserInfo from the cached user's score.
     */
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.meinvite)
    ImageButton meinvite;

    /**
     * Opens the evaluation list for the current role; the evaluate text beside it receives the
     * count from initJudgeList.
     */
    @BindView(R.id.judge_ll)
    LinearLayout judgeLl;
    @BindView(R.id.evaluate)
    TextView evaluate;

    QMUILinearLayout balances;

    /**
     * Host activity captured when the view is created.
     */
    FragmentActivity hostActivity;
    /**
     * Restored from the arguments bundle in onCreate; null when the fragment was built without
     * newInstance.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Latest user object returned by getUser; it supplies mycoin and is serialised back into
     * "user_info".
     */
    User user;
    /**
     * The image and text pairs from here on form the tile grid. onCreateView relabels them for
     * role "3", and onClick chooses each tile's target by view id and role, so a tile's label and
     * its action live in two places that must be changed together.
     */
    @BindView(R.id.recordimag)
    ImageButton recordimag;
    @BindView(R.id.recordtext)
    TextView recordtext;
    @BindView(R.id.executeimag)
    ImageButton executeimag;
    @BindView(R.id.executetext)
    TextView executetext;
    @BindView(R.id.waitpayimag)
    ImageButton waitpayimag;
    @BindView(R.id.waitpaytext)
    TextView waitpaytext;
    @BindView(R.id.alreadypayimag)
    ImageButton alreadypayimag;
    @BindView(R.id.alreadypaytext)
    TextView alreadypaytext;
    @BindView(R.id.waitappraiseimag)
    ImageButton waitappraiseimag;
    @BindView(R.id.waitappraisetext)
    TextView waitappraisetext;
    //钱包
    @BindView(R.id.walletimag)
    ImageButton walletimag;
    @BindView(R.id.wallettext)
    TextView wallettext;

    //投诉
    @BindView(R.id.opinionimag)
    ImageButton opinionimag;
    @BindView(R.id.opiniontext)
    TextView opiniontext;

    /**
     * For role "3" it is relabelled and opens SuggestActivity; every other role opens
     * HelpCenterActivity.
     */
    @BindView(R.id.helpimag)
    ImageButton helpimag;
    @BindView(R.id.helptext)
    TextView helptext;
    //设置
    @BindView(R.id.settingimag)
    ImageButton settingimag;
    @BindView(R.id.settingtext)
    TextView settingtext;

    /**
     * Opens TransactionDetailActivity whether or not a user is cached.
     */
    @BindView(R.id.detailimag)
    ImageButton detailimag;
    @BindView(R.id.detailtext)
    TextView detailtext;
    @BindView(R.id.executeline)
    QMUILinearLayout execute;
    @BindView(R.id.waitpayline)
    QMUILinearLayout waitpay;
    @BindView(R.id.already_payline)
    QMUILinearLayout alreadypay;
    @BindView(R.id.waitappraiseline)
    QMUILinearLayout waitappraise;
    @BindView(R.id.mywalletline)
    QMUILinearLayout mywalletlinearlayout;
    @BindView(R.id.carnameandpenline)
    QMUILinearLayout carnameandpen;
    @BindView(R.id.mywalletlines)
    QMUILinearLayout mywalletslinearlayout;
    @BindView(R.id.opinionline)
    QMUILinearLayout opinion;
    @BindView(R.id.mylookrecordline)
    QMUILinearLayout lookrecord;
    @BindView(R.id.mycommentline)
    QMUILinearLayout comment;
    /**
     * Round avatar. Glide loads into it from onCreateView and again whenever a ChangeHeadImgEvent
     * arrives.
     */
    @BindView(R.id.myiconimg)
    CircleImageView header;
    @BindView(R.id.bindacountimag)
    ImageButton bindacountImg;
    @BindView(R.id.bindacounttext)
    TextView bindacountText;
    @BindView(R.id.bindacountline)
    QMUILinearLayout bindacount;
    @BindView(R.id.headbackground)
    QMUILinearLayout headbackground;

    TextView myorder;
    QMUILinearLayout myorderAndLookAllLinearLayout;
    QMUILinearLayout myorderlinearlayout;
    QMUILinearLayout myorders;
    LinearLayout otherlinearlayout;
    QMUILinearLayout walletLl;

    TextView name;
    /**
     * For role "3" this label and mycommentimag become the help-center entry; other roles open
     * OwnerEvaluateListActivity from it.
     */
    @BindView(R.id.know_mycomment)
    TextView mycomment;
    @BindView(R.id.mycommentimag)
    ImageButton mycommentimag;
    /**
     * Set to the cached username only when that username is non-empty.
     */
    @BindView(R.id.know_phoneNo)
    TextView phone;
    /**
     * getUserInfo attaches the click listener only while the name is missing or the audit state is
     * neither "3" nor "0", so verified users cannot reopen verification from here.
     */
    @BindView(R.id.name_ll)
    LinearLayout nameLl;

    TextView state;

    TextView waitexecutetxts;
    /**
     * For role "3" it opens AuthFinishActivity or AuthIdCardActivity depending on idCardAuthState;
     * other roles open MyWorkOwnerActivity.
     */
    @BindView(R.id.waitexecuteimg)
    ImageButton waitexecuteimg;
    @BindView(R.id.waitexecuteline)
    QMUILinearLayout waitexecute;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * onButtonPressed forwards to it only when non-null, and onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The framework recreates fragments through a public no-argument constructor, so inputs travel
     * in the arguments bundle set by newInstance rather than through constructor parameters.
     */
    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        // Storing the values as arguments lets them survive recreation by the framework; onCreate
        // reads them back.
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created directly with the constructor, leaving
        // both parameters null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        hostActivity=getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(context);
        // Gson returns null for the empty default, so each of the three fields is null when its
        // key was never written.
        sysUser = gson.fromJson(appPreferences.getString("user_info", ""), User.class);
        platDrivers = gson.fromJson(appPreferences.getString("driver_info", ""), PlatDrivers.class);
        owners = gson.fromJson(appPreferences.getString("owners_info", ""), Owners.class);
        // Binding must happen before getUserInfo and the role relabelling, because both write into
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        // Draws the header from cached preferences immediately; the network refresh from getUser
        // arrives later.
        getUserInfo();
        // mycoin is still empty on first creation, so a fetch starts and initMoney draws whatever
        // the cached user allows. When the view is recreated after a coin has arrived, this block
        // is skipped.
        if (Strings.isNullOrEmpty(mycoin)) {
            getUser();
            initMoney();
        }
        // With no cached user the tiles keep their layout labels and no avatar is loaded, but all
        // click listeners are still attached.
        if (sysUser != null) {
            // roleId must be non-null here, since equals is called on it.
            if (sysUser.getRoleId().equals("3")) {
                walletimag.setBackgroundResource(R.drawable.button_merecords);
                wallettext.setText("查看记录");
                recordimag.setBackgroundResource(R.drawable.button_comment);
                recordtext.setText("我的评价");
                mycommentimag.setBackgroundResource(R.drawable.button_help);
                mycomment.setText("帮助中心");
                helpimag.setBackgroundResource(R.drawable.button_opinion);
                helptext.setText("产品建议");
                opinionimag.setBackgroundResource(R.drawable.button_meclam);
                opiniontext.setText("投诉");
                executeimag.setBackgroundResource(R.drawable.button_driverwallet);
                executetext.setText("我的钱包");
                waitexecuteimg.setBackgroundResource(R.drawable.button_driverrz);
                waitexecutetxts.setText("实名认证");
                waitpayimag.setBackgroundResource(R.drawable.button_driverworks);
                waitpaytext.setText("我的领活");
                waitappraiseimag.setBackgroundResource(R.drawable.button_driverinfos);
                waitappraisetext.setText("通知消息");
                // A driver with audit state "3" is refetched only while isPay is 0. Any other
                // audit state, or none cached, always triggers a refetch. The owner branch below
                // follows the same rule.
                if (platDrivers != null && platDrivers.getAudit_state().equals("3")) {
                    // Example: audit state "3" with isPay 1 issues no extra request; the same
                    // state with isPay 0 calls getUser again.
                    if (sysUser.getIsPay() == 0) {
                        getUser();
                    }
                } else {
                    getUser();
                }
            } else {
                if (owners != null && owners.getAudit_state().equals("3")) {
                    if (sysUser.getIsPay() == 0) {
                        getUser();
                    }
                } else {
                    getUser();
                }
                // Only roles other than "3" force this tile visible; for "3" its visibility stays
                // as the layout defines it.
                waitexecute.setVisibility(View.VISIBLE);
            }

            String headImgUrl = sysUser.getHeadImgUrl();
            if (headImgUrl != null && !headImgUrl.equals("")) {
                // Removes the layout's background drawable so only the image loaded by Glide shows
                // in the circle.
                header.setBackgroundResource(0);
                Glide.with(this).load(headImgUrl).into(header);
            }
            // Renders from the cached user now, because getUser's response arrives asynchronously
            // and redraws the balance itself.
            initMoney();
        }

        // nameLl is absent from this list; getUserInfo attaches its listener only for unverified
        // states.
        helpimag.setOnClickListener(this);
        executeimag.setOnClickListener(this);
        waitpayimag.setOnClickListener(this);
        alreadypayimag.setOnClickListener(this);
        waitappraiseimag.setOnClickListener(this);
        settingimag.setOnClickListener(this);
        meinvite.setOnClickListener(this);
        waitexecuteimg.setOnClickListener(this);
        opinionimag.setOnClickListener(this);
        judgeLl.setOnClickListener(this);
        infoLl.setOnClickListener(this);
        signinimag.setOnClickListener(this);
        walletimag.setOnClickListener(this);
        detailimag.setOnClickListener(this);
        recordimag.setOnClickListener(this);
        mycommentimag.setOnClickListener(this);
        // Starts the evaluation-count request; its result fills the evaluate view when it arrives.
        initJudgeList();
        // onCreateView runs again each time the view is recreated on the same fragment instance,
        // and onDestroyView unregisters. EventBus throws if the same subscriber registers twice,
        // so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;

    }

    /**
     * Forwards a Uri to the host activity's listener and does nothing while none is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the preference, toast and intent calls made in later lifecycle methods and
        // async callbacks.
        this.context = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so no callback reaches a detached activity.
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onClick(View v) {
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(getContext());
        String info = appPreferences.getString("user_info", "");
        User user = gson.fromJson(info, User.class);
        // Every role-dependent case needs sysUser and does nothing while it is null; settings,
        // detail, invite and sign-in work regardless. Role "3" takes the first branch and any
        // other role the second.
        switch (v.getId()) {
            case R.id.opinionimag: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, ComplaintListActivity.class));
                    } else
                        getActivity().startActivity(new Intent(context, SuggestActivity.class));
                }
                break;
            }

            case R.id.waitexecuteimg: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        // idCardAuthState becomes 1 only when getUserInfo finds a cached driver
                        // profile with audit state "3"; otherwise the ID card flow opens.
                        if (idCardAuthState == 1) {
                            getActivity().startActivity(new Intent(getActivity(), AuthFinishActivity.class));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), AuthIdCardActivity.class));
                        }
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), MyWorkOwnerActivity.class));
                    }
                }
                break;
            }

            case R.id.mycommentimag: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, HelpCenterActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), OwnerEvaluateListActivity.class));
                    }
                }
                break;
            }
            case R.id.name_ll: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(getActivity(), AuthIdCardActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), AuthenActivity.class));
                    }
                }
                break;
            }

            case R.id.recordimag: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(getActivity(), DriverEvaluateListActivity.class));
                    } else {
                        // Roles other than "3" get a short toast here instead of a new screen.
                        ToastUtils.showShortToast(context, "功能暂未开启!");
                    }
                }
                break;
            }
            case R.id.executeimag: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(getActivity(), WalletActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), AuthenActivity.class));
                    }
                }
                break;
            }
            case R.id.alreadypayimag: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        // Both roles open MyOrderActivity on fragment 1, but role "3" selects tab
                        // 2 and every other role tab 3.
                        getActivity().startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("fragmentid", 1).putExtra("tabid", 2));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("fragmentid", 1).putExtra("tabid", 3));
                    }
                }
                break;
            }
            case R.id.waitappraiseimag: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(getActivity(), MyInfoActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), OwnerLookRecordActivity.class));
                    }
                }
                break;
            }
            case R.id.judge_ll: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(getActivity(), DriverEvaluateListActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), OwnerEvaluateListActivity.class));
                    }
                }
                break;
            }
            case R.id.info_ll: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(getActivity(), DriverPersonInfoActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), OwnerPersonalInfoActivity.class));
                    }
                }
                break;
            }
            case R.id.waitpayimag: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(getActivity(), MyWorkDriverActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), MyInfoActivity.class));
                    }
                }
                break;
            }
            case R.id.helpimag: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, SuggestActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(context, HelpCenterActivity.class));
                    }
                }
                break;
            }
            case R.id.walletimag: {
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(getActivity(), DriverLookRecodeActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), WalletActivity.class));
                    }
                }
                break;
            }
            case R.id.settingimag: {
                getActivity().startActivity(new Intent(context, SettingActivity.class));
                break;
            }
            case R.id.detailimag: {
                getActivity().startActivity(new Intent(getActivity(), TransactionDetailActivity.class));
                break;
            }
            case R.id.meinvite: {
                getActivity().startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            }
            // Last case of the switch, so no break is needed before the closing brace.
            case R.id.signinimag:
                doSign();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in onCreateView so RefreshMoney and ChangeHeadImgEvent
        // stop arriving once the views are gone; unbind then releases the ButterKnife view
        // references.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void onBindacountClicked() {
        // Opens BindPayActivity.
        getActivity().startActivity(new Intent(getActivity(), BindPayActivity.class));
    }


    private void showLongMessageDialog() {
        // Delegates straight to Beta.checkUpgrade; no dialog is built here.
        Beta.checkUpgrade();
    }

    private void showAuthDialog() {
        // Two-button prompt whose confirm action opens AuthIdCardActivity for role "3" and
        // AuthenActivity for other roles, and does nothing if no user is cached.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("认证")
                .setMessage("请先去认证中心认证!")

                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "认证", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        if (sysUser != null) {
                            Intent intet = new Intent();

                            if (sysUser.getRoleId().equals("3")) {
                                getActivity().startActivity(intet.setClass(context, AuthIdCardActivity.class));
                            } else {
                                getActivity().startActivity(intet.setClass(context, AuthenActivity.class));
                            }
                        }
                    }
                }).create(mCurrentDialogStyle).show();
    }

    private void showMessageNegativeDialog() {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("退出")
                .setMessage("确定要退出吗？")

                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "退出", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Confirming logout clears every stored preference, including the token
                        // and cached profiles, then closes the host activity; later requests would
                        // send an empty token.
                        ToastUtils.showShortToast(context, "退出成功");
                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }).create(mCurrentDialogStyle).show();
    }


    /**
     * Re-reads "user_info" and the profile keys on every call instead of using the fields, so when
     * getUser calls it after writing preferences, the header reflects the freshly stored data.
     */
    public void getUserInfo() {
        AppPreferences appPreferences = new AppPreferences(context);
        String user_info = appPreferences.getString("user_info", "");
        Gson gson = new Gson();
        User sysUser = gson.fromJson(user_info, User.class);

        if (sysUser != null) {
            // getScore is passed through String.valueOf, so a null score shows as the text "null"
            // rather than throwing.
            score.setText(String.valueOf(sysUser.getScore()));
            if (!Strings.isNullOrEmpty(sysUser.getUsername())) {
                phone.setText(sysUser.getUsername());
            }
        }
        if (sysUser != null) {


            // Only roles "3" and "4" fill the name and state views; any other role leaves them as
            // the layout defines them.
            String roleId = sysUser.getRoleId();
            if (roleId.equals("3")) {
                PlatDrivers platDrivers = gson.fromJson(appPreferences.getString("driver_info", ""), PlatDrivers.class);
                if (platDrivers != null) {
                    if (platDrivers.getDrivers_name() == null) {
                        name.setText("未实名");
                        nameLl.setOnClickListener(this);
                    } else {
                        name.setText("司机:" + platDrivers.getDrivers_name());
                    }


                    // Audit state mapping: "3" shows approved and sets idCardAuthState to 1, "0"
                    // hides the state label, "1" shows under-review, and any other value shows
                    // not-passed; the last two also make the name row clickable.
                    if (platDrivers.getAudit_state().equals("3")) {
                        state.setText("(已通过)");
                        // Nothing in this class resets idCardAuthState to 0, so once set it holds
                        // for the fragment's lifetime.
                        idCardAuthState = 1;
                    } else {
                        if (platDrivers.getAudit_state().equals("0")) {
                            state.setVisibility(View.GONE);
                        } else if (platDrivers.getAudit_state().equals("1")){
                            state.setText("(审核中)");
                            nameLl.setOnClickListener(this);

                        }else{
                            state.setText("(未通过)");
                            nameLl.setOnClickListener(this);

                        }
                    }
                }

            } else if (roleId.equals("4")) {
                // Same mapping as the "3" branch, except an approved owner does not change
                // idCardAuthState.
                Owners owners = gson.fromJson(appPreferences.getString("owners_info", ""), Owners.class);
                if (owners != null) {
                    if (owners.getOwners_name() == null) {
                        name.setText("未实名");
                        nameLl.setOnClickListener(this);
                    } else {
                        name.setText("车主:" + owners.getOwners_name());
                    }


                    if (owners.getAudit_state().equals("3")) {
                        state.setText("(已通过)");
                    } else {
                            if (owners.getAudit_state().equals("0")) {
                            state.setVisibility(View.GONE);
                        } else if (owners.getAudit_state().equals("1")){
                            state.setText("(审核中)");
                            nameLl.setOnClickListener(this);

                        }
                        else{
                            state.setText("(未通过)");
                            nameLl.setOnClickListener(this);

                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other requests, this one sends the token as a body parameter rather than an
     * Authorization header. On success it rewrites "user_info" plus the role's profile key, sets
     * mycoin and redraws the balance; role "3" also refreshes the header through getUserInfo, role
     * "4" does not.
     */
    public void getUser() {
        AppPreferences appPreferences = new AppPreferences(context);
        String token = appPreferences.getString("access_token", "");
        RequestParams params = new RequestParams("https://api.appservice.example/api-auth/oauth/getUserinfo");
        params.addBodyParameter("access_token", token);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result == null || result.equals("")) {
                    return;
                }
                if (result != null) {
                    if (result.equals("")) {
                        return;
                    }
                    AppPreferences appPreferences = new AppPreferences(context);
                    Gson gson = new Gson();

                    Result returnResult = gson.fromJson(result, Result.class);
                    System.out.println("returnResult" + returnResult);
                    // resp_code 0 means success. datas is held by Result as a generic object, so
                    // it is serialised back to JSON and parsed again as UserInfoModel.
                    if (returnResult.getResp_code() == 0) {
                        UserInfoModel userInfoModel = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                        if (userInfoModel != null) {
                            // The nested sysUser and its roleId must be non-null; a role other
                            // than "3" or "4" stores nothing and leaves the views unchanged.
                            if (userInfoModel.getSysUser().getRoleId().equals("4")) {
                                user = userInfoModel.getSysUser();

                                Owners owners = userInfoModel.getOwners();
                                String userstr = gson.toJson(user);
                                String ownerstsr = gson.toJson(owners);
                                appPreferences.put("user_info", userstr);
                                appPreferences.put("owners_info", ownerstsr);
                                // A null coin keeps the previous mycoin, so the balance shown does
                                // not drop to empty.
                                if (user.getCoin() != null) {
                                    mycoin = String.valueOf(user.getCoin());
                                }

                                // initMoney takes the expiry from the sysUser field captured at
                                // view creation; only mycoin comes from this response.
                                initMoney();
                            } else if (userInfoModel.getSysUser().getRoleId().equals("3")) {

                                user = userInfoModel.getSysUser();
                                PlatDrivers drivers = userInfoModel.getDriver();
                                System.out.println("driver" + String.valueOf(drivers));
                                String userstr = gson.toJson(user);
                                String driverstsr = gson.toJson(drivers);
                                appPreferences.put("user_info", userstr);
                                appPreferences.put("driver_info", driverstsr);
                                if (user.getCoin() != null) {
                                    mycoin = String.valueOf(user.getCoin());
                                }
                                initMoney();
                                getUserInfo();


                            }
                        } else {
                            // This toast runs only when resp_code is 0 but datas parse to null; a
                            // non-zero resp_code shows nothing.
                            ToastUtils.showShortToast(context, returnResult.getResp_msg());
                        }
                    }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only an "Unauthorized" message triggers logout; any other error is ignored
                // silently.
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context.getApplicationContext(), "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        // Exits the whole application after LoginActivity has been started from
                        // the fragment's context.
                        MyApplication.getInstance().exit();
                    }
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
     * Chooses a prompt by audit state: "0" asks the user to complete their details and routes by
     * role, "1" only informs that review is pending, and "3" with isPay 0 asks for payment
     * verification and opens the role's screen on tab 1. Any other combination shows nothing.
     * isPay is unboxed, so it must be non-null when the state is "3".
     */
    private void showMessageDialog(String audit_state, String roleId, Integer isPay) {
        if (audit_state.equals("0")) {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("提示")
                    .setMessage("您的信息尚未完善,请到认证中心完善个人信息！")

                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // A role other than "3" or "4" closes the dialog without opening
                            // anything.
                            if (roleId.equals("3")) {
                                getActivity().startActivity(new Intent(getActivity(), AuthIdCardActivity.class));
                            } else if (roleId.equals("4")) {
                                getActivity().startActivity(new Intent(getActivity(), AuthenActivity.class));
                            }
                        }
                    })
                    .create(mCurrentDialogStyle).show();
        } else if (audit_state.equals("1")) {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("提示")
                    .setMessage("您的信息正在审核中！")

                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .create(mCurrentDialogStyle).show();
        } else {
            if (audit_state.equals("3")) {
                if (isPay == 0) {
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setTitle("提示")
                            .setMessage("您的支付认证尚未完成，请到认证中心完成支付认证！")

                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    if (roleId.equals("3")) {
                                        getActivity().startActivity(new Intent(getActivity(), AuthIdCardActivity.class).putExtra("tabid", 1));
                                    } else if (roleId.equals("4")) {
                                        getActivity().startActivity(new Intent(getActivity(), AuthenActivity.class).putExtra("tabid", 1));
                                    }
                                }
                            })
                            .create(mCurrentDialogStyle).show();
                }
            }
        }

    }

    public void getBalance() {
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(context);
        String token = appPreferences.getString("access_token", "");
        RequestParams params = new RequestParams("https://api.appservice.example/api-user/appUsers/getBalance");
        // Same "bearer <token>" header form used by initJudgeList and doSign.
        params.addHeader("Authorization", "bearer " + token);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("result==>" + result);
                if (result != null && !result.equals("")) {
                    Result result1 = gson.fromJson(result, Result.class);
                    if (result1 != null) {
                        // A non-zero resp_code toasts the server message; a null or empty body
                        // does nothing.
                        if (result1.getResp_code() == 0) {
                            Object object = result1.getDatas();
                            System.out.println("datas==>" + object);
                            JSON.parseObject(gson.toJson(object));

                        } else {
                            ToastUtils.showShortToast(context, result1.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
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
     * Requests page 1 with a limit of 100 as a JSON body and writes the size of the returned page
     * into evaluate. Example: if 130 evaluations exist and the server applies the limit, the view
     * shows 100. An empty or missing list leaves the previous text in place.
     */
    public void initJudgeList() {
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(context);

        String token = appPreferences.getString("access_token", "");
        RequestParams params = new RequestParams("https://api.appservice.example/api-order/appWorkJudge/getWorkJudgeList");


        params.addHeader("Authorization", "bearer " + token);
        PlaceOrder placeOrder = new PlaceOrder();
        placeOrder.setPage(1);
        placeOrder.setLimit(100);
        params.setAsJsonContent(true);
        String placeOrderStr = gson.toJson(placeOrder);
        params.setBodyContent(placeOrderStr);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("judgeList==>", String.valueOf(result));
                if (result != null && !result.equals("")) {
                    // A TypeToken is needed because Gson cannot recover the generic
                    // PageResult<PlaceOrder> type from a plain class literal.
                    Type type = new TypeToken<PageResult<PlaceOrder>>() {
                    }.getType();
                    PageResult<PlaceOrder> pageResult = gson.fromJson(result, type);
                    if (pageResult != null) {
                        List<PlaceOrder> placeOrders = pageResult.getData();
                        if (placeOrders != null && placeOrders.size() > 0) {
                            evaluate.setText(String.valueOf(placeOrders.size()));
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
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
     * Callback for interactions from this fragment to its hosting activity.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    private void showSignInDialog() {
        // Builds the success dialog from its own layout; the views are looked up on the created
        // dialog because the layout is inflated by create().
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(context);
        builder.setLayout(R.layout.dialog_signin);
        QMUIDialog dialog = builder.create();
        TextView type = dialog.findViewById(R.id.type);
        ImageView image = dialog.findViewById(R.id.image);
        LinearLayout linearLayout = dialog.findViewById(R.id.text_ll);
        if (sysUser != null) {
            // The coin label depends on role; any role other than "3" or "4" keeps the layout's
            // text.
            if (sysUser.getRoleId().equals("3")) {
                type.setText("优车币");
            } else if (sysUser.getRoleId().equals("4")) {
                type.setText("优驾币");
            }
        }
        // Both the image and the text row open WalletActivity.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(context, WalletActivity.class));

            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(context, WalletActivity.class));
            }
        });


        dialog.show();
    }

    /**
     * 签到
     */
    private void doSign() {
        // The loading dialog is shown before the request and dismissed in both onSuccess and
        // onError.
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(context);
        String token = appPreferences.getString("access_token", "");
        RequestParams params = new RequestParams("https://api.appservice.example/api-user/appFinance/doSign");
        params.addHeader("Authorization", "bearer " + token);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("doSignresult==>", String.valueOf(result));
                if (!Strings.isNullOrEmpty(result)) {
                    Result returnResult = GsonUtils.json2Obj(result, Result.class);
                    // resp_code 0 refreshes the user, which updates mycoin, and shows the success
                    // dialog; any other code is treated as already signed in today.
                    if (returnResult.getResp_code() == 0) {
                        getUser();
                        showSignInDialog();
                    } else {
                        showAlreadySignInDialog();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex==>", String.valueOf(ex));
                tipDialog.dismiss();

                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效,请重新登录");

                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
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
     * 已经签到了，明天再来
     */
    private void showAlreadySignInDialog() {
        // Reuses the sign-in dialog pattern with a separate layout, blanking the number and
        // coin-type labels and showing a fixed message instead.
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(context);
        builder.setLayout(R.layout.dialog_alreadysignin);
        QMUIDialog dialog = builder.create();
        TextView type = dialog.findViewById(R.id.type);
        LinearLayout linearLayout = dialog.findViewById(R.id.text_ll);
        ImageView image = dialog.findViewById(R.id.image);
        TextView textView = dialog.findViewById(R.id.detail);
        TextView number = dialog.findViewById(R.id.number);
        textView.setText("您今天已经签到过了！明天继续努力哟");
        number.setText("");
        type.setText("");
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(context, WalletActivity.class));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(context, WalletActivity.class));
            }
        });

        // This fragment is itself registered for RefreshMoney, so posting it here runs refreshPos,
        // which fetches the user again and redraws the balance.
        EventBus.getDefault().post(new RefreshMoney());
        dialog.show();
    }

    /**
     * 0 by default; getUserInfo sets it to 1 for an approved driver profile, and onClick reads it
     * to choose between AuthFinishActivity and AuthIdCardActivity.
     */
    private int idCardAuthState = 0;

    /**
     * Delivered on the main thread, so view updates here and in the callbacks are made on the UI
     * thread. initMoney draws the current mycoin right away, and getUser draws again once its
     * response arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(RefreshMoney money){
        getUser();
        initMoney();
    }
    /**
     * Shows the expiry date when the cached user has one that has not passed, otherwise the coin
     * value. Example: a future expiry is formatted as year/month/day and moneytype is relabelled;
     * a past or missing expiry shows mycoin, and an empty mycoin leaves the text unchanged.
     */
    private void initMoney() {
        // No stored user yet (e.g. preferences empty): nothing to show
        if (sysUser == null) {
            return;
        }
        // Both sides are milliseconds since the epoch; >= means an expiry exactly equal to now
        // still shows as the date.
        Long now=new Date().getTime();
        if (sysUser.getExpire_time() != null) {
            if (sysUser.getExpire_time().getTime()>=now){
                // A new formatter is created on each call rather than shared, because
                // SimpleDateFormat keeps internal state.
                DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                String endTime = format.format(sysUser.getExpire_time());
                money.setText(endTime);
                moneytype.setText("到期时间");
            } else {
                if (!Strings.isNullOrEmpty(mycoin)) {
                    money.setText(mycoin);
                }
            }
        } else {
            if (!Strings.isNullOrEmpty(mycoin)) {
                money.setText(mycoin);
            }
        }
    }
    //更换头像
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeHeadImg(ChangeHeadImgEvent s) {
        // Reads "user_info" afresh because the sysUser field is not updated after view creation;
        // an empty or missing head URL leaves the current image as it is.
        String json = new AppPreferences(context).getString("user_info", "");
        if (!Strings.isNullOrEmpty(json)) {
            User sysUser1 = GsonUtils.json2Obj(json, User.class);
            if (sysUser1 != null) {
                if (!Strings.isNullOrEmpty(sysUser1.getHeadImgUrl())) {
                    Glide.with(this).load(sysUser1.getHeadImgUrl()).into(header);
                }
            }
        }
    }

}
