package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.proxy.sosdk.PasswordEncoder;
import com.proxy.sosdk.SoActivity;

import de.blinkt.openvpn.VpnAuthAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * The VPN wrapper asks for consent, authenticates, starts the tunnel service and reports its states to the
 * Home tab; a restart disconnects and reconnects 3.5 s later. The OpenVPN consent screen connects when allowed.
 * A refused consent connects nothing (FAIILED 30001: the Home tab shows the failure).
 */
@RunWith(AppRunner.class)
public class VpnTest {
  /**
   * JUnit makes a new instance for each test, so each test calls Host.server() again.
   */
  private final BackendServer server = Host.server();

  @Test
  public void consentConnectsAndRestartReconnects() {
    server.createAccount("vpn1", "secret1", "13900000281", 10);
    MainActivity main = Host.signIn("vpn1", "secret1");
    answerConsent(main, Activity.RESULT_OK);
    waitForTunnel(main, "vpn1", true, R.id.ll_ip_success);

    // Reconnecting drops the tunnel and shows the change button first.
    Host.click(main.findViewById(R.id.ll_ip_reconnect));
    waitForTunnel(main, "vpn1", false, R.id.ll_ip_change);
    // Lets the 3.5 s delay pass before the reconnect is awaited.
    Host.idleFor(3500);
    waitForTunnel(main, "vpn1", true, R.id.ll_ip_success);
  }

  @Test
  public void refusedConsentConnectsNothing() {
    server.createAccount("vpn2", "secret2", "13900000282", 10);
    MainActivity main = Host.signIn("vpn2", "secret2");
    answerConsent(main, Activity.RESULT_CANCELED);
    // A refused consent ends in the timeout toast, and the change button stays visible.
    assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, main.findViewById(R.id.ll_ip_change).getVisibility());

    VpnAuthAcitivity openVpn = Host.open(VpnAuthAcitivity.class, openVpnIntent("vpn2", "secret2"));
    shadowOf(openVpn).receiveResult(shadowOf(openVpn).getNextStartedActivityForResult().intent,
        Activity.RESULT_CANCELED, null);
    assertTrue(openVpn.isFinishing());
    // Two seconds later the server still has no tunnel, so nothing was started late.
    Host.passTime(2000);
    assertFalse(server.getAccount("vpn2").tunnel);
  }

  @Test
  public void openVpnConsentScreenConnects() {
    server.createAccount("vpn3", "secret3", "13900000283", 10);
    Host.bootLines();
    VpnAuthAcitivity openVpn = Host.open(VpnAuthAcitivity.class, openVpnIntent("vpn3", "secret3"));
    shadowOf(openVpn).receiveResult(shadowOf(openVpn).getNextStartedActivityForResult().intent,
        Activity.RESULT_OK, null);
    assertTrue(openVpn.isFinishing());
    Host.waitUntil(() -> server.getAccount("vpn3").tunnel);
  }

  /** Taps "切换IP" on the Home tab and gives the system's VPN consent answer on the consent screen the app opens. */
  private static void answerConsent(MainActivity main, int answer) {
    Host.click(main.findViewById(R.id.ll_ip_change));
    Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    SoActivity consent = (SoActivity) Host.follow();
    // Plays the system's consent answer back to the activity that asked for it.
    shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, answer, null);
    Host.idle();
    // The consent screen closes whichever answer it gets.
    assertTrue(consent.isFinishing());
  }

  /** Plays the system starting the tunnel service until the server and the Home tab show the expected state. */
  private void waitForTunnel(MainActivity main, String user, boolean connected, int shownId) {
    Host.waitUntil(() -> {
      // Robolectric only records started services, so each poll runs them to let the tunnel come
      // up.
      Host.runServices();
      return server.getAccount(user).tunnel == connected
          && main.findViewById(shownId).getVisibility() == View.VISIBLE;
    });
  }

  private Intent openVpnIntent(String user, String password) {
    return new Intent(RuntimeEnvironment.getApplication(), VpnAuthAcitivity.class)
        .putExtra("proxy_type", 2)
        .putExtra("remote_ip", "127.0.0.1:" + server.getPort())
        .putExtra("user_name", user)
        .putExtra("user_pwd", PasswordEncoder.encode(password + "demoproxy").toLowerCase());
  }
}
