/*
 * Stand-in for the Umeng push SDK's com.umeng.message.UmengMessageService: an IntentService that hands every
 * intent it receives to onMessage on its worker thread. A message intent carries the message JSON as the
 * string extra "body" (what MyPushIntentService reads), e.g. {"msg_id":"m1","body":{"custom":"<text>"}}
 * (see entity.UMessage). onHandleIntent is public so a test can deliver a message without a worker thread.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }
}
