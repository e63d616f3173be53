/*
 * Assigns HelperFragment's WebView, header back layout and title view to its fields by id, and
 * throws if a required view is missing or of another type. unbind sets those fields and the target
 * to null, and throws if it is called twice. HelperFragment installs its own listeners, so this
 * binding holds no views of its own.
 */
package com.jalrelor.proxy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class HelperFragment_ViewBinding<T extends HelperFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HelperFragment_ViewBinding(T target, View source) {
        this.target = target;


        target.mHelperWebView = Utils.findRequiredViewAsType(source, R.id.wv_helper, "field 'mHelperWebView'", WebView.class);
        target.mRlGenericBack = Utils.findRequiredViewAsType(source, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
        target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null only at the end of the first unbind, which makes a repeated call
        // detectable here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mHelperWebView = null;
        target.mRlGenericBack = null;
        target.mTvGenericTitle = null;


        this.target = null;
    }
}
