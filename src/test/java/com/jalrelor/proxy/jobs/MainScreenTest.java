/*
 * Checks the main screen after a real sign-in. signIn creates the account, starts SplashActivity
 * and waits for AppConfig's entity before Host.signIn, then keeps main and its tab host in fields
 * that tab and shown rely on. A tab switch is setCurrentTab followed by Host.idle, and shown
 * gathers every text inside contentPanel, so the assertions match visible strings. back reaches
 * the help WebView's key listener through reflection. The tests follow several routes into the buy
 * tab, index 1, and check the reminder that an account with few days left sees.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.jalrelor.proxy.AppConfig;
import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.ui.activity.HtmlWebActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.activity.SplashActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.BackendServer;

/** The main screen's tabs, the buy button and pay pages that switch to the buy tab, the expiry reminder. */
@RunWith(AppRunner.class)
public class MainScreenTest {
  private BackendServer server;
  private MainActivity main;
  private FragmentTabHost tabs;

  @Before
  public void setUp() {
    server = Host.server();
  }

  private void signIn(String name, int days) {
    // The phone is "1390000" plus the name's last four characters, so t2ms2001 gives 13900002001
    // and each account gets its own 11-digit number. A name shorter than four characters would
    // make substring throw.
    server.createAccount(name, "pw-" + name, "1390000" + name.substring(name.length() - 4), days);
    Host.open(SplashActivity.class);
    // The splash screen fills AppConfig asynchronously, so signing in waits until the config
    // entity exists.
    Host.waitUntil(() -> AppConfig.getInstance().getEntity() != null);
    main = Host.signIn(name, "pw-" + name);
    tabs = main.findViewById(R.id.tabhost);
  }

  /** A tap on a tab (Robolectric's TabHost keeps no tab views: the tap's call is made). */
  private String tab(int index) {
    tabs.setCurrentTab(index);
    // Idling lets the pending tab switch run, so shown reads the newly selected tab rather than
    // the old one.
    Host.idle();
    return shown();
  }

  private String shown() {
    return Host.texts(main.findViewById(R.id.contentPanel));
  }

  /** Presses and releases the back key on the help page; whether the press was taken. */
  private static boolean back(WebView help) throws Exception {
    Field info = View.class.getDeclaredField("mListenerInfo"); // Robolectric's WebView passes keys to no listener
    info.setAccessible(true);
    // The listener holder is read first and then its mOnKeyListener. If the help page registered
    // no key listener, key.get yields null and the onKey call throws NullPointerException.
    Object listeners = info.get(help);
    Field key = listeners.getClass().getDeclaredField("mOnKeyListener");
    key.setAccessible(true);
    View.OnKeyListener listener = (View.OnKeyListener) key.get(listeners);
    // Only the down event's answer is returned. The up event is still sent, so the listener sees a
    // complete press.
    boolean taken = listener.onKey(help, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    listener.onKey(help, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    return taken;
  }

  @Test
  public void tabsAndTheWaysToTheBuyTab() throws Exception {
    signIn("t2ms2001", 30);
    // With 30 days left, no fragment tagged "expire" is added at sign-in.
    assertNull(main.getSupportFragmentManager().findFragmentByTag("expire"));
    assertTrue(shown().contains("切换IP"));
    assertTrue(tab(2).contains("帮助中心"));
    WebView help = main.findViewById(R.id.wv_helper);
    assertTrue(shadowOf(help).getLastLoadedUrl().endsWith("/page/help?origin=android"));
    assertFalse(back(help)); // no history: the press goes on to the screen
    for (String page : new String[] {"help", "about", "buy"}) {
      // Pushing three entries gives the page a back history, so the next press is taken and goes
      // back exactly one page.
      shadowOf(help).pushEntryToHistory("http://127.0.0.1:" + server.getPort() + "/page/" + page);
    }
    assertTrue(back(help));
    assertEquals(1, shadowOf(help).getGoBackInvocations()); // one page back for one press
    tab(3);
    // The Me tab fills in the user name asynchronously, hence the wait before using its buttons.
    Host.waitUntil(() -> shown().contains("t2ms2001"));

    Host.click(main.findViewById(R.id.ll_go_buy));
    assertEquals(1, tabs.getCurrentTab());
    assertTrue(shown().contains("高级VIP"));

    tab(3);
    Host.click(main.findViewById(R.id.tv_buy_record));
    Activity records = Host.follow();
    WebView page = records.findViewById(R.id.wv_generic);
    assertTrue(shadowOf(page).getLastLoadedUrl().contains("/page/buy_record?session_id="));
    // Loading a pay URL in the records page must finish that activity and switch main to tab 1
    // after a delay. idleFor(1100) lets that delay pass before the tab index is read.
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:" + server.getPort() + "/page/pay?id=11");
    assertTrue(records.isFinishing());
    Host.idleFor(1100);
    assertEquals(1, tabs.getCurrentTab());
    assertTrue(shown().contains("高级VIP"));
  }

  @Test
  public void expiryReminderLeadsToTheBuyPage() {
    // With only 2 days, the reminder must already be present right after sign-in, without any
    // waiting.
    signIn("t2ms2002", 2);
    BackendServer.Account account = server.getAccount("t2ms2002");
    DialogFragment reminder = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("expire");
    View dialog = reminder.getDialog().getWindow().getDecorView();
    assertTrue(Host.texts(dialog).contains("优惠码:" + account.coupon));
    Host.click(dialog.findViewById(R.id.iv_continue_buy));
    // Tapping continue removes the reminder and starts the HtmlWebActivity that the next lines
    // follow.
    assertNull(main.getSupportFragmentManager().findFragmentByTag("expire"));

    HtmlWebActivity buy = (HtmlWebActivity) Host.follow();
    WebView page = buy.findViewById(R.id.webView);
    String session = server.sessionsOf("t2ms2002").get(0).id;
    // The expected URL keeps "&&" between session_id and coupon_num, and the comparison is exact,
    // character for character.
    assertEquals("http://127.0.0.1:" + server.getPort() + "/page/buy?session_id=" + session + "&&coupon_num=" + account.coupon,
        shadowOf(page).getLastLoadedUrl());
  }
}
