/*
 * Covers the Me tab and the pages reached from it. Tests sign in either straight through
 * Host.signIn or through launchAndSignIn, which first runs the splash screen until the app config
 * is loaded. meTab selects tab 3 and waits until the tab shows LoginInfo's login name. The tests
 * that check Me-tab content call it first; the logout test switches tabs directly because its
 * account request is made to fail. New screens are read back with Host.follow or with the
 * application shadow's started-activity queue, and badgeOver reads a drawn badge by reflection.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.webkit.WebView;

import com.jalrelor.proxy.AppConfig;
import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.ui.activity.HtmlWebActivity;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.activity.SplashActivity;
import com.jalrelor.proxy.ui.activity.TerminalActivity;
import com.jalrelor.proxy.ui.activity.WebViewActivity;
import com.jalrelor.proxy.wxapi.WXPayEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/** The Me tab with its values and pages, online devices, web pages, logging out. */
@RunWith(AppRunner.class)
public class MeTabTest {
  private final BackendServer server = Host.server();

  @Test
  public void showsTheAccountOpensItsPagesAndClearsTheCache() throws Exception {
    // vipType "1" is expected to make the VIP logo shown and selected. The empty phone is expected
    // to leave the bind-phone row visible.
    server.createAccount("me15", "pw15", "", 10).vipType = "1";
    MainActivity main = launchAndSignIn("me15", "pw15");
    // An 8192-byte file in the cache directory gives the cache label something to count. That is
    // why the label must match a number followed by K, M or G and B, and read "0K" after cleaning.
    try (OutputStream out = new FileOutputStream(new File(main.getCacheDir(), "cached.bin"))) {
      out.write(new byte[8192]);
    }
    meTab(main);
    Host.waitUntil(() -> Host.text(main, R.id.tv_day).equals("10天"));
    assertTrue(main.findViewById(R.id.iv_vip_logo).isShown() && main.findViewById(R.id.iv_vip_logo).isSelected());
    assertTrue(main.findViewById(R.id.rl_go_bind_phone).isShown());
    // The message icon's badge must read 2. badgeOver would return null if nothing were drawn over
    // it.
    assertEquals("2", badgeOver(main.findViewById(R.id.iv_msg)));
    assertTrue(Host.text(main, R.id.tv_cache).matches("[0-9.]+[KMG]B"));
    Host.click(main.findViewById(R.id.ll_clean_cache));
    assertEquals("0K", Host.text(main, R.id.tv_cache));

    String base = "http://127.0.0.1:" + server.getPort() + "/page/";
    // Each row holds a view id, the expected title extra and a URL prefix. The after-sales URL is
    // matched only as a prefix because an id value follows "id=".
    Object[][] pages = {{R.id.tv_use_record, "使用记录", base + "use_record"},
        {R.id.tv_buy_record, "购买记录", base + "buy_record"}, {R.id.tv_about_we, "关于我们", base + "about"},
        {R.id.tv_use_sale, "售后服务", base + "service?from=app&id="}};
    for (Object[] page : pages) {
      Host.click(main.findViewById((Integer) page[0]));
      // getNextStartedActivity takes the oldest queued intent, so each iteration reads the page
      // started by its own click.
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertEquals(page[1], next.getStringExtra("title"));
      assertTrue(next.getStringExtra("url").startsWith((String) page[2]));
    }
  }

