/*
 * Asks the server whether a hot update exists for the installed version name and reports the
 * answer to the listener given at construction. checkHotUpdate posts the request asynchronously,
 * and the listener is called from the success callback. It receives the parsed data when ret is
 * "0" and code is "1", and the server's message otherwise.
 */
package com.jalrelor.proxy.robust;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.manager.VersionInfo;
import com.jalrelor.proxy.model.RobustBean;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HotUpdateChecker {
    private HotUpdateListener listener;

    public HotUpdateChecker(HotUpdateListener listener) {
        this.listener = listener;
    }

    public void checkHotUpdate(Context context) {
        // Session headers are added as common headers on the shared OkGo instance, so they also
        // accompany later requests made through it.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(context));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "account/hot_update")
                .params("out_code", VersionInfo.getInstance().getVersionName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // getString throws when ret, code or msg is missing, and a Gson parse
                        // failure throws too. The empty catch then drops the response, so neither
                        // listener method is called.
                        try {
                            JSONObject object = new JSONObject(s);
                            String ret = object.getString("ret");
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            if (ret.equals("0") && code.equals("1")) {
                                RobustBean robustBean = new Gson().fromJson(s, RobustBean.class);
                                RobustBean.RetDataBean data = robustBean.getData();
                                listener.onUpdateAvailable(data, msg);
                            } else {
                                listener.onUpdateFailed(msg);
                            }

                        } catch (Exception e) {

                        }
                    }
                });
    }
}
