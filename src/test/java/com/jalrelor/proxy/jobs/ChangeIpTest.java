/*
 * Runs the Home tab's connect controls against the shared backend. Its Account fields are read to
 * see what the server saw and written to make the server refuse. signIn sets the main and label
 * fields that every helper reads, so each test calls it first. Waits use Host.passTimeUntil, which
 * moves the clock along while checking. setUp makes VpnService preparation return null, which
 * Android treats as permission already given, so no consent screen is opened.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import standin.BackendServer;

/** On the Home tab: change IP, emergency reconnect, disconnect; the account check and the SDK states. */
@RunWith(AppRunner.class)
public class ChangeIpTest {
  private static final String LOCATION = "参考归属地: 198\\.51\\.100\\.\\d+ +\\S+";
  private BackendServer server;
  private MainActivity main;
  private TextView label;

  @Before
  public void setUp() {
    server = Host.server();
    ShadowVpnService.setPrepareResult(null);
  }

  private void signIn(String name, String phone, int days) {
    // Each password is "pw-" plus the name, so no two accounts share one.
    server.createAccount(name, "pw-" + name, phone, days);
    main = Host.signIn(name, "pw-" + name);
    label = main.findViewById(R.id.tv_replace_ip);
  }

  private void changeIp() {
    Host.click(main.findViewById(R.id.ll_ip_change));
  }

  private void untilConnected() {
    View connected = main.findViewById(R.id.ll_ip_success);
    // The label must match too: the success panel alone can be visible while the label still shows
    // a connecting text.
    Host.passTimeUntil(() -> connected.getVisibility() == View.VISIBLE && label.getText().toString().matches(LOCATION));
  }

  private void untilToast(String text) {
    Host.passTimeUntil(() -> ShadowToast.showedToast(text));
  }

  /** An expired account is refused; with three days or less left the recharge hint shows and the connect goes on. */
  @Test
  public void changesIpAndShowsItsLocation() {
    signIn("t2ip1", "13900002001", 2);
    BackendServer.Account account = server.getAccount("t2ip1");
    // The paid end is saved so the same account can be made current again after expire.
    long paidUntil = account.expiresAt;
    server.expire("t2ip1");
    changeIp();
    untilToast("您的账号已到期,请续费后使用");
    // The expiry refusal comes before any tunnel, so the server never saw one.
    assertFalse(account.tunnel);
    assertEquals(View.VISIBLE, main.findViewById(R.id.ll_ip_change).getVisibility());

    // With the paid end back, two days remain, so the recharge hint toast shows and the connect
    // still goes on.
    account.expiresAt = paidUntil;
    changeIp();
    untilToast("我就要离你远去,来续费留住我吧!");
    untilConnected();
    assertTrue(account.tunnel);
    assertTrue(account.currentLine != null);
    // The change control is hidden while a connection is up.
    assertEquals(View.GONE, main.findViewById(R.id.ll_ip_change).getVisibility());
  }

  /** Without a bound phone the bind hint shows and the connect goes on. */
  @Test
  public void reconnectsAndDisconnects() {
    signIn("t2ip2", "", 30);
    BackendServer.Account account = server.getAccount("t2ip2");
    changeIp();
    untilToast("绑定手机号送时间哦,骚年快点行动吧!");
    untilConnected();

    Host.click(main.findViewById(R.id.ll_ip_reconnect));
    assertEquals("正在连接...", label.getText().toString());
    // The drop is waited for first; checking only the final tunnel would also pass if the
    // reconnect never dropped the line.
    Host.passTimeUntil(() -> !account.tunnel);
    untilConnected();
    assertTrue(account.tunnel);

    Host.click(main.findViewById(R.id.ll_ip_break));
    // A disconnect clears both the tunnel and the line, then the label and success panel hide and
    // the change control is enabled again.
    Host.passTimeUntil(() -> !account.tunnel && account.currentLine == null);
    assertEquals(View.GONE, label.getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.ll_ip_success).getVisibility());
    assertTrue(main.findViewById(R.id.ll_ip_change).isEnabled());
  }

  /** The account check of an ended session asks to log in again. */
  @Test
  public void endedSessionAsksToLogInAgain() {
    signIn("t2ip3", "13900002003", 30);
    // Marking the only session not live makes the account check fail.
    server.sessionsOf("t2ip3").get(0).live = false;
    // The previous dialog is remembered so the wait sees a new dialog, not one left from earlier.
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    changeIp();
    Host.passTimeUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("登录已失效,请重新登录", shadowOf(dialog).getMessage().toString());
    Host.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    assertTrue(Host.follow() instanceof LoginActivity);
  }

  /** An auth refusal (7301) fails the connect and goes back to DISCONNECTED, so the next connect works. */
  @Test
  public void refusedAuthAllowsANewConnect() {
    signIn("t2ip4", "13900002004", 30);
    BackendServer.Account account = server.getAccount("t2ip4");
    String password = account.password;
    // A changed server-side password makes the tunnel's auth refuse the saved one.
    account.password = "changed elsewhere";
    changeIp();
    untilToast("连接超时");
    // The change control being enabled again shows the state went back to disconnected.
    Host.passTimeUntil(() -> main.findViewById(R.id.ll_ip_change).isEnabled());
    assertFalse(account.tunnel);
    assertNull(account.currentLine);

    // With the password restored, the same screen connects without signing in again.
    account.password = password;
    changeIp();
    untilConnected();
    assertTrue(account.tunnel);
  }
}
