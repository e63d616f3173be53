/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. There is no WeChat app on this machine:
 * registerApp and sendReq answer false, so no payment is ever made and no profile opens. sendReq records each
 * request it is given; a test reads them with getSentRequests().
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static final List<BaseReq> sentRequests = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.d("WXAPI", "registerApp " + id + ": WeChat is not installed");
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                synchronized (sentRequests) {
                    sentRequests.add(req);
                }
                Log.d("WXAPI", "sendReq " + req.getClass().getSimpleName() + " (" + appId + "): WeChat is not installed");
                return false;
            }
        };
    }

    /** Test hook: the requests given to sendReq so far, oldest first. */
    public static List<BaseReq> getSentRequests() {
        synchronized (sentRequests) {
            return new ArrayList<>(sentRequests);
        }
    }
}
