/*
 * Checks that signing in starts BeatService and that, once created, the service moves the
 * session's lastBeat on the server above 0.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.service.BeatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.BackendServer;

/** While signed in, the main screen's heartbeat service tells the server the session is alive. */
@RunWith(AppRunner.class)
public class HeartbeatTest {
  @Test
  public void signedInSessionBeats() {
    BackendServer server = Host.server();
    server.createAccount("beat1", "secret1", "13900000231", 10);
    Host.signIn("beat1", "secret1");
    // A lastBeat of 0 means no beat yet: the sign-in itself does not beat.
    assertEquals(0, server.sessionsOf("beat1").get(0).lastBeat);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(BeatService.class.getName(), started.getComponent().getClassName());
    // Robolectric records the start request but creates no service, so it is built from that
    // intent; destroy runs in finally so it stops beating into later tests.
    ServiceController<BeatService> beat = Robolectric.buildService(BeatService.class, started).create();
    try {
      Host.waitUntil(() -> server.sessionsOf("beat1").get(0).lastBeat > 0);
    } finally {
      beat.destroy();
    }
  }
}
