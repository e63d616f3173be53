/*
 * Opens the URI from the "uri" extra with an ACTION_VIEW intent and ignores a missing or empty
 * extra.
 */
package com.jalrelor.proxy.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class URLReceiver extends BroadcastReceiver {


    public URLReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String uri = intent.getStringExtra("uri");
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing component and selector keeps the intent implicit, so it resolves by action,
        // category and data alone. The new-task flag lets a receiver context start it.
        viewIntent.setComponent(null);
        viewIntent.setSelector(null);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(viewIntent);
    }
}
