package com.jalrelor.proxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs each test as a fresh start of the app's process: Robolectric keeps one class loader for many tests, so the
 * statics that a real process would lose (the app's singletons and those of the libraries it uses) are cleared before
 * the Application is created again.
 */
public class AppRunner extends RobolectricTestRunner {
  /**
   * Each entry is "class#static field", and each field is set to null. So every field must be
   * static and of a reference type.
   */
  private static final String[] PROCESS_STATE = {
      "com.jalrelor.proxy.AppContext#instance",
      "com.jalrelor.proxy.AppConfig#instance",
      "com.jalrelor.proxy.ActivityStack#instance",
      "com.jalrelor.proxy.manager.AppState#instance",
      "com.jalrelor.proxy.manager.LoginInfo#instance",
      "com.jalrelor.proxy.manager.ProxyState#instance",
      "com.jalrelor.proxy.manager.VersionInfo#instance",
      "com.jalrelor.proxy.manager.BaseUrlManager#urlList",
      "com.proxy.sosdk.SoProxy#instance",
      "com.proxy.sosdk.ActivityTracker#currentActivity",
      "com.proxy.sosdk.ActivityTracker#application",
      "com.lzy.okgo.OkGo#instance",
      "com.umeng.message.PushAgent#instance",
      "sosdk.Sosdk#connectListener",
      "sosdk.Sosdk#tunnelAddr",
      "org.greenrobot.eventbus.EventBus#defaultInstance",
  };

  public AppRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    ClassLoader loader = sandbox.getRobolectricClassLoader();
    for (String entry : PROCESS_STATE) {
      String[] parts = entry.split("#");
      // Loaded and initialised in the test's class loader first. Static initialisers run before
      // the reset and cannot put a value back after it. A missing class or field fails the test.
      Field field = Class.forName(parts[0], true, loader).getDeclaredField(parts[1]);
      field.setAccessible(true);
      field.set(null, null);
    }
    // ButterKnife blocks taps until the looper runs; a test that ended in between must not block the next one.
    Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener", true, loader)
        .getDeclaredField("enabled");
    enabled.setAccessible(true);
    // Set directly, instead of waiting for the looper post that would turn taps back on.
    enabled.setBoolean(null, true);
    // The reset comes before super.beforeTest, which creates the Application, so its onCreate sees
    // empty singletons.
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }
}
