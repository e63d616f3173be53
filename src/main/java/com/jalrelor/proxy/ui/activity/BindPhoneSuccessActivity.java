/*
 * Lets a user who has just bound a phone number finish by logging in. onCreate reads the username,
 * password and registration flag from the intent extras, and the submit button calls login only
 * when that flag is set. login posts the credentials, a device token and a hashed client id to the
 * account/login_v2 endpoint. On ret "0" it parses the session, copies the user profile into the
 * AppState singleton, saves the credentials through LoginInfo and opens MainActivity. On ret "1"
 * with code "overtop" it hands a list to UIHelper.showTerminal, and any other reply shows the
 * server message.
 */
package com.jalrelor.proxy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.ExceedUserEnetity;
import com.jalrelor.proxy.model.SessionEnetity;
import com.jalrelor.proxy.model.UserEnetity;
import com.jalrelor.proxy.utils.ClientIdProvider;
import com.jalrelor.proxy.utils.ToastUtils;
import com.jalrelor.proxy.utils.common.AppInfoUtils;
import com.jalrelor.proxy.utils.common.HexDigestUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BindPhoneSuccessActivity extends BaseActivity {
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.tv_bind_submit)
    TextView mTvBindSubmit;
    /**
     * The credentials and the flag arrive as extras "name", "pass" and "regist". With no extras,
     * both strings stay null and registered stays false, so submit does nothing.
     */
    private String username;
    private String password;
    private boolean registered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_success);
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            username = bundle.getString("name");
            password = bundle.getString("pass");
            registered = bundle.getBoolean("regist");
        }
        initTitle();
    }

    public void initTitle() {
        mTvGenericTitle.setText("绑定手机号");
    }

    @OnClick({R.id.rl_generic_back, R.id.tv_bind_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_generic_back:
                onBackPressed();
                break;
            case R.id.tv_bind_submit:
                // A tap while registered is false is silently ignored.
                if (registered) {
                    login(username, password);
                }
                break;
        }
    }

    public void login(final String username, final String password) {
        // App info is refreshed, when AppInfoUtils returns one, before the request and its headers
        // are built.
        final AppInfoUtils.AppInfo appInfo = AppInfoUtils.getAppInfo(this);
        if (appInfo != null) {
            appInfo.refresh();
        }

        Map<String, Object> posParams = new HashMap<>();
        posParams.put("username", username);
        posParams.put("password", password);
        posParams.put("device_token", LoginInfo.getInstance().getDeviceToken());
        // The client id is sent as a hex digest of its string form rather than as is.
        posParams.put("client_id", HexDigestUtils.hexDigest(new ClientIdProvider(AppContext.getInstance()).getClientId().toString()));

        JSONObject postJsonObject = new JSONObject(posParams);
        // Common headers are set on the shared OkGo instance, so they also apply to later requests
        // made through it.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(this));
        // The request is tagged with this activity instance, so OkGo can cancel it by that tag.
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "account/login_v2")
                .tag(this)
                .upJson(postJsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The first parse is untyped and is used only to read ret and msg; the
                        // reply is then parsed again with the type that ret selects.
                        BaseModel<Object> baseModel = gson.fromJson(s, BaseModel.class);
                        if (baseModel.getRet().equals("0")) {
                            Type type = new TypeToken<BaseModel<SessionEnetity>>() {
                            }.getType();
                            BaseModel<SessionEnetity> resultModel;
                            // 解析失败时数据不能当作会话使用, 提示失败
                            try {
                                resultModel = gson.fromJson(s, type);
                            } catch (JsonSyntaxException e) {
                                ToastUtils.showToast("网络请求失败");
                                return;
                            }
                            SessionEnetity sessionEnetity = resultModel.getData();
                            LoginInfo.getInstance().setSessionId(sessionEnetity.getSession());
                            // 设置用户信息
                            UserEnetity userEnetity = sessionEnetity.getUserInfo();
                            // Several setter names do not match the getters they read (last_time
                            // feeds setRegion, coupoum feeds setMessage), so a change on either
                            // side must be checked against this list.
                            AppState.getInstance().setAvatar(userEnetity.getAvatar());
                            AppState.getInstance().setAwardFlag(userEnetity.getAward_flag());
                            AppState.getInstance().setUserId(userEnetity.getId());

                            AppState.getInstance().setUsername(userEnetity.getUsername());
                            AppState.getInstance().setNickname(userEnetity.getNick_name());
                            AppState.getInstance().setUrl(userEnetity.getChange());
                            AppState.getInstance().setEmail(userEnetity.getEmail());
                            AppState.getInstance().setPhone(userEnetity.getPhone());
                            AppState.getInstance().setBalance(Double.valueOf(userEnetity.getMoney()));
                            AppState.getInstance().setRegion(userEnetity.getLast_time());
                            AppState.getInstance().setCode(userEnetity.getLast_time_type());
                            AppState.getInstance().setMode(userEnetity.getStatus());
                            AppState.getInstance().setToken(userEnetity.getToken());
                            AppState.getInstance().setRemark(userEnetity.getExpire_time_format());
                            AppState.getInstance().setMessage(userEnetity.getCoupoum());
                            // AppState and LoginInfo are both marked logged in, and LoginInfo
                            // keeps the password argument with remember-password on. saveLoginInfo
                            // runs last so it persists all of these values.
                            AppState.getInstance().setLoggedIn(true);
                            AppState.getInstance().setNotified(userEnetity.getThreeDayExpire());
                            LoginInfo.getInstance().setLoggedIn(true);
                            LoginInfo.getInstance().setLoginName(userEnetity.getUsername());
                            LoginInfo.getInstance().setLoginPassword(password);
                            LoginInfo.getInstance().setRememberPassword(true);
                            LoginInfo.getInstance().saveLoginInfo(BindPhoneSuccessActivity.this);
                            // MainActivity is started and this screen is finished, so pressing
                            // back does not return here.
                            Intent intent = new Intent(BindPhoneSuccessActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (baseModel.getRet().equals("1")) {
                            Type type = new TypeToken<BaseModel<List<ExceedUserEnetity>>>() {
                            }.getType();
                            BaseModel<List<ExceedUserEnetity>> resultModel;
                            // If data is not a list of ExceedUserEnetity, the reply is parsed
                            // again as an untyped BaseModel so that getCode can still be checked.
                            try {
                                resultModel = gson.fromJson(s, type);
                            } catch (JsonSyntaxException e) {
                                resultModel = gson.fromJson(s, BaseModel.class);
                            }
                            // Only code "overtop" opens the dialog through UIHelper.showTerminal
                            // with the parsed data; any other code shows the server message.
                            if (resultModel.getCode().equals("overtop")) {
                                UIHelper.showTerminal(BindPhoneSuccessActivity.this, resultModel.getData(), UIHelper.LOGIN_DIALOG, "2");
                            } else {
                                ToastUtils.showToast(baseModel.getMsg());
                            }
                        } else {
                            ToastUtils.showToast(baseModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures that OkGo reports all show the same generic network-failure
                        // toast.
                        ToastUtils.showToast("网络请求失败");
                    }
                });
    }

}
