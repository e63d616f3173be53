/*
 * Posts a username and password, with the device token and a digest of the client id, as a JSON
 * body to the login endpoint. It reports through a LoginCallback. Success hands over the unparsed
 * body, so the caller does any parsing; any OkGo error reports onLoginFailed.
 */
package com.jalrelor.proxy.ui.interfaces;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.utils.ClientIdProvider;
import com.jalrelor.proxy.utils.common.HexDigestUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginRequester {
  private LoginCallback loginCallback;
  private Context context;

  public LoginRequester(LoginCallback callback, Context context) {
    this.loginCallback = callback;
    this.context = context;
  }

  public void login(String name, String passWord) {
    HashMap map = new HashMap();
    map.put("username", name);
    map.put("password", passWord);
    map.put("device_token", LoginInfo.getInstance().getDeviceToken());
    ClientIdProvider clientIdProvider = new ClientIdProvider(AppContext.getInstance());
    String clientId = clientIdProvider.getClientId().toString();
    // The client id is sent only as its HexDigestUtils digest, never in plain form.
    map.put("client_id", HexDigestUtils.hexDigest(clientId));
    JSONObject jsonObject = new JSONObject(map);
    OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(context));
    // Tagging with this instance lets OkGo cancel the request using this object as the tag. Unlike
    // the other requests here, the body is JSON rather than form parameters, and common rather
    // than session headers are added.
    OkGo.<String>post(AppContext.getInstance().getApiUrl() + "account/login_v2").tag(this).upJson(jsonObject.toString()).execute(new StringCallback() {
      @Override
      public void onSuccess(String s, Call call, Response response) {
        handleBody(s, call, response);
      }

      public void handleBody(String s, Call call, Response response) {
        loginCallback.onLoginSuccess(s);
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        loginCallback.onLoginFailed();
      }
    });
  }
}
