/*
 * Tells the caller of PayManager whether a payment finished successfully or not.
 */
package com.jalrelor.proxy.ui.interfaces;

public interface PayCallback {
    void onPaySuccess();

    void onPayFailed();
}
