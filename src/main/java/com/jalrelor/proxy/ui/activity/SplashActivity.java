/*
 * Startup screen that finds a working server line and then routes the user onward. It downloads a
 * resource from a primary host, falling back to a backup host, and cuts an encrypted, hex-encoded
 * line list out from between two markers. The list is saved through BaseUrlManager and
 * ServerChecker tests it. onCheckFailed steps through the remaining lines, and onCheckSuccess
 * starts the update check and the config request. Navigation runs one second after an IndexEvent
 * arrives, or after the backup host also fails, and leads to the guide, the login screen or, after
 * an automatic login, the main screen.
 */
package com.jalrelor.proxy.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppConfig;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.UpdateChecker;
import com.jalrelor.proxy.event.IndexEvent;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.manager.BaseUrlManager;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.manager.VersionInfo;
import com.jalrelor.proxy.model.AppEntity;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.ExceedUserEnetity;
import com.jalrelor.proxy.model.SessionEnetity;
import com.jalrelor.proxy.model.UserEnetity;
import com.jalrelor.proxy.ui.interfaces.CheckListener;
import com.jalrelor.proxy.ui.interfaces.LoginCallback;
import com.jalrelor.proxy.ui.interfaces.LoginRequester;
import com.jalrelor.proxy.ui.interfaces.ServerChecker;
import com.jalrelor.proxy.utils.ApiHelper;
import com.jalrelor.proxy.utils.HexUtils;
import com.jalrelor.proxy.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity implements CheckListener {
  private UpdateChecker updateChecker;
  private ServerChecker serverChecker;
  private Handler handler = new Handler();
  /**
   * Held so onDestroy can cancel a jump that is still waiting in the handler.
   */
  private Runnable jumpRunnable;
  /**
   * Lines in decoded order. lineIndex is the position of the next line to select after a failed
   * check.
   */
  private List<String> lineList;
  private int lineIndex = 1;

  private static String cachedUrl;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    EventBus.getDefault().register(this);
    requestUrl("http://lines.example/lines/bg.gif");
    updateChecker = new UpdateChecker(this, false);
    serverChecker = new ServerChecker(this);
    int releaseCode = AppUtils.getAppVersionCode(SplashActivity.this);
    String releaseName = AppUtils.getAppVersionName(SplashActivity.this);
    // After an upgrade the installed version code is higher than the stored release code. The new
    // name is then saved as both release and version name, and the version code is reset. The
    // robust directory is deleted, so the patch check below finds no patch.jar left from the
    // earlier build.
    if (releaseCode > VersionInfo.getInstance().getReleaseCode()) {
      saveVersionInfo(releaseCode, releaseName, releaseName);
      VersionInfo.getInstance().resetVersionCode();
      if (FileUtils.isFileExists(
          getFilesDir().getPath() + File.separator + "robust")) {
        FileUtils.deleteDir(
            getFilesDir().getPath() + File.separator + "robust");
      }
    }
    if (FileUtils.isFileExists(
        getFilesDir().getPath() + File.separator + "robust/patch.jar")) {
      Logger.d("patch.jartrue", new Object[0]);
      UIHelper.loadPatch(false, 0, "");
    }
    int versionCode = VersionInfo.getInstance().getVersionCode();
    String versionName = VersionInfo.getInstance().getVersionName();
    TextView text = findViewById(R.id.version_text);
    // For example, version name 2.1 and version code 3 display as "版本号 v2.1.3".
    text.setText("版本号 v" + versionName + "." + versionCode);
  }

  private void saveVersionInfo(int code, String name, String version) {
    VersionInfo.getInstance().setReleaseCode(code);
    VersionInfo.getInstance().setReleaseName(name);
    VersionInfo.getInstance().setVersionName(version);
    VersionInfo.getInstance().save();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Cancels requests tagged with this activity, which includes the config request. Removing
    // jumpRunnable keeps a pending delayed jump from starting screens after destruction.
    OkGo.getInstance().cancelTag(this);
    handler.removeCallbacks(jumpRunnable);
  }

  private void requestUrl(final String url) {
    // The timestamp query makes each URL distinct, so a cached copy is not returned. If the
    // primary host fails, the backup host is tried once. If the backup fails too, navigation
    // starts without any server check.
    OkGo.get(url + "?t=" + String.valueOf(System.currentTimeMillis())).execute(new StringCallback() {
      @Override public void onSuccess(String s, Call call, Response response) {
        parseLineList(s);
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (url.contains("lines-backup.example")) {
          navigateNext();
        } else {
          requestUrl("http://lines-backup.example/lines/bg.gif");
        }
      }
    });
  }

  private void parseLineList(String s) {
    // The first substring still begins with the six-character start marker, and substring(6)
    // removes it. For example, "xx5B2D3Eabcd3C2D5D" yields "abcd". That text is hex-decoded,
    // decrypted and split on "|", giving one line per entry.
    String encodedLines = s.substring(s.indexOf("5B2D3E"), s.indexOf("3C2D5D")).substring(6);
    lineList = Arrays.asList(
        ApiHelper.decrypt(HexUtils.hexToString(
            encodedLines)
        ).split("\\|")
    );
    BaseUrlManager.saveUrlList(lineList);
    lineIndex = 1; // a new list starts on its first line, so the next to try is the second
    serverChecker.checkServer();
  }

  @Override public void onCheckSuccess() {
    updateChecker.checkUpdate();
    loadAppConfig();
  }

  @Override public void onCheckFailed() {
    if (!(lineIndex == lineList.size())) {
      BaseUrlManager.selectBaseUrl(lineIndex);
      serverChecker.checkServer();
      ++lineIndex;
    } else {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setTitle("友情提示").setMessage("线路升级中,请稍后重试")
          .setNegativeButton("重试", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
              requestUrl("http://lines.example/lines/bg.gif");
            }
          }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          System.exit(0);
        }
      });
      dialog.create().show();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(IndexEvent mEvent) {
    navigateNext();
  }

  private void navigateNext() {
    // The destination is decided when the runnable runs, so the guide and login state are read one
    // second after posting. Branches that open another screen finish this one.
    jumpRunnable = new Runnable() {
      @Override public void run() {
        //判断是否是第一次开启应用
        boolean guideShown = AppConfig.getInstance().isGuideShown();
        if (guideShown) {
          // With a remembered password, the stored name and password are sent right away. Success
          // goes to handleLoginResponse, and failure shows a toast and opens the login screen.
          if (LoginInfo.getInstance().isRememberPassword()) {
            //启动登录
            LoginRequester loginRequester = new LoginRequester(new LoginCallback() {
              @Override public void onLoginSuccess(String data) {
                handleLoginResponse(data);
              }

              @Override public void onLoginFailed() {
                ToastUtils.showToast("网络请求失败");
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
              }
            }, SplashActivity.this);
            loginRequester.login(LoginInfo.getInstance().getLoginName(),
                LoginInfo.getInstance().getLoginPassword());
          } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
          }
        } else {
          //跳转到引导页
          Intent intent = new Intent(SplashActivity.this, LeadActivity.class);
          startActivity(intent);
          finish();
        }
      }
    };
    handler.postDelayed(jumpRunnable, 1000);
  }

  private void handleLoginResponse(String data) {
    Gson gson = new Gson();
    // This untyped parse only reads ret and msg. Which typed parse follows depends on the ret
    // value.
    BaseModel baseModel = gson.fromJson(data, BaseModel.class);
    // ret "0" stores the session and user data and opens the main screen, and "1" may carry a list
    // of ExceedUserEnetity. Any other value shows msg and returns to the login screen.
    if (baseModel.getRet().equals("0")) {
      Type type = new TypeToken<BaseModel<SessionEnetity>>() {
      }.getType();
      BaseModel<SessionEnetity> sessionModel;
      try {
        sessionModel = gson.fromJson(data, type);
      } catch (JsonSyntaxException ex) {
        ToastUtils.showToast("网络请求失败");
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
        return;
      }
      SessionEnetity sessionEnetity = sessionModel.getData();
      LoginInfo.getInstance().setSessionId(sessionEnetity.getSession());
      LoginInfo.getInstance().saveLoginInfo(AppContext.getInstance());

      UserEnetity userInfo = sessionEnetity.getUserInfo();
      AppState.getInstance().setAvatar(userInfo.getAvatar());
      AppState.getInstance().setUserId(userInfo.getId());
      AppState.getInstance().setUsername(userInfo.getUsername());
      AppState.getInstance().setAwardFlag(userInfo.getAward_flag());
      AppState.getInstance().setNickname(userInfo.getNick_name());
      AppState.getInstance().setUrl(userInfo.getChange());
      AppState.getInstance().setEmail(userInfo.getEmail());
      AppState.getInstance().setPhone(userInfo.getPhone());
      // money arrives as a string and is converted to a Double for the balance.
      AppState.getInstance().setBalance(Double.valueOf(userInfo.getMoney()));
      AppState.getInstance().setMode(userInfo.getStatus());
      AppState.getInstance().setRemark(userInfo.getExpire_time_format());
      AppState.getInstance().setRegion(userInfo.getLast_time());
      AppState.getInstance().setCode(userInfo.getLast_time_type());
      AppState.getInstance().setToken(userInfo.getToken());
      AppState.getInstance().setLoggedIn(true);
      Intent intent = new Intent(SplashActivity.this, MainActivity.class);
      startActivity(intent);
      finish();
    } else if (baseModel.getRet().equals("1")) {

      Type type = new TypeToken<BaseModel<List<ExceedUserEnetity>>>() {
      }.getType();
      BaseModel<List<ExceedUserEnetity>> exceedModel;
      try {
        exceedModel = gson.fromJson(data, type);
      } catch (JsonSyntaxException ex) {
        // When data is not a list, the untyped parse still exposes code, so the overtop check can
        // run. getData then returns whatever the untyped model holds.
        exceedModel = gson.fromJson(data, BaseModel.class);
      }
      if (exceedModel.getCode().equals("overtop")) {
        // For code "overtop", the terminal dialog opens over this activity with the splash flag
        // and "1". This branch does not finish the screen.
        UIHelper.showTerminal(this, exceedModel.getData(), UIHelper.SPLASH_DIALOG, "1");
      } else {
        ToastUtils.showToast(baseModel.getMsg());
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
      }
    } else {
      ToastUtils.showToast(baseModel.getMsg());
      Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
      startActivity(intent);
      finish();
    }
  }

  public void loadAppConfig() {
    //配置公共的请求头
    OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(this));
    PostRequest request =
        OkGo.post(AppContext.getInstance().getApiUrl() + "account/get_url").tag(this);
    request.execute(new StringCallback() {
      @Override public void onSuccess(String s, Call call, Response response) {
        Gson gson = new Gson();

        Type type = new TypeToken<BaseModel<AppEntity>>() {
        }.getType();
        BaseModel<AppEntity> appModel;
        try {
          // If the typed parse throws, the untyped model is used so ret and msg can still be read.
          // On ret "0" the AppEntity data is saved to AppConfig; anything else only shows a toast.
          appModel = gson.fromJson(s, type);
        } catch (Exception ex) {
          appModel = gson.fromJson(s, BaseModel.class);
        }
        if (appModel.getRet().equals("0")) {
          AppConfig.getInstance().save(appModel.getData());
        } else {
          ToastUtils.showToast(appModel.getMsg());
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        ToastUtils.showToast("初始化信息失败");
      }
    });
  }
}
