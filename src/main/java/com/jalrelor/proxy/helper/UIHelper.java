/*
 * Static helpers that screens call to open activities, show dialog fragments, send WeChat payment
 * and profile requests, start update downloads and apply hot patches. No instance state is kept:
 * each method builds an intent, request or fragment from its arguments and hands it to the
 * platform or a library. The dialog helpers share one pattern: look up a fragment by a fixed tag
 * and show a new one only when none is attached. goLoginPage also touches shared session state
 * through ActivityStack and LoginInfo before the login screen opens.
 */
package com.jalrelor.proxy.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustCallBack;
import com.jalrelor.proxy.ActivityStack;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.manager.VersionInfo;
import com.jalrelor.proxy.model.ExceedUserEnetity;
import com.jalrelor.proxy.model.PayInfo;
import com.jalrelor.proxy.module.update.DownloadService;
import com.jalrelor.proxy.module.update.UpdateProgressListener;
import com.jalrelor.proxy.robust.RobustPatchManipulate;
import com.jalrelor.proxy.ui.activity.BindPhoneActivity;
import com.jalrelor.proxy.ui.activity.HtmlWebActivity;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.activity.RegistBindPhoneActivity;
import com.jalrelor.proxy.ui.activity.WebViewActivity;
import com.jalrelor.proxy.ui.dialog.AddEtDialogFragment;
import com.jalrelor.proxy.ui.dialog.AddressDialogFragment;
import com.jalrelor.proxy.ui.dialog.CollectDialogFragment;
import com.jalrelor.proxy.ui.dialog.TerminalDialogFragment;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class UIHelper {

    /**
     * TYPE doubles as the fragment tag that showCollectDialog looks up, so any other fragment
     * added under that tag would block the collect dialog.
     */
    public static final String TYPE = "type";
    public static final String MODEL = "model";
    public static final String NUMBER = "number";

    /**
     * Fragment tags for the dialog helpers below. FragmentManager matches these exact strings, so
     * changing one changes which existing dialog is detected.
     */
    public static final String ADD_ET = "add_et";
    public static final String TERMINAL = "teminal";
    public static final String LOGIN_DIALOG = "login_dialog";
    public static final String SPLASH_DIALOG = "splsh_dialog";
    public static final String SELECT_ADDRESS = "select_address";
    public static final String PACKAGE_ID = "package_id";
    public static final String LINE_ID = "line_id";

    /**
     * 显示终端对话框
     */
    public static void showTerminal(FragmentActivity activity, List<ExceedUserEnetity> list,
                                    String dialogType, String closeType) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // If a dialog is already attached under this tag, no new one is created, so a second call
        // while the terminal dialog is showing does nothing.
        Fragment fragment = fm.findFragmentByTag(TERMINAL);
        if (fragment == null) {
            DialogFragment df = TerminalDialogFragment.newInstance(list, dialogType, closeType);
            df.show(fm, TERMINAL);
        }
    }

    /**
     * 微信支付
     */
    public static void doPay(Context context, PayInfo payinfo) {
        Logger.d(payinfo.toString());
        // The API object is created from the application context, so it is not tied to the
        // lifetime of the passed context.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "WX_APP_ID_PLACEHOLDER");
        // Copies the server-prepared payment fields one to one into the request. sendReq hands it
        // to WeChat, and this method does not wait for the payment result.
        PayReq request = new PayReq();
        request.appId = payinfo.appId;
        request.partnerId = payinfo.partnerId;
        request.prepayId = payinfo.prepayId;
        request.nonceStr = payinfo.nonceStr;
        request.timeStamp = payinfo.timeStamp;
        request.packageValue = payinfo.packageValue;
        request.sign = payinfo.sign;
        msgApi.sendReq(request);
    }

    /**
     * 打开微信公众号
     */
    public static void goWXPublic(String extMsg) {
        // Asks WeChat to open a normal official-account profile and passes extMsg along with the
        // jump.
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getInstance(), "WX_APP_ID_PLACEHOLDER");
        JumpToBizProfile.Req req = new JumpToBizProfile.Req();
        req.toUserName = "example_official_account";
        req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_PROFILE;
        req.extMsg = extMsg;
        api.sendReq(req);
    }

    /**
     * 绑定手机号码
     */
    public static void bindPhonePage(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    /**
     * 注册后绑定手机号码
     */
    public static void registBindPhonePage(Context context, String name, String pass) {
        Intent intent = new Intent(context, RegistBindPhoneActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("pass", pass);
        context.startActivity(intent);
    }

    /**
     * 跳转登录界面
     */
    public static void goLoginPage(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The caller is taken out of ActivityStack before finishAllActivities runs, so it can
        // still start LoginActivity and then finish itself. Login data is reset before the login
        // screen opens.
        ActivityStack.getInstance().removeActivity(activity);
        ActivityStack.getInstance().finishAllActivities();
        LoginInfo.getInstance().reset();
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转到webview界面
     */
    public static void goWebViewIntent(Context activity, String title, String url) {
        // Title and url travel as string extras under the keys "title" and "url", so the receiving
        // screen must read those exact keys.
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 开始下载更新文件
     */

    public static void openDownLoadService(Context context, String downloadUrl, String changeInfo) {
        // Progress reports are received and ignored.
        UpdateProgressListener updateProgressListener = new UpdateProgressListener() {
            @Override
            public void onProgress(Object progress) {
            }
        };

        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) service;
                downloadBinder.setListener(updateProgressListener);
                downloadBinder.startDownload();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // The service is both started and bound. Starting keeps it running apart from this
        // binding, and binding delivers the DownloadBinder so onServiceConnected can attach the
        // listener and begin the download. The URL and change info travel as extras.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("title", changeInfo);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 启动web界面
     */
    public static void goWeb(Context context, String title) {
        // setClass pins whatever intent newIntent builds to HtmlWebActivity via the application
        // context; the passed context is only used to launch it.
        Intent intent = HtmlWebActivity.newIntent(title);
        intent.setClass(AppContext.getInstance(), HtmlWebActivity.class);
        context.startActivity(intent);

    }

    /**
     * 更新热更新包
     */
    public static void loadPatch(boolean ifSaveVersion, final int versionCode, final String versionName) {

        // RobustPatchManipulate supplies the patches, and the callbacks below report the results
        // once the executor runs.
        PatchExecutor patchExecutor = new PatchExecutor(AppContext.getInstance(),
                new RobustPatchManipulate(), new RobustCallBack() {
            @Override
            public void onPatchListFetched(boolean result, boolean isNet) {

            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                // Version code and name are saved only when saving was requested and the patch
                // applied. For example, ifSaveVersion true with result false only logs and leaves
                // the stored version unchanged.
                if (ifSaveVersion) {
                    if (result) {
                        // 更新参数
                        VersionInfo.getInstance().setVersionCode(versionCode);
                        VersionInfo.getInstance().setVersionName(versionName);
                        VersionInfo.getInstance().save();
                    } else {
                        Logger.d("false", new Object[0]);
                    }
                } else {
                    Logger.d("没有保存版本信息", new Object[0]);
                }
            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {

            }

            @Override
            public void logNotify(String log, String where) {
                Logger.d("logNotify" + log, new Object[0]);
            }
        });
        // start() runs the patch work on the executor's own thread, so this method returns without
        // waiting for the callbacks.
        patchExecutor.start();
    }

    /**
     * 显示收藏对话框
     */
    public static void showCollectDialog(FragmentActivity activity, String type) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Uses the TYPE tag, so a collect dialog that is already showing blocks another one.
        Fragment fragment = fm.findFragmentByTag(TYPE);
        if (fragment == null) {
            DialogFragment df = CollectDialogFragment.newInstance(type);
            df.show(fm, TYPE);
        }
    }


    /**
     * 显示添加输入框对话框
     */
    public static void showAddEtDialog(FragmentActivity activity, String mode, String lineId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // At most one add-input dialog is shown at a time, built from mode and lineId.
        Fragment fragment = fm.findFragmentByTag(ADD_ET);
        if (fragment == null) {
            DialogFragment df = AddEtDialogFragment.newInstance(mode, lineId);
            df.show(fm, ADD_ET);
        }
    }

    /**
     * 显示请选择地址对话框
     */
    public static void showAddressDialog(FragmentActivity activity, String type, String address) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The same single-instance check for the address picker, under the SELECT_ADDRESS tag.
        Fragment fragment = fm.findFragmentByTag(SELECT_ADDRESS);
        if (fragment == null) {
            DialogFragment df = AddressDialogFragment.newInstance(type, address);
            df.show(fm, SELECT_ADDRESS);
        }

    }
}
