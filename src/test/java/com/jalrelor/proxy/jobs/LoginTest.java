/*
 * Drives the login screen end to end against the BackendServer from Host. Each test creates an
 * account, types into the form, taps submit, and then polls with Host.waitUntil until the
 * asynchronous reply shows as a toast, a dialog or the activity finishing. The first test goes
 * through both refusals before a successful login and then reads the stored credentials back from
 * LoginInfo. The second test fills the account with other sessions so that the login raises the
 * device dialog, signs one device out through it and submits again.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * Log in with name and password, remembered; empty fields and a wrong password are refused.
 * Too many devices at login: one is signed out, then the login goes on.
 */
@RunWith(AppRunner.class)
public class LoginTest {
  private BackendServer server;

  @Before
  public void setUp() {
    server = Host.server();
    // setUp calls this before any activity is opened, so both tests send their requests after it
    // has run.
    Host.bootLines();
  }

  @Test
  public void logsInAndRemembersThePassword() {
    server.createAccount("login1", "secret1", "13900000001", 10);
    LoginActivity login = Host.open(LoginActivity.class);
    // Both fields are still empty here. The toast is compared at once, with no waitUntil, so this
    // refusal is expected without a server round trip.
    Host.click(login.findViewById(R.id.btn_login_submit));
    assertEquals(login.getString(R.string.et_is_name_empty), ShadowToast.getTextOfLatestToast());
    ((EditText) login.findViewById(R.id.et_login_name)).setText("login1");
    ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
    ((CheckBox) login.findViewById(R.id.cb_login_pass)).setChecked(true);
    // The box is ticked before the failing attempt and is never unticked, so it is still set for
    // the later successful attempt that the last assertion checks.
    Host.click(login.findViewById(R.id.btn_login_submit));
    // The wrong-password toast depends on the server's reply, so the test polls for it instead of
    // asserting straight away.
    Host.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
    // Only the password changes between the two attempts; the same activity submits again, and its
    // finishing is the sign of success.
    Host.click(login.findViewById(R.id.btn_login_submit));
    Host.waitUntil(() -> login.isFinishing());
    assertTrue(Host.follow() instanceof MainActivity);
    assertEquals("secret1", LoginInfo.getInstance().getLoginPassword());
    assertTrue(LoginInfo.getInstance().isRememberPassword());
  }

  @Test
  public void tooManyDevicesSignsOneOutAndLogsIn() throws Exception {
    server.createAccount("login2", "secret2", "13610001002", 10);
    // Two other sessions exist before the app logs in, and the test expects the app's own login to
    // bring up the device dialog instead of finishing.
    Host.otherDeviceLogsIn("login2", "secret2", "pc-1");
    Host.otherDeviceLogsIn("login2", "secret2", "pc-2");
    LoginActivity login = Host.open(LoginActivity.class);
    ((EditText) login.findViewById(R.id.et_login_name)).setText("login2");
    ((EditText) login.findViewById(R.id.et_login_password)).setText("secret2");
    Host.click(login.findViewById(R.id.btn_login_submit));
    Host.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag(UIHelper.TERMINAL) != null);
    DialogFragment terminal = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(UIHelper.TERMINAL);
    float density = login.getResources().getDisplayMetrics().density;
    // The dialog's decor width is converted from pixels to dp with the screen density and must
    // round to 280. For example, at density 2.0 a 560 px window gives 280.
    assertEquals(280, Math.round(terminal.getDialog().getWindow().getDecorView().getWidth() / density));
    Host.click(terminal.getDialog().findViewById(R.id.tv_terminal_coil));
    Dialog devices = ShadowDialog.getLatestDialog();
    RecyclerView rows = devices.findViewById(R.id.rv_hint_ip);
    // There is one row per other session. Clicking the second row must sign out pc-2, because the
    // later assertions show pc-1 as the session left.
    assertEquals(2, rows.getChildCount());
    assertEquals("IP  127.0.0.1 | 下线", Host.texts(rows.getChildAt(0)));
    Host.click(rows.getChildAt(1).findViewById(R.id.tv_item_coil));
    Host.waitUntil(() -> !devices.isShowing());
    assertEquals("下线成功", ShadowToast.getTextOfLatestToast());
    assertEquals(1, server.sessionsOf("login2").size());
    assertEquals("pc-1", server.sessionsOf("login2").get(0).clientId);
    // Name and password are not typed again, so the form must have kept them. After this login the
    // count is back to 2: pc-1 plus the app's own session.
    Host.click(login.findViewById(R.id.btn_login_submit));
    Host.waitUntil(() -> login.isFinishing());
    assertTrue(Host.follow() instanceof MainActivity);
    assertEquals(2, server.sessionsOf("login2").size());
  }
}
