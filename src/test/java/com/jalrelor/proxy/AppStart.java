/*
 * Runs the app from its splash screen for 20 seconds of real time and prints each screen's visible
 * texts as it is reached. Each round advances the main looper's clock by 100 ms and sleeps 20 ms
 * so replies from other threads can arrive. It then starts any requested services and opens any
 * activity the app started. The last screen opened is drawn into a bitmap and saved as a PNG.
 */
package com.jalrelor.proxy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalrelor.proxy.ui.activity.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in backend, opens the launcher activity and plays the system's
 * part, printing every screen the app reaches; writes a PNG of the last one to target/last-screen.png.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test
  public void start() throws Exception {
    Host.server();
    Activity screen = Host.open(SplashActivity.class);
    show(screen);
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end) {
      Host.idleFor(100);
      Thread.sleep(20);
      Host.runServices();
      // peek leaves the intent queued, so follow can then take it off the queue and open it.
      if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
        screen = Host.follow();
        show(screen);
      }
    }
    View root = screen.getWindow().getDecorView();
    // The bitmap takes the size of the laid-out decor view of the last screen.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("[screen] PNG of " + screen.getClass().getSimpleName() + ": target/last-screen.png");
  }

  private static void show(Activity activity) {
    System.out.println("[screen] " + activity.getClass().getSimpleName() + ": "
        + Host.texts(activity.getWindow().getDecorView()));
  }
}
