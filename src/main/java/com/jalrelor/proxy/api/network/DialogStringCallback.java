/*
 * OkGo string callback that shows a LoadingDialog when a request starts and hides it once the
 * request ends, whether it ended with a result or an exception.
 */
package com.jalrelor.proxy.api.network;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.jalrelor.proxy.widgets.LoadingDialog;

public abstract class DialogStringCallback extends StringCallback {
    public LoadingDialog loadingDialog;

    @Override
    public void onAfter(@Nullable String s, @Nullable Exception e) {
        handleAfter(s, e);
    }


    public DialogStringCallback(Activity activity, String msg, boolean cancelable) {
        loadingDialog = new LoadingDialog(activity, msg, cancelable);

    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (loadingDialog != null) loadingDialog.showLoading();

    }

    /**
     * onAfter only forwards here, and this is where the dialog gets hidden, so any override must
     * call super.handleAfter or the dialog stays up.
     */
    public void handleAfter(@Nullable String s, @Nullable Exception e) {
        super.onAfter(s, e);
        if (loadingDialog != null) loadingDialog.hideLoading();
    }
}
