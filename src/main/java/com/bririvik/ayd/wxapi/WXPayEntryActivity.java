/*
 * Receives WeChat pay results from the open SDK and turns the result code into user feedback.
 * onCreate and onNewIntent both pass their intent to the API object, which calls back onResp.
 * Every branch of onResp closes the activity after handling. A successful payment posts
 * RefreshMoney, CloseWorkPayEvent and CloseWorkDetailForOwnerEvent on the default EventBus so
 * subscribed screens can react.
 */
package com.bririvik.ayd.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.bririvik.ayd.Event.CloseWorkDetailForOwnerEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.model.CloseWorkPayEvent;
import com.bririvik.ayd.model.RefreshMoney;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivityLog";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // api is assigned here and reused by onNewIntent, so onCreate must have run first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent rather than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp: " + resp.errStr);
        Log.d(TAG, "onResp: 错误码" + resp.errCode);
        // Cancel shows a cancel toast, auth-denied closes without a toast, success shows a
        // completion toast and posts events, and any other code falls to default with a failure
        // toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShortToast(this, "用户取消授支付");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showShortToast(this, "用户支付完成");
                // The three events are posted before finish(), so subscribers get them while this
                // activity is still alive.
                EventBus.getDefault().post(new RefreshMoney());
                EventBus.getDefault().post(new CloseWorkPayEvent());
                EventBus.getDefault().post(new CloseWorkDetailForOwnerEvent());
                finish();
                break;
            default:
                ToastUtils.showShortToast(this, "支付失败");
                finish();
                break;
        }
    }
}
