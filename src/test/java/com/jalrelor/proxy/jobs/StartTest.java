package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrelor.proxy.AppConfig;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.ui.activity.LeadActivity;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.activity.SplashActivity;
import com.lzy.okgo.OkGo;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The launcher screen (line list, server check, config, update check) and what comes after it. */
@RunWith(AppRunner.class)
public class StartTest {
  private BackendServer server;
  /**
   * The splash of the latest launch; next and the rotation in failedAutoLoginLeadsToLogin act on
   * it.
   */
  private ActivityController<SplashActivity> splash;

  @Before
  public void setUp() {
    server = Host.server();
  }

  @Test
  public void firstLaunchShowsTheGuideOnceThenLogin() {
    launch();
    assertEquals("版本号 v1.0.0.0", ((TextView) splash.get().findViewById(R.id.version_text)).getText().toString());
    LeadActivity lead = (LeadActivity) next();
    View enter = lead.findViewById(R.id.btn_guide_enter);
    // The guide's ViewPager is the first child of the banner view; the test checks its two pages
    // and that the enter button stays hidden on the first page.
    ViewPager pages = (ViewPager) ((ViewGroup) lead.findViewById(R.id.banner_guide_background)).getChildAt(0);
    assertEquals(2, pages.getAdapter().getCount());
    assertEquals(View.GONE, enter.getVisibility());
    // Jumping to page 1 without animation and idling makes the enter button visible.
    pages.setCurrentItem(1, false);
    Host.idle();
    assertEquals(View.VISIBLE, enter.getVisibility());
    Host.click(enter);
    assertTrue(Host.follow() instanceof LoginActivity);
    // A second launch goes straight to login, so the guide appears only on the first run.
    launch();
    assertTrue(next() instanceof LoginActivity);
  }

  @Test
  public void autoLoginWithTheRememberedPassword() {
    server.createAccount("start1", "pass1", "13610001011", 10);
    remember("start1", "pass1");
    launch();
    assertTrue(next() instanceof MainActivity);
    // The app's session id equals the first session the server recorded for the account, and the
    // config fetched during launch carries a help URL.
    assertEquals(server.sessionsOf("start1").get(0).id, LoginInfo.getInstance().getSessionId());
    assertNotNull(AppConfig.getInstance().getEntity().getHelpUrl());
  }

  @Test
  public void failedAutoLoginLeadsToLogin() throws Exception {
    server.createAccount("start2", "pass2", "13610001012", 10);
    remember("start2", "wrong");
    launch();
    assertTrue(next() instanceof LoginActivity);
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

    remember("start2", "pass2");
    // With two other devices signed in, the launch stops at the dialog tagged TERMINAL, looked for
    // until it appears.
    Host.otherDeviceLogsIn("start2", "pass2", "pc-a");
    Host.otherDeviceLogsIn("start2", "pass2", "pc-b");
    launch();
    Host.passTimeUntil(() -> splash.get().getSupportFragmentManager().findFragmentByTag(UIHelper.TERMINAL) != null);
    splash.recreate(); // a rotation rebuilds the dialog and leads nowhere
    // The recreated splash has started nothing, and the dialog fragment is looked up again because
    // recreate replaced the activity and its fragments.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    DialogFragment terminal =
        (DialogFragment) splash.get().getSupportFragmentManager().findFragmentByTag(UIHelper.TERMINAL);
    Host.click(terminal.getDialog().findViewById(R.id.tv_terminal_renewal));
    assertTrue(next() instanceof LoginActivity);
    // After tv_terminal_renewal leads to login, the server still holds two sessions for the
    // account.
    assertEquals(2, server.sessionsOf("start2").size());
  }

  @Test
  public void failsOverToTheNextLineAndOffersRetryWhenNoneAnswers() {
    // With l1 down the launch fails over to l2, seen in the API URL; with both down the retry
    // alert appears, and bringing l1 back before tapping its negative button lets the retry reach
    // login on l1.
    try {
      server.setLineDown("l1", true);
      launch();
      assertTrue(next() instanceof LeadActivity);
      assertTrue(AppContext.getInstance().getApiUrl().endsWith("/l2/api/"));

      server.setLineDown("l2", true);
      launch();
      Host.passTimeUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("线路升级中,请稍后重试", shadowOf(dialog).getMessage().toString());
      server.setLineDown("l1", false);
      Host.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
      assertTrue(next() instanceof LoginActivity);
      assertTrue(AppContext.getInstance().getApiUrl().endsWith("/l1/api/"));
    } finally {
      server.setLineDown("l1", false);
      server.setLineDown("l2", false);
    }
  }

  @Test
  public void lineListFromTheBackupHostAndGoesOnWithoutAny() throws Exception {
    server.createAccount("start3", "pass3", "13610001013", 10);
    remember("start3", "pass3");
    // Binding a ServerSocket to port 0 and closing it yields a local port with nothing listening,
    // used for both line-list hosts.
    int dead;
    try (ServerSocket socket = new ServerSocket(0)) {
      dead = socket.getLocalPort();
    }
    try {
      // OkGo.HOSTS_PROPERTY maps host names to addresses; with main and backup host dead, the
      // launch still reaches login with 网络请求失败 toasted, and pointing only the backup host at the
      // server lets the remembered login through.
      System.setProperty(OkGo.HOSTS_PROPERTY, "lines.example=127.0.0.1:" + dead + ",lines-backup.example=127.0.0.1:" + dead);
      launch();
      assertTrue(next() instanceof LoginActivity);
      assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());

      System.setProperty(OkGo.HOSTS_PROPERTY,
          "lines.example=127.0.0.1:" + dead + ",lines-backup.example=127.0.0.1:" + server.getPort());
      launch();
      assertTrue(next() instanceof MainActivity);
    } finally {
      Host.server();
    }
  }

  /** What an earlier run left: the guide seen and the password remembered at login. */
  private static void remember(String name, String password) {
    // Each test calls this before launch, so the splash reads these values when it starts up.
    AppConfig.getInstance().setGuideShown(true);
    LoginInfo.getInstance().setLoginName(name);
    LoginInfo.getInstance().setLoginPassword(password);
    LoginInfo.getInstance().setRememberPassword(true);
    LoginInfo.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication());
  }

  private void launch() {
    // setup() runs create, start, resume and visible, so the splash's startup work begins at once;
    // each call replaces splash.
    splash = Robolectric.buildActivity(SplashActivity.class).setup();
  }

  /** Lets time pass until the app starts its next screen; a finished splash is destroyed, as the system does. */
  private Activity next() {
    // peekNextStartedActivity leaves the started intent queued, so Host.follow can still take it
    // afterwards.
    Host.passTimeUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    if (splash.get().isFinishing()) {
      splash.pause().stop().destroy();
    }
    return Host.follow();
  }
}
