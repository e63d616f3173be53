/*
 * Holds a release description from a reply: an int version code, a display name, a URL and change
 * notes. A missing code reads as 0.
 */
package com.jalrelor.proxy.model;

/**
 * data of account/version: the latest release of the app.
 */
public class VersionEntity {
    private int versionCode;
    private String versionName;
    private String url;
    private String changeInfo;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getChangeInfo() {
        return changeInfo;
    }
}
