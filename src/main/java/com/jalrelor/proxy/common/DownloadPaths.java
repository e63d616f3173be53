/*
 * Update download folder under external storage, computed once at class load, ending with a
 * separator.
 */
package com.jalrelor.proxy.common;

import android.os.Environment;

import java.io.File;

public class DownloadPaths {
    // 软件安装包下载相关
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory()
			+ File.separator + "mdlive" + File.separator + "download" + File.separator;

}
