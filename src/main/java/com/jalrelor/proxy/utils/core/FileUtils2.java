/*
 * Hands an apk file to the system installer.
 */
package com.jalrelor.proxy.utils.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils2 {

    /**
     * Opens the system installer for the apk file.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri with the apk MIME type selects the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
