/*
 * Loads every key once on the first getInstance call and then serves reads from memory.
 * saveToCache writes all five values together with apply. Missing keys load as empty strings and
 * tab 0. The key strings on disk differ from the field names, so saved data depends on those
 * strings, not on the fields.
 */
package com.jalrelor.proxy.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrelor.proxy.AppContext;

/**
 * Proxy preferences kept in SharedPreferences: nickname = VIP type ("1"/"2"), the proxy mode
 * ("1" = proxyIp:proxyPort, "2" or empty = ip:newPort), the JSON lists of the specified / shielded
 * cities (ModelCity) and the selected LineSelect tab. Setters change the values in memory;
 * saveToCache writes them.
 */
public class ProxyState {
    private static final String PREFS = "proxy_state";
    private static final String KEY_NICKNAME = "nickname";
    /**
     * Changing any of these key strings makes values saved earlier unreadable, and they load as
     * defaults instead.
     */
    private static final String KEY_PROXY_MODE = "avatar";
    private static final String KEY_SPECIFIED_CITIES = "host";
    private static final String KEY_SHIELDED_CITIES = "region";
    private static final String KEY_LINE_TAB = "status";

    private static ProxyState instance;

    private String nickname;
    private String proxyMode;
    private String specifiedCities;
    private String shieldedCities;
    private int lineTab;

    private ProxyState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        nickname = sp.getString(KEY_NICKNAME, "");
        proxyMode = sp.getString(KEY_PROXY_MODE, "");
        specifiedCities = sp.getString(KEY_SPECIFIED_CITIES, "");
        shieldedCities = sp.getString(KEY_SHIELDED_CITIES, "");
        lineTab = sp.getInt(KEY_LINE_TAB, 0);
    }

    public static synchronized ProxyState getInstance() {
        if (instance == null) {
            // Needs the application instance set in Application.onCreate; before that the
            // constructor receives null and throws.
            instance = new ProxyState(AppContext.getInstance());
        }
        return instance;
    }

    /**
     * Always writes every field. A setter call not followed by saveToCache is lost on the next
     * process start. The city lists are stored as whatever text was set.
     */
    public void saveToCache() {
        AppContext.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_NICKNAME, nickname)
                .putString(KEY_PROXY_MODE, proxyMode)
                .putString(KEY_SPECIFIED_CITIES, specifiedCities)
                .putString(KEY_SHIELDED_CITIES, shieldedCities)
                .putInt(KEY_LINE_TAB, lineTab)
                .apply();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProxyMode() {
        return proxyMode;
    }

    public void setProxyMode(String proxyMode) {
        this.proxyMode = proxyMode;
    }

    public String getSpecifiedCities() {
        return specifiedCities;
    }

    public void setSpecifiedCities(String specifiedCities) {
        this.specifiedCities = specifiedCities;
    }

    public String getShieldedCities() {
        return shieldedCities;
    }

    public void setShieldedCities(String shieldedCities) {
        this.shieldedCities = shieldedCities;
    }

    public int getLineTab() {
        return lineTab;
    }

    public void setLineTab(int lineTab) {
        this.lineTab = lineTab;
    }
}
