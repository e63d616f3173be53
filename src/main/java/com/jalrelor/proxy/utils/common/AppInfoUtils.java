package com.jalrelor.proxy.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's package name and version, read from the PackageManager.
 */
public class AppInfoUtils {

    /**
     * Returns the app's info, or null when the package cannot be read.
     */
    public static AppInfo getAppInfo(Context context) {
        AppInfo appInfo = new AppInfo(context.getApplicationContext());
        return appInfo.refresh() ? appInfo : null;
    }

    public static class AppInfo {
        private final Context context;
        private String packageName;
        private String versionName;
        private int versionCode;

        AppInfo(Context context) {
            this.context = context;
        }

        /**
         * Reads the package name and version again; false when the package is not found.
         */
        public boolean refresh() {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageName = info.packageName;
                versionName = info.versionName;
                versionCode = info.versionCode;
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
