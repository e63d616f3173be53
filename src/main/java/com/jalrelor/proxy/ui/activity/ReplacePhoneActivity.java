/*
 * Binds a phone number for the first time or replaces an existing one. The title and the outcome
 * depend on whether a non-empty "phone" extra was passed. The captcha picture loads through
 * VerifyImageLoader on each onStart and on tap. The code button sends the phone and captcha to
 * request an SMS code and starts a 60-second countdown, and submit posts the phone and SMS code to
 * account/set_phone. Both requests carry session headers and are tagged with this activity, so
 * onDestroy cancels them. A rejected reply refreshes the captcha and shows the server message.
 */
package com.jalrelor.proxy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.EmptyUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.api.network.DialogStringCallback;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.ui.interfaces.VerifyImageLoader;
import com.jalrelor.proxy.utils.ClientIdProvider;
import com.jalrelor.proxy.utils.ToastUtils;
import com.jalrelor.proxy.utils.common.HexDigestUtils;
import com.jalrelor.proxy.utils.common.RegexUtils;
import com.jalrelor.proxy.widgets.ButtonTimer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ReplacePhoneActivity extends BaseActivity {
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.et_replace_phone)
    EditText mEtReplacePhone;
    @BindView(R.id.et_replace_code)
    EditText mEtReplaceCode;
    @BindView(R.id.bt_send_code)
    ButtonTimer mBtSendCode;
    @BindView(R.id.tv_replace_submit)
    TextView mTvReplaceSubmit;
    @BindView(R.id.iv_replace_verfiy)
    ImageView mIvReplaceVerfiy;
    @BindView(R.id.et_replace_verfiy)
    EditText mEtReplaceVerfiy;

    /**
     * Re-read from the input on each code or submit tap; starts as "" so it is never null.
     */
    private String phone = "";
    private String titleText;
    /**
     * Starts as "", but bundle.getString returns null when the extra is missing; TextUtils.isEmpty
     * treats both as a first binding.
     */
    private String oldPhone = "";
    /**
     * Null when no extras are passed; sent as "username" in replacePhone.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_replace_phone);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            oldPhone = bundle.getString("phone");
            userName = bundle.getString("name");
        }
        updateTitle();
    }


    /**
     * 设置标题
     */
    public void updateTitle() {
        // A non-empty old number means replace; empty or null means a first binding, and that
        // choice also decides the success step in replacePhone.
        if (!TextUtils.isEmpty(oldPhone)) {
            // 修改电话
            titleText = "更换手机号";
        } else {
            //首次绑定手机号
            titleText = "绑定手机号";
        }
        mTvGenericTitle.setText(titleText);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this screen always shows a new captcha.
        VerifyImageLoader.loadVerifyImage(mIvReplaceVerfiy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.rl_generic_back, R.id.bt_send_code, R.id.tv_replace_submit, R.id.iv_replace_verfiy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_generic_back:
                onBackPressed();
                break;

            case R.id.iv_replace_verfiy:
                VerifyImageLoader.loadVerifyImage(mIvReplaceVerfiy);
                break;

            case R.id.bt_send_code:
                //获取验证码
                phone = mEtReplacePhone.getText().toString();
                String verifyCode = mEtReplaceVerfiy.getText().toString();
                // Checks go in order: empty phone, mobile format, then empty captcha; each failure
                // shows one toast and no request is sent.
                if (!TextUtils.isEmpty(phone)) {
                    if (RegexUtils.isMobile(phone)) {
                        if (EmptyUtils.isNotEmpty(verifyCode)) {
                            sendCode(phone, verifyCode);
                        } else {
                            ToastUtils.showToast(getString(R.string.et_is_verify_empty));
                        }
                    } else {
                        ToastUtils.showToast("手机号格式不正确!");
                    }
                } else {
                    ToastUtils.showToast("手机号不能为空!");
                }
                break;

            case R.id.tv_replace_submit:
                phone = mEtReplacePhone.getText().toString();
                // Submit reads the SMS code field; the picture captcha is not sent with the
                // replace request.
                String code = mEtReplaceCode.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (RegexUtils.isMobile(phone)) {
                        if (!TextUtils.isEmpty(code)) {
                            replacePhone(phone, code);
                        } else {
                            ToastUtils.showToast("验证码不能为空!");
                        }
                    } else {
                        ToastUtils.showToast("手机号格式不正确!");
                    }
                } else {
                    ToastUtils.showToast("手机号不能为空!");
                }
                break;
        }
    }

    public void sendCode(String phone, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("num", phone);
        // Same body as the registration screen's code request: num, the fixed code value, and the
        // typed captcha.
        map.put("code", "rst_pass");
        map.put("verify", verifyCode);
        JSONObject jsonObject = new JSONObject(map);
        //使用统一添加公共头的方式
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/get_code_new").tag(this).upJson(jsonObject.toString());
        request.execute(new DialogStringCallback(this, "加载中...", true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                BaseModel baseModel = new Gson().fromJson(s, BaseModel.class);
                if (baseModel.getRet().equals("0")) {
                    // The countdown length is set before starting; isTiming stops a repeat success
                    // from restarting a running countdown.
                    mBtSendCode.setTimes(60);
                    if (!mBtSendCode.isTiming()) {
                        mBtSendCode.startTiming();
                        mBtSendCode.setEnabled(false);
                    }
                    ToastUtils.showToast(baseModel.getMsg());
                } else {
                    // Any ret other than "0" gets a new captcha image along with the server
                    // message.
                    VerifyImageLoader.loadVerifyImage(mIvReplaceVerfiy); // 刷新验证码
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });

    }

    public void replacePhone(String phone, String phoneCode) {
        Map<String, String> map = new HashMap<>();
        map.put("version", AppContext.versionName);
        map.put("username", userName);
        map.put("phone", phone);
        map.put("phone_code", phoneCode);
        // client_id is the hex digest of the string form of ClientIdProvider's id, computed the
        // same way as on the registration bind screen.
        map.put("client_id", HexDigestUtils.hexDigest(new ClientIdProvider(AppContext.getInstance()).getClientId().toString()));
        JSONObject jsonObject = new JSONObject(map);
        //使用统一添加公共头的方式
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        // Replacing and first binding both post to account/set_phone; the server tells them apart
        // from the body fields.
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/set_phone").tag(this).upJson(jsonObject.toString());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(s, BaseModel.class);
                if (baseModel.getRet().equals("0")) {
                    // Only a first binding (oldPhone empty or null) opens
                    // BindPhoneSuccessActivity; a replacement just closes this screen.
                    if (TextUtils.isEmpty(oldPhone)) {
                        // 首次绑定成功后进入绑定成功页面
                        Intent intent = new Intent(ReplacePhoneActivity.this, BindPhoneSuccessActivity.class);
                        startActivity(intent);
                    }
                    // Runs for both cases, so back from the success page does not return to this
                    // form.
                    finish();
                } else {
                    // Failure keeps the screen open with a new captcha so the user can retry.
                    VerifyImageLoader.loadVerifyImage(mIvReplaceVerfiy); // 刷新验证码
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });
    }
}
