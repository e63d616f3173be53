package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Job 3: log in with name and password, remembered; empty fields and a wrong password are refused. */
@RunWith(AppRunner.class)
public class LoginTest {
  private BackendServer server;

  @Before
  public void setUp() {
    server = Host.server();
    Host.bootLines();
  }

  @Test
  public void logsInAndRemembersThePassword() {
    server.createAccount("login1", "secret1", "13900000001", 10);
    LoginActivity login = Host.open(LoginActivity.class);
    Host.click(login.findViewById(R.id.btn_login_submit));
    assertEquals(login.getString(R.string.et_is_name_empty), ShadowToast.getTextOfLatestToast());
    ((EditText) login.findViewById(R.id.et_login_name)).setText("login1");
    ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
    ((CheckBox) login.findViewById(R.id.cb_login_pass)).setChecked(true);
    Host.click(login.findViewById(R.id.btn_login_submit));
    Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
        && !ShadowToast.getTextOfLatestToast().equals(login.getString(R.string.et_is_name_empty)));
    ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
    Host.click(login.findViewById(R.id.btn_login_submit));
    Host.waitUntil(() -> login.isFinishing());
    assertTrue(Host.follow() instanceof MainActivity);
    assertEquals("secret1", LoginInfo.getInstance().getLoginPassword());
    assertTrue(LoginInfo.getInstance().isRememberPassword());
  }
}
