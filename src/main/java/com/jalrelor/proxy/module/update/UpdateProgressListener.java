/*
 * Callback for download progress, which DownloadService passes as a boxed Integer percentage.
 */
package com.jalrelor.proxy.module.update;

/*更新下载进程监听*/
public interface UpdateProgressListener {
    void onProgress(Object progress);
}
