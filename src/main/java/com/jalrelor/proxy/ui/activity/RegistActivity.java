/*
 * Collects a user name and a password entered twice and validates them in order: name, then
 * password, then confirmation. It posts them with the device token and a hashed client id as JSON
 * to account/register. On ret "0" it parses the reply again as a session with user info and copies
 * every user field into AppState. It then marks LoginInfo signed in with the entered name and a
 * remembered password, saves it, opens the bind-phone page and finishes. A non-zero ret shows the
 * server message. A transport failure or an unparsable session reply shows a generic toast.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.SessionEnetity;
import com.jalrelor.proxy.model.UserEnetity;
import com.jalrelor.proxy.utils.ClientIdProvider;
import com.jalrelor.proxy.utils.ToastUtils;
import com.jalrelor.proxy.utils.common.HexDigestUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 注册界面: name and password twice. A registered account is signed in at once and goes on to
 * bind a phone.
 */
public class RegistActivity extends BaseActivity {

    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.et_regist_name)
    EditText mEtRegistName;
    @BindView(R.id.et_regist_password)
    EditText mEtRegistPassword;
    @BindView(R.id.et_regist_pass_aign)
    EditText mEtRegistPassAign;
    @BindView(R.id.tv_regist_submit)
    TextView mTvRegistSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        mTvGenericTitle.setText("注册");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling this activity's tag stops a pending register call once the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.rl_generic_back, R.id.tv_regist_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_generic_back:
                onBackPressed();
                break;
            case R.id.tv_regist_submit:
                String username = mEtRegistName.getText().toString();
                String password = mEtRegistPassword.getText().toString();
                String passwordConfirm = mEtRegistPassAign.getText().toString();
                // The checks nest, so exactly one toast appears, for the first failing field:
                // empty name, then empty password, then mismatch.
                if (EmptyUtils.isNotEmpty(username)) {
                    if (EmptyUtils.isNotEmpty(password)) {
                        if (password.equals(passwordConfirm)) {
                            regist(username, password);
                        } else {
                            ToastUtils.showToast("两次输入密码不一致");
                        }
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.et_is_password_empty));
                    }
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.et_is_name_empty));
                }
                break;
        }
    }

    /**
     * 注册请求
     */
    public void regist(final String username, final String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("device_token", LoginInfo.getInstance().getDeviceToken());
        // getClientId returns an object, so toString is needed before hexDigest; the digest, not
        // the id itself, becomes client_id.
        String device = HexDigestUtils.hexDigest(new ClientIdProvider(AppContext.getInstance()).getClientId().toString());
        params.put("client_id", device);

        JSONObject jsonObject = new JSONObject(params);

        // These are the common headers, not the session set, because no session exists yet. They
        // stay on the shared OkGo instance for later requests.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(this));

        PostRequest registRequest = OkGo.post(AppContext.getInstance().getApiUrl() + "account/register")
                .tag(this)
                .upJson(jsonObject.toString());
        registRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The first pass reads only ret and msg into a raw BaseModel, so a refusal is
                // handled without knowing the shape of data.
                BaseModel baseModel = gson.fromJson(s, BaseModel.class);
                if (baseModel.getRet().equals("0")) { // 注册成功, signed in as by a login
                    // TypeToken keeps the generic argument, so Gson builds data as a
                    // SessionEnetity instead of a map.
                    Type jsonType = new TypeToken<BaseModel<SessionEnetity>>() {}.getType();
                    BaseModel parsedModel;
                    try {
                        parsedModel = gson.fromJson(s, jsonType);
                    } catch (JsonSyntaxException e) {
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
                    // The AppState setters take several fields under other names: change goes to
                    // url, last_time to region, last_time_type to code, status to mode,
                    // expire_time_format to remark and coupoum to message.
                    AppState.getInstance().setUrl(userEnetity.getChange());
                    AppState.getInstance().setEmail(userEnetity.getEmail());
                    AppState.getInstance().setPhone(userEnetity.getPhone());
                    // Money arrives as text and is parsed here; a non-numeric or missing value
                    // throws inside the callback.
                    AppState.getInstance().setBalance(Double.valueOf(userEnetity.getMoney()));
                    AppState.getInstance().setRegion(userEnetity.getLast_time());
                    AppState.getInstance().setCode(userEnetity.getLast_time_type());
                    AppState.getInstance().setMode(userEnetity.getStatus());
                    AppState.getInstance().setToken(userEnetity.getToken());
                    AppState.getInstance().setRemark(userEnetity.getExpire_time_format());
                    AppState.getInstance().setMessage(userEnetity.getCoupoum());
                    AppState.getInstance().setLoggedIn(true);

                    // The three-day flag becomes the notified value in AppState, and MainActivity
                    // shows the expiry dialog when it reads "1".
                    AppState.getInstance().setNotified(userEnetity.getThreeDayExpire());

                    LoginInfo.getInstance().setLoggedIn(true);
                    LoginInfo.getInstance().setLoginName(userEnetity.getUsername());
                    // The entered password, not a server value, is stored and marked as
                    // remembered.
                    LoginInfo.getInstance().setLoginPassword(password);
                    LoginInfo.getInstance().setRememberPassword(true);
                    // saveLoginInfo comes after every setter, so the saved record holds the full
                    // signed-in state.
                    LoginInfo.getInstance().saveLoginInfo(RegistActivity.this);

                    // The bind-phone page receives the same name and password, and finish removes
                    // registration from the back stack.
                    UIHelper.registBindPhonePage(RegistActivity.this, username, password);
                    finish();
                } else {
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.showToast("网络请求失败");
            }
        });
    }
}
