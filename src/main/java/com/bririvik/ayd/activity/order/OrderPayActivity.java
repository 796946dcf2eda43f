/*
 * Shows the payment screen for one placed order and drives two payment routes against the order
 * API. On creation it requests the user's bank cards, which fill the card spinner, and the order's
 * pay breakdown, which fills the amount, driver, time and remark views. Card payment takes two
 * calls in order: payOrder() asks the server to issue a verification code and stores the returned
 * orderMoney in orderMoneyRes, then pay() sends that record's bizOrderNo and tradeNo with the
 * typed code. The WeChat route posts pay_type "2" through weixinPay(), which acts only while the
 * wxPay flag is set. Every request carries the stored access token, and an "Unauthorized" error
 * clears preferences and returns to login.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.OwnersOrderRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.OrderMoney;
import com.bririvik.ayd.model.PayModel;
import com.bririvik.ayd.model.PayResult;
import com.bririvik.ayd.model.PayValidate;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.Results;
import com.bririvik.ayd.model.UserBank;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OrderPayActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate; the permission helper and the dialog builder take it as
     * their Context.
     */
    Context context;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    /*顾主金额*/
    @BindView(R.id.orderMoney)
    TextView orderMoney;
    /*司机主姓名*/
    @BindView(R.id.mainname)
    TextView mianname;
    /*司机主电话*/
    @BindView(R.id.mainphone)
    TextView mianphone;
    /*司机主金额*/
    @BindView(R.id.mainMoney)
    TextView mainMoney;
    /*司机副姓名*/
    @BindView(R.id.passengername)
    TextView passengername;
    /*司机副金额*/
    @BindView(R.id.passengerMoney)
    TextView passengerMoney;
    /*司机副电话*/
    @BindView(R.id.passengerphone)
    TextView passengerphone;
    /*代驾时间*/
    @BindView(R.id.timelength)
    TextView timelength;
    /*备注*/
    @BindView(R.id.remarks)
    TextView remark;
    /*微信支付*/
    @BindView(R.id.wechatPay)
    RadioButton wechatPay;
    /*银行卡支付*/
    @BindView(R.id.cardPay)
    RadioButton cardPay;
    /*银行卡布局*/
    @BindView(R.id.bankLayout)
    QMUILinearLayout bankLayout;
    /**
     * The code the user types after payOrder() succeeds; pay() refuses to send while it is empty.
     */
    @BindView(R.id.verificationcode)
    EditText verificationcode;
    @BindView(R.id.card)
    EditText card;
    /**
     * Handed to CountDownTimerUtils when a verification code is issued, with a 60000 ms span and
     * 1000 ms step.
     */
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    /**
     * Items are the card numbers from getBankList(); payOrder() maps the selected text back to a
     * UserBank by comparing card numbers.
     */
    @BindView(R.id.cardlList)
    AppCompatSpinner cardList;
    @BindView(R.id.bankPay)
    TextView bankPay;
    /**
     * Visible only while card payment is selected, together with bankLayout.
     */
    @BindView(R.id.codeLinearLayout)
    LinearLayout codeLinearLayout;
    @BindView(R.id.maincallphone)
    ImageButton maincallphone;
    @BindView(R.id.passengercallphone)
    ImageButton passengercallphone;
    @BindView(R.id.confirm)
    QMUIButton confirm;
    @BindView(R.id.cancle_btn)
    QMUIButton cancleBtn;
    @BindView(R.id.remarkLayout)
    LinearLayout remarkLayout;
    @BindView(R.id.timelengthLayout)
    LinearLayout timelengthLayout;
    @BindView(R.id.passengerphoneLayout)
    LinearLayout passengerphoneLayout;
    @BindView(R.id.passengernameLayout)
    LinearLayout passengernameLayout;
    @BindView(R.id.passengerMoneyLayout)
    LinearLayout passengerMoneyLayout;

    /**
     * Replaced with the datas of each bank list response; payOrder() searches it for the selected
     * card number.
     */
    List<UserBank> list;
    /**
     * Read from the "order" intent extra. getPayInfo() sends it whole as the request body, both
     * payment calls use its order_id, and pay() forwards it to OrderJudgeActivity, so a caller
     * must always supply it.
     */
    PlaceOrder order;
    /*订单支付信息*/
    OrderMoney orderMoneyPayInfo;
    /*订单货币接口 返回数据*/
    OrderMoney orderMoneyRes;
    /**
     * Filled from the datas of a WeChat payOrder response.
     */
    PayModel payModel;
    //是否使用微信支付
    private boolean wxPay = true;
    private IWXAPI api;
    String bizOrderNo;
    String tradeNo;
    /**
     * One loading dialog slot shared by payOrder(), pay() and weixinPay(); each call builds a new
     * dialog here, and the callbacks dismiss whatever dialog the field holds when they run.
     */
    QMUITipDialog tipDialog;
    /**
     * Theme passed to create() in showMessageNegativeDialog().
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        MyApplication.getInstance().addActivity(this);
        // The layout is inflated again and ButterKnife binds the fields to this copy, so
        // setContentView(orderPay) below is needed to put the bound views on screen; without it
        // the fields would point at views that are never shown.
        View orderPay=LayoutInflater.from(this).inflate(R.layout.activity_order_pay,null);
        ButterKnife.bind(this,orderPay);
        context=this;
        // Makes the status bar translucent so the top bar's background image can extend beneath
        // it; initTopBar() adds top padding to compensate.
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(orderPay);
        Intent intent=getIntent();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // A missing extra leaves order null; getPayInfo() would then post the JSON literal null,
        // and the payment calls would fail on order.getOrder_id().
        order= (PlaceOrder) intent.getSerializableExtra("order");
        System.out.println("order===>"+order);
        list=new ArrayList<>();
        // Both requests report back through callbacks; getBankList() fills the spinner and
        // getPayInfo() fills the amount and driver views when their responses arrive.
        getBankList();
        getPayInfo();
        // WeChat is checked first and the card layouts hidden, but the block after the passenger
        // rows switches everything back to card payment.
        wechatPay.setChecked(true);
        cardPay.setChecked(false);
        bankLayout.setVisibility(View.GONE);
        codeLinearLayout.setVisibility(View.GONE);
        // The passenger rows start hidden. getPayInfo() makes each row visible when the pay info
        // has a value for it.
        passengerMoneyLayout.setVisibility(View.GONE);
        passengernameLayout.setVisibility(View.GONE);
        passengerphoneLayout.setVisibility(View.GONE);
        // 默认切换为银行卡支付
        wxPay=false;
        bankLayout.setVisibility(View.VISIBLE);
        codeLinearLayout.setVisibility(View.VISIBLE);
        cardPay.setChecked(true);
        wechatPay.setChecked(false);
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back button closes the screen; overridePendingTransition after finish() sets the
        // exit animation, keeping this screen still while it slides out to the right.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title view, so the first setPadding pads the title and the second
        // pads the whole bar, each with 80 pixels at the top.
        mTopBar.setTitle("订单支付").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Switches to WeChat payment: hides the card and code inputs and sets wxPay, the flag that
     * weixinPay() checks before sending anything.
     */
    public void wechatPay(){
        bankLayout.setVisibility(View.GONE);
        codeLinearLayout.setVisibility(View.GONE);
        wxPay=true;
        cardPay.setChecked(false);
        wechatPay.setChecked(true);
    }

    /**
     * Switches to card payment: shows the card and code inputs and clears wxPay so weixinPay()
     * returns without a request.
     */
    public void cardPay(){
        bankLayout.setVisibility(View.VISIBLE);
        codeLinearLayout.setVisibility(View.VISIBLE);
        wxPay=false;
        wechatPay.setChecked(false);
        cardPay.setChecked(true);
    }

    /**
     * Posts an empty UserBank as the JSON body, so only the bearer token identifies the user. Card
     * numbers become spinner items in response order. With null or empty datas the adapter gets an
     * empty list, getSelectedItem() returns null, and payOrder() and pay() both stop with the
     * choose-a-card toast.
     */
    public void getBankList(){
        // onCreate sets both radios again after this call, so this uncheck has no lasting effect
        // there.
        wechatPay.setChecked(false);
        final Gson gson=new Gson();
        AppPreferences preferences = new AppPreferences(this);
        String url= "https://api.carpay.example/api-user/userBank/getBankListByUserId";
        RequestParams params=new RequestParams(url);
        // The header is "bearer " followed by the stored token, or by an empty string when no
        // token is stored.
        params.addHeader("Authorization", "bearer " + preferences.getString("access_token", ""));
        UserBank userBank=new UserBank();
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(userBank));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("result==>"+result);
                Log.e("bankList==>",result);
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                // UserBank elements instead of plain maps.
                Type type=new TypeToken<Results<UserBank>>(){}.getType();
                Results<UserBank> results=gson.fromJson(result,type);
                if(results!=null){
                    // Takes datas as it comes, so list may become null or empty here.
                    list=results.getDatas();
                    List<String> cardNo=new ArrayList<>();
                    if(list!=null&&!list.isEmpty()){
                        for(UserBank model:list){
                            cardNo.add(model.getCard_no());
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(OrderPayActivity.this,
                            android.R.layout.simple_spinner_item,cardNo);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    cardList.setAdapter(adapter);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.err.println("ex==>" + ex.getMessage());
                Log.e("ex==>", ex.toString());
                // Only an error whose message is exactly "Unauthorized" logs the user out: it
                // clears every stored preference, which removes the access token, opens the login
                // screen and then calls exit(). Other errors are only logged.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OrderPayActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences app=new AppPreferences(OrderPayActivity.this);
                    app.clear();
                    startActivity(new Intent(OrderPayActivity.this,LoginActivity.class));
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
     * Sends the whole order as JSON. With resp_code 0, datas arrives as an untyped object, so it
     * is written back to JSON and read again as OrderMoney; any other code shows resp_msg in a
     * toast.
     */
    public void getPayInfo(){
        final Gson gson=new Gson();
        AppPreferences preferences = new AppPreferences(this);
        String url= "https://api.carpay.example/api-order/appOrder/getPayInfo";
        RequestParams params=new RequestParams(url);
        params.addHeader("Authorization", "bearer " + preferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("result123==>"+result);
                if(result!=null){
                    Log.e("result==>",result.toString());
                    Result result1=gson.fromJson(result,Result.class);
                    if(result1!=null){
                        if(result1.getResp_code()==0){
                            Object obj=result1.getDatas();
                            if(obj!=null){
                                String json=gson.toJson(obj);
                                orderMoneyPayInfo=gson.fromJson(json, OrderMoney.class);
                                if(orderMoneyPayInfo!=null){
                                    // The owner amount and the main driver's money, phone and name
                                    // are set without a check; only the passenger, time and remark
                                    // fields are tested for empty values.
                                    orderMoney.setText(orderMoneyPayInfo.getOwner_money());
                                    mainMoney.setText(orderMoneyPayInfo.getDrivers_main_money());
                                    mianphone.setText(orderMoneyPayInfo.getDrivers_main_phone());
                                    mianname.setText(orderMoneyPayInfo.getDrivers_main_name());
                                    // Each passenger row is shown only when its value is
                                    // non-empty. For example, a passenger money of "" makes
                                    // isNullOrEmpty true and sets passengerMoneyLayout to GONE,
                                    // matching its state from onCreate.
                                    if(!Strings.isNullOrEmpty(orderMoneyPayInfo.getDrivers_passenger_money())){
                                        passengerMoneyLayout.setVisibility(View.VISIBLE);
                                        passengerMoney.setVisibility(View.VISIBLE);
                                        passengerMoney.setText(orderMoneyPayInfo.getDrivers_passenger_money());
                                    }else {
                                        passengerMoneyLayout.setVisibility(View.GONE);
                                    }
                                    if(!Strings.isNullOrEmpty(orderMoneyPayInfo.getDrivers_passenger_name())){
                                        passengernameLayout.setVisibility(View.VISIBLE);
                                        passengername.setVisibility(View.VISIBLE);
                                        passengername.setText(orderMoneyPayInfo.getDrivers_passenger_name());
                                    }else {
                                        passengernameLayout.setVisibility(View.GONE);
                                    }
                                    if(!Strings.isNullOrEmpty(orderMoneyPayInfo.getDrivers_passenger_phone())){
                                        passengerphoneLayout.setVisibility(View.VISIBLE);
                                        passengerphone.setVisibility(View.VISIBLE);
                                        passengerphone.setText(orderMoneyPayInfo.getDrivers_passenger_phone());
                                    }else {
                                        passengerphoneLayout.setVisibility(View.GONE);
                                    }
                                    // An empty time length hides only the value view;
                                    // timelengthLayout keeps its visibility.
                                    if(!Strings.isNullOrEmpty(orderMoneyPayInfo.getTime_length())){
                                        timelength.setText(orderMoneyPayInfo.getTime_length());
                                    }else {
                                        timelength.setVisibility(View.GONE);
                                    }
                                    // An empty remark leaves the remark view's current text in
                                    // place.
                                    if(!Strings.isNullOrEmpty(orderMoneyPayInfo.getRemark())){
                                        remark.setText(orderMoneyPayInfo.getRemark());
                                    }
                                }
                            }
                        }else {
                            ToastUtils.showShortToast(OrderPayActivity.this,result1.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("出错了==》"+ex.getMessage());
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OrderPayActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences app=new AppPreferences(OrderPayActivity.this);
                    app.clear();
                    startActivity(new Intent(OrderPayActivity.this,LoginActivity.class));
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
     * First step of card payment. It checks that a method and a card are chosen, shows the loading
     * dialog, then posts order_id, pay_type "1" and the chosen card's id. A successful reply means
     * a verification code was issued, and it carries the records that pay() needs.
     */
    public void payOrder(){
        if(!wechatPay.isChecked()&&!cardPay.isChecked()){
            ToastUtils.showShortToast(this,"请选择支付方式");
            return;
        }
        if(cardList.getSelectedItem()==null){
            ToastUtils.showShortToast(this,"请选择银行卡");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences preferences = new AppPreferences(this);
        String url= "https://api.carpay.example/api-order/appOrder/payOrder";
        RequestParams params=new RequestParams(url);
        params.addHeader("Authorization", "bearer " + preferences.getString("access_token", ""));
        OrderMoney orderMoney=new OrderMoney();
        orderMoney.setOrder_id(order.getOrder_id());
        orderMoney.setPay_type("1");
        UserBank userBank=null;
        String card=cardList.getSelectedItem().toString();
        System.out.println("selected==>"+card);
        // The loop has no break, so if two cards share a number the last one wins. A match exists
        // as long as list is unchanged since the spinner was filled from it.
        for(int i=0;i<list.size();i++){
            if(list.get(i).getCard_no().equals(card)){
                userBank=list.get(i);
            }
        }
        orderMoney.setBank_id(String.valueOf(userBank.getId()));
        final Gson gson=new Gson();
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(orderMoney));
        System.out.println("orderMoney==>"+orderMoney);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("payOrderresult==>"+result);
                if(result!=null&&!result.equals("")){
                    if(orderMoney.getPay_type().equals("1")){
                        Result result1=gson.fromJson(result,Result.class);
                        // On resp_code 0 the countdown runs for 60 one-second ticks (60000 ms
                        // divided by 1000 ms). A non-zero code leaves the dialog open until
                        // onFinished.
                        if(result1.getResp_code()==0){
                            ToastUtils.showShortToast(OrderPayActivity.this,"获取验证码成功");
                            new CountDownTimerUtils(getverificationcode, 60000L, 1000L).start();
                            Object obj=result1.getDatas();
                            System.out.println("datas==>"+obj.toString());
                            String json=gson.toJson(obj);
                            System.out.println("json==>"+json);
                            // datas is converted in stages: Gson writes it as JSON, fastjson
                            // parses it into a JSONObject, the "orderMoney" entry is taken as a
                            // string, and Gson reads that string into orderMoneyRes. pay() refuses
                            // to run until this record has a bizOrderNo.
                            JSONObject jsonObject = JSON.parseObject(json);
                            System.out.println("jsonObject"+jsonObject.toString());
                            String datas=jsonObject.getString("orderMoney");
                            orderMoneyRes =gson.fromJson(datas, OrderMoney.class);
                            System.out.println("orderMoneyRes"+orderMoneyRes.toString());
                            tipDialog.dismiss();
                        }else {
                            ToastUtils.showShortToast(OrderPayActivity.this,result1.getResp_msg());
                        }
                    }else {
                        PayResult result2=gson.fromJson(result,PayResult.class);
                        payModel= result2.getDatas();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("payInfo出错了==》"+ex.getMessage());
                tipDialog.dismiss();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OrderPayActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences app=new AppPreferences(OrderPayActivity.this);
                    app.clear();
                    startActivity(new Intent(OrderPayActivity.this,LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            // onFinished dismisses the dialog after every outcome, including the error-code branch
            // above, which does not dismiss it itself.
            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * With WeChat checked this only delegates to weixinPay(). Otherwise it checks, in order, for a
     * method, a card, a typed code and an orderMoneyRes with a bizOrderNo. For example, typing a
     * code without running payOrder() first leaves orderMoneyRes null and shows the
     * get-a-code-first toast.
     */
    public void pay(){
        if(wechatPay.isChecked()){
            weixinPay();
        }else if(!wechatPay.isChecked()&&!cardPay.isChecked()){
            ToastUtils.showShortToast(this,"请选择支付方式");
            return;
        }else if(cardList.getSelectedItem()==null){
            ToastUtils.showShortToast(this,"请选择银行卡");
            return;
        }else if(verificationcode.getText().toString().equals("")){
            ToastUtils.showShortToast(this,"请填写验证码");
            return;
        }

        else if(orderMoneyRes==null||orderMoneyRes.getBizOrderNo()==null){
            ToastUtils.showShortToast(this,"请先获取验证码");
            return;
        }else{
            tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        System.out.println("r121212++>"+orderMoneyRes.toString());
        final Gson gson=new Gson();
        // The body carries the bizOrderNo and tradeNo from the payOrder() reply plus the typed
        // code, which ties this call to the code issued for the same order.
        PayValidate payValidate=new PayValidate();
        payValidate.setBizOrderNo(orderMoneyRes.getBizOrderNo());
        payValidate.setTradeNo(orderMoneyRes.getTradeNo());
        payValidate.setVerificationCode(verificationcode.getText().toString());
        AppPreferences preferences = new AppPreferences(this);
        String url= "https://api.carpay.example/api-order/appOrder/pay";
        RequestParams params=new RequestParams(url);
        params.addHeader("Authorization", "bearer " + preferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(payValidate));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("payresult==>"+result);
                if(result!=null){
                    Result result1=gson.fromJson(result,Result.class);
                    if(result1.getResp_code()==0){
                        ToastUtils.showShortToast(OrderPayActivity.this,"支付成功");
                        // Subscribers on the default EventBus get an OwnersOrderRefreshEvent, and
                        // OrderJudgeActivity opens with the same order; this activity is not
                        // finished here.
                        EventBus.getDefault().post(new OwnersOrderRefreshEvent());
                        startActivity(new Intent(OrderPayActivity.this,OrderJudgeActivity.class).putExtra("order",order));
                    }else {
                        ToastUtils.showShortToast(OrderPayActivity.this,result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("pay出错了==》"+ex.getMessage());
                tipDialog.dismiss();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OrderPayActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences app=new AppPreferences(OrderPayActivity.this);
                    app.clear();
                    startActivity(new Intent(OrderPayActivity.this,LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtils.showShortToast(OrderPayActivity.this,"支付失败,请检查网络连接");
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
     * Does nothing unless wxPay is set, which only wechatPay() does. It posts order_id with
     * pay_type "2" and no bank id. The body is parsed twice: first as Result to read resp_code,
     * then as PayResult to get a typed PayModel.
     */
    public void weixinPay(){
        if(wxPay){
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();
            AppPreferences preferences = new AppPreferences(this);
            String url= "https://api.carpay.example/api-order/appOrder/payOrder";
            RequestParams params=new RequestParams(url);
            params.addHeader("Authorization", "bearer " + preferences.getString("access_token", ""));
            OrderMoney orderMoney=new OrderMoney();
            orderMoney.setOrder_id(order.getOrder_id());
            orderMoney.setPay_type("2");
            final Gson gson=new Gson();
            params.setAsJsonContent(true);
            params.setBodyContent(gson.toJson(orderMoney));
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    System.out.println("payOrderresult==>"+result);
                    // A null or empty body shows the network-failure toast; onFinished still
                    // closes the dialog.
                    if(!Strings.isNullOrEmpty(result)){
                        Result result1=gson.fromJson(result,Result.class);
                        if(result1!=null){
                            if(result1.getResp_code()==0){
                                PayResult result2=gson.fromJson(result,PayResult.class);
                                payModel= result2.getDatas();
                                if(payModel!=null){
                                    tipDialog.dismiss();
                                    payModel.getWeChatPay();
                                }
                            }else {
                                ToastUtils.showShortToast(OrderPayActivity.this,result1.getResp_msg());
                            }
                        }
                    }else {
                        ToastUtils.showShortToast(OrderPayActivity.this,"支付失败,请检查网络连接");
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    System.out.println("payInfo出错了==》"+ex.getMessage());
                    tipDialog.dismiss();
                    if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(OrderPayActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences app=new AppPreferences(OrderPayActivity.this);
                        app.clear();
                        startActivity(new Intent(OrderPayActivity.this,LoginActivity.class));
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
     * Without CALL_PHONE this only asks for the permission and returns, so the user has to tap
     * again after granting it. The dialer opens only after the pay info has loaded with a
     * non-empty passenger phone.
     */
    public void passengerPhone(){
        if(!PerminissionHelper.isHasPermission(context,Manifest.permission.CALL_PHONE)){
            PerminissionHelper.requestPermissionStringBy48Hour(OrderPayActivity.this,context,Manifest.permission.CALL_PHONE);
            return;
        }
        if(order!=null&&orderMoneyPayInfo!=null&&!Strings.isNullOrEmpty(orderMoneyPayInfo.getDrivers_passenger_phone())){
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent=new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + order.getPassenger_phone());
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * Works like passengerPhone(), but both the check and the dialed number come from the pay
     * info's main driver phone.
     */
    public void mainPhone(){
        if(!PerminissionHelper.isHasPermission(context,Manifest.permission.CALL_PHONE)){
            PerminissionHelper.requestPermissionStringBy48Hour(OrderPayActivity.this,context,Manifest.permission.CALL_PHONE);
            return;
        }
        if(order!=null&&orderMoneyPayInfo!=null&&!Strings.isNullOrEmpty(orderMoneyPayInfo.getDrivers_main_phone())){
            Intent intent=new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + orderMoneyPayInfo.getDrivers_main_phone());
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * Asks whether to cancel the payment. "取消" only closes the dialog; "确定", styled as a negative
     * action, closes it and finishes the activity without sending any request.
     */
    public void showMessageNegativeDialog() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage("确定要取消支付吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
}
