/*
 * Binds or changes an account's phone number in two server steps. First, requestCode asks for an
 * SMS code, using the phone and the text from the verify image. Then bindPhone submits the phone
 * together with the code received. Both click cases check that the phone is non-empty and passes
 * RegexUtils.isPhoneNumber before sending anything, and submit also needs a non-empty code. The
 * account name comes from the launching intent's "name" extra, or from LoginInfo when there are no
 * extras. The verify image reloads on every start and after any failed request.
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

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.api.network.DialogStringCallback;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.manager.LoginInfo;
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

public class BindPhoneActivity extends BaseActivity {


    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.iv_bind_verfiy)
    ImageView mIvBindVerfiy;
    @BindView(R.id.et_bind_phone)
    EditText mEtBindPhone;
    @BindView(R.id.et_bind_code)
    EditText mEtBindCode;
    @BindView(R.id.et_bind_verfiy)
    EditText mEtBindVerfiy;
    @BindView(R.id.iv_bind_local_code)
    ImageView mIvBindLocalCode;
    @BindView(R.id.et_bind_local_code)
    EditText mEtBindLocalCode;
    @BindView(R.id.tv_bind_submit)
    TextView mTvBindSubmit;
    @BindView(R.id.bt_bind_code)
    ButtonTimer mBtBindCode;

    /**
     * If the intent has extras but no "name" key, this stays null, because the LoginInfo fallback
     * applies only when there are no extras at all.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("name");
        } else {
            userName = LoginInfo.getInstance().getLoginName();
        }

        initTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Holds the phone last read by either button and is overwritten on each click.
     */
    private String phone;

    public void initTitle() {
        mTvGenericTitle.setText("绑定手机号");
    }

    @OnClick({R.id.rl_generic_back, R.id.bt_bind_code, R.id.iv_bind_local_code, R.id.tv_bind_submit, R.id.iv_bind_verfiy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_generic_back:
                onBackPressed();
                break;
            // Taps on either image do nothing here; the verify image refreshes only in onStart and
            // after failed requests.
            case R.id.iv_bind_verfiy:
            case R.id.iv_bind_local_code:
                break;
            case R.id.bt_bind_code:
                // The verify text is passed on unchecked; only the phone is validated before
                // requestCode.
                phone = mEtBindPhone.getText().toString();
                String verify = mEtBindVerfiy.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getResources().getString(R.string.et_is_phone_empty));
                } else {
                    if (RegexUtils.isPhoneNumber(phone)) {
                        requestCode(phone, verify);
                    } else {
                        ToastUtils.showToast("手机号格式不正确");
                    }
                }
                break;
            case R.id.tv_bind_submit:
                phone = mEtBindPhone.getText().toString();
                String phoneCode = mEtBindCode.getText().toString();
                // The checks run in order: empty phone, then phone format, then empty code; each
                // failure shows its own toast and stops.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getResources().getString(R.string.et_is_phone_empty));
                } else {
                    if (RegexUtils.isPhoneNumber(phone)) {
                        if (TextUtils.isEmpty(phoneCode)) {
                            ToastUtils.showToast(getString(R.string.et_is_code_empty));
                        } else {
                            bindPhone(phone, phoneCode);
                        }
                    } else {
                        ToastUtils.showToast("手机号格式不正确");
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        VerifyImageLoader.loadVerifyImage(mIvBindVerfiy);
    }

    /**
     * Builds {"num": phone, "code": "rst_pass", "verify": verfiy}, which is posted with the
     * session headers to account/get_code_new.
     */
    public void requestCode(String phone, String verfiy) {
        Map<String, String> params = new HashMap<>();
        params.put("num", phone);
        params.put("code", "rst_pass");
        params.put("verify", verfiy);

        JSONObject jsonObject = new JSONObject(params);
        OkGo.getInstance()
                .addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        OkGo.post(
                AppContext.getInstance().getApiUrl()
                        + "account/get_code_new")
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new DialogStringCallback(this, "加载中...", true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson mgson = new Gson();
                        BaseModel baseModel = mgson.fromJson(s, BaseModel.class);
                        if (baseModel.getRet().equals("0")) {
                            // The countdown is reset to 60 seconds on each success; if it is
                            // already running, it is not started again and the button is not
                            // disabled a second time.
                            mBtBindCode.setTimes(60L);
                            if (!mBtBindCode.isTiming()) {
                                mBtBindCode.startTiming();
                                mBtBindCode.setEnabled(false);
                            }
                            ToastUtils.showToast(baseModel.getMsg());
                        } else {
                            // A failed request loads a new verify image, so the user types fresh
                            // text before trying again.
                            VerifyImageLoader.loadVerifyImage(mIvBindVerfiy);
                            ToastUtils.showToast(baseModel.getMsg());
                        }
                    }

                });
    }

    public void bindPhone(String phone, String verfiy) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("version", AppContext.versionName);
        paramsMap.put("username", userName);
        paramsMap.put("phone", phone);
        paramsMap.put("phone_code", verfiy);
        // client_id is the hex digest of the ClientIdProvider's id string, not the raw id.
        paramsMap.put("client_id", HexDigestUtils.hexDigest(new ClientIdProvider(AppContext.getInstance()).getClientId().toString()));
        JSONObject jsonObject = new JSONObject(paramsMap);
        OkGo.getInstance()
                .addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        OkGo.post(
                AppContext.getInstance().getApiUrl()
                        + "account/set_phone")
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson mgson = new Gson();
                        BaseModel baseModel = mgson.fromJson(s, BaseModel.class);
                        com.orhanobut.logger.Logger.d("绑定手机号: " + baseModel.toString());
                        if (baseModel.getRet().equals("0")) {
                            // An empty stored phone counts as a first binding and opens
                            // BindPhoneSuccessActivity; otherwise it counts as a change and shows
                            // "换绑成功" (changed successfully). Both paths finish this screen.
                            if (AppState.getInstance().getPhone().equals("")) {
                                Intent intent = new Intent(BindPhoneActivity.this, BindPhoneSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils.showToast("换绑成功");
                                finish();
                            }
                        } else {
                            // Same failure handling as requestCode: load a new image, then show
                            // the server's message.
                            VerifyImageLoader.loadVerifyImage(mIvBindVerfiy);
                            ToastUtils.showToast(baseModel.getMsg());
                        }
                    }

                });
    }
}
