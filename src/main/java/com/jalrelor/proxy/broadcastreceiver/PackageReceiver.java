/*
 * Launches the app whose package name arrives in the "package" extra, using that package's
 * launcher intent.
 */
package com.jalrelor.proxy.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String packagename = intent.getStringExtra("package");
        // A missing or empty extra stops here, since no package can be looked up.
        if (TextUtils.isEmpty(packagename)) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packagename);
        // the package may not be installed or may have no launcher activity
        if (launchIntent == null) {
            return;
        }
        context.startActivity(launchIntent);
    }
}
