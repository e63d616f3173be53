/*
 * Takes the old password and a new one entered twice, checks them locally, then posts them with
 * the session id as JSON to account/modify_pwd. On ret "0" it stores the new password in
 * LoginInfo, persists it and closes the screen. Any other ret, or a transport failure, only shows
 * a toast. Requests carry the activity as their tag, so onDestroy can cancel any still pending.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 修改密码: old password and the new one twice. The stored login password follows the change,
 * because auto-login and the proxy SDK reuse it.
 */
public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.et_modify_old)
    EditText mEtModifyOld;
    @BindView(R.id.et_modify_password)
    EditText mEtModifyPassword;
    @BindView(R.id.et_modify_pass_aign)
    EditText mEtModifyPassAign;
    @BindView(R.id.tv_modify_submit)
    TextView mTvModifySubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        mTvGenericTitle.setText("修改密码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by this tag stops a pending modify_pwd call once the activity is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.rl_generic_back, R.id.tv_modify_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_generic_back:
                onBackPressed();
                break;
            case R.id.tv_modify_submit:
                String oldPassword = mEtModifyOld.getText().toString();
                String password = mEtModifyPassword.getText().toString();
                String passwordConfirm = mEtModifyPassAign.getText().toString();
                // Only the old and new passwords must be non-empty. An empty confirmation then
                // fails the equals check below: for example, new "abc" against confirmation ""
                // shows the mismatch toast.
                if (EmptyUtils.isNotEmpty(oldPassword) && EmptyUtils.isNotEmpty(password)) {
                    if (password.equals(passwordConfirm)) {
                        modifyPassword(oldPassword, password);
                    } else {
                        ToastUtils.showToast("两次输入密码不一致");
                    }
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.et_is_password_empty));
                }
                break;
        }
    }

    public void modifyPassword(String oldPassword, final String password) {
        Map<String, String> map = new HashMap<>();
        // The body holds session_id, old_password and new_password; JSONObject(map) serialises
        // them as one flat object.
        map.put("session_id", LoginInfo.getInstance().getSessionId());
        map.put("old_password", oldPassword);
        map.put("new_password", password);
        JSONObject jsonObject = new JSONObject(map);
        // addCommonHeaders changes the shared OkGo instance, so these headers stay on later
        // requests from anywhere in the app until they are replaced.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        PostRequest request = OkGo.post(AppContext.getInstance().getApiUrl() + "account/modify_pwd")
                .tag(this)
                .upJson(jsonObject.toString());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Parsed as a raw BaseModel, so only ret and msg are read here.
                BaseModel baseModel = new Gson().fromJson(s, BaseModel.class);
                if (baseModel.getRet().equals("0")) {
                    LoginInfo.getInstance().setLoginPassword(password);
                    // saveLoginInfo runs after the setter, so the new password is the one written.
                    LoginInfo.getInstance().saveLoginInfo(ModifyPasswordActivity.this);
                    ToastUtils.showToast(baseModel.getMsg());
                    finish();
                } else {
                    // A refusal keeps the screen open with the server's message, so the user can
                    // try again.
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
