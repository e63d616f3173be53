package com.proxy.sosdk;

/**
 * States of the proxy connection.
 */
public enum SoState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    FAIILED
}
