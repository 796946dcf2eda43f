/*
 * Runs a two-page withdrawal screen: a ViewPager with its tab strip hidden holds a balance page
 * and an invite-money (红包) page, and it opens on the invite-money page. getPageView inflates each
 * page view once and caches it. Every server call follows one pattern: show a loading dialog, POST
 * with a bearer token read from AppPreferences, and parse the reply into Result. On resp_code 0
 * the call acts on the data, on any other code it toasts resp_msg, and on an Unauthorized error it
 * clears preferences and returns to LoginActivity. The bank card comes back through
 * onActivityResult into userBank, and withDrawApply must store withDrawRes before confirmwithdraw
 * will send anything.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserBank;
import com.bririvik.ayd.model.WithDraw;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CountDownTimerUtils;

import java.util.HashMap;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class WithdrawActivity extends BaseActivity {

    // Bound by WithdrawActivity_ViewBinding
    QMUITopBar mTopBar;
    QMUITabSegment mTabSegment;
    ViewPager mContentViewPager;
    /**
     * Bank card picked in WithDrawBankListActivity and set only by onActivityResult; both
     * withdrawal paths refuse to send while it is null.
     */
    UserBank userBank;
    /**
     * Loading dialog shared by all requests; each request replaces it, so every callback dismisses
     * whichever dialog was created last.
     */
    QMUITipDialog tipDialog;
    /**
     * Reply data from withDrawApply mapped onto WithDraw; confirmwithdraw adds the verification
     * code to it and posts it back.
     */
    WithDraw withDrawRes;
    /**
     * Scratch reference reused by getPageView; it holds the page view last built or taken from the
     * cache.
     */
    View view;
    /**
     * Page views keyed by page, so a page the pager destroys is re-added later as the same
     * instance, with its typed input and labels kept.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    /**
     * Page shown first; Item2 is the invite-money page.
     */
    private ContentPage mDestPage = ContentPage.Item2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw);
        MyApplication.getInstance().addActivity(this);

        // The layout is inflated a second time and the bindings are made against this copy, which
        // setContentView(view) then shows in place of the first one.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_withdraw, null);
        // Binding must come before initTopBar and initTabAndPager, because both read the bound
        // fields.
        ButterKnife.bind(this, view);

        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(view);
        initTabAndPager();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button closes the screen and plays the slide-out-right exit animation.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        // setPadding takes raw pixels, so the 80 here and on the bar itself does not scale with
        // screen density.
        mTopBar.setTitle("提现").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);

    }

    private void initTabAndPager() {


        // The adapter reports ContentPage.SIZE (2) pages: Item1 at position 0, Item2 at 1.
        mContentViewPager.setAdapter(mPagerAdapter);
        // Passing false jumps to the start page without a scroll animation, so the pager opens
        // straight on the invite-money page.
        mContentViewPager.setCurrentItem(mDestPage.getPosition(), false);

        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        mTabSegment.setupWithViewPager(mContentViewPager, false);

        // The tab strip is hidden, though it stays wired to the pager; the pages are swiped.
        mTabSegment.setVisibility(View.GONE);

        // Clears the sign-count badge on a tab when it is selected or tapped again; unselect and
        // double tap do nothing.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });


    }

    /**
     * Returns the cached view for a page, or on first request inflates its layout, wires its
     * controls and caches it. The invite-money page fills its usable balance from stored user info
     * only at this moment, so a later change to that stored value is not shown while the view
     * stays cached.
     */
    private View getPageView(ContentPage contentPage) {
        view = mPageMap.get(contentPage);
        if (view == null) {
            if (contentPage == ContentPage.Item1) {
                view = LayoutInflater.from(this).inflate(R.layout.withdraw_page, null);
                final EditText withdrawmoney = view.findViewById(R.id.withdrawmoney);
                final TextView allbalance = view.findViewById(R.id.allbalance);
                QMUIButton confirmwithdraw = view.findViewById(R.id.confirmwithdraw);
                confirmwithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            } else if (contentPage == ContentPage.Item2) {
                view = LayoutInflater.from(this).inflate(R.layout.hongbao_page, null);
                final EditText hongbaowithdrawmoney = view.findViewById(R.id.hongbaowithdrawmoney);
                final TextView hongbaoUsableBalance = view.findViewById(R.id.hongbaousablebalance);

                // Filled once from preferences here, not from the server.
                getInvite_money(hongbaoUsableBalance);
                QMUIButton hongbaoconfirmwithdraw = view.findViewById(R.id.hongbaoconfirmwithdraw);
                hongbaoconfirmwithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The amount is read when the button is clicked, not when the page was
                        // built.
                        hongbaoWithDraw(hongbaowithdrawmoney);
                    }
                });
            }

            // Entries are never removed, so each page keeps one view for the activity's lifetime.
            mPageMap.put(contentPage, view);
        }
        return view;
    }

    /**
     * Fetches the usable and total balance and writes them into the two given labels; the request
     * carries only the bearer token header and no body.
     */
    public void getBalance(final TextView usablebalance, final TextView allbalance) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        final AppPreferences appPreferences = new AppPreferences(this);
        String url = "https://api.example/api-user/appUsers/getBalance";
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("result==>" + result);
                if (result != null) {
                    tipDialog.dismiss();
                    Result resultRes = gson.fromJson(result,
                            Result.class);
                    // The else pairs with the inner resp_code test, so a null Result shows
                    // nothing.
                    if (resultRes != null) if (resultRes.getResp_code() == 0) {

                        Object datas = resultRes.getDatas();
                        System.out.println("datas==>" + datas);
                        // datas is a generic Gson object, so it is serialized back to JSON and
                        // reparsed with fastjson to read fields by key; for example
                        // {"balance":12,"allBalance":30} sets the labels to "12" and "30".
                        JSONObject jsonObject = JSON.parseObject(gson.toJson(datas));
                        usablebalance.setText(jsonObject.getString("balance"));
                        allbalance.setText(jsonObject.getString("allBalance"));
                    } else {
                        ToastUtils.showShortToast(WithdrawActivity.this, resultRes.getResp_msg());
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("123ex==>", ex.toString());
                if (ex != null) {
                    // Only an error whose message is exactly Unauthorized signs the user out.
                    // clear() removes every stored key, including access_token and user_info, then
                    // LoginActivity starts and MyApplication's exit is called.
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(WithdrawActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(WithdrawActivity.this);
                        appPreferences.clear();
                        startActivity(new Intent(WithdrawActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }


            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the dialog also
                // closes on success paths that never dismiss it.
                tipDialog.dismiss();

            }
        });
    }


    /**
     * First step of a balance withdrawal: sends the amount and bank card. On success it starts a
     * countdown on the given code view and keeps the server's reply in withDrawRes for
     * confirmwithdraw.
     */
    public void withDrawApply(final EditText withdrawmoney, final TextView getverificationcode) {
        String money = withdrawmoney.getText().toString();
        if (money.equals("")) {
            ToastUtils.showShortToast(WithdrawActivity.this, "请输入金额");
            return;

        } else if (money.indexOf(".") != -1) {
            ToastUtils.showShortToast(WithdrawActivity.this, "请输入整数金额");
            return;
        }

        // The checks run in order (amount empty, decimal amount, no card) and stop at the first
        // failure with its own toast.
        if (userBank == null) {
            ToastUtils.showShortToast(WithdrawActivity.this, "请先选择银行卡");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final AppPreferences appPreferences = new AppPreferences(this);
        String url = "https://api.example/api-user/appUsers/withDrawApply";
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        final WithDraw withDraw = new WithDraw();
        withDraw.setBank_id(userBank.getId());
        withDraw.setMoney(Double.parseDouble(money));
        final Gson gson = new Gson();
        // The body is the WithDraw object as JSON, carrying the bank id and the amount.
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(withDraw));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("result==>" + result);
                if (result != null) {
                    if (!result.equals("")) {
                        Result resultRes = gson.fromJson(result,
                                Result.class);
                        if (resultRes != null) {
                            if (resultRes.getResp_code() == 0) {
                                // 60000 ms in total with 1000 ms ticks gives a 60-second countdown
                                // on the code view.
                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(getverificationcode, 60000L, 1000L);
                                mCountDownTimerUtils.start();
                                ToastUtils.showShortToast(WithdrawActivity.this, "获取验证码成功");

                                //返回的数据
                                Object datas = resultRes.getDatas();
                                // Same JSON round trip as in getBalance, but mapped onto WithDraw
                                // so that confirmwithdraw can send it back.
                                String datasstr = gson.toJson(datas);
                                withDrawRes = gson.fromJson(datasstr, WithDraw.class);
                                System.out.println("datas==>" + withDrawRes);


                            } else {
                                ToastUtils.showShortToast(WithdrawActivity.this, resultRes.getResp_msg());
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println("ex===》" + ex.getMessage());
                // The failure toast appears for every error; an Unauthorized error then also
                // triggers the sign-out below.
                ToastUtils.showShortToast(WithdrawActivity.this, "获取验证码失败");
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(WithdrawActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(WithdrawActivity.this);
                        appPreferences.clear();
                        startActivity(new Intent(WithdrawActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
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
     * Second step of a balance withdrawal: checks the amount field, the code field and
     * withDrawRes, in that order, then posts withDrawRes with the code added. The amount sent is
     * the one carried in withDrawRes from the apply reply, because the field text here is only
     * tested for emptiness.
     */
    public void confirmwithdraw(EditText verificationcode, EditText withdrawmoney) {
        String verificationcodestr = verificationcode.getText().toString();
        String withdrawmoneystr = withdrawmoney.getText().toString();
        if (withdrawmoneystr.equals("")) {
            ToastUtils.showShortToast(WithdrawActivity.this, "请输入提现金额");
            return;
        } else if (verificationcodestr.equals("")) {
            ToastUtils.showShortToast(WithdrawActivity.this, "请输入验证码");
            return;
        } else if (withDrawRes == null) {
            ToastUtils.showShortToast(WithdrawActivity.this, "请先获取验证码");
            return;
        }

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();


        final Gson gson = new Gson();
        // This changes withDrawRes itself, so a retry after a failed confirm sends the newest code
        // along with the same apply data.
        withDrawRes.setVerificationCode(verificationcode.getText().toString());
        final AppPreferences appPreferences = new AppPreferences(this);
        String url = "https://api.example/api-user/appUsers/withDrawDone";
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(withDrawRes));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    if (!result.equals("")) {
                        tipDialog.dismiss();
                        Result resultRes = gson.fromJson(result,
                                Result.class);
                        if (resultRes.getResp_code() == 0) {
                            ToastUtils.showShortToast(WithdrawActivity.this, resultRes.getResp_msg());
                            // On resp_code 0 the screen shows the server's message and closes.
                            finish();
                        } else {
                            ToastUtils.showShortToast(WithdrawActivity.this, resultRes.getResp_msg());
                        }

                    }


                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println("ex===>" + ex.getMessage());
                ToastUtils.showShortToast(WithdrawActivity.this, "提现失败");
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(WithdrawActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(WithdrawActivity.this);
                        appPreferences.clear();
                        startActivity(new Intent(WithdrawActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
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
     * Shows the invite money from the user JSON stored under user_info. If nothing parses to a
     * user, or the value is null or empty text, the label keeps its layout text.
     */
    public void getInvite_money(TextView hongbaoUsableBalance) {
        AppPreferences appPreferences = new AppPreferences(this);
        String userInfo = appPreferences.getString("user_info", "");
        Gson gson = new Gson();
        User user = gson.fromJson(userInfo, User.class);
        System.out.println((user != null ? user.getInvite_money() : null) + "shangao223323");
        if (user != null) {
            if (user.getInvite_money() != null) {
                if (!user.getInvite_money().equals("")) {
                    // String.valueOf renders the stored value as text, whatever its type.
                    hongbaoUsableBalance.setText(String.valueOf(user.getInvite_money()));
                }
            }
        }

    }


    /**
     * Withdraws invite money in a single request with no verification code. It checks for an
     * amount, a minimum of 20 and a chosen card, then posts the bank id and the amount.
     */
    public void hongbaoWithDraw(EditText hongbaowithdrawmoney) {

        String money = hongbaowithdrawmoney.getText().toString();
        if (money.equals("")) {
            ToastUtils.showShortToast(WithdrawActivity.this, "请输入提现金额");
            return;
        }

        int moneyInt = Integer.valueOf(money);
        // Integer bound: 19 is refused, while 20 goes on and is sent as 20.0.
        if (moneyInt < 20) {
            ToastUtils.showShortToast(WithdrawActivity.this, "红包提现金额不能少于20元");
            return;
        }
        if (userBank == null) {
            ToastUtils.showShortToast(WithdrawActivity.this, "请先选择银行卡");
            // With no card, the bank list opens with request code 1 and nothing is sent; the user
            // taps again once a card comes back through onActivityResult.
            startActivityForResult(new Intent(this, WithDrawBankListActivity.class), 1);
            return;
        }

        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(this);
        String url = "https://api.example/api-user/appUsers/withDrawInviteMoney";
        RequestParams params = new RequestParams(url);

        Gson gson = new Gson();
        WithDraw withDraw = new WithDraw();
        withDraw.setBank_id(userBank.getId());
        withDraw.setMoney(Double.parseDouble(money));
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(withDraw));


        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("result==>" + result);
                // Unlike the other calls, this one closes the dialog on any reply, before parsing.
                tipDialog.dismiss();
                if (result != null) {
                    if (!result.equals("")) {
                        Result resultRes = gson
                                .fromJson(result, Result.class);
                        if (resultRes != null) {
                            if (resultRes.getResp_code() == 0) {

                                ToastUtils.showShortToast(WithdrawActivity.this, resultRes.getResp_msg());
                                // Success closes the screen, and the cached page and its input go
                                // with it.
                                finish();

                            } else {
                                ToastUtils.showShortToast(WithdrawActivity.this, resultRes.getResp_msg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("请求红包提现==》" + ex.getMessage());

                tipDialog.dismiss();
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(WithdrawActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(WithdrawActivity.this);
                        appPreferences.clear();
                        startActivity(new Intent(WithdrawActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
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
     * Pages of the pager, each tied to the fixed position used by the adapter and by
     * setCurrentItem.
     */
    public enum ContentPage {
        Item1(0),
        Item2(1);
        private final int position;
        /**
         * The adapter reports this count: the balance page and the invite-money (红包) page.
         */
        public static final int SIZE = 2;


        ContentPage(int position) {
            this.position = position;
        }


        public int getPosition() {
            return position;
        }

        /**
         * Position 0 maps to Item1, any other to Item2.
         */
        public static ContentPage getPage(int position) {
            switch (position) {
                case 0:
                    return Item1;
                default:
                    return Item2;
            }
        }

    }


    /**
     * Field initializers run during construction, before onCreate, so this adapter already exists
     * when initTabAndPager sets it.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // An identity test is enough because instantiateItem returns the page view itself as
            // the key object.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views come from getPageView's cache, so a page instantiated again reuses its earlier
            // view.
            ContentPage page = ContentPage.getPage(position);
            View view = getPageView(page);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mPageMap for the next instantiateItem.
            container.removeView((View) object);

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 with data counts as a picked card, whatever the requestCode; any other
        // result leaves userBank unchanged.
        if (resultCode == 1 && data != null) {
            userBank = (UserBank) data.getSerializableExtra("bankinfo");
        }
    }
}
