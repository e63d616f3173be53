/*
 * Sets connectivity states on the ConnectivityManager shadow and broadcasts CONNECTIVITY_ACTION by
 * hand, idling after each broadcast so the receiver's work runs. The first broadcast, with Wi-Fi
 * connected, must show no dialog. The second, with Wi-Fi disconnected, must show the alert whose
 * negative button opens the system settings. network builds the NetworkInfo for one connection
 * type in one state.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * When the connection is lost, the manifest's connectivity receiver shows a dialog that opens the settings
 * (here on a device without a mobile radio).
 */
@RunWith(AppRunner.class)
public class NetLostTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void lostNetworkOffersTheSettings() {
    network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a Wi-Fi-only device
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    Host.idle();
    // While Wi-Fi is connected, the broadcast must raise no alert at all.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    Host.idle();
    AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("您的网络已断开,请检查您的网络设置", shadowOf(lost).getMessage().toString());
    // The negative button is the one expected to start the settings screen.
    Host.click(lost.getButton(AlertDialog.BUTTON_NEGATIVE));
    assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
  }

  private void network(int type, NetworkInfo.State state) {
    ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Only CONNECTED maps to the CONNECTED detailed state; any other state passed in, here
    // DISCONNECTED, maps to DISCONNECTED.
    NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED
        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
    // The info is built with subtype 0 and marked available; only the state differs between the
    // two calls.
    shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
  }
}
