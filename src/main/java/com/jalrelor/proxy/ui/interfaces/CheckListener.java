/*
 * Receives the pass or fail outcome of ServerChecker's check request.
 */
package com.jalrelor.proxy.ui.interfaces;

public interface CheckListener {
    void onCheckSuccess();

    void onCheckFailed();
}
