/*
 * Shows the details of a relief-driver recruitment order passed in through the intent and lets the
 * driver finish it or settle its price. onCreate reads the serialized PlaceOrder from the extra
 * "order", and loadData maps its coded fields into text views. The top bar offers back navigation
 * and a share sheet. The finish button runs doneOrder, which posts the order to the server; on
 * success it pushes the returned amounts to the owner over the websocket through sendToOwner,
 * posts a MyOrderEvent and closes the screen. getPayInfo, showConfirm and consultPrice form a
 * second chain: fetch the amounts, let the user confirm an integer amount in a dialog that
 * notClose and closeDialog keep open, then submit it. Every HTTP request sends the stored access
 * token as a bearer header, and an "Unauthorized" error clears the preferences, opens login and
 * exits the app.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dhh.websocket.RxWebSocket;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.MyOrderEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.enums.MsgActionEnum;
import com.bririvik.ayd.model.ChatMsgs;
import com.bririvik.ayd.model.ConsultPrice;
import com.bririvik.ayd.model.DataContent;
import com.bririvik.ayd.model.EvaluateOwnerInfo;
import com.bririvik.ayd.model.OrderMoney;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.WxShareUtils;

import java.lang.reflect.Field;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DriverProcessActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Dial button, made visible by loadData only when the order carries a non-empty owner phone.
     */
    ImageButton callphone;

    /**
     * Order taken from the intent. It may be null if the extra is absent, which is why loadData,
     * callPhone and the share sheet check it first. Its JSON is the request body for doneOrder,
     * getPayInfo and getOwnerSInfo, and the message body sent by sendToOwner.
     */
    PlaceOrder order;

    QMUITopBar mTopBar;

    TextView fachetime,startpose,targetpos,driving,conductor,carBrand,models,goods_type,
            ownername,licensetype,roadtype,ownerphone,remark,fee;

    ImageView header;

    /**
     * Re-entry guard for doneOrder. It is 0 when idle and becomes 1 while a request is in flight,
     * so repeated taps on the finish button send nothing. It returns to 0 when a non-null response
     * or an error arrives.
     */
    int status=0;

    /**
     * JSON of the amounts returned by the last successful doneOrder; orderMoney is parsed from it.
     */
    String orderMoneyStr;

    /**
     * Holds its previous value when a successful response carries no datas. It is therefore null
     * if no amounts have arrived yet.
     */
    OrderMoney orderMoney;

    QMUIButton finishBtn;

    Context context;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Loading dialog used only by getOwnerSInfo; the other requests create their own local dialog.
     */
    QMUITipDialog tipDialog;

    /**
     * Filled by getOwnerSInfo with the owner's published-order count and rating.
     */
    TextView mainEvaluate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_process);
        MyApplication.getInstance().addActivity(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_driver_process, null);
        ButterKnife.bind(this,view);
        context=this;
        //透明状态栏
        QMUIStatusBarHelper.translucent(this);
        setContentView(view);
        // loadData must run after binding, because it writes straight into the bound text views.
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        System.out.println("order===>"+order);
        loadData();
        finishBtn.setOnClickListener(this);
        initTopBar();
    }


    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // 只需要设置左边，右边或者中间
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        // Pairs the close with a slide-out-to-the-right animation.
                        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                    }
                });
        // The share button only opens the sheet; showSimpleBottomSheetGrid itself refuses to open
        // when order data is missing.
        mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSimpleBottomSheetGrid();
            }
        });
        // Title and an 80-pixel top inset, likely leaving room under the translucent status bar.
        mTopBar.setTitle("替班招聘详情").setPadding(0,80,0,0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    private void loadData() {
        // With no order nothing is filled, and every view keeps its layout text.
        if(order!=null){
            fachetime.setText(order.getStart_time());
            // Drops everything up to and including the first comma: "P,C,D" shows "C,D". With no
            // comma, indexOf gives -1, the start index becomes 0 and the whole address is shown.
            // The same rule applies to the end address on the next line.
            startpose.setText(order.getFull_address_start().substring(order.getFull_address_start().indexOf(",")+1,order.getFull_address_start().length()));
            targetpos.setText(order.getFull_address_end().substring(order.getFull_address_end().indexOf(",")+1,order.getFull_address_end().length()));
            // Code "1" shows general goods; any other value shows dangerous goods.
            goods_type.setText(order.getGoods_type().equals("1")?"普货":"危险品");
            //驾驶 1单驾 2 双驾  3主驾 4副驾 5押运员
            if(order.getDriving().equals("1")){
                driving.setText("单驾");
            }else if(order.getDriving().equals("3")){
                driving.setText("主驾");
            }else if(order.getDriving().equals("4")){
                driving.setText("副驾");
            }else if(order.getDriving().equals("5")){
                driving.setText("押运员");
            }else if(order.getDriving().equals("2")){
                driving.setText("双驾");
            }
            remark.setText(order.getRemark());
            ownerphone.setText(order.getOwnerphone());
            // Charging type 1 is per person per day, 2 is per hour and 3 is per person per trip.
            // Any other type leaves the fee text unset.
            if(order.getCharging_type()==1){
                fee.setText(order.getCharging_money()+"元/人/天");
            }else if (order.getCharging_type()==2) {
                fee.setText(order.getCharging_money()+"元/小时");
            }else if (order.getCharging_type()==3) {
                fee.setText(order.getCharging_money()+"元/人/趟");
            }
            if(!Strings.isNullOrEmpty(order.getOwnerphone())){
                callphone.setVisibility(View.VISIBLE);
            }else{
                callphone.setVisibility(View.GONE);
            }
            licensetype.setText(order.getLicense_type());
            // 1 means highway preferred and 2 means national road preferred; other values set
            // nothing.
            if(order.getIs_highway()==1){
                roadtype.setText("高速优先");
            }else if(order.getIs_highway()==2){
                roadtype.setText("国道优先");
            }
            // Conductor, brand and model are written together, and only when all three are
            // non-empty. If any one is missing, all three keep their layout text.
            if(!Strings.isNullOrEmpty(order.getConductor_name())&&!Strings.isNullOrEmpty(order.getCar_brand_name())&&!Strings.isNullOrEmpty(order.getModels_name())){
                conductor.setText(order.getConductor_name());
                carBrand.setText(order.getCar_brand_name());
                models.setText(order.getModels_name());
            }
            if(!Strings.isNullOrEmpty(order.getOwnername())){
                ownername.setText(order.getOwnername());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the finish button is routed here; other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.finishBtn:
                doneOrder();
                break;
        }
    }

    /**
     * 完成订单
     */
    public void doneOrder(){
        // A second tap while status is 1 is ignored until the request ends.
        if(status==0){
            status+=1;
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(DriverProcessActivity.this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();
            final Gson gson=new Gson();
            AppPreferences appPreferences=new AppPreferences(this);
            // Posts the whole order as JSON with the bearer token read from preferences; an empty
            // token is sent if none is stored.
            RequestParams params = new RequestParams("https://api.service.example/api-order/appOrder/doneOrder");
            params.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
            params.setAsJsonContent(true);
            params.setBodyContent(gson.toJson(order));
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    tipDialog.dismiss();
                    Result res=gson.fromJson(result,Result.class);
                    if(res!=null){
                        // A response code of 0 means success; any other code only shows the server
                        // message and re-enables the button.
                        if(res.getResp_code()==0){
                            Object object=res.getDatas();
                            if(object!=null){
                                // datas arrives as a generic parsed object. It is serialized back
                                // to JSON and parsed again to get a typed OrderMoney.
                                orderMoneyStr=gson.toJson(object);
                                orderMoney=gson.fromJson(orderMoneyStr,OrderMoney.class);
                                status=0;
                            }
                            status=0;
                            // sendToOwner ignores null, so when datas is absent no socket message
                            // goes out unless an earlier call left amounts in orderMoney.
                            sendToOwner(orderMoney);
                            // The screen finishes before the event and the toast. The toast uses
                            // this activity as context, and the MyOrderEvent lets the order list
                            // refresh.
                            DriverProcessActivity.this.finish();
                            //主动更新我的发布订单
                            EventBus.getDefault().post(new MyOrderEvent());
                            ToastUtils.showShortToast(DriverProcessActivity.this, res.getResp_msg());
                        }else{
                            status=0;
                            ToastUtils.showShortToast(DriverProcessActivity.this, res.getResp_msg());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("doneOrder", ex.toString());
                    tipDialog.dismiss();
                    status=0;
                    // Only an exception message of exactly "Unauthorized" triggers the logout
                    // path; other errors are just logged.
                    if (null!=ex&&"Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(DriverProcessActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences2=new AppPreferences(DriverProcessActivity.this);
                        appPreferences2.clear();
                        startActivity(new Intent(DriverProcessActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    tipDialog.dismiss();
                }

                @Override
                public void onFinished() {
                    // Each callback dismisses the same dialog; onFinished also runs after the
                    // others.
                    tipDialog.dismiss();
                }
            });
        }
    }


    /**
     * Builds a chat message from the current user to the order owner and pushes it over the
     * websocket. Null amounts send nothing.
     */
    private void sendToOwner(OrderMoney money) {
        final Gson gson=new Gson();
        if(money!=null){
            AppPreferences appPreferences=new AppPreferences(this);
            // The sender comes from the user JSON stored under "user_info".
            User user=gson.fromJson(appPreferences.getString("user_info",""),User.class);
            DataContent content=new DataContent();
            content.setAction(MsgActionEnum.CHAT.type);
            ChatMsgs chatMsgs=new ChatMsgs();
            chatMsgs.setSenderId(user.getUserid());
            // Writes the owner amount into the shared order field before serializing it. The order
            // object itself keeps that value for later requests.
            order.setOwner_money(String.valueOf(money.getOriginal_price()));
            chatMsgs.setMsg(gson.toJson(order));
            chatMsgs.setReceiverId(money.getOwner_id());
            // The receiver id comes from the given amounts, and the message id is always "1".
            // The action is CHAT, so the socket side treats the body (the order JSON) as a chat
            // message.
            chatMsgs.setMsgId("1");
            content.setChatMsg(chatMsgs);
            try {
                RxWebSocket.send("wss://socket.appserver.example/ws", gson.toJson(content));
            } catch (Exception e) {
                // A send failure only shows a toast; nothing is retried.
                ToastUtils.showShortToast(this, "消息发送失败");
            }
        }
    }

    /*
        * 拨打电话
        * */
    public void callPhone(){
        // Without the call permission this only requests it and returns, so the user has to tap
        // again after granting.
        if(!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)){
            PerminissionHelper.requestPermissionStringBy48Hour(this,context,Manifest.permission.CALL_PHONE);
        }else{
            if(order!=null&&!Strings.isNullOrEmpty(order.getOwnerphone())) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + order.getOwnerphone());
                intent.setData(data);
                startActivity(intent);
            }
        }
    }

    /**
     * 显示确认设置金额对话框
     */
    private void showConfirm(OrderMoney orderMoney){
        // The dialog cannot be cancelled by back or outside taps; only the two buttons act on it.
        AlertDialog.Builder builder=new AlertDialog.Builder(context,R.style.MyDialogStyle);
        builder.setTitle("请您核对金额");
        builder.setCancelable(false);
        View view= LayoutInflater.from(context).inflate(R.layout.item_moneyinfo,null);
        final EditText amountMoney=view.findViewById(R.id.amountmoney);
        final EditText realityMoney=view.findViewById(R.id.realityMoney);
        final EditText remark=view.findViewById(R.id.remark);
        if (orderMoney!=null){
            amountMoney.setText(String.valueOf(orderMoney.getOriginal_price()));
            //设置价格只保留整数
            String price=String.valueOf(orderMoney.getOriginal_price());
            if(price.indexOf(".")!=-1){
                realityMoney.setText(price.substring(0,price.lastIndexOf(".")));
            }else {
                realityMoney.setText(price);
            }
        }
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // closeDialog restores the showing flag so the button's automatic dismiss really
                // closes the dialog.
                closeDialog(dialog);
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsultPrice consultPrice=new ConsultPrice();
                consultPrice.setOrder_id(order.getOrder_id());
                // An empty amount keeps the dialog open and shows a prompt instead of submitting.
                if(Strings.isNullOrEmpty(realityMoney.getText().toString())) {
                    ToastUtils.showShortToast(context,"请输入实际金额");
                    notClose(dialog);
                    return;
                }else {
                    // Any dot in the input is rejected, because the amount is sent as an Integer.
                    if(realityMoney.getText().toString().indexOf(".")!=-1){
                        ToastUtils.showShortToast(DriverProcessActivity.this, "请输入整数金额");
                        notClose(dialog);
                        return;
                    }else {
                        consultPrice.setMoney(Integer.valueOf(realityMoney.getText().toString()));
                    }
                }
                if(!Strings.isNullOrEmpty(remark.getText().toString())) {
                    consultPrice.setRemark(remark.getText().toString());
                }
                // Keeps the dialog open while the request runs; consultPrice closes it only on
                // success.
                notClose(dialog);
                consultPrice(consultPrice,dialog);

            }
        });
        builder.show();
    }



    /**
     * 获取对方金额情况
     */
    public void getPayInfo(){
        // Asks the server for the amounts of this order, then both notifies the owner and opens
        // the confirmation dialog with them.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(DriverProcessActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson=new Gson();
        final AppPreferences appPreferences=new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.service.example/api-order/appOrder/getPayInfo");
        params.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("result123==>",s);
                tipDialog.dismiss();
                if(s!=null){
                    Result result=gson.fromJson(s,Result.class);
                    if(result!=null){
                        if(result.getResp_code()==0){
                            Object object=result.getDatas();
                            if(object!=null){
                                String t=gson.toJson(object);
                                OrderMoney orderMoney=gson.fromJson(t,OrderMoney.class);
                                // The owner is notified before the local dialog appears; both are
                                // skipped when datas is null.
                                sendToOwner(orderMoney);
                                showConfirm(orderMoney);
                            }
                        }else {
                            ToastUtils.showShortToast(DriverProcessActivity.this,result.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                Log.e("getPayInfo",throwable.toString());
                if (null!=throwable&&"Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(DriverProcessActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences2=new AppPreferences(DriverProcessActivity.this);
                    appPreferences2.clear();
                    startActivity(new Intent(DriverProcessActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }


    /**
     * 提交协商金额
     * @param consultPrice
     */
    private void consultPrice(ConsultPrice consultPrice,final DialogInterface dialog) {
        // Without an order id no request is made, and the dialog stays open because notClose has
        // already run.
        if(Strings.isNullOrEmpty(consultPrice.getOrder_id())){
            return;
        }
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(DriverProcessActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson=new Gson();
        final AppPreferences appPreferences=new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.service.example/api-order/appOrder/consultPrice");
        params.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(consultPrice));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                if(s!=null){
                    Result result=gson.fromJson(s, Result.class);
                    if(result.getResp_code()==0){
                        ToastUtils.showShortToast(context, result.getResp_msg());
                        EventBus.getDefault().post(new MyOrderEvent());
                        // The flag is restored first; otherwise the dismiss on the next line would
                        // be ignored.
                        closeDialog(dialog);
                        dialog.dismiss();
                        finish();
                    }else{
                        // On a server error the dialog stays open so the amount can be edited and
                        // sent again.
                        notClose(dialog);
                        ToastUtils.showShortToast(context, result.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                Log.e("consultPrice",throwable.toString());
                if (null!=throwable&&"Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(DriverProcessActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences2=new AppPreferences(DriverProcessActivity.this);
                    appPreferences2.clear();
                    startActivity(new Intent(DriverProcessActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 点击不关闭对话框
     * @param dialog
     */
    public void notClose(DialogInterface dialog){
        // Uses reflection to set the mShowing field declared in the dialog's superclass. Android's
        // Dialog dismiss does nothing while mShowing is false, so the automatic dismiss after a
        // button press is skipped and the dialog stays on screen. If the field cannot be found,
        // the exception is printed and the dialog closes as usual.
        try {
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField( "mShowing" );
            field.setAccessible( true );
            // 将mShowing变量设为false，表示对话框已关闭
            field.set( dialog, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The reverse of notClose: setting mShowing back to true lets the next dismiss close the
     * dialog. It must run before any dismiss that should actually take effect.
     */
    public void closeDialog(DialogInterface dialog){
        try {
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField( "mShowing" );
            field.setAccessible( true );
            // 将mShowing变量设为true，使对话框可以正常关闭
            field.set( dialog, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSimpleBottomSheetGrid() {
        // The sheet needs an order, its id and a start address, because the share link and the
        // title are built from them.
        if(order==null){
            return;
        }
        if(order.getOrder_id()==null){
            return;
        }
        if(Strings.isNullOrEmpty(order.getFull_address_start())){
            return;
        }
        // The share thumbnail is decoded once each time the sheet opens, and both items use it.
        Bitmap bm=BitmapFactory.decodeResource(getResources(),R.mipmap.shares_zhao);
        new QMUIBottomSheet.BottomGridSheetBuilder(DriverProcessActivity.this)
                .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友",0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The tag is the integer passed to addItem, 0 or 1, which selects the case
                        // below.
                        int tag = (int) itemView.getTag();
                        String start = order.getFull_address_start();
                        String title = start.lastIndexOf(",") < 0 ? start : start.substring(0, start.lastIndexOf(","));
                        switch (tag) {
                            case 0:
                                // The title uses the start address up to its last comma, so
                                // "A,B,C" gives "A,B"; with no comma the whole address is used.
                                // The last argument picks the target: 0 for a
                                // friend and 1 for moments, matching the item tags.
                                WxShareUtils.shareWeb(DriverProcessActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.service.example/pages/share/order.html?id="+order.getOrder_id(),title+" 招聘司机 点击查看","每日更新车主招聘信息在线询价+接单，找工作就上有车优驾APP！",bm,0);
                                break;
                            case 1:
                                // Same link, title and description as case 0, sent to moments.
                                WxShareUtils.shareWeb(DriverProcessActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.service.example/pages/share/order.html?id="+order.getOrder_id(),title+" 招聘司机 点击查看","每日更新车主招聘信息在线询价+接单，找工作就上有车优驾APP！",bm,1);
                                break;
                        }
                    }
                })
                .build()
                .show();
    }


    public void getOwnerSInfo(){
        // Stores the loading dialog in the field rather than a local, so a second call replaces
        // the reference to the first one.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson=new Gson();
        final AppPreferences appPreferences=new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.service.example/api-order/appOrder/getOwnerInfo");
        params.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
        params.setAsJsonContent(true);
        // Posts the order JSON to fetch the owner's publishing statistics.
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                Log.e("123result==>",String.valueOf(s));
                Result result=gson.fromJson(s,Result.class);
                if(result==null){
                    return;
                }
                if(result.getResp_code()==0){
                    //发布信息显示
                    EvaluateOwnerInfo ownerInfo = GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), EvaluateOwnerInfo.class);
                    if (ownerInfo != null) {
                        // For example, 12 volumes and an evaluate of 95 produce text saying 12
                        // orders were published with a 95% good-rating share.
                        mainEvaluate.setText("共发布" + ownerInfo.getVolumes() + "单,好评率为" + ownerInfo.getEvaluate() + "%");
                    }
                }else{
                    ToastUtils.showShortToast(DriverProcessActivity.this,result.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                Log.e("123ex==>",throwable.toString());
                if (null!=throwable&&"Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(DriverProcessActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences2=new AppPreferences(DriverProcessActivity.this);
                    appPreferences2.clear();
                    startActivity(new Intent(DriverProcessActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }
}
