/*
 * Resets a password from the login screen. It waits for the captcha image, sends an SMS code using
 * the server's last captcha, then checks the countdown. A mismatched pair of passwords is refused,
 * and after the reset the new password logs in on the same login screen. The server's lastCaptcha
 * and lastSmsCode supply the codes a user would read.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.ui.activity.ForGetSuccessActivity;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Reset a forgotten password with an SMS code to the bound phone; the new password logs in. */
@RunWith(AppRunner.class)
public class ForgetPasswordTest {

  @Test
  public void resetsThePasswordBySmsAndLogsIn() {
    BackendServer server = Host.server();
    // Read before any screen runs, so it can be compared after the code is sent.
    int installedVersion = AppContext.versionCode;
    Host.bootLines();
    String phone = "13610001031";
    server.createAccount("forget1", "old1", phone, 10);
    LoginActivity login = Host.open(LoginActivity.class);
    Host.click(login.findViewById(R.id.tv_login_forget));
    Activity forget = Host.follow();
    // The captcha loads from the server, and lastCaptcha is only the one shown once the image is
    // set.
    Host.waitUntil(() -> ((ImageView) forget.findViewById(R.id.iv_forget_verfiy)).getDrawable() != null);
    ((EditText) forget.findViewById(R.id.et_forget_phone)).setText(phone);
    ((EditText) forget.findViewById(R.id.et_forget_verfiy)).setText(server.lastCaptcha());
    Host.click(forget.findViewById(R.id.bt_send_code));
    Host.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    TextView send = forget.findViewById(R.id.bt_send_code);
    // After sending, the button text is a digit countdown ending in "s", with no transformation
    // method.
    assertTrue(send.getTransformationMethod() == null && send.getText().toString().matches("\\d+s"));
    assertEquals(installedVersion, AppContext.versionCode); // the update check still compares with the installed one
    ((EditText) forget.findViewById(R.id.et_forget_code)).setText(server.lastSmsCode(phone));
    ((EditText) forget.findViewById(R.id.et_forget_password)).setText("new1");
    ((EditText) forget.findViewById(R.id.et_forget_pass_aign)).setText("new2");
    Host.click(forget.findViewById(R.id.tv_forget_submit));
    // The mismatch is refused on the screen itself, so the toast is read without waiting.
    assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    ((EditText) forget.findViewById(R.id.et_forget_pass_aign)).setText("new1");
    Host.click(forget.findViewById(R.id.tv_forget_submit));
    // The reset is answered by the server, so finishing is waited for before the toast is read.
    Host.waitUntil(() -> forget.isFinishing());
    assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    Activity success = Host.follow();
    assertTrue(success instanceof ForGetSuccessActivity);
    Host.click(success.findViewById(R.id.tv_forget_submit));
    // The success screen's button only closes it, leaving the login screen still open underneath.
    assertTrue(success.isFinishing());
    ((EditText) login.findViewById(R.id.et_login_name)).setText("forget1");
    ((EditText) login.findViewById(R.id.et_login_password)).setText("new1");
    Host.click(login.findViewById(R.id.btn_login_submit));
    Host.waitUntil(() -> login.isFinishing());
    assertTrue(Host.follow() instanceof MainActivity);
  }
}