  @Test
  public void signsOutAnotherDevice() throws Exception {
    server.createAccount("dev19", "pw19", "", 10);
    MainActivity main = Host.signIn("dev19", "pw19");
    // The app's own session id is saved before another device joins, so the surviving session can
    // be identified at the end.
    String mine = LoginInfo.getInstance().getSessionId();
    Host.otherDeviceLogsIn("dev19", "pw19", "pc-dev19");
    meTab(main);
    Host.click(main.findViewById(R.id.tv_terminal_online));
    TerminalActivity devices = (TerminalActivity) Host.follow();
    RecyclerView list = devices.findViewById(R.id.rv_terminal);
    // The device list loads asynchronously; its two rows are this device and pc-dev19.
    Host.waitUntil(() -> list.getChildCount() == 2);
    // The first row, the app's own device, hides its sign-out button.
    assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_item_coil).getVisibility());
    assertTrue(Host.texts(list.getChildAt(1)).contains("IP  127.0.0.1"));
    Host.click(list.getChildAt(1).findViewById(R.id.tv_item_coil));
    Host.waitUntil(() -> list.getChildCount() == 1);
    assertEquals(1, server.sessionsOf("dev19").size());
    // After signing the other device out, the only session left on the server is the one saved
    // before.
    assertEquals(mine, server.sessionsOf("dev19").get(0).id);
  }

  @Test
  public void logsOutToTheLoginScreen() {
    server.createAccount("out22", "pw22", "", 10);
    MainActivity main = Host.signIn("out22", "pw22");
    server.setLineDown("l1", true); // the Me tab's account request fails
    // The finally block brings the line back even if an assertion fails, so the logout below still
    // reaches the server.
    try {
      ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3);
      // Host.passTime gives the failed account request time to finish before the tap.
      Host.passTime(500);
      Host.click(main.findViewById(R.id.tv_me_bind_phone)); // no account info to change the phone of
      // A null result means the tap started no activity.
      assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    } finally {
      server.setLineDown("l1", false);
    }
    Host.click(main.findViewById(R.id.ll_me_out));
    Host.waitUntil(main::isFinishing);
    Activity next = Host.follow();
    assertTrue(next instanceof LoginActivity);
    // The stored session_id must be an empty string rather than null, the getString default. So
    // the key still exists and has been cleared.
    assertEquals("", next.getSharedPreferences("login_info", Context.MODE_PRIVATE).getString("session_id", null));
    // Logging out must also remove the account's session on the server.
    assertTrue(server.sessionsOf("out22").isEmpty());
  }

  @Test
  public void webPagesGetTheSessionAndAPayLinkOpensTheBuyTab() throws Exception {
    server.createAccount("web21", "pw21", "", 10);
    MainActivity main = launchAndSignIn("web21", "pw21");
    FragmentTabHost tabs = main.findViewById(R.id.tabhost);
    tabs.setCurrentTab(2);
    Host.idle();
    String base = "http://127.0.0.1:" + server.getPort() + "/page/";
    assertEquals(base + "help?origin=android", shadowOf((WebView) main.findViewById(R.id.wv_helper)).getLastLoadedUrl());

    meTab(main);
    Host.click(main.findViewById(R.id.tv_buy_record));
    WebViewActivity page = (WebViewActivity) Host.follow();
    WebView web = page.findViewById(R.id.wv_generic);
    // The records page URL carries the current session id and "&origin=android".
    assertEquals(base + "buy_record?session_id=" + LoginInfo.getInstance().getSessionId() + "&origin=android",
        shadowOf(web).getLastLoadedUrl());
    // A buy link with pay=1 must finish the records page and, once 1000 ms of idle time pass,
    // leave main on tab 1 showing the package purchase content.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "buy?pay=1");
    assertTrue(page.isFinishing());
    Host.idleFor(1000);
    assertEquals(1, tabs.getCurrentTab());
    assertTrue(Host.texts(main.findViewById(R.id.contentPanel)).contains("套餐购买"));

    // HtmlWebActivity is opened directly from its own newIntent, without going through the Me tab.
    HtmlWebActivity html = Host.open(HtmlWebActivity.class, HtmlWebActivity.newIntent(base + "buy"));
    WebView bridged = html.findViewById(R.id.webView);
    assertEquals(base + "buy", shadowOf(bridged).getLastLoadedUrl());
    // The page exposes a JavaScript interface named "JsBridge". Its postMessage method takes a
    // JSON string with an "action" field.
    Object bridge = shadowOf(bridged).getJavascriptInterface("JsBridge");
    Method post = bridge.getClass().getMethod("postMessage", String.class);
    // setAccessible lets the reflective call go through even when the bridge's class is not
    // public.
    post.setAccessible(true);
    // A pay action carrying appId and prepayId must start WXPayEntryActivity.
    post.invoke(bridge, "{\"action\":\"pay\",\"data\":{\"appId\":\"wxapp\",\"prepayId\":\"wx21\"}}");
    Host.idle();
    assertTrue(Host.follow() instanceof WXPayEntryActivity);
    // A close action must finish the HtmlWebActivity.
    post.invoke(bridge, "{\"action\":\"close\"}");
    Host.idle();
    assertTrue(html.isFinishing());
  }

  /** Starts the app from the launcher until the splash screen has loaded the app config, then signs in. */
  private static MainActivity launchAndSignIn(String name, String password) {
    SplashActivity splash = Host.open(SplashActivity.class);
    // waitUntil evaluates the lambda repeatedly, and each evaluation first idles 100 ms. Time
    // keeps moving until the splash screen has finished and the config entity is loaded.
    Host.waitUntil(() -> {
      Host.idleFor(100);
      return splash.isFinishing() && AppConfig.getInstance().getEntity() != null;
    });
    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the guide, skipped
    return Host.signIn(name, password);
  }

  private static void meTab(MainActivity main) {
    ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3); // the tab strip's tap
    // The null check comes first because the Me tab's views may not exist yet. Reading the text
    // only after that avoids a NullPointerException while waiting.
    Host.waitUntil(() -> main.findViewById(R.id.tv_me_name) != null
        && Host.text(main, R.id.tv_me_name).equals(LoginInfo.getInstance().getLoginName()));
  }

  /** The text of the badge drawn over a view (in its parent's overlay), or null. */
  private static String badgeOver(View target) throws Exception {
    // mOverlayViewGroup is the ViewGroup that a ViewOverlay draws its children into. It is read by
    // reflection because the field is not public.
    Field field = ViewOverlay.class.getDeclaredField("mOverlayViewGroup");
    field.setAccessible(true);
    ViewGroup overlay = (ViewGroup) field.get(((ViewGroup) target.getParent()).getOverlay());
    // The first overlay child's content description is taken as the badge text. String.valueOf
    // turns a missing description into the string "null".
    return overlay.getChildCount() == 0 ? null : String.valueOf(overlay.getChildAt(0).getContentDescription());
  }
}
