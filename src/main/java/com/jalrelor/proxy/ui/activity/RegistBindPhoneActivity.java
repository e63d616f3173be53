/*
 * Binds a phone number to an account, either right after registration (name and password arrive as
 * "name" and "pass" extras) or for the logged-in user (name taken from LoginInfo). Each onStart
 * fetches a captcha picture into the image view. The code button posts the phone and typed captcha
 * to request an SMS code and starts a 60-second countdown on success. Submit posts the phone, SMS
 * code, user name and a hashed client id to bind them. A rejected reply reloads the captcha and
 * shows the server message, and a successful bind hands off to BindPhoneSuccessActivity.
 */
package com.jalrelor.proxy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.api.network.DialogStringCallback;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.model.BaseModel;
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

/**
 * 注册完成绑定手机号
 */

public class RegistBindPhoneActivity extends BaseActivity {

    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.et_bind_phone)
    EditText mEtBindPhone;
    @BindView(R.id.et_bind_code)
    EditText mEtBindCode;
    @BindView(R.id.bt_bind_code)
    ButtonTimer mBtBindCode;
    @BindView(R.id.tv_bind_submit)
    TextView mTvBindSubmit;
    @BindView(R.id.et_bind_verfiy)
    EditText mEtBindVerfiy;
    @BindView(R.id.iv_bind_verfiy)
    ImageView mIvBindVerfiy;
    @BindView(R.id.next_head)
    TextView mNextView;

    /**
     * Sent as "username" in bindPhone and forwarded as "name" to the success screen; from the
     * "name" extra or from LoginInfo.
     */
    private String userName;
    /**
     * Overwritten from the phone input on every code or submit tap, so it holds the last number
     * the user tried.
     */
    private String phone;
    /**
     * Only set when extras are present, and null if the "pass" key is absent; forwarded unchanged
     * as "pass" to BindPhoneSuccessActivity.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_bind_phone);
        ButterKnife.bind(this);
        // Any extras at all select the post-registration path; a missing "name" key then leaves
        // userName null instead of falling back to LoginInfo.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("name");
            password = bundle.getString("pass");
        } else {
            //登录绑定手机号
            userName = LoginInfo.getInstance().getLoginName();
        }

        initTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels sendCode and bindPhone requests, which are tagged with this activity; the
        // captcha request uses the tag "verify" and is not matched here.
        OkGo.getInstance().cancelTag(this);
    }

    public void initTitle() {
        mTvGenericTitle.setText("绑定手机号");
        // Makes the skip button visible; tapping it goes straight to MainActivity without binding.
        mNextView.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.bt_bind_code, R.id.iv_bind_verfiy, R.id.next_head, R.id.tv_bind_submit, R.id.rl_generic_back})
    public void onClick(View view) {
        // Each clickable view's id picks one branch, and ids not listed in @OnClick never reach
        // this switch.
        switch (view.getId()) {

            case R.id.rl_generic_back:
                onBackPressed();
                break;

            case R.id.bt_bind_code:
                //获取验证码
                phone = mEtBindPhone.getText().toString();
                // The code request needs the picture captcha from mEtBindVerfiy, not the SMS code
                // field.
                String verifyCode = mEtBindVerfiy.getText().toString();
                // Checks run in order: empty phone, then mobile format, then empty captcha; the
                // first failure shows one toast and no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getString(R.string.et_is_phone_empty));
                } else if (RegexUtils.isMobile(phone)) {
                    if (EmptyUtils.isNotEmpty(verifyCode)) {
                        sendCode(phone, verifyCode);
                    } else {
                        ToastUtils.showToast(getString(R.string.et_is_verify_empty));
                    }
                } else {
                    ToastUtils.showToast("手机号格式不正确!");
                }
                break;

            case R.id.tv_bind_submit:
                //绑定手机号
                phone = mEtBindPhone.getText().toString();
                // Submit uses the SMS code field, so a wrong or empty captcha does not block
                // binding here.
                String code = mEtBindCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getResources().getString(R.string.et_is_phone_empty));
                } else if (RegexUtils.isMobile(phone)) {
                    if (EmptyUtils.isNotEmpty(code)) {
                        bindPhone(phone, code);
                    } else {
                        ToastUtils.showToast(getString(R.string.et_is_code_empty));
                    }
                } else {
                    ToastUtils.showToast("手机号格式不正确!");
                }
                break;

            case R.id.iv_bind_verfiy:
                loadVerifyImage();
                break;

            case R.id.next_head:
                // finish() removes this screen so back from MainActivity does not return to the
                // binding form.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * 加载验证码
     */
    public void loadVerifyImage() {
        // The POST response body is decoded as a Bitmap and shown in mIvBindVerfiy; there is no
        // failure handler, so the old image stays on error.
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/verify").tag("verify");
        request.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                displayBitmap(bitmap, call, response);
            }

            public void displayBitmap(final Bitmap bitmap, Call call, Response response) {
                mIvBindVerfiy.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from another screen always shows a new captcha.
        loadVerifyImage();
    }

    /**
     * 点击获取验证码
     */
    public void sendCode(String phone, String verifyCode) {
        // JSON body with keys num, code and verify; "code" is the fixed value shown, whatever the
        // user typed.
        Map<String, String> map = new HashMap<>();
        map.put("num", phone);
        map.put("code", "rst_pass");
        map.put("verify", verifyCode);
        JSONObject jsonObject = new JSONObject(map);
        //使用统一添加公共头的方式
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(this));
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/get_code_new").tag(this).upJson(jsonObject.toString());
        request.execute(new DialogStringCallback(this, "加载中...", true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                // A ret of "0" counts as sent; any other value reloads the captcha and shows the
                // server's msg.
                BaseModel baseModel = new Gson().fromJson(s, BaseModel.class);
                if (baseModel.getRet().equals("0")) {
                    // The countdown length is set before starting; the isTiming check keeps a
                    // second success during a running countdown from restarting it.
                    mBtBindCode.setTimes(60);
                    mBtBindCode.setType("1");
                    if (!mBtBindCode.isTiming()) {
                        mBtBindCode.startTiming();
                        mBtBindCode.setEnabled(false);
                    }
                    ToastUtils.showToast(baseModel.getMsg());
                } else {
                    loadVerifyImage();
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(final String phone, String phoneCode) {
        // JSON body for the bind call: app version, username, phone, SMS code and client_id.
        Map<String, String> map = new HashMap<>();
        map.put("version", AppContext.versionName);
        map.put("username", userName);//用户名
        map.put("phone", phone);//手机号
        map.put("phone_code", phoneCode);//验证码
        // client_id is HexDigestUtils.hexDigest of the string form of the id that ClientIdProvider
        // returns.
        map.put("client_id", HexDigestUtils.hexDigest(new ClientIdProvider(AppContext.getInstance()).getClientId().toString()));
        JSONObject jsonObject = new JSONObject(map);
        //使用统一添加公共头的方式
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(this));
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/set_phone_bind").tag(this).upJson(jsonObject.toString());
        // A plain StringCallback, so unlike sendCode no loading dialog is passed in.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(s, BaseModel.class);
                com.orhanobut.logger.Logger.d("绑定手机号: " + baseModel.toString(), new Object[0]);
                // On "0" the name and password go on with regist=true, and finish() keeps back
                // navigation from reopening the form.
                if (baseModel.getRet().equals("0")) {
                    Intent intent = new Intent(RegistBindPhoneActivity.this, BindPhoneSuccessActivity.class);
                    intent.putExtra("name", userName);
                    intent.putExtra("pass", password);
                    intent.putExtra("regist", true);
                    startActivity(intent);
                    finish();
                } else {
                    // On failure the captcha is refreshed as well, since the user will need a new
                    // one to request another code.
                    loadVerifyImage();
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });

    }

}
