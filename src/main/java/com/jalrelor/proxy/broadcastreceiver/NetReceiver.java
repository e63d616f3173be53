/*
 * On any broadcast it receives, checks whether Wi-Fi or mobile data is in the CONNECTED state. If
 * neither is, it shows an alert that offers to open system settings or quit the app. When either
 * network is connected, nothing happens, so the receiver only reacts to a loss of connectivity.
 */
package com.jalrelor.proxy.broadcastreceiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.jalrelor.proxy.R;

public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // wifi (a device without the radio has no NetworkInfo for it)
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only CONNECTED counts, so CONNECTING or SUSPENDED networks are treated as offline.
        boolean wifiDataConnected = wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;
        // mobile
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean mobileDataConnected = mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED;
        boolean isNetConnected = wifiDataConnected | mobileDataConnected;
        if (!isNetConnected) {
            new AlertDialog.Builder(context)
                    .setIcon(R.drawable.app_logo)
                    .setMessage("您的网络已断开,请检查您的网络设置")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is
                            // not necessarily an activity, and Android rejects starting an
                            // activity from a non-activity context without it.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the whole process at once instead of finishing activities.
                            System.exit(0);
                        }
                    }).create().show();
        }
    }

}
