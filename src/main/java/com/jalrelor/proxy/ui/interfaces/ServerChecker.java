/*
 * Checks the backend by posting to a check endpoint built from the API base URL, and reports pass
 * or fail to a CheckListener. ret "0" is a pass. ret "1", a request error, or a body that is not
 * JSON with ret and msg all report a failure.
 */
package com.jalrelor.proxy.ui.interfaces;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ServerChecker {
    private CheckListener listener;

    public ServerChecker(CheckListener callback) {
        this.listener = callback;
    }

    public void checkServer() {
        String url = AppContext.getInstance().getApiUrl();
        // Keeps everything before the first "api/", so a URL of the form base + "api/..." becomes
        // base. A URL without "api/" makes indexOf return -1, and substring then throws.
        String defalutUrl = url.substring(0, url.indexOf("api/"));
        // Common headers are built from the application context, since this class holds no Context
        // of its own.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(AppContext.getInstance()));
        OkGo.post(defalutUrl + "index.php/api/index/check")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseResponse(s, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        listener.onCheckFailed();
                    }

                    public void parseResponse(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            String ret = obj.getString("ret");
                            String msg = obj.getString("msg");
                            // A ret other than "0" or "1" calls neither listener method.
                            if (ret.equals("0")) {
                                listener.onCheckSuccess();

                            } else if (ret.equals("1")) {
                                listener.onCheckFailed();
                            }
                        } catch (Exception e) {
                            listener.onCheckFailed();
                        }
                    }
                });
    }
}
