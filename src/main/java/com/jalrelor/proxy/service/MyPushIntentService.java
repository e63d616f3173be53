/*
 * Handles incoming push messages by raising the app badge and recording a click for each one. It
 * then decodes the custom payload and shows a system notification whose tap action depends on the
 * payload code and on whether the user is logged in. onMessage decodes the payload and dispatches
 * it, handleAccountPush, showMainPush and showPackagePush build the tap targets, and
 * postNotification shows the result. A payload whose ret is not "0" produces no notification.
 */
package com.jalrelor.proxy.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.broadcastreceiver.PackageReceiver;
import com.jalrelor.proxy.broadcastreceiver.RemindReceiver;
import com.jalrelor.proxy.broadcastreceiver.URLReceiver;
import com.jalrelor.proxy.event.PushDataEvent;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.model.PushMode;
import com.jalrelor.proxy.ui.activity.BindPhoneActivity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.orhanobut.logger.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到消息时，统计并弹出通知栏
 */
public class MyPushIntentService extends UmengMessageService {

    /*收到通知*/
    @Override
    public void onMessage(Context context, Intent intent) {
        // The badge counter lives in the private "count" preferences under the key "badger" and
        // starts at 1.
        SharedPreferences preferences = getSharedPreferences("count", Context.MODE_PRIVATE);
        int count = preferences.getInt("badger", 1);
        try {
            String msg = intent.getStringExtra("body");
            UMessage message = new UMessage(new JSONObject(msg));
            UTrack.getInstance(getApplicationContext()).trackMsgClick(message);
            // The badge shows the stored count, and the next value is saved afterwards. The first
            // message shows 1 and stores 2, the second shows 2 and stores 3. This happens before
            // the custom payload is read, so a message with an unusable payload still raises the
            // badge.
            ShortcutBadger.applyCount(MyPushIntentService.this, count);
            preferences.edit().putInt("badger", ++count).apply();

            Logger.d(message.custom);

            // The custom string is parsed here only to read ret and code. A missing key or
            // malformed JSON throws JSONException, which is caught below, and the message is
            // dropped.
            JSONObject jsonObject = new JSONObject(message.custom);

            final String ret = jsonObject.getString("ret");
            final String code = jsonObject.getString("code");

            Logger.d(ret + "  ---" + code);

            if (ret.equals("0")) {
                PushMode pushMode = new Gson().fromJson(message.custom, PushMode.class);
                PushMode.DataBean dataBean = pushMode.getData();
                /*自定义广播*/
                if (code.equals("1")) {
                    Intent i = new Intent(MyPushIntentService.this, URLReceiver.class);
                    i.putExtra("uri", dataBean.getAndroidUrl());
                    // FLAG_UPDATE_CURRENT with the fixed request code 1 means a newer URL push
                    // replaces the uri extra of a pending intent kept from an earlier one.
                    PendingIntent pi = PendingIntent.getBroadcast(MyPushIntentService.this, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    postNotification(pi, dataBean, 1);
                } else if (code.equals("2")) {
                    if (AppState.getInstance().isLoggedIn()) {
                        Logger.d("登陆了-------" + code);
                        showMainPush(dataBean);
                    } else {
                        Logger.d("没有----" + code);
                        showPackagePush(dataBean);
                    }
                } else if (code.equals("3")) {
                    if (AppState.getInstance().isLoggedIn()) {
                        Logger.d("登陆了-------" + code);
                        showMainPush(dataBean);
                    } else {
                        Logger.d("没有----" + code);
                        showPackagePush(dataBean);
                    }
                } else if (code.equals("4")) {
                    handleAccountPush(code, dataBean);
                } else if (code.equals("100")) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PushDataEvent(dataBean));
                } else {
                    if (AppState.getInstance().isLoggedIn()) {
                        showMainPush(dataBean);
                    } else {
                        showPackagePush(dataBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A logged-in user gets a notification only when the activity field is "bind_phone" or
     * "three_expire", and any other value posts nothing. A logged-out user gets the package
     * notification whatever the activity field holds.
     */
    private void handleAccountPush(String code, PushMode.DataBean dataBean) {
        if (AppState.getInstance().isLoggedIn()) {
            Logger.d("登陆了-------" + code);
            if (dataBean.getActivity().equals("bind_phone")) {
                Logger.d("bind-------" + code);
                /*绑定手机号*/
                Intent i = new Intent(MyPushIntentService.this, BindPhoneActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pi = PendingIntent.getActivity(MyPushIntentService.this, 4, i, PendingIntent.FLAG_UPDATE_CURRENT);
                postNotification(pi, dataBean, 4);
            } else if (dataBean.getActivity().equals("three_expire")) {
                Logger.d("three_expire-------" + code);
                /*三代过期*/
                Intent i = new Intent(MyPushIntentService.this, RemindReceiver.class);
                PendingIntent pi = PendingIntent.getBroadcast(MyPushIntentService.this, 5, i, PendingIntent.FLAG_UPDATE_CURRENT);
                postNotification(pi, dataBean, 5);
            }
        } else {
            Logger.d("没有----" + code);
            showPackagePush(dataBean);
        }
    }

    /*跳转到首页*/
    private void showMainPush(PushMode.DataBean dataBean) {
        Intent i = new Intent(MyPushIntentService.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(MyPushIntentService.this, 3, i, PendingIntent.FLAG_UPDATE_CURRENT);
        postNotification(pi, dataBean, 3);
    }

    private void showPackagePush(PushMode.DataBean dataBean) {
        Intent i = new Intent(MyPushIntentService.this, PackageReceiver.class);
        // The package name reaches PackageReceiver as the "package" extra.
        i.putExtra("package", "com.jalrelor.proxy");
        PendingIntent pi = PendingIntent.getBroadcast(MyPushIntentService.this, 2, i, PendingIntent.FLAG_UPDATE_CURRENT);
        postNotification(pi, dataBean, 2);
    }

    /*弹出通知提示*/
    private void postNotification(PendingIntent pi, PushMode.DataBean dataBean, int startId) {
        // cancelAll clears every notification this app shows, including the download progress
        // under id 0, before the push is posted under id 1. At most one push notification is
        // visible at a time, and each new push replaces the last.
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(dataBean.getTitle())  // 设置下拉列表里的标题
                .setContentText(dataBean.getText())   // 设置上下文内容
                .setTicker(dataBean.getTicker())   // 设置状态栏的显示的信息
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.app_logo)// 设置状态栏中的小图片
                .setContentIntent(pi)
                .setAutoCancel(true);
        // The notification is built from the builder's settings, and auto-cancel removes it once
        // the user taps it.
        Notification n = builder.getNotification();
        nm.notify(1, n);
    }

}
