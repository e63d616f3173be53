/*
 * Stand-in for the ics-openvpn fork's de.blinkt.openvpn.ProxyManager: starts a proxy tunnel from a server address
 * and the account's credentials. Here it does this through the sosdk stand-in on a new thread: authenticate at
 * remoteIp ("127.0.0.1:PORT"), then start the tunnel to the address the server gives; the state goes to the
 * sosdk ConnectListener. A refusal is only logged (the caller expects no answer).
 */
package de.blinkt.openvpn;

import android.util.Log;

import sosdk.AuthResult;
import sosdk.Sosdk;

public class ProxyManager {

    private static ProxyManager instance;

    private ProxyManager() {
    }

    public static synchronized ProxyManager getInstance() {
        if (instance == null) {
            instance = new ProxyManager();
        }
        return instance;
    }

    public void startProxy(final String remoteIp, final String user, final String pwd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthResult result = Sosdk.clientReuqestAuth(remoteIp, user, pwd);
                if (result.getCode() != 0) {
                    Log.w("ProxyManager", "auth at " + remoteIp + " refused: " + result.getCode() + " " + result.getMsg());
                    return;
                }
                Sosdk.startTunnel(result.getProxyServerAddr(), result.getTunLocalIP());
            }
        }).start();
    }
}
