/*
 * Drives the app update against the shared backend: the server reports a newer version, the splash
 * offers it in a dialog, and accepting it starts the real download service. The test then checks
 * the service's progress notification, its final install intent and the downloaded file. The
 * second test starts the same download directly on a path the server lacks, then watches the
 * notification appear and go. Both tests set robolectric.bindRealServices and clear it in finally,
 * so later tests in the same JVM keep the default service handling.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.ui.activity.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendServer;

/**
 * The splash offers a newer version; the download shows its progress notification, then asks to install. A
 * download that fails takes its progress notification away.
 */
@RunWith(AppRunner.class)
public class AppUpdateTest {
  @Test
  public void newerVersionIsDownloadedAndInstalled() {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    BackendServer server = Host.server();
    // The server is shared through Host, so the finally block puts it back to 1 and 1.0.0 for the
    // tests that follow.
    server.setVersion(2, "2.0.0");
    System.setProperty("robolectric.bindRealServices", "true");  // the system creates and binds the real service
    try {
      Host.open(SplashActivity.class);
      // The offer comes after the splash's own version check has answered, so it is waited for
      // rather than read at once.
      Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
      AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("发现新版本 v2.0.0", shadowOf(offer).getTitle().toString());
      // The message is kept because the progress notification shows it again after a fixed prefix,
      // checked below.
      String changeInfo = shadowOf(offer).getMessage().toString();

      offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      // untilNotified stops as soon as the notification is posted, so its downloading state can be
      // read before later tasks change or remove it.
      untilNotified(notifications);
      Notification progress = shadowOf(notifications).getNotification(0);
      // The notification's RemoteViews are inflated into a throwaway FrameLayout so the state
      // TextView can be read like an ordinary view.
      TextView state = progress.contentView.apply(app, new FrameLayout(app))
          .findViewById(R.id.tv_download_state);
      assertEquals("正在下载" + changeInfo, state.getText().toString());

      // The install screen is started only when the download has ended, so the test waits for it
      // instead of idling once.
      Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
      Intent install = shadowOf(app).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, install.getAction());
      assertEquals("application/vnd.android.package-archive", install.getType());
      assertTrue(install.getData().getPath().endsWith("/mdlive/download/app.apk"));
      // A path alone could point at an empty or missing file; a missing file reports length 0, so
      // this also proves bytes were written.
      assertTrue(new File(install.getData().getPath()).length() > 0);
      assertEquals(0, shadowOf(notifications).size());
    } finally {
      System.clearProperty("robolectric.bindRealServices");
      server.setVersion(1, "1.0.0");
    }
  }

  @Test
  public void aFailedDownloadTakesItsProgressAway() {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    System.setProperty("robolectric.bindRealServices", "true");
    try {
      // The port is the shared server's own, and the path is one it does not serve.
      UIHelper.openDownLoadService(app, "http://127.0.0.1:" + Host.server().getPort() + "/missing/app.apk", "2.0.0");
      untilNotified(notifications);
      // Exactly one notification is up before the failure is handled.
      assertEquals(1, shadowOf(notifications).size());
      Host.waitUntil(() -> shadowOf(notifications).size() == 0); // the server answered 404
    } finally {
      System.clearProperty("robolectric.bindRealServices");
    }
  }

  /** Runs the main looper one task at a time until a notification is posted, so none that follows is run yet. */
  private static void untilNotified(NotificationManager notifications) {
    // At most 20 tasks run, so a service that never posts makes the next assertion fail instead of
    // looping forever; runOneTask, not a full idle, leaves the tasks after the post unrun.
    for (int i = 0; i < 20 && shadowOf(notifications).size() == 0; i++) {
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
  }
}
