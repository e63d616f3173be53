/*
 * Drives the login screen: it refills the name and password fields when a password was remembered,
 * checks that both fields are filled, and posts them as JSON to account/login_v2 together with a
 * device token and a hashed client id. The reply's ret field picks the path. "0" copies the
 * session and user profile into LoginInfo and AppState, saves the login info and opens
 * MainActivity. "1" with code "overtop" shows the terminal dialog with the returned entries, and
 * any other reply shows the server message. Requests are tagged with the activity so that
 * onDestroy can cancel them, and a LoginEvent can refill the form.
 */
package com.jalrelor.proxy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.event.LoginEvent;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.ExceedUserEnetity;
import com.jalrelor.proxy.model.SessionEnetity;
import com.jalrelor.proxy.model.UserEnetity;
import com.jalrelor.proxy.utils.ClientIdProvider;
import com.jalrelor.proxy.utils.common.HexDigestUtils;
import com.jalrelor.proxy.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登陆界面
 *
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_login_name) ImageView mIvLoginName;
    @BindView(R.id.iv_login_pass) ImageView mIvLoginPass;
    @BindView(R.id.et_login_name) EditText mEtLoginName;
    @BindView(R.id.rl_login_name) RelativeLayout mRlLoginName;
    @BindView(R.id.et_login_password) EditText mEtLoginPassword;
    @BindView(R.id.rl_login_password) RelativeLayout mRlLoginPassword;
    @BindView(R.id.tv_login_forget) TextView mTvLoginForget;
    @BindView(R.id.cb_login_pass) CheckBox mCbLoginPass;
    @BindView(R.id.btn_login_regist) Button mBtnLoginRegist;
    @BindView(R.id.btn_login_submit) Button mBtnLoginSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // This must run after ButterKnife.bind, since it writes to the bound fields.
        restoreLoginState();
    }

    /**
     * 恢复上次登陆状态
     */
    public void restoreLoginState() {
        // Opening this screen always marks the user as logged out; only a successful reply sets
        // the flag back to true.
        LoginInfo.getInstance().setLoggedIn(false);

        boolean remember = LoginInfo.getInstance().isRememberPassword();
        if (remember) { // 记住了密码
            mCbLoginPass.setChecked(true);
            String name = LoginInfo.getInstance().getLoginName();
            String pass = LoginInfo.getInstance().getLoginPassword();
            // Both fields are filled only when both stored values are non-empty. A remembered name
            // without a password leaves both fields blank, while the checkbox stays checked.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)) {
                mEtLoginName.setText(name);
                mEtLoginPassword.setText(pass);
            }
        } else {
            mCbLoginPass.setChecked(false);
        }

        // The two focus listeners keep at most one row layout selected, highlighting the row whose
        // field has focus.
        mEtLoginName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRlLoginName.setSelected(true);
                    mRlLoginPassword.setSelected(false);
                } else {
                    mRlLoginName.setSelected(false);
                }
            }
        });

        mEtLoginPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRlLoginPassword.setSelected(true);
                    mRlLoginName.setSelected(false);
                } else {
                    mRlLoginPassword.setSelected(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this activity, so no callback from login()
        // runs after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.tv_login_forget, R.id.btn_login_regist, R.id.btn_login_submit})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_login_forget: // 忘记密码
                startActivity(new Intent(this, ForGetActivity.class));
                break;

            case R.id.btn_login_regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;

            case R.id.btn_login_submit: // 登陆
                String username = mEtLoginName.getText().toString();
                String password = mEtLoginPassword.getText().toString();
                // The name is checked first, so when both fields are empty only the name message
                // is shown. The input is not trimmed, so a name made only of spaces passes.
                if (EmptyUtils.isNotEmpty(username)) {
                    if (EmptyUtils.isNotEmpty(password)) {
                        login(username, password);
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.et_is_password_empty));
                    }
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.et_is_name_empty));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it writes to views. The event sets the checkbox and fills
     * both fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginEvent event) {
        mCbLoginPass.setChecked(event.isRememberPassword());
        mEtLoginName.setText(event.getLoginName());
        mEtLoginPassword.setText(event.getLoginPassword());
    }

    /**
     * 登陆请求
     */
    public void login(final String username, final String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("device_token", LoginInfo.getInstance().getDeviceToken());
        // The client id is sent only as a hex digest of the provider's id string.
        String device = HexDigestUtils.hexDigest(new ClientIdProvider(AppContext.getInstance()).getClientId().toString());
        params.put("client_id", device);

        JSONObject jsonObject = new JSONObject(params);

        // Adds the common headers to the shared OkGo instance, so they apply to this request and
        // to later ones.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(this));

        // The tag ties the request to this activity, so cancelTag in onDestroy can find it.
        PostRequest loginRequest = OkGo.post(AppContext.getInstance().getApiUrl() + "account/login_v2")
                .tag(this)
                .upJson(jsonObject.toString());
        loginRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseLoginResponse(s, call, response);
            }

            public void parseLoginResponse(String s, Call call, Response response) {

                Gson gson = new Gson();
                // This first parse reads only the envelope to get ret and msg. The data is parsed
                // again below with the concrete type the chosen branch needs.
                BaseModel baseModel = gson.fromJson(s, BaseModel.class);

                String reply = baseModel.getRet(); // ret 0 表示登录成功 1表示超出终端
                if (reply.equals("0")) { // 登录成功
                    Type jsonType = new TypeToken<BaseModel<SessionEnetity>>() {}.getType();
                    BaseModel parsedModel;
                    // If the data does not fit SessionEnetity, the user sees a failure toast and
                    // stays logged out.
                    try {
                        // 从JSON获取BaseModel<SessionEnetity>
                        parsedModel = gson.fromJson(s, jsonType);
                    } catch (JsonSyntaxException e) {
                        // 解析失败时数据不能当作会话使用, 提示失败
                        ToastUtils.showToast("网络请求失败");
                        return;
                    }
                    SessionEnetity enetity = (SessionEnetity) parsedModel.getData();
                    LoginInfo.getInstance().setSessionId(enetity.getSession());

                    UserEnetity userEnetity = enetity.getUserInfo();
                    AppState.getInstance().setAvatar(userEnetity.getAvatar());
                    AppState.getInstance().setAwardFlag(userEnetity.getAward_flag());
                    AppState.getInstance().setUserId(userEnetity.getId());
                    AppState.getInstance().setUsername(userEnetity.getUsername());
                    AppState.getInstance().setNickname(userEnetity.getNick_name());
                    AppState.getInstance().setUrl(userEnetity.getChange());
                    AppState.getInstance().setEmail(userEnetity.getEmail());
                    AppState.getInstance().setPhone(userEnetity.getPhone());
                    // The balance is built from money as text, so money must be a numeric string.
                    AppState.getInstance().setBalance(Double.valueOf(userEnetity.getMoney()));
                    AppState.getInstance().setRegion(userEnetity.getLast_time());
                    AppState.getInstance().setCode(userEnetity.getLast_time_type());
                    AppState.getInstance().setMode(userEnetity.getStatus());
                    AppState.getInstance().setToken(userEnetity.getToken());
                    AppState.getInstance().setRemark(userEnetity.getExpire_time_format());
                    AppState.getInstance().setMessage(userEnetity.getCoupoum());
                    AppState.getInstance().setLoggedIn(true);

                    AppState.getInstance().setNotified(userEnetity.getThreeDayExpire());

                    LoginInfo.getInstance().setLoggedIn(true);
                    LoginInfo.getInstance().setLoginName(userEnetity.getUsername());
                    // The password stored is the one typed here, not one from the reply. The
                    // remember flag follows the checkbox state at the time the reply arrives.
                    LoginInfo.getInstance().setLoginPassword(password);
                    if (mCbLoginPass.isChecked()) {
                        LoginInfo.getInstance().setRememberPassword(true);
                    } else {
                        LoginInfo.getInstance().setRememberPassword(false);
                    }
                    // The login info is saved before leaving the screen. finish() then removes the
                    // login screen, so going back from MainActivity does not return here.
                    LoginInfo.getInstance().saveLoginInfo(LoginActivity.this);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (reply.equals("1")) { // 终端数量超出
                    Type jsonType = new TypeToken<BaseModel<List<ExceedUserEnetity>>>() {}.getType();
                    BaseModel parsedModel;
                    try {
                        // If the data does not fit a list of ExceedUserEnetity, this falls back to
                        // the envelope alone so that the code can still be read.
                        parsedModel = gson.fromJson(s, jsonType);
                    } catch (JsonSyntaxException e) {
                        parsedModel = gson.fromJson(s, BaseModel.class);
                    }
                    // Only the "overtop" code leads to the terminal dialog. Any other code with
                    // ret "1" shows the message from the first parse.
                    if (parsedModel.getCode().equals("overtop")) {
                        List<ExceedUserEnetity> exceedUserEnetity = (List<ExceedUserEnetity>) parsedModel.getData();
                        UIHelper.showTerminal(LoginActivity.this, exceedUserEnetity, UIHelper.LOGIN_DIALOG, "2");
                    } else {
                        ToastUtils.showToast(baseModel.getMsg());
                    }
                } else {
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network and HTTP failures reported by OkGo end here, and no login state is
                // changed.
                ToastUtils.showToast("网络请求失败");
            }
        });
    }
}
