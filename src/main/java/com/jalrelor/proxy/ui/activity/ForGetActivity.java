/*
 * Resets a forgotten password by phone in two server steps. First, the phone number and the
 * characters from a captcha image go to get_code_new to request an SMS code. Then the phone, that
 * code and the new password go to forget_pwd; on success ForGetSuccessActivity opens and this
 * screen closes. The captcha image is loaded in onStart, on tap, and again after a failed request,
 * so a retry needs the newly shown characters. Requests are tagged with the activity and cancelled
 * in onDestroy.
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
import com.blankj.utilcode.utils.RegexUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.api.network.DialogStringCallback;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.ui.interfaces.VerifyImageLoader;
import com.jalrelor.proxy.utils.ToastUtils;
import com.jalrelor.proxy.widgets.ButtonTimer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ForGetActivity extends BaseActivity {

    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.et_forget_phone)
    EditText mEtForgetPhone;
    @BindView(R.id.et_forget_verfiy)
    EditText mEtForgetVerfiy;
    @BindView(R.id.iv_forget_verfiy)
    ImageView mIvForgetVerfiy;
    @BindView(R.id.bt_send_code)
    ButtonTimer mBtSendCode;
    @BindView(R.id.et_forget_code)
    EditText mEtForgetCode;
    @BindView(R.id.et_forget_password)
    EditText mEtForgetPassword;
    @BindView(R.id.et_forget_pass_aign)
    EditText mEtForgetPassAign;
    @BindView(R.id.tv_forget_submit)
    TextView mTvForgetSubmit;
    @BindView(R.id.tv_forget_login)
    TextView mTvForgetLogin;
    @BindView(R.id.tv_forget_regist)
    TextView mTvForgetRegist;

    /**
     * These hold the values last read in onClick. They are refreshed from the fields on each tap,
     * not kept in step with typing.
     */
    private String phone;
    private String code;
    private String password;
    private String passwordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate gives a new image each time the screen becomes
        // visible again.
        VerifyImageLoader.loadVerifyImage(mIvForgetVerfiy);
    }

    public void initViews() {
        mTvGenericTitle.setText("忘记密码");
    }

    @OnClick({R.id.rl_generic_back, R.id.bt_send_code, R.id.tv_forget_submit, R.id.iv_forget_verfiy,
            R.id.tv_forget_login, R.id.tv_forget_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_generic_back:
                onBackPressed();
                break;
            case R.id.iv_forget_verfiy:
                VerifyImageLoader.loadVerifyImage(mIvForgetVerfiy);
                break;
            case R.id.bt_send_code:
                phone = mEtForgetPhone.getText().toString();
                String verifyCode = mEtForgetVerfiy.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // isMobileExact requires the whole string to match a mobile-number pattern.
                    // The checks run in order: phone present, phone format, image code present.
                    // The first failure is the one toasted.
                    if (RegexUtils.isMobileExact(phone)) {
                        if (EmptyUtils.isNotEmpty(verifyCode)) {
                            sendVerifyCode(phone, verifyCode);
                        } else {
                            ToastUtils.showToast(getString(R.string.et_is_verify_empty));
                        }
                    } else {
                        ToastUtils.showToast("手机号格式不正确");
                    }
                } else {
                    ToastUtils.showToast("请输入绑定手机号");
                }
                break;
            case R.id.tv_forget_submit:
                phone = mEtForgetPhone.getText().toString();
                code = mEtForgetCode.getText().toString();
                password = mEtForgetPassword.getText().toString();
                // Validation runs phone present, phone format, SMS code present, new password
                // present, then both passwords equal. For example, password abc1 with confirmation
                // abc2 passes every check up to the last and stops at the mismatch toast.
                passwordConfirm = mEtForgetPassAign.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (RegexUtils.isMobileExact(phone)) {
                        if (!TextUtils.isEmpty(code)) {
                            if (!TextUtils.isEmpty(password)) {
                                if (password.equals(passwordConfirm)) {
                                    resetPassword(phone, code, password);
                                } else {
                                    ToastUtils.showToast("两次输入密码不一致");
                                }
                            } else {
                                ToastUtils.showToast("请输入新密码");
                            }
                        } else {
                            ToastUtils.showToast("请输入验证码");
                        }
                    } else {
                        ToastUtils.showToast("手机号格式不正确");
                    }
                } else {
                    ToastUtils.showToast("请输入绑定手机号");
                }
                break;
            case R.id.tv_forget_login:
                // Finishing returns to whichever screen launched this one; no login screen is
                // started here.
                finish();
                break;
            case R.id.tv_forget_regist:
                // A tap on the register link is handled but does nothing.
                break;
        }
    }

    public void resetPassword(String phone, String sms_code, String password) {
        Map<String, String> map = new HashMap<>();
        // The SMS code goes under the key code here. In sendVerifyCode the same key carries a
        // fixed value instead.
        map.put("num", phone);
        map.put("password", password);
        map.put("code", sms_code);
        JSONObject jsonObject = new JSONObject(map);
        // The headers go onto the shared OkGo instance, so they stay on later requests made
        // through it.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/forget_pwd")
                .tag(this)
                .upJson(jsonObject.toString());
        request.execute(new DialogStringCallback(this, "加载中...", true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                BaseModel baseModel = new Gson().fromJson(s, BaseModel.class);
                if (baseModel.getRet().equals("0")) {
                    ToastUtils.showToast(baseModel.getMsg());
                    // On ret "0" the success screen is started and this one is finished, so
                    // pressing Back from the success screen does not return here.
                    Intent intent = new Intent(ForGetActivity.this, ForGetSuccessActivity.class);
                    ForGetActivity.this.startActivity(intent);
                    ForGetActivity.this.finish();
                } else {
                    // A failed reset also replaces the captcha image, so requesting another SMS
                    // code needs the newly shown characters.
                    VerifyImageLoader.loadVerifyImage(mIvForgetVerfiy);
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });
    }

    public void sendVerifyCode(String phone, String verify) {
        Map<String, String> map = new HashMap<>();
        map.put("num", phone);
        // The key code holds the fixed value fgt_pass here, and the typed image characters go
        // under verify.
        map.put("code", "fgt_pass");
        map.put("verify", verify);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/get_code_new")
                .tag(this)
                .upJson(jsonObject.toString());
        request.execute(new DialogStringCallback(this, "加载中...", true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                BaseModel baseModel = new Gson().fromJson(s, BaseModel.class);
                if (baseModel.getRet().equals("0")) {
                    // The countdown is set to 60 on every success, but it is started and the
                    // button disabled only when none is already running.
                    mBtSendCode.setTimes(60);
                    if (!mBtSendCode.isTiming()) {
                        mBtSendCode.startTiming();
                        mBtSendCode.setEnabled(false);
                    }
                    ToastUtils.showToast(baseModel.getMsg());
                } else {
                    // After a failed send the image is reloaded, so the user must type the new
                    // characters before trying again.
                    VerifyImageLoader.loadVerifyImage(mIvForgetVerfiy);
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });
    }

}
