/*
 * Shows the signed-in user's account details and opens the screens for changing the password,
 * phone and email. Each time the screen starts, it posts the session JSON to the account endpoint
 * and parses the reply into a BaseModel wrapping a UserEnetity. When ret is "0", it fills the text
 * views and keeps the user in userInfo. The phone and email click handlers read userInfo, so they
 * do nothing until a successful reply has arrived. Requests are tagged with the activity so
 * onDestroy can cancel them.
 */
package com.jalrelor.proxy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.UserEnetity;
import com.jalrelor.proxy.utils.ToastUtils;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class AccountInfoActivity extends BaseActivity {

    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.tv_account_name)
    TextView mTvAccountName;
    @BindView(R.id.tv_account_nickname)
    TextView mTvAccountNickname;
    @BindView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @BindView(R.id.tv_bind_email)
    TextView mTvBindEmail;
    @BindView(R.id.tv_account_password)
    TextView mTvAccountPassword;
    @BindView(R.id.tv_account_replace_phone)
    TextView mTvAccountReplacePhone;
    @BindView(R.id.tv_bind_replace_email)
    TextView mTvBindReplaceEmail;

    /**
     * Set only by a successful load and null until then, which is why the phone and email click
     * cases check it first.
     */
    private UserEnetity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        // Binding has to follow setContentView so the views exist, and precede initTitle, which
        // writes to the bound title view.
        ButterKnife.bind(this);
        initTitle();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate repeats the request whenever the screen comes back
        // to the front, for example after ReplacePhoneActivity or EmailActivity closes, so a
        // changed phone or email is shown.
        loadAccountInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running that was tagged with this activity in loadAccountInfo.
        OkGo.getInstance().cancelTag(this);
    }

    public void initTitle() {
        mTvGenericTitle.setText("账户信息");
    }

    public void loadAccountInfo() {
        // Common headers are set on the shared OkGo instance, so the session headers also go out
        // with later requests from other screens.
        OkGo.getInstance()
                .addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        // Posts to the API base URL plus "account/get_user_all", with the body {"session_id": ...}
        // built by BaseActivity.buildSessionJson.
        OkGo.post(
                AppContext.getInstance().getApiUrl()
                        + "account/get_user_all")
                .tag(this)
                .upJson(buildSessionJson())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        com.orhanobut.logger.Logger.d("账户信息: " + s);
                        Gson mgson = new Gson();
                        // The TypeToken keeps the generic argument, so Gson builds a UserEnetity
                        // for the data field instead of a generic map.
                        Type type = new TypeToken<BaseModel<UserEnetity>>() {
                        }.getType();
                        BaseModel<UserEnetity> baseModel = null;
                        try {
                            // If the data part does not fit the UserEnetity shape, Gson throws
                            // JsonSyntaxException, and the fallback parses the raw BaseModel so
                            // that ret and msg can still be read.
                            baseModel = mgson.fromJson(s, type);
                        } catch (JsonSyntaxException e) {
                            // fall back to a model without typed data
                            baseModel = mgson.fromJson(s, BaseModel.class);
                        }

                        // "0" is the success code; any other ret shows the server's msg as a toast
                        // and leaves the views and userInfo unchanged.
                        if (baseModel.getRet().equals("0")) {
                            userInfo = baseModel.getData();
                            // An empty or null email labels the action "绑定" (bind), otherwise "更换"
                            // (change); the phone below follows the same rule.
                            if (TextUtils.isEmpty(userInfo.getEmail())) {
                                mTvBindReplaceEmail.setText("绑定");

                            } else {
                                mTvBindReplaceEmail.setText("更换");
                            }
                            if (TextUtils.isEmpty(userInfo.getPhone())) {
                                mTvAccountReplacePhone.setText("绑定");

                            } else {
                                mTvAccountReplacePhone.setText("更换");
                            }
                            mTvBindEmail.setText(userInfo.getEmail());
                            mTvBindPhone.setText(userInfo.getPhone());
                            // The nickname view is filled from the username field.
                            mTvAccountNickname.setText(userInfo.getUsername());
                        } else {
                            ToastUtils.showToast(baseModel.getMsg());
                        }

                    }
                });
    }

    /**
     * One handler serves all four clickable views and dispatches on the view id.
     */
    @OnClick({R.id.rl_generic_back, R.id.tv_account_password, R.id.tv_account_replace_phone, R.id.tv_bind_replace_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_generic_back:
                onBackPressed();
                break;
            case R.id.tv_account_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.tv_account_replace_phone:
                if (userInfo == null) {
                    break; // the account info has not arrived
                }
                Intent phoneIntent = new Intent(this, ReplacePhoneActivity.class);
                Bundle phoneBundle = new Bundle();
                // Hands over the current phone under "phone" and the username under "name".
                phoneBundle.putString("phone", userInfo.getPhone());
                phoneBundle.putString("name", userInfo.getUsername());
                phoneIntent.putExtras(phoneBundle);
                startActivity(phoneIntent);
                break;
            case R.id.tv_bind_replace_email:
                // Same guard as for the phone: nothing happens before the account info has loaded.
                if (userInfo == null) {
                    break;
                }
                Intent emailIntent = new Intent(this, EmailActivity.class);
                Bundle emailBundle = new Bundle();
                // Hands over the current email under the key "email".
                emailBundle.putString("email", userInfo.getEmail());
                emailIntent.putExtras(emailBundle);
                startActivity(emailIntent);
                break;
        }
    }
}
