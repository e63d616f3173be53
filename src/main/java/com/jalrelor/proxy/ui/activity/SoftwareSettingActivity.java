/*
 * Lets the user pick between two proxy modes, stored as the strings "1" and "2". The choice goes
 * to ProxyState only when the save button is pressed. Until then the pending choice lives in
 * settingValue and drives the two check icons through updateSwitchState, so backing out leaves the
 * stored mode unchanged.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.EmptyUtils;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.manager.ProxyState;

public class SoftwareSettingActivity extends BaseActivity {

  private String settingValue;

  @BindView(R.id.iv_set_open)
  ImageView mIvSetOpen;
  @BindView(R.id.iv_set_close)
  ImageView mIvSetClose;
  @BindView(R.id.tv_generic_title)
  TextView mTvGenericTitle;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_software_setting);
    ButterKnife.bind(this);
    mTvGenericTitle.setText("软件设置");
    // An empty stored mode falls back to "2", so with no saved mode the second option shows as
    // selected.
    settingValue = EmptyUtils.isEmpty(ProxyState.getInstance().getProxyMode())?"2":ProxyState.getInstance().getProxyMode();
    updateSwitchState(settingValue);
  }

  @OnClick({ R.id.rl_generic_back, R.id.rl_set_open, R.id.rl_set_close, R.id.tv_set_save }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_generic_back:
        finish();
        break;
      case R.id.rl_set_open:
        settingValue = "1";
        updateSwitchState(settingValue);
        break;
      case R.id.rl_set_close:
        settingValue = "2";
        updateSwitchState(settingValue);
        break;
      case R.id.tv_set_save:
        ProxyState.getInstance().setProxyMode(settingValue);
        // setProxyMode only updates the shared instance. saveToCache is called after it and before
        // the screen closes.
        ProxyState.getInstance().saveToCache();
        finish();
        break;
    }
  }

  private void updateSwitchState(String val) {
    // Any value other than "1" or "2" hides both icons.
    mIvSetOpen.setVisibility(val.equals("1") ? View.VISIBLE : View.GONE);
    mIvSetClose.setVisibility(val.equals("2") ? View.VISIBLE : View.GONE);
  }
}
