/*
 * Assigns the header back layout, title, tab strip and view pager of ComboFragment's layout to its
 * fields by id, and the constructor throws if a required view is missing or has another type.
 * unbind sets those fields and the target to null, and a second call throws IllegalStateException.
 * No click listeners are set here, so there is nothing else to release.
 */
package com.jalrelor.proxy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.widgets.CustomViewPager;

public class ComboFragment_ViewBinding<T extends ComboFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ComboFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted field names appear only in the exception message when a lookup or type check
        // fails.
        target.mRlGenericBack = Utils.findRequiredViewAsType(source, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
        target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
        target.mTlComboTop = Utils.findRequiredViewAsType(source, R.id.tl_combo_top, "field 'mTlComboTop'", SlidingTabLayout.class);
        target.mVpComboBottom = Utils.findRequiredViewAsType(source, R.id.vp_combo_bottom, "field 'mVpComboBottom'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlGenericBack = null;
        target.mTvGenericTitle = null;
        target.mTlComboTop = null;
        target.mVpComboBottom = null;

        this.target = null;
    }
}
