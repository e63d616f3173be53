/*
 * Receives LoginRequester's outcome: the raw response body on success, nothing on failure.
 */
package com.jalrelor.proxy.ui.interfaces;

public interface LoginCallback {
    void onLoginSuccess(String s);

    void onLoginFailed();
}
