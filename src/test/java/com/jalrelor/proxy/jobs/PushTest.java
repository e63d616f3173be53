/*
 * Feeds push payloads straight into MyPushIntentService.onHandleIntent, reads the posted
 * notification from the NotificationManager shadow, and imitates the user's tap with tap. push
 * wraps a code and a data object in the JSON envelope the service reads, clearing earlier
 * notifications first. tap either calls the broadcast receiver named in the PendingIntent or sends
 * the PendingIntent, then idles. Each test must build the service before its first push. The
 * signed-in test signs in before building it, so its taps run while a user is signed in.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.service.MyPushIntentService;
import com.jalrelor.proxy.ui.activity.BindPhoneActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Push messages become notifications whose tap opens a URL, the app, the main screen, the bind-phone page
 * or the expiry reminder, by code and by whether the user is signed in; each message counts on the launcher badge.
 */
@RunWith(AppRunner.class)
public class PushTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotificationManager notifications =
      (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
  private MyPushIntentService service;

  @Test
  public void signedOutPushesOpenTheUrlOrTheApp() throws Exception {
    service = Robolectric.buildService(MyPushIntentService.class).create().get();
    push("1", "{\"androidUrl\":\"http://127.0.0.1/news\",\"title\":\"新闻\",\"text\":\"看看\",\"ticker\":\"t\"}");
    // Every message in these tests is read back as notification id 1.
    Notification shown = shadowOf(notifications).getNotification(1);
    assertEquals("新闻", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("看看", shown.extras.getString(Notification.EXTRA_TEXT));
    tap(shown);
    Intent opened = shadowOf(app).getNextStartedActivity();
    // A code 1 message with androidUrl opens that URL with ACTION_VIEW.
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("http://127.0.0.1/news", opened.getDataString());

    push("4", "{\"activity\":\"bind_phone\",\"title\":\"活动\",\"text\":\"x\",\"ticker\":\"t\"}");
    // push cancelled the earlier notification, so exactly one is present.
    assertEquals(1, shadowOf(notifications).size());
    tap(shadowOf(notifications).getNotification(1));
    // While signed out, a bind_phone message opens SplashActivity, not the bind-phone page.
    assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    // After the two messages in this test the "badger" counter must read 3. The default of 1 is
    // returned only if the key is missing.
    assertEquals(3, app.getSharedPreferences("count", Context.MODE_PRIVATE).getInt("badger", 1));
  }

  @Test
  public void signedInPushesOpenMainBindPhoneOrTheExpiryReminder() throws Exception {
    Host.server().createAccount("push1", "secret1", "", 10);
    MainActivity main = Host.signIn("push1", "secret1");
    service = Robolectric.buildService(MyPushIntentService.class).create().get();
    // A code 2 message with no activity field is expected to bring up MainActivity.
    push("2", "{\"title\":\"优惠\",\"text\":\"x\",\"ticker\":\"t\"}");
    tap(shadowOf(notifications).getNotification(1));
    assertTrue(Host.follow() instanceof MainActivity);
    push("4", "{\"activity\":\"bind_phone\",\"title\":\"绑定手机\",\"text\":\"x\",\"ticker\":\"t\"}");
    tap(shadowOf(notifications).getNotification(1));
    assertTrue(Host.follow() instanceof BindPhoneActivity);

    // A three_expire activity must open the reminder dialog on the existing main screen, including
    // the account's coupon.
    push("4", "{\"activity\":\"three_expire\",\"title\":\"即将到期\",\"text\":\"x\",\"ticker\":\"t\"}");
    tap(shadowOf(notifications).getNotification(1));
    DialogFragment reminder = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("expire");
    assertNotNull(reminder);
    assertTrue(Host.texts(reminder.getDialog().getWindow().getDecorView())
        .contains("优惠码:" + Host.server().getAccount("push1").coupon));
  }

  /** Delivers a message; earlier notifications are cleared, so a tap is on this message's own notification. */
  private void push(String code, String data) throws Exception {
    notifications.cancelAll();
    // custom is a JSON string holding ret "0", the code and the data object. It is embedded as
    // text under body.custom, beside msg_id "m" plus the code.
    String custom = new JSONObject().put("ret", "0").put("code", code).put("data", new JSONObject(data)).toString();
    service.onHandleIntent(new Intent().putExtra("body",
        new JSONObject().put("msg_id", "m" + code).put("body", new JSONObject().put("custom", custom)).toString()));
  }

  /** The user taps the notification: its broadcast reaches the receiver, or its activity is started. */
  private void tap(Notification notification) throws Exception {
    ShadowPendingIntent pending = shadowOf(notification.contentIntent);
    Intent intent = pending.getSavedIntent();
    if (pending.isBroadcastIntent()) {
      // The receiver is created by reflection from the component's class name and called directly.
      // This needs a public no-argument constructor.
      BroadcastReceiver receiver =
          (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance();
      receiver.onReceive(app, intent);
    } else {
      // For an activity PendingIntent, send starts the activity, which the tests then read from
      // the started-activity queue.
      notification.contentIntent.send();
    }
    // Idling lets the work posted by the receiver or the started activity run before the test
    // checks the result.
    Host.idle();
  }
}
