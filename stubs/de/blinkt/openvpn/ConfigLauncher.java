/*
 * Stand-in for the ics-openvpn fork's de.blinkt.openvpn.ConfigLauncher: starts an OpenVPN profile given as
 * config text. There is no OpenVPN engine here; the connection is made as ProxyManager makes it (sosdk stand-in
 * auth at remoteIp, then the tunnel), and the config text is only logged. RemoteException is declared as for the
 * VPN service call of the original.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class ConfigLauncher {

    public static void startVpn(Context context, String config, String remoteIp, String user, String pwd)
            throws RemoteException {
        Log.d("ConfigLauncher", "profile of " + (config == null ? 0 : config.length()) + " chars for " + remoteIp);
        ProxyManager.getInstance().startProxy(remoteIp, user, pwd);
    }
}
