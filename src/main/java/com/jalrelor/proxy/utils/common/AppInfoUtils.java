package com.jalrelor.proxy.utils.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's package, read from the PackageManager.
 */
public class AppInfoUtils {

    /**
     * Returns the app's info, or null when the package cannot be read.
     */
    public static AppInfo getAppInfo(Context context) {
        // The application context is used, so the returned AppInfo does not hold an Activity.
        AppInfo appInfo = new AppInfo(context.getApplicationContext());
        return appInfo.refresh() ? appInfo : null;
    }

    public static class AppInfo {
        private final Context context;

        AppInfo(Context context) {
            this.context = context;
        }

        /**
         * Reads the package again; false when the package is not found.
         */
        public boolean refresh() {
            try {
                // Flags 0 asks only for basic package info. The result is dropped, since this call
                // only checks that the package exists.
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
