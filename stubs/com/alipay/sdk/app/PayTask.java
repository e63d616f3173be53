/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. There is no Alipay app or server here, so a payment
 * never completes: pay answers resultStatus 4000 (order failed) for an empty order string and 6001 (cancelled)
 * otherwise, in the SDK's result format resultStatus={..};memo={..};result={..}. Only a test's own call of
 * setNextResultStatus("9000") makes the next pay answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {

    private static String nextResultStatus;

    /** The activity would host the SDK's payment page; there is none here. */
    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus of the next pay call (used once). */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /** Called off the main thread, as the SDK requires. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Answers at once; the real pay opens Alipay and returns only when the payment ends.
        String status = takeNextResultStatus();
        String memo;
        if (status != null) {
            memo = "set by test";
        } else if (TextUtils.isEmpty(orderInfo)) {
            status = "4000";
            memo = "empty order";
        } else {
            status = "6001";
            memo = "no Alipay app: payment cancelled";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
