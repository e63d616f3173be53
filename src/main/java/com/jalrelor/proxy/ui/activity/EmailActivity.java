/*
 * Lets a signed-in user bind or change an email address. onCreate reads an optional current email
 * from the launching intent, initViews picks the title from it, and onClick validates input before
 * calling one of two POST endpoints. sendEmailCode asks the server for a code and starts the
 * resend countdown on the ButtonTimer. bindEmail sends the session id, email and code, and closes
 * the screen when the server's ret is "0". Every request is tagged with this activity so onDestroy
 * can cancel any that are still running.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.api.network.DialogStringCallback;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.utils.ToastUtils;
import com.jalrelor.proxy.utils.common.RegexUtils;
import com.jalrelor.proxy.widgets.ButtonTimer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class EmailActivity extends BaseActivity{

    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.et_bind_email)
    EditText mEtBindEmail;
    @BindView(R.id.bt_send_code)
    ButtonTimer mBtSendCode;
    @BindView(R.id.et_email_code)
    EditText mEtEmailCode;
    @BindView(R.id.tv_email_submit)
    TextView mTvEmailSubmit;

    /**
     * Starts as an empty string so that a launch without extras is treated as a first-time bind.
     * It is overwritten with the field's text on each send or submit.
     */
    private String email="";
    private String emailCode;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // getString returns null when the key is missing, and the isEmpty check in initViews
            // treats that the same as no current email.
            email = extras.getString("email");
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    public void initViews(){
        // A non-empty email selects the change-email title, otherwise the bind-email title is
        // used. The input field is prefilled with the same value.
        if(!TextUtils.isEmpty(email)) {
            title = "更换邮箱";
        }else {
            title = "绑定邮箱";
        }
        mTvGenericTitle.setText(title);
        mEtBindEmail.setText(email);
    }
    @OnClick({R.id.rl_generic_back, R.id.bt_send_code, R.id.tv_email_submit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_generic_back:
                onBackPressed();
                break;
            case R.id.bt_send_code:
                // The field is read again on each tap, so edits made after launch are what get
                // validated and sent.
                email = mEtBindEmail.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showToast("邮箱不能为空!");
                    // Returns rather than breaks, so the format check below is skipped for empty
                    // input.
                    return;
                }
                if (RegexUtils.isEmail(email)) {
                    sendEmailCode(email);
                } else {
                    ToastUtils.showToast("邮箱格式不正确!");
                }
                break;
            case R.id.tv_email_submit:
                // Checks run in this order: email present, code present, email format. Only the
                // first one that fails is shown.
                email = mEtBindEmail.getText().toString();
                emailCode = mEtEmailCode.getText().toString();
                if (!TextUtils.isEmpty(email)) {
                    if(!TextUtils.isEmpty(emailCode)) {
                        if (RegexUtils.isEmail(email)) {
                           bindEmail(email,emailCode);
                        } else {
                            ToastUtils.showToast("邮箱格式不正确!");
                        }
                    }else {
                        ToastUtils.showToast("验证码不能为空!");
                    }
                } else {
                    ToastUtils.showToast("邮箱不能为空!");
                }
                break;

        }
    }
    public void bindEmail(String email, String emailCode) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", LoginInfo.getInstance().getSessionId());
        map.put("email", email);
        map.put("email_code", emailCode);
        JSONObject jsonObject = new JSONObject(map);
        // The headers are added to the shared OkGo instance, so they also go with later requests
        // made through it, not only with this one.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        // Tagging with this lets onDestroy cancel the request. The body is the map serialized as a
        // JSON object.
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/set_email")
                .tag(this)
                .upJson(jsonObject.toString());
        request.execute(new DialogStringCallback(this, "加载中...",true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                BaseModel baseModel = new  Gson().fromJson(s, BaseModel.class);
                // Only ret equal to "0" counts as success and finishes the screen. In both
                // branches the server's msg is shown as it is.
                if (baseModel.getRet().equals("0")) {
                    EmailActivity.this.finish();
                    ToastUtils.showToast(baseModel.getMsg()); //绑定成功
                } else {
                    ToastUtils.showToast(baseModel.getMsg()); //绑定失败
                }
            }
        });
    }
    public void sendEmailCode(String email) {
        Map<String, String> map = new HashMap<>();
        // The address goes under the key num, the same key that the password reset flow uses for a
        // phone number.
        map.put("num", email);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/get_code")
                .tag(this)
                .upJson(jsonObject.toString());
        request.execute(new DialogStringCallback(this, "加载中...",true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                BaseModel baseModel = new  Gson().fromJson(s, BaseModel.class);
                if (baseModel.getRet().equals("0")) {
                    // The countdown is set to 60 on every success, but startTiming and disabling
                    // the button happen only when no countdown is running. So a second success
                    // during a countdown does not start another one.
                    mBtSendCode.setTimes(60);
                    if (!mBtSendCode.isTiming()) {
                        mBtSendCode.startTiming();
                        mBtSendCode.setEnabled(false);
                    }
                    ToastUtils.showToast(baseModel.getMsg());
                } else {
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });
    }

}
