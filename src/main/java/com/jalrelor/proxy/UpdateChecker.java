/*
 * Runs the splash's update check. checkUpdate sets the common headers on OkGo, posts to the
 * version endpoint, and compares the reply's version code with the installed one. Every path that
 * does not open the dialog ends in goOn, which posts the event the splash waits for. The dialog's
 * confirm button does not call goOn.
 */
package com.jalrelor.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrelor.proxy.event.IndexEvent;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.VersionEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Asks account/version for the latest release. A newer one is offered in a dialog whose confirm
 * starts the download; otherwise (up to date, declined, any error) an IndexEvent lets the splash
 * go on.
 */
public class UpdateChecker {
    /**
     * Serves as the header context, the request tag and the dialog's parent.
     */
    private Activity activity;

    /**
     * showLatest is not used: the splash, the only caller, passes false.
     */
    public UpdateChecker(Activity activity, boolean showLatest) {
        this.activity = activity;
    }

    public void checkUpdate() {
        // The headers are added to the client's shared headers, so they stay set for later OkGo
        // requests too.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(activity));
        OkGo.post(AppContext.getInstance().getApiUrl() + "account/version")
                .tag(activity)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        VersionEntity version = null;
                        try {
                            BaseModel<VersionEntity> model = new Gson().fromJson(s,
                                    new TypeToken<BaseModel<VersionEntity>>() {
                                    }.getType());
                            // Only ret "0" counts; any other ret leaves version null. A null
                            // model, such as from an empty body, throws here, and the catch then
                            // also leads to goOn.
                            if (model.getRet().equals("0")) {
                                version = model.getData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Example: installed versionCode 12 and server 13 opens the dialog; server
                        // 12 or 11 calls goOn.
                        if (version != null && version.getVersionCode() > AppContext.versionCode) {
                            showUpdateDialog(version);
                        } else {
                            goOn();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network or HTTP failure must not stall the splash, so it also goes on.
                        goOn();
                    }
                });
    }

    private void showUpdateDialog(final VersionEntity version) {
        // The dialog is not cancelable, so back or an outside tap cannot close it without one of
        // the buttons running.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 v" + version.getVersionName())
                .setMessage(version.getChangeInfo())
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm only starts the download service; no IndexEvent is posted on
                        // this path.
                        UIHelper.openDownLoadService(activity, version.getUrl(), version.getChangeInfo());
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goOn();
                    }
                })
                .show();
    }

    private void goOn() {
        // The splash waits for this IndexEvent with value 0.
        EventBus.getDefault().post(new IndexEvent(0));
    }
}
