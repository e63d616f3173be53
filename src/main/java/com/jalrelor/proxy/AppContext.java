package com.jalrelor.proxy;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.jalrelor.proxy.manager.BaseUrlManager;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.model.base.BaseEntity;
import com.orhanobut.logger.Logger;
import com.proxy.sosdk.SoProxy;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The application: keeps the app-wide instance and version, sets up the HTTP client, the logger,
 * push registration and the proxy SDK, and gives the API base URL chosen by BaseUrlManager.
 */
public class AppContext extends Application {

    private static AppContext instance;

    /**
     * Version of the installed package, read in onCreate; sent as the "version" header.
     */
    public static String versionName;
    public static int versionCode;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: LoginInfo, AppConfig and the other singletons open their preferences through
        // AppContext.getInstance().
        instance = this;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.init("AppContext");
        // The push service hands out a device token; it is kept with the login info and sent
        // with every login as device_token.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // saveLoginInfo writes every login field, not only the token, so unsaved in-memory
                // login changes are stored too.
                LoginInfo.getInstance().setDeviceToken(deviceToken);
                LoginInfo.getInstance().saveLoginInfo(AppContext.this);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.e("push register failed: " + s + " " + s1);
            }
        });
        SoProxy.getInstance().init(this);
    }

    /**
     * The selected line entry, e.g. http://host/l1/api/ ; callers append the endpoint path.
     */
    public String getApiUrl() {
        return BaseUrlManager.getBaseUrl();
    }

    /**
     * The selected line entry cut before "api/", the base of the core/ endpoints.
     */
    public String getDefaultUrl() {
        String url = getApiUrl();
        return url.substring(0, url.indexOf("api/"));
    }

    /**
     * Reads only ret, msg and data of a reply, without a type for data.
     */
    public static BaseEntity parseEntity(String json) {
        return new Gson().fromJson(json, BaseEntity.class);
    }
}
