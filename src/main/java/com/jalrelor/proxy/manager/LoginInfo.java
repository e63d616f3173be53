/*
 * Builds one instance on the first getInstance call, which loads every key once from the
 * application's preferences. After that, reads come from memory, and writes reach disk only when
 * saveLoginInfo or reset runs. Missing keys load as empty strings or false. The application's push
 * registration stores the device token the same way: setter first, then save.
 */
package com.jalrelor.proxy.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrelor.proxy.AppContext;

/**
 * Login values kept in SharedPreferences: session, name, password, the remember flag, the
 * logged-in flag and the push device token. Setters change the values in memory;
 * saveLoginInfo writes them.
 */
public class LoginInfo {
    private static final String PREFS = "login_info";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_LOGIN_NAME = "login_name";
    private static final String KEY_LOGIN_PASSWORD = "login_password";
    private static final String KEY_REMEMBER_PASSWORD = "remember_password";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static LoginInfo instance;

    private String sessionId;
    private String loginName;
    private String loginPassword;
    private boolean rememberPassword;
    private boolean loggedIn;
    private String deviceToken;

    /**
     * Values are read only here, so later edits to the file made outside this instance are not
     * seen.
     */
    private LoginInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sessionId = sp.getString(KEY_SESSION_ID, "");
        loginName = sp.getString(KEY_LOGIN_NAME, "");
        loginPassword = sp.getString(KEY_LOGIN_PASSWORD, "");
        rememberPassword = sp.getBoolean(KEY_REMEMBER_PASSWORD, false);
        loggedIn = sp.getBoolean(KEY_LOGGED_IN, false);
        deviceToken = sp.getString(KEY_DEVICE_TOKEN, "");
    }

    public static synchronized LoginInfo getInstance() {
        if (instance == null) {
            // Application.onCreate must already have run; before that AppContext.getInstance is
            // null and the constructor would throw.
            instance = new LoginInfo(AppContext.getInstance());
        }
        return instance;
    }

    /**
     * All six values go into one editor with apply, so memory is updated at once and disk in the
     * background. A value that was set but never saved is lost on restart.
     */
    public void saveLoginInfo(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SESSION_ID, sessionId)
                .putString(KEY_LOGIN_NAME, loginName)
                .putString(KEY_LOGIN_PASSWORD, loginPassword)
                .putBoolean(KEY_REMEMBER_PASSWORD, rememberPassword)
                .putBoolean(KEY_LOGGED_IN, loggedIn)
                .putString(KEY_DEVICE_TOKEN, deviceToken)
                .apply();
    }

    /**
     * Signs out locally: clears the session and the logged-in flag and stores that. The name, the
     * password, the remember flag and the device token stay.
     */
    public void reset() {
        sessionId = "";
        loggedIn = false;
        // Saves through the application context, so callers need no context of their own.
        saveLoginInfo(AppContext.getInstance());
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Changes memory only until saveLoginInfo runs; ApiHeaders reads this value for the session
     * header.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
