/*
 * Butter Knife binding for ProvinceActivity: the constructor finds the four views by id and stores
 * them in the activity's fields, throwing if any is missing from the layout. It sets no click
 * listeners, because initPages attaches the back listener itself. unbind only clears the fields
 * and throws if called twice.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalrelor.proxy.R;

public class ProvinceActivity_ViewBinding<T extends ProvinceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ProvinceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRlGenericBack = Utils.findRequiredViewAsType(source, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
        target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
        target.mTlFqaTop = Utils.findRequiredViewAsType(source, R.id.tl_fqa_top, "field 'mTlFqaTop'", SlidingTabLayout.class);
        target.mVpFqaBottom = Utils.findRequiredViewAsType(source, R.id.vp_fqa_bottom, "field 'mVpFqaBottom'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRlGenericBack = null;
        target.mTvGenericTitle = null;
        target.mTlFqaTop = null;
        target.mVpFqaBottom = null;

        // Clearing target makes a second unbind hit the guard above.
        this.target = null;
    }
}
