package com.proxy.sosdk;

/**
 * Receives every change of the proxy state, with the error (code 0, "ok" when there is none).
 */
public interface SoListener {
    /**
     * Check the error's code as well as the state; code 0 means there was no error.
     */
    void proxyState(SoState state, SoError error);
}
