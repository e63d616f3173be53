package com.jalrelor.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrelor.proxy.manager.BaseUrlManager;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import standin.BackendServer;

/**
 * Plays the part of the Android system around the app under Robolectric: starts the stand-in backend on this machine,
 * points the app's host names at it, opens the activities and services the app asks for, and waits for the answers
 * that arrive on the main looper.
 */
public final class Host {
  private static BackendServer server;

  private Host() {
  }

  /** The stand-in backend (one per class loader), with okgo.hosts pointing the app's host names at it. */
  public static synchronized BackendServer server() {
    if (server == null) {
      server = BackendServer.start();
    }
    // Set on every call, so the property names this server's port even when it was started
    // earlier.
    System.setProperty(OkGo.HOSTS_PROPERTY, "127.0.0.1:" + server.getPort());
    return server;
  }

  /**
   * Leaves the state that the splash screen leaves: the backend's line list saved and its first API line selected,
   * so that a screen opened directly reaches the backend.
   */
  public static void bootLines() {
    String base = "http://127.0.0.1:" + server().getPort();
    // Both lines point at the same local server, so switching line still reaches it.
    BaseUrlManager.saveUrlList(Arrays.asList(base + "/l1/api/", base + "/l2/api/"));
  }

  /** Signs in through the login screen, as a user does, and returns the main screen it opens. */
  public static MainActivity signIn(String name, String password) {
    bootLines();
    LoginActivity login = open(LoginActivity.class);
    ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
    ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
    click(login.findViewById(R.id.btn_login_submit));
    // The login screen finishes once its answer has run on the main looper; by then it has started
    // MainActivity.
    waitUntil(() -> login.isFinishing());
    // Throws ClassCastException if login opened any other screen.
    return (MainActivity) follow();
  }

  /** Another device of the same account signs in, straight at the backend. */
  public static void otherDeviceLogsIn(String name, String password, String clientId) throws IOException {
    // The JSON body is built by hand, so name, password and clientId must contain no quotes or
    // backslashes.
    HttpURLConnection http = (HttpURLConnection) new URL(
        "http://127.0.0.1:" + server().getPort() + "/l1/api/account/login_v2").openConnection();
    http.setDoOutput(true);
    http.setRequestProperty("platform", "pc");
    try (OutputStream out = http.getOutputStream()) {
      out.write(("{\"username\":\"" + name + "\",\"password\":\"" + password + "\",\"client_id\":\""
          + clientId + "\"}").getBytes("UTF-8"));
    }
    // Any answer other than 200 fails the test.
    assertEquals(200, http.getResponseCode());
    http.disconnect();
  }

  public static <T extends Activity> T open(Class<T> type) {
    return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
  }

  public static <T extends Activity> T open(Class<T> type, Intent intent) {
    // setup() runs create, start, postCreate, resume and visible; idle() then runs what they
    // posted.
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    idle();
    return controller.get();
  }

  /** Opens the activity that the app asked for last (from any context), or fails. */
  public static Activity follow() {
    // Takes the intent off the queue, so each started activity is followed only once.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // An intent without a component also fails.
    if (next == null || next.getComponent() == null) {
      fail("no activity was started");
    }
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> type =
          (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
      // The same intent is passed on, so the screen sees its extras.
      return open(type, next);
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Starts the services that the app asked the system for, as the system would. */
  public static void runServices() {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent intent;
    // Drains every pending start, including starts asked for by a service started in this loop.
    while ((intent = app.getNextStartedService()) != null) {
      try {
        @SuppressWarnings("unchecked")
        Class<? extends Service> type =
            (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // Every start builds a new service instance with startId 1. No state carries over between
        // starts of the same service.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
      } catch (ClassNotFoundException e) {
        throw new AssertionError(e);
      }
    }
    // Runs what the services posted to the main looper.
    idle();
  }

  /** A tap: ButterKnife ignores a second tap until the main looper has run, as on a device. */
  public static void click(View view) {
    view.performClick();
    idle();
  }

  public static void idle() {
    // idle runs only the tasks due now; idleFor also moves the looper clock forward.
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Runs the main looper until the condition holds (answers from the server arrive on other threads). */
  public static void waitUntil(Callable<Boolean> condition) {
    // 15 s of real time. A condition that is already true passes at once.
    long end = System.currentTimeMillis() + 15000;
    try {
      while (!condition.call()) {
        if (System.currentTimeMillis() > end) {
          fail("timed out waiting");
        }
        idle();
        // The real sleep lets server threads deliver answers, which the next idle then runs.
        Thread.sleep(10);
      }
    } catch (RuntimeException e) {
      // Runtime exceptions pass unchanged and errors are not caught; only checked exceptions are
      // wrapped.
      throw e;
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    // One more idle runs what the last step posted.
    idle();
  }

  /**
   * Lets time pass on the main looper (300 ms a round) and starts the services the app asks for, until the condition
   * holds.
   */
  public static void passTimeUntil(Callable<Boolean> condition) {
    // Each round moves the clock 300 ms, so a 60-second countdown ends after 200 rounds.
    waitUntil(() -> {
      runServices();
      idleFor(300);
      return condition.call();
    });
  }

  /** Lets real time pass, as passTimeUntil does, so that what answers later from other threads has arrived. */
  public static void passTime(long millis) {
    long end = System.currentTimeMillis() + millis;
    // Bounded by waitUntil's 15 s, so a longer millis fails the test.
    passTimeUntil(() -> System.currentTimeMillis() > end);
  }

  /** The text of a TextView of the activity. */
  public static String text(Activity activity, int id) {
    // Throws when id is not a TextView in this screen.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The text view showing the text in a view tree, or null. */
  public static TextView find(View view, String text) {
    // The whole text must match. The search goes depth first, and the first match wins.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The row of a RecyclerView (in the view tree) showing the text, once it shows it. */
  public static View row(View list, String text) {
    passTimeUntil(() -> find(list, text) != null);
    View row = find(list, text);
    // The text must lie inside a RecyclerView, or the walk reaches a parent that is not a View and
    // the cast fails.
    while (!(row.getParent() instanceof RecyclerView)) {
      row = (View) row.getParent();
    }
    return row;
  }

  /** The texts a user sees in a view tree, joined by " | ". */
  public static String texts(View view) {
    StringBuilder out = new StringBuilder();
    collect(view, out);
    return out.toString();
  }

  private static void collect(View view, StringBuilder out) {
    // GONE and INVISIBLE views are skipped with all their children.
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        // Separators go only between texts, never before the first.
        out.append(out.length() > 0 ? " | " : "").append(text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), out);
      }
    }
  }
}
