/*
 * Receives DealConnector's result, with the reply's msg text in both cases.
 */
package com.jalrelor.proxy.ui.interfaces;

public interface ConnectCallback {
    void onConnectSuccess(String s);

    void onConnectFailed(String s);
}
