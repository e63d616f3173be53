/*
 * Drives the account screens end to end through Host against the local backend. Each test creates
 * its own account on the server, signs in through the login screen, and types and taps as a user
 * would. Verification codes and captchas are read back from the server, and a wrong code is made
 * by prefixing "x". Results are checked through toasts, button labels, finished screens and the
 * account the server stores.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.service.MyPushIntentService;
import com.jalrelor.proxy.ui.activity.AccountInfoActivity;
import com.jalrelor.proxy.ui.activity.BindPhoneActivity;
import com.jalrelor.proxy.ui.activity.BindPhoneSuccessActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.dialog.TipDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Account info, e-mail and phone binding with their codes, password change; bind from a prompt. */
@RunWith(AppRunner.class)
public class AccountTest {
  /**
   * Host.server also sets the okgo.hosts property, so the app's requests reach this server. Each
   * test uses a distinct account name, so accounts never collide on a shared server.
   */
  private final BackendServer server = Host.server();

  @Test
  public void bindsAnEmailAndAPhoneWithTheirCodes() {
    AccountInfoActivity info = accountInfo("acc16");
    // A second screen is only created, so the tap lands before start and resume. The assertion
    // then checks that a tap this early opens nothing.
    ActivityController<AccountInfoActivity> early = Robolectric.buildActivity(AccountInfoActivity.class).create();
    early.get().findViewById(R.id.tv_account_replace_phone).performClick(); // before it asks for the account info
    early.start().postCreate(null).resume().visible();
    assertNull(shadowOf(early.get()).getNextStartedActivity());
    // The account was created with an empty phone, so both buttons show the same bind label. They
    // change at the end once both are bound.
    assertEquals("绑定", Host.text(info, R.id.tv_bind_replace_email));
    assertEquals("绑定", Host.text(info, R.id.tv_account_replace_phone));

    Host.click(info.findViewById(R.id.tv_bind_replace_email));
    Activity email = Host.follow();
    assertEquals("绑定邮箱", Host.text(email, R.id.tv_generic_title));
    type(email, R.id.et_bind_email, "acc16@example");
    Host.click(email.findViewById(R.id.bt_send_code));
    // Asserted without waiting, so this refusal comes from the screen itself for an address with
    // no dot after the @.
    assertEquals("邮箱格式不正确!", ShadowToast.getTextOfLatestToast());
    type(email, R.id.et_bind_email, "acc16@example.com");
    Host.click(email.findViewById(R.id.bt_send_code));
    Host.waitUntil(() -> "验证码已发送至邮箱".equals(ShadowToast.getTextOfLatestToast()));
    // The wrong code first, then the right one. The screen finishes only after the right one.
    submit(email, R.id.et_email_code, "x" + server.lastEmailCode("acc16@example.com"), R.id.tv_email_submit, "邮箱验证码错误");
    submit(email, R.id.et_email_code, server.lastEmailCode("acc16@example.com"), R.id.tv_email_submit, "邮箱绑定成功");
    assertTrue(email.isFinishing());

    Host.click(info.findViewById(R.id.tv_account_replace_phone));
    Activity phone = Host.follow();
    assertEquals("绑定手机号", Host.text(phone, R.id.tv_generic_title));
    // Same steps as in the tip-dialog test, but with this screen's own view ids.
    requestSms(phone, R.id.iv_replace_verfiy, R.id.et_replace_verfiy, R.id.et_replace_phone, "13603220016", R.id.bt_send_code);
    submit(phone, R.id.et_replace_code, "x" + server.lastSmsCode("13603220016"), R.id.tv_replace_submit, "短信验证码错误");
    type(phone, R.id.et_replace_code, server.lastSmsCode("13603220016"));
    Host.click(phone.findViewById(R.id.tv_replace_submit));
    Host.waitUntil(phone::isFinishing);
    // After the right SMS code, the phone screen finishes and opens the success screen instead of
    // showing a toast.
    assertTrue(Host.follow() instanceof BindPhoneSuccessActivity);

    // A fresh screen fetches the account info again, so it shows the bound number and e-mail as
    // the server now holds them.
    AccountInfoActivity again = Host.open(AccountInfoActivity.class);
    Host.waitUntil(() -> Host.text(again, R.id.tv_bind_phone).equals("13603220016"));
    assertEquals("acc16@example.com", Host.text(again, R.id.tv_bind_email));
    assertEquals("更换", Host.text(again, R.id.tv_account_replace_phone));
    assertEquals("更换", Host.text(again, R.id.tv_bind_replace_email));
  }

  @Test
  public void changesThePassword() {
    AccountInfoActivity info = accountInfo("pwd16");
    Host.click(info.findViewById(R.id.tv_account_password));
    Activity modify = Host.follow();
    type(modify, R.id.et_modify_password, "new16");
    type(modify, R.id.et_modify_pass_aign, "new61");
    // new61 differs from new16, so this fails on the repeated password even though "pw" is the
    // right old password.
    submit(modify, R.id.et_modify_old, "pw", R.id.tv_modify_submit, "两次输入密码不一致");
    type(modify, R.id.et_modify_pass_aign, "new16");
    // The new passwords now match, so only the wrong old password can cause this refusal.
    submit(modify, R.id.et_modify_old, "wrong", R.id.tv_modify_submit, "原密码错误");
    submit(modify, R.id.et_modify_old, "pw", R.id.tv_modify_submit, "密码修改成功");
    assertTrue(modify.isFinishing());
    // Both the server and the app's stored login password hold the new one.
    assertEquals("new16", server.getAccount("pwd16").password);
    assertEquals("new16", LoginInfo.getInstance().getLoginPassword());
  }

