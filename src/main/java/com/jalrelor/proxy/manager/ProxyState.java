package com.jalrelor.proxy.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrelor.proxy.AppContext;

/**
 * Proxy preferences kept in SharedPreferences: nickname = VIP type ("1"/"2"), avatar = proxy mode
 * ("1" = proxyIp:proxyPort, "2" or empty = ip:newPort), host / region = JSON lists of the
 * specified / shielded cities (ModelCity), status = the selected LineSelect tab. Setters change
 * the values in memory; saveToCache writes them.
 */
public class ProxyState {
    private static final String PREFS = "proxy_state";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_HOST = "host";
    private static final String KEY_REGION = "region";
    private static final String KEY_STATUS = "status";

    private static ProxyState instance;

    private String nickname;
    private String avatar;
    private String host;
    private String region;
    private int status;

    private ProxyState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        nickname = sp.getString(KEY_NICKNAME, "");
        avatar = sp.getString(KEY_AVATAR, "");
        host = sp.getString(KEY_HOST, "");
        region = sp.getString(KEY_REGION, "");
        status = sp.getInt(KEY_STATUS, 0);
    }

    public static synchronized ProxyState getInstance() {
        if (instance == null) {
            instance = new ProxyState(AppContext.getInstance());
        }
        return instance;
    }

    public void saveToCache() {
        AppContext.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_NICKNAME, nickname)
                .putString(KEY_AVATAR, avatar)
                .putString(KEY_HOST, host)
                .putString(KEY_REGION, region)
                .putInt(KEY_STATUS, status)
                .apply();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
