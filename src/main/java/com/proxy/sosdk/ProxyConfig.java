package com.proxy.sosdk;

/**
 * The SDK's flag telling whether the proxy (VPN) is enabled; nothing in this app reads it, so it is kept nowhere.
 */
public class ProxyConfig {

    /**
     * Keeps nothing, so calling it has no effect in this app.
     */
    public static void setEnabled(boolean enabled) {
    }
}
