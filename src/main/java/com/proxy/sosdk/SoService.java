/*
 * Runs the VPN side of the proxy, driven by intents. start and stop send ACTION_START or
 * ACTION_STOP to onStartCommand, with the proxy address and tun address as extras. A start
 * replaces any open tun interface with a new one and then runs Sosdk.startTunnel on its own
 * thread, so the blocking call stays off the main thread. A stop closes the interface and stops
 * the service. onDestroy closes it as well.
 */
package com.proxy.sosdk;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.net.InetAddress;
import java.net.UnknownHostException;

import sosdk.Sosdk;

/**
 * The VPN service: sets up the tun interface and starts the SDK tunnel to the proxy server; on stop
 * it closes the interface and stops itself (SoManager stops the SDK tunnel before).
 */
public class SoService extends VpnService {

    private static final String ACTION_START = "com.proxy.sosdk.START";
    private static final String ACTION_STOP = "com.proxy.sosdk.STOP";
    private static final String EXTRA_PROXY_ADDR = "proxy_addr";
    private static final String EXTRA_TUN_IP = "tun_ip";

    private ParcelFileDescriptor tunInterface;

    public static void start(Context context, String proxyAddr, String tunIp) {
        Intent intent = new Intent(context, SoService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_PROXY_ADDR, proxyAddr);
        intent.putExtra(EXTRA_TUN_IP, tunIp);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, SoService.class);
        intent.setAction(ACTION_STOP);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            final String proxyAddr = intent.getStringExtra(EXTRA_PROXY_ADDR);
            final String tunIp = intent.getStringExtra(EXTRA_TUN_IP);
            // Closing first means a second start does not leave the previous interface open.
            closeTun();
            // establish() gives null when the system does not let the VPN start.
            try {
                tunInterface = new Builder()
                        .setSession("sosdk")
                        .addAddress(InetAddress.getByName(tunIp), 32)
                        .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                        .establish();
            } catch (UnknownHostException e) {
                // A tunIp that cannot be parsed leaves no interface, but the tunnel thread below
                // is still started.
                tunInterface = null;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Sosdk.startTunnel(proxyAddr, tunIp);
                }
            }).start();
        } else if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            closeTun();
            stopSelf();
        }
        // START_NOT_STICKY: if the system kills the service, it does not restart it just to
        // deliver a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        closeTun();
        super.onDestroy();
    }

    private void closeTun() {
        if (tunInterface != null) {
            try {
                tunInterface.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so that a later start, stop or onDestroy does not close the same descriptor
            // twice.
            tunInterface = null;
        }
    }
}
