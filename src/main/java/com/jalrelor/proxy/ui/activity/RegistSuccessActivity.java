/*
 * Shows the registration-success screen, reading the user name, password and registration type
 * from the launch Intent's extras. A type of "1" replaces the message text. Both the back and
 * login buttons post a LoginEvent carrying the name, password and true on the default EventBus,
 * then close the screen.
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

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册成功页面
 */

public class RegistSuccessActivity extends BaseActivity {

    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.tv_regist_login)
    TextView mTvRegistLogin;
    @BindView(R.id.tv_type_text)
    TextView mTypetv;


    /**
     * All three come from Intent extras, and each is null when its key is absent.
     */
    private String userName, password, registsType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_success);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        mTvGenericTitle.setText("注册成功");
        Intent intent = getIntent();
        // Extras use the keys "RegistSuccessActivity", "RegistSuccessActivity1" and "RegistsType".
        userName = intent.getStringExtra("RegistSuccessActivity");
        password = intent.getStringExtra("RegistSuccessActivity1");
        registsType = intent.getStringExtra("RegistsType");
        // Only "1" changes the text; any other value keeps the layout's default message.
        if (registsType.equals("1")) {
            mTypetv.setText("恭喜您获得免费时长");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.rl_generic_back, R.id.tv_regist_login})
    public void onClick(View view) {
        // Both branches do the same thing: post LoginEvent(userName, password, true) and then
        // finish, so back and login act alike.
        switch (view.getId()) {
            case R.id.rl_generic_back:
                EventBus.getDefault().post(new LoginEvent(userName, password, true));
                finish();
                break;
            case R.id.tv_regist_login:
                EventBus.getDefault().post(new LoginEvent(userName, password, true));
                finish();
                break;
        }
    }


}
