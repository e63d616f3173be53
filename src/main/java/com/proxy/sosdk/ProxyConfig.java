package com.proxy.sosdk;

import android.content.Context;

/**
 * Persisted flag telling whether the proxy (VPN) is enabled.
 */
public class ProxyConfig {

    private static final String PREFS_NAME = "sosdk_proxy_config";
    private static final String KEY_ENABLED = "enabled";

    /**
     * Stores the flag in the SharedPreferences of the application that ActivityTracker was
     * registered with; nothing is stored before that.
     */
    public static void setEnabled(boolean enabled) {
        if (ActivityTracker.application == null) {
            return;
        }
        ActivityTracker.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
