/*
 * Downloads one file, an update package, over HTTP into the download directory while showing a
 * progress notification, then hands the file to the installer. A client binds with the URL and a
 * title in the intent extras, then calls startDownload on the returned binder. The transfer runs
 * on a worker thread in downloadTo, which posts progress and outcome messages to the handler so
 * that notification changes happen on the handler's thread. The fields downloadUrl, savePath,
 * progress and listener are shared between the binder calls, the worker thread and the handler.
 */
package com.jalrelor.proxy.module.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.blankj.utilcode.utils.EmptyUtils;
import com.jalrelor.proxy.ActivityStack;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.common.DownloadPaths;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.utils.core.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    private final String tag = "download";
    /*通知消息*/
    private NotificationManager notificationManager;
    private Notification notification;

    private DownloadBinder binder;
    private String downloadUrl;
    private int progress;
    /**
     * After onBind this holds the formatted text with the title in place of %s, and the handler
     * appends the percentage to it for each progress update.
     */
    private String progressTextFormat = "正在下载%s";

    private UpdateProgressListener listener;

    /**
     * Starts as the directory path, and onBind appends the file name taken from the URL.
     */
    private String savePath = DownloadPaths.DOWNLOAD_PATH;

    private Thread downloadThread;
    private boolean downloaded;
    private boolean completed = false;

    private Context context = this;

    /**
     * Message codes are 1 for a reported percent carried in arg1, 2 to clear the notification
     * after a failure, and 0 to clear it and start installation. Notification id 0 is used for all
     * of them. The handler is built without an explicit looper, so it runs on the thread that
     * constructs the service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 更新进度
                case 1:
                    int percent = msg.arg1;
                    // Below 100 only the text and bar inside the existing custom view change, and
                    // the same notification object is re-posted afterwards.
                    if (percent < 100) {
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.tv_download_state, progressTextFormat + "(" + percent + "%)");
                        contentView.setProgressBar(R.id.pb_download, 100, percent, false);
                    } else {
                        /*完成了就停止服务*/
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.contentView = null;
                        Intent intent = new Intent(context, ActivityStack.getInstance().getTopActivity().getClass());
                        intent.putExtra("completed", "yes");
                        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        completed = true;
                        stopSelf();
                    }
                    // Posting again under the same id 0 replaces the shown notification rather
                    // than adding a second one.
                    notificationManager.notify(0, notification);

                    break;
                // 隐藏进度
                case 2:
                    notificationManager.cancel(0);
                    break;
                // 下载完成
                case 0:
                    notificationManager.cancel(0);
                    installApk();
                    break;
            }
        }
    };

    /**
     * 下载任务
     */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            // The directory is created before the file is opened, because FileOutputStream does
            // not create missing parent directories.
            File dirFile = new File(DownloadPaths.DOWNLOAD_PATH);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(savePath);
            try {
                downloadTo(downloadUrl, file);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2); // the download failed: hide the progress
            }
        }
    };

    // 绑定服务
    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra("download_url");
        // The extracted name keeps its leading slash, so for a URL ending in "/files/app.apk"
        // savePath becomes DOWNLOAD_PATH followed by "/app.apk".
        savePath += extractFileName(downloadUrl);
        progressTextFormat = String.format(progressTextFormat, intent.getStringExtra("title"));
        return binder;
    }

    /**
     * Returns the URL tail starting at the last slash, slash included, or an empty string for null
     * or empty input.
     */
    private String extractFileName(String url) {
        if (url == null || EmptyUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf("/"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        stopForeground(true);
    }

    /**
     * 控制下载的类
     */
    public class DownloadBinder extends Binder {
        public void startDownload() {
            // A download starts only when no download thread exists or the previous one has
            // finished. Progress is reset and the notification is shown on the calling thread
            // before a helper thread starts the worker.
            if (downloadThread == null || !downloadThread.isAlive()) {
                progress = 0;
                DownloadService.this.showProgressNotification();
                new Thread() {
                    @Override
                    public void run() {
                        prepareDownload();
                    }
                }.start();
            }
        }

        public void setListener(UpdateProgressListener listener) {
            DownloadService.this.listener = listener;
        }
    }

    /**
     * Clears the completion flag before the worker starts, and downloadTo sets it only after the
     * whole body has been read.
     */
    private void prepareDownload() {
        downloaded = false;
        startDownloadThread();
    }

    // 显示通知进度
    private void showProgressNotification() {
        //定义一个notification
        long when = System.currentTimeMillis();
        // The ongoing flag keeps the notification from being swiped away until the handler
        // replaces the flags at completion.
        notification = new Notification(R.drawable.app_logo, "准备下载", when);
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        //设置任务栏中下载进程显示的views
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, progressTextFormat);
        notification.contentView = contentView;
        // Tapping the progress notification opens MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notificationManager.notify(0, notification);
    }

    // 新开下载线程
    private void startDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }


    /**
     * Does nothing if no file exists at savePath.
     */
    private void installApk() {
        File target = new File(savePath);
        if (!target.exists()) {
            return;
        }
        FileUtils2.installApk(context, target);
    }

    /**
     * Streams the response body into localFile, overwriting it, and returns the number of bytes
     * written. A 404 throws before any file is opened, while other status codes go on to read the
     * stream. The connect timeout is 10 s and the read timeout 20 s. The finally block disconnects
     * and closes both streams on success or failure, and any exception propagates to downloadTask,
     * which then sends message 2.
     */
    public long downloadTo(String url, File localFile) throws Exception {
        long downloadedLength = 0;
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", "PacificHttpClient");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            int currentProgress = 0;
            long totalLength = connection.getContentLength();
            int responseCode = connection.getResponseCode();
            if(responseCode == 404){
                throw new Exception("fail!");
            }
            in = connection.getInputStream();
            out = new FileOutputStream(localFile, false);
            byte[] buffer = new byte[1024];
            int len;
            // The loop ends when read returns 0 or -1.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
                // Progress is reported in fixed steps of 4. The first chunk always reports 4, and
                // after that a step is taken only when the real percentage exceeds the last
                // reported value by more than 4. For example, with currentProgress at 8 a real 12%
                // gives 12 - 4 = 8, which is not above 8, so nothing is sent, while 13% moves it
                // to 12. At most one step is taken per 1024-byte read, and listener.onProgress
                // runs on the download thread.
                downloadedLength += len;
                // 每前进4%通知一次进度
                if (currentProgress == 0
                        || (int) (downloadedLength * 100 / totalLength) - 4 > currentProgress) {
                    currentProgress += 4;
                    progress = currentProgress;
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = currentProgress;
                    handler.sendMessage(message);
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }
            }
            // Sent only after the loop ends without an exception, so installation follows only a
            // complete read.
            handler.sendEmptyMessage(0);
            downloaded = true;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return downloadedLength;
    }

}
