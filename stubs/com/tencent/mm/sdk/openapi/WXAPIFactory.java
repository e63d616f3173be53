/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. There is no WeChat app on this machine:
 * registerApp answers false and no profile opens. A PayReq is answered as the WeChat app answers a payment the user
 * did not make: it opens the app's <package>.wxapi.WXPayEntryActivity with a response of errCode -2 (cancelled),
 * which handleIntent hands to the screen's handler. Only a test's own call of setNextPayErrCode(0) makes the next
 * answer paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_PAY_ERR_CODE = "wx_pay_err_code";
    private static final int ERR_USER_CANCEL = -2;
    private static Integer nextPayErrCode;

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.d("WXAPI", "registerApp " + id + ": WeChat is not installed");
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    Log.d("WXAPI", "sendReq " + req.getClass().getSimpleName() + " (" + appId + "): WeChat is not installed");
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_PAY_ERR_CODE, takeNextPayErrCode())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only intents carrying this stub's own extra are accepted, and each becomes a
                // PayResp. The real SDK reads WeChat's command extras and can also call onReq.
                if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR_CODE, ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** Test hook: the errCode of the next payment's answer (used once). */
    public static synchronized void setNextPayErrCode(int errCode) {
        nextPayErrCode = errCode;
    }

    private static synchronized int takeNextPayErrCode() {
        int errCode = nextPayErrCode == null ? ERR_USER_CANCEL : nextPayErrCode;
        nextPayErrCode = null;
        return errCode;
    }
}
