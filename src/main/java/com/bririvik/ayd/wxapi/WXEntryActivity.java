/*
 * Receives callbacks from the WeChat open SDK. onCreate creates the API object and hands it the
 * launching intent, and onNewIntent passes any later intent to the same handler, which calls
 * onResp. A successful auth response becomes a WeixinEvent carrying the auth code, posted on the
 * default EventBus for other screens to pick up. Auth and send-message responses close the
 * activity whether they succeed or fail.
 */
package com.bririvik.ayd.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.bririvik.ayd.Event.WeixinEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_wxentry);
        // wxapi is assigned here and reused by onNewIntent, so onCreate must run before any new
        // intent is handled.
        wxapi = WXAPIFactory.createWXAPI(WXEntryActivity.this, "YOUR_WECHAT_APP_ID");
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the newest intent instead of the one that first
        // launched the activity.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failures stop here and post no event, so listeners only receive WeixinEvent for
        // successful logins; failures of other response types return without finishing.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                Log.i("WXEntryActivity", ">>>errCode = " + resp.errCode);
                finish();
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                finish();
            }
            return;
        }
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                // errCode is always ERR_OK at this point because failures returned above; the
                // leading 1 is passed as is.
                WeixinEvent weixinEvent = new WeixinEvent(1, resp.errCode, authResp.code);
                EventBus.getDefault().post(weixinEvent);
                finish();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                finish();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
