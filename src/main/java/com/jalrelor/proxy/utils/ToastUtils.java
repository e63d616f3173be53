/*
 * Shows short toasts on the application context from any thread, posting to the main looper when
 * the caller is on another thread.
 */
package com.jalrelor.proxy.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalrelor.proxy.AppContext;

/**
 * Short toasts on the application context, always shown from the main thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
