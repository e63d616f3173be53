/*
 * Walks registration from the login screen. register fills the register form, optionally proves
 * that a mismatched confirmation is refused, submits, and returns the bind-phone activity that
 * follows. One test binds a phone using the captcha and SMS code read back from the server. A
 * second skips binding. A third opens the registration success page directly over an open login
 * screen and checks that it fills that form. setUp fetches the server and boots the lines before
 * each test.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.ui.activity.BindPhoneSuccessActivity;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.activity.RegistBindPhoneActivity;
import com.jalrelor.proxy.ui.activity.RegistSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Register, bind a phone (captcha, SMS code, countdown) or skip, signed in. The success page. */
@RunWith(AppRunner.class)
public class RegisterTest {
  private BackendServer server;

  @Before
  public void setUp() {
    server = Host.server();
    Host.bootLines();
  }

  @Test
  public void registersBindsAPhoneAndIsSignedIn() {
    RegistBindPhoneActivity bind = register("reg1", "pw1", "pw2");
    String phone = "13610001021";
    // The captcha image arrives asynchronously. Waiting for its drawable makes lastCaptcha refer
    // to the captcha actually shown.
    Host.waitUntil(() -> ((ImageView) bind.findViewById(R.id.iv_bind_verfiy)).getDrawable() != null);
    ((EditText) bind.findViewById(R.id.et_bind_phone)).setText(phone);
    ((EditText) bind.findViewById(R.id.et_bind_verfiy)).setText(server.lastCaptcha());
    TextView send = bind.findViewById(R.id.bt_bind_code);
    Host.click(send);
    Host.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    // The countdown starts at 60 seconds with the button disabled; one second of idling later it
    // reads 59.
    assertEquals("60s后重新获取", send.getText().toString());
    assertFalse(send.isEnabled());
    Host.idleFor(1000);
    assertEquals("59s后重新获取", send.getText().toString());
    ((EditText) bind.findViewById(R.id.et_bind_code)).setText("1");
    Host.click(bind.findViewById(R.id.tv_bind_submit));
    Host.waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    ((EditText) bind.findViewById(R.id.et_bind_code)).setText(server.lastSmsCode(phone));
    Host.click(bind.findViewById(R.id.tv_bind_submit));
    Host.waitUntil(() -> bind.isFinishing());
    BindPhoneSuccessActivity success = (BindPhoneSuccessActivity) Host.follow();
    Host.click(success.findViewById(R.id.tv_bind_submit));
    Host.waitUntil(() -> success.isFinishing());
    assertTrue(Host.follow() instanceof MainActivity);
    // The server keeps the bound phone, and exactly one session exists for the new account.
    assertEquals(phone, server.getAccount("reg1").phone);
    assertEquals(1, server.sessionsOf("reg1").size());
  }

  @Test
  public void registeredUserMaySkipThePhone() {
    // Password and confirmation match here, so register skips the mismatch check.
    RegistBindPhoneActivity bind = register("reg2", "pw2", "pw2");
    // next_head skips binding: main opens and the account's phone stays the empty string.
    Host.click(bind.findViewById(R.id.next_head));
    assertTrue(Host.follow() instanceof MainActivity);
    assertEquals("", server.getAccount("reg2").phone);
  }

  @Test
  public void successPageFillsTheLoginForm() {
    LoginActivity login = Host.open(LoginActivity.class);
    // The extras carry name, password and type; type "1" is expected to show the free-duration
    // text.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistSuccessActivity.class)
        .putExtra("RegistSuccessActivity", "reg3").putExtra("RegistSuccessActivity1", "pw3")
        .putExtra("RegistsType", "1");
    RegistSuccessActivity page = Host.open(RegistSuccessActivity.class, intent);
    assertEquals("恭喜您获得免费时长", ((TextView) page.findViewById(R.id.tv_type_text)).getText().toString());
    Host.click(page.findViewById(R.id.tv_regist_login));
    // The page finishes at once after the tap, with no waiting, and writes name, password and a
    // ticked remember box into the login screen opened earlier.
    assertTrue(page.isFinishing());
    assertEquals("reg3", ((EditText) login.findViewById(R.id.et_login_name)).getText().toString());
    assertEquals("pw3", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
    assertTrue(((CheckBox) login.findViewById(R.id.cb_login_pass)).isChecked());
  }

  /** From the login screen to the register screen; a mistyped confirmation is refused before the real one. */
  private RegistBindPhoneActivity register(String name, String password, String confirm) {
    LoginActivity login = Host.open(LoginActivity.class);
    Host.click(login.findViewById(R.id.btn_login_regist));
    Activity regist = Host.follow();
    ((EditText) regist.findViewById(R.id.et_regist_name)).setText(name);
    ((EditText) regist.findViewById(R.id.et_regist_password)).setText(password);
    ((EditText) regist.findViewById(R.id.et_regist_pass_aign)).setText(confirm);
    // The mismatch is refused locally, so its toast is asserted without waiting. The confirmation
    // is then corrected to the password.
    if (!password.equals(confirm)) {
      Host.click(regist.findViewById(R.id.tv_regist_submit));
      assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
      ((EditText) regist.findViewById(R.id.et_regist_pass_aign)).setText(password);
    }
    Host.click(regist.findViewById(R.id.tv_regist_submit));
    // Registration waits for the server's reply; its finishing leads to the bind-phone screen.
    Host.waitUntil(() -> regist.isFinishing());
    return (RegistBindPhoneActivity) Host.follow();
  }
}
