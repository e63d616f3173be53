/*
 * Opened through requestVpnPermission. It reports at once if the app already holds the VPN
 * permission. Otherwise it shows the system consent screen and reports the user's answer. In both
 * cases it passes the result to SoProxy and closes itself.
 */
package com.proxy.sosdk;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

/**
 * Transparent activity that asks for the VPN permission and reports the answer to SoProxy.
 */
public class SoActivity extends Activity {

    private static final int REQUEST_VPN = 1;

    public static void requestVpnPermission(Activity activity) {
        activity.startActivity(new Intent(activity, SoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepare returns null when this app may already run a VPN. Otherwise the returned intent
        // opens the consent dialog.
        Intent intent = VpnService.prepare(this);
        if (intent == null) {
            report(true);
        } else {
            startActivityForResult(intent, REQUEST_VPN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a dismissed dialog, reports false.
        if (requestCode == REQUEST_VPN) {
            report(resultCode == RESULT_OK);
        }
    }

    private void report(boolean enabled) {
        SoProxy.getInstance().updateProxyEnable(enabled);
        finish();
    }
}
