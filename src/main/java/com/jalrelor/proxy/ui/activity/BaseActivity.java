/*
 * Base screen for the app's activities. On create it registers with EventBus, pushes itself onto
 * ActivityStack and notifies the push agent; on destroy it unregisters and removes itself. It
 * reports resume and pause to analytics and builds the small JSON bodies its subclasses post. A
 * PushDataEvent with a newer version code starts a download into files/robust; applyPatch decrypts
 * the file via robust1, puts it back in robust and passes it to UIHelper.loadPatch. Subclasses
 * that override lifecycle methods must call super to keep these pairs matched.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.utils.FileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.jalrelor.proxy.ActivityStack;
import com.jalrelor.proxy.event.PushDataEvent;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.manager.VersionInfo;
import com.jalrelor.proxy.utils.CipherFileUtils;
import com.jalrelor.proxy.widgets.LoadingDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {


    /**
     * Cleared only in onDestroy; this class never creates it.
     */
    public LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the @Subscribe method below and is paired with unregister in
        // onDestroy, so EventBus does not keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().pushActivity(this);

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public String buildSessionJson() {
        Map<String, String> params = new HashMap<>();
        // For a session id "abc", the result is {"session_id":"abc"}.
        params.put("session_id", LoginInfo.getInstance().getSessionId());
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    public String buildVerifyJson(String verify_id) {
        Map<String, String> params = new HashMap<>();
        // Same shape as buildSessionJson, with the one key verify_id.
        params.put("verify_id", verify_id);
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        loadingDialog = null;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread. Every BaseActivity still registered receives
     * the event, so each open screen runs this check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ongetRobustMsg(PushDataEvent event) {

        final int vCode = event.getData().getvCode();
        final String vName = event.getData().getvName();
        final String url = event.getData().getAndroidUrl();

        Logger.d("baseactivity");

        // Only a strictly newer code downloads: with installed code 5, an event carrying 6 starts
        // a download, while 5 or lower does nothing.
        if (VersionInfo.getInstance().getVersionCode() < vCode) {
            downloadPatch(vCode, vName, url);
        }
    }

    private void downloadPatch(final int vCode, final String vName, final String url) {
        OkGo.get(url)
                .execute(new FileCallback(getFilesDir().getPath() + File.separator + "robust", "patch.jar") {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        onPatchDownloaded(file, call, response);
                    }

                    public void onPatchDownloaded(File file, Call call, Response response) {
                        applyPatch(vCode, vName, url);
                    }
                });
    }

    // decrypts the downloaded patch, swaps it into place and loads it
    private void applyPatch(int vCode, String vName, String url) {
        // The decrypted output goes to robust1, a different path from the encrypted input. robust
        // is then deleted, the result is copied back to robust/patch.jar and robust1 is removed,
        // leaving only the decrypted file.
        CipherFileUtils.decryptFile("abcdefghabcdefgh", getFilesDir().getPath() + File.separator + "robust/patch.jar", getFilesDir().getPath() + File.separator + "robust1/patch.jar");
        FileUtils.deleteDir(getFilesDir().getPath() + File.separator + "robust");
        FileUtils.copyFile(getFilesDir().getPath() + File.separator + "robust1/patch.jar", getFilesDir().getPath() + File.separator + "robust/patch.jar");
        FileUtils.deleteDir(getFilesDir().getPath() + File.separator + "robust1");
        // Runs only after the copy, so the loader reads the decrypted file at robust/patch.jar.
        UIHelper.loadPatch(true, vCode, vName);
    }
}