  @Test
  public void bindsAPhoneFromTheTipDialog() {
    server.createAccount("tip17", "pw", "", 10);
    MainActivity main = Host.signIn("tip17", "pw");
    // The prompt is shown directly. Its submit button is what opens BindPhoneActivity.
    new TipDialogFragment().show(main.getSupportFragmentManager(), "tip");
    Host.idle();
    Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_tips_submit));
    Activity bind = Host.follow();
    assertTrue(bind instanceof BindPhoneActivity);
    requestSms(bind, R.id.iv_bind_verfiy, R.id.et_bind_verfiy, R.id.et_bind_phone, "13603220017", R.id.bt_bind_code);
    submit(bind, R.id.et_bind_code, "x" + server.lastSmsCode("13603220017"), R.id.tv_bind_submit, "短信验证码错误");
    type(bind, R.id.et_bind_code, server.lastSmsCode("13603220017"));
    Host.click(bind.findViewById(R.id.tv_bind_submit));
    Host.waitUntil(bind::isFinishing);
    Activity done = Host.follow();
    assertTrue(done instanceof BindPhoneSuccessActivity);
    assertEquals("绑定手机号", Host.text(done, R.id.tv_generic_title));
    assertEquals("13603220017", server.getAccount("tip17").phone);
  }

  @Test
  public void aBindPhonePushChangesTheNumber() {
    server.createAccount("push17", "pw", "13603220170", 10);
    Host.signIn("push17", "pw");
    // body.custom is itself a JSON string, escaped twice, carrying code 4 and activity bind_phone.
    Intent message = new Intent().putExtra("body", "{\"msg_id\":\"m17\",\"body\":{\"custom\":"
        + "\"{\\\"ret\\\":\\\"0\\\",\\\"code\\\":\\\"4\\\",\\\"data\\\":{\\\"activity\\\":\\\"bind_phone\\\","
        + "\\\"title\\\":\\\"绑定手机号\\\",\\\"text\\\":\\\"绑定手机号送时长\\\",\\\"ticker\\\":\\\"绑定\\\"}}\"}}");
    // onHandleIntent is called directly, so the message is handled on the test thread before the
    // next line runs.
    Robolectric.buildService(MyPushIntentService.class).create().get().onHandleIntent(message);
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // The intent saved in notification 1's content PendingIntent is what a tap on it would launch.
    Intent tap = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
    BindPhoneActivity bind = Host.open(BindPhoneActivity.class, tap);
    requestSms(bind, R.id.iv_bind_verfiy, R.id.et_bind_verfiy, R.id.et_bind_phone, "13603220171", R.id.bt_bind_code);
    // The account already has a number, so binding a new one replaces it and ends with a different
    // toast from the tip-dialog flow.
    submit(bind, R.id.et_bind_code, server.lastSmsCode("13603220171"), R.id.tv_bind_submit, "换绑成功");
    assertTrue(bind.isFinishing());
    assertEquals("13603220171", server.getAccount("push17").phone);
  }

  private AccountInfoActivity accountInfo(String name) {
    server.createAccount(name, "pw", "", 10);
    MainActivity main = Host.signIn(name, "pw");
    ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3); // the tab strip's tap
    Host.idle();
    Host.click(main.findViewById(R.id.tv_account_info));
    AccountInfoActivity info = (AccountInfoActivity) Host.follow();
    // The nickname shows the name only once the account-info request has answered.
    Host.waitUntil(() -> Host.text(info, R.id.tv_account_nickname).equals(name));
    return info;
  }

  /** Waits for the captcha image, types the number and the captcha, and asks for the SMS code. */
  private void requestSms(Activity screen, int image, int captcha, int field, String number, int button) {
    // The captcha image appearing means the server has issued the captcha that lastCaptcha
    // returns.
    Host.waitUntil(() -> ((ImageView) screen.findViewById(image)).getDrawable() != null);
    type(screen, captcha, server.lastCaptcha());
    type(screen, field, number);
    Host.click(screen.findViewById(button));
    Host.waitUntil(() -> server.lastSmsCode(number) != null);
    Host.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    // Right after the code is sent, the send button is disabled.
    assertFalse(screen.findViewById(button).isEnabled());
  }

  /** Types into a field, taps the button and waits for the toast. */
  private static void submit(Activity screen, int field, String value, int button, String toast) {
    // Clears earlier toasts, so a matching toast from a previous step cannot end the wait early.
    ShadowToast.reset();
    type(screen, field, value);
    Host.click(screen.findViewById(button));
    Host.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
  }

  private static void type(Activity screen, int field, String value) {
    ((EditText) screen.findViewById(field)).setText(value);
  }
}
