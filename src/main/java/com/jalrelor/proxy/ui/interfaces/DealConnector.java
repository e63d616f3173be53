/*
 * Sends a connect request for a server id to the account API and reports the reply to a
 * ConnectCallback. The call is asynchronous: connect returns at once, and the callback runs later
 * from OkGo's success handler, carrying the msg field of the JSON reply.
 */
package com.jalrelor.proxy.ui.interfaces;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class DealConnector {
    private ConnectCallback callback;
    private Context context;

    public DealConnector(Context context, ConnectCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Session headers are added to the shared OkGo client's common headers before posting, so they
     * also go out on later requests through that client. The three values are sent as form
     * parameters.
     */
    public void connect(int srvId, int type, String lastSrvId) {
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(context));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "account/deal_connect")//
                .params("srv_id", srvId)//
                .params("type", type)//
                .params("last_srv_id", lastSrvId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseResponse(s, call, response);
            }

            public void parseResponse(String s, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(s);
                    String ret = obj.getString("ret");
                    String code = obj.getString("code");
                    String msg = obj.getString("msg");
                    // Only two ret/code pairs reach the callback: ret "0" with code "1" is
                    // success, and ret "1" with code "-1" is failure. Any other pair, or a body
                    // lacking ret, code or msg (getString throws), makes no callback call.
                    if (ret.equals("0") && code.equals("1")) {
                        callback.onConnectSuccess(msg);
                    } else if (ret.equals("1") && code.equals("-1")) {
                        callback.onConnectFailed(msg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
