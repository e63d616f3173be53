/*
 * Checks the hot update. A HotUpdateChecker with this test's listener stores the server's offered
 * patch in found or the failure message in failed. The patch's URL and version go back through
 * MyPushIntentService as a code-100 push. The test then waits for VersionInfo to take the new
 * code, the patch file to exist, and the splash label to show name and code. A second check then
 * reports the app up to date, and a push with the same code but another name changes nothing.
 */
package com.jalrelor.proxy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrelor.proxy.AppRunner;
import com.jalrelor.proxy.Host;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.manager.VersionInfo;
import com.jalrelor.proxy.model.RobustBean;
import com.jalrelor.proxy.robust.HotUpdateChecker;
import com.jalrelor.proxy.robust.HotUpdateListener;
import com.jalrelor.proxy.service.MyPushIntentService;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.activity.SplashActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The hot-update check finds the server's patch; its push (code 100) makes the live screen download,
 * decrypt and load it, the version is saved and the splash shows it; a push that is not newer does nothing.
 */
@RunWith(AppRunner.class)
public class HotPatchTest {
  /**
   * Single-slot arrays let the anonymous listener store its answer; check clears found, while
   * failed is only ever written.
   */
  private final RobustBean.RetDataBean[] found = new RobustBean.RetDataBean[1];
  private final String[] failed = new String[1];

  @Test
  public void pushedPatchIsLoadedAndShownOnTheSplash() throws Exception {
    Host.server().createAccount("patch1", "secret1", "13900000251", 10);
    assertEquals("版本号 v1.0.0.0", label(Host.open(SplashActivity.class)));
    // The splash's started screen is cleared so Host.follow after the login returns the main
    // screen.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    MainActivity main = signIn("patch1", "secret1");

    check(main);
    Host.waitUntil(() -> found[0] != null);
    RobustBean.RetDataBean patch = found[0];
    // The service is created and onHandleIntent called directly on the test thread, not through a
    // started intent.
    MyPushIntentService push = Robolectric.buildService(MyPushIntentService.class).create().get();
    push.onHandleIntent(push100(patch.getAndroidUrl(), patch.getvCode(), patch.getvName()));
    Host.waitUntil(() -> VersionInfo.getInstance().getVersionCode() == patch.getvCode());
    assertTrue(new File(main.getFilesDir(), "robust/patch.jar").isFile()); // kept in the app's own folder
    assertEquals("版本号 v" + patch.getvName() + "." + patch.getvCode(), label(Host.open(SplashActivity.class)));

    check(main);
    Host.waitUntil(() -> failed[0] != null);
    assertEquals("已是最新版本", failed[0]);

    // Same vCode with name "9.9.9": the code is not newer, so the saved name must stay the
    // patch's.
    push.onHandleIntent(push100(patch.getAndroidUrl(), patch.getvCode(), "9.9.9"));
    // Nothing is posted when the push is ignored, so a fixed time is passed instead of waiting for
    // a condition.
    Host.passTime(2000); // the first patch was downloaded and loaded in well under that
    assertEquals(patch.getvName(), VersionInfo.getInstance().getVersionName());
    assertEquals("版本号 v" + patch.getvName() + "." + patch.getvCode(), label(Host.open(SplashActivity.class)));
  }

  /** Host.signIn, but the finished login screen is destroyed as the system would, so only the main screen is live. */
  private static MainActivity signIn(String name, String password) {
    Host.bootLines();
    ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
    ((EditText) login.get().findViewById(R.id.et_login_name)).setText(name);
    ((EditText) login.get().findViewById(R.id.et_login_password)).setText(password);
    Host.click(login.get().findViewById(R.id.btn_login_submit));
    Host.waitUntil(() -> login.get().isFinishing());
    // Pause, stop and destroy run in lifecycle order on the finished login screen.
    login.pause().stop().destroy();
    return (MainActivity) Host.follow();
  }

  private void check(MainActivity main) {
    found[0] = null;
    // A new checker is made on each call, and found is cleared first so the wait sees only this
    // call's answer.
    new HotUpdateChecker(new HotUpdateListener() {
      @Override
      public void onUpdateAvailable(RobustBean.RetDataBean data, String msg) {
        found[0] = data;
      }

      @Override
      public void onUpdateFailed(String msg) {
        failed[0] = msg;
      }
    }).checkHotUpdate(main);
  }

  private static Intent push100(String url, int vCode, String vName) throws Exception {
    JSONObject data = new JSONObject().put("androidUrl", url).put("vCode", vCode).put("vName", vName);
    // custom is a JSON string nested inside body, not an object; the extra reads
    // {"msg_id":"p1","body":{"custom":"{\"ret\":\"0\",\"code\":\"100\",\"data\":{...}}"}}.
    String custom = new JSONObject().put("ret", "0").put("code", "100").put("data", data).toString();
    return new Intent().putExtra("body",
        new JSONObject().put("msg_id", "p1").put("body", new JSONObject().put("custom", custom)).toString());
  }

  private static String label(SplashActivity splash) {
    return ((TextView) splash.findViewById(R.id.version_text)).getText().toString();
  }
}
