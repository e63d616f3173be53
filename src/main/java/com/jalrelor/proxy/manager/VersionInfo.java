package com.jalrelor.proxy.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrelor.proxy.AppContext;

/**
 * Versions kept in SharedPreferences: the installed release (code and name) and the hot patch
 * applied on top of it (versionCode = patch code, versionName = shown version). Setters change
 * the values in memory; save writes them.
 */
public class VersionInfo {
    private static final String PREFS = "version_info";
    private static final String KEY_RELEASE_CODE = "release_code";
    private static final String KEY_RELEASE_NAME = "release_name";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_VERSION_NAME = "version_name";

    private static VersionInfo instance;

    private int releaseCode;
    private String releaseName;
    /**
     * This is the patch code, separate from AppContext.versionCode, which comes from the installed
     * package.
     */
    private int versionCode;
    private String versionName;

    private VersionInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Before the first save, the codes are 0 and the names "".
        releaseCode = sp.getInt(KEY_RELEASE_CODE, 0);
        releaseName = sp.getString(KEY_RELEASE_NAME, "");
        versionCode = sp.getInt(KEY_VERSION_CODE, 0);
        versionName = sp.getString(KEY_VERSION_NAME, "");
    }

    public static synchronized VersionInfo getInstance() {
        if (instance == null) {
            // The preferences are opened through the application instance, so AppContext.onCreate
            // must have run first.
            instance = new VersionInfo(AppContext.getInstance());
        }
        return instance;
    }

    public void save() {
        // All four values are written together, so pending setter changes are stored along with
        // the one that triggered the save.
        AppContext.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_RELEASE_CODE, releaseCode)
                .putString(KEY_RELEASE_NAME, releaseName)
                .putInt(KEY_VERSION_CODE, versionCode)
                .putString(KEY_VERSION_NAME, versionName)
                .apply();
    }

    /**
     * A new release carries no patch yet: the patch code goes back to 0 and is stored.
     */
    public void resetVersionCode() {
        // Only the patch code is cleared; the release code, release name and version name keep
        // their in-memory values.
        versionCode = 0;
        save();
    }

    public int getReleaseCode() {
        return releaseCode;
    }

    public void setReleaseCode(int releaseCode) {
        this.releaseCode = releaseCode;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
