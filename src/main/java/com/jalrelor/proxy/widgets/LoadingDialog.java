/*
 * Builds the dialog in code, under the loading_dialog style: a vertical, centred layout with a
 * spinner above the message. showLoading and hideLoading can be called any number of times,
 * because each checks isShowing first, and showLoading also skips an activity that is finishing.
 */
package com.jalrelor.proxy.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrelor.proxy.R;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final Activity activity;

    public LoadingDialog(Activity activity, String msg, boolean cancelable) {
        super(activity, R.style.loading_dialog);
        this.activity = activity;
        setCancelable(cancelable);
        // Only the back key can cancel, and only when cancelable is true. Taps outside never
        // dismiss it.
        setCanceledOnTouchOutside(false);

        // Converts 16 dp to pixels. At density 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView message = new TextView(activity);
        message.setText(msg);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        setContentView(layout);
    }

    public void showLoading() {
        // Skips an activity that is finishing, whose window may be going away, and skips a second
        // show while the dialog is already up.
        if (!activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
