package com.jalrelor.proxy.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalrelor.proxy.event.TextEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Transparent screen that the WeChat app opens after a payment: hands the pay result to PackageTypeActivity as a
 * TextEvent (errCode "0" is paid).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Reads the result that the WeChat app put into the launch intent and calls onResp with
        // it.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode goes out as decimal text, so 0 becomes "0". Every subscriber on the default
        // EventBus receives it.
        EventBus.getDefault().post(new TextEvent(String.valueOf(resp.errCode)));
        // Closes at once, so the transparent screen does not stay above the app.
        finish();
    }
}
