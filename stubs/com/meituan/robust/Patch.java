/*
 * Stand-in for Meituan Robust's com.meituan.robust.Patch: one hot patch, described by its name and where its file
 * lies (localPath). The app's PatchManipulate fills these in.
 */
package com.meituan.robust;

public class Patch {

    private String name;
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
