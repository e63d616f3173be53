/*
 * Connects DisposeActivity's fields to views in its inflated layout, routes clicks on four of
 * those views to the activity's onClick, and undoes that wiring in unbind. The constructor looks
 * each view up by id under source, casts it to the field's type, and stores the four clickable
 * views in private fields. unbind is meant to run once after construction: it clears the
 * activity's fields, removes the listeners and drops the target reference.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class DisposeActivity_ViewBinding<T extends DisposeActivity> implements Unbinder {
    /**
     * Null after unbind, which is how unbind detects a second call.
     */
    protected T target;

    /**
     * The clickable views are kept here rather than read back from the target, because unbind
     * nulls the target's fields before it detaches the listeners.
     */
    private View genericBackView;

    private View disposeYesView;

    private View disposeNoView;

    private View disposeSaveView;

    @UiThread
    public DisposeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and the quoted text names the
        // field and method in that error. Each clickable view is found, cast, remembered and given
        // a listener, in that order.
        view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
        target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
        genericBackView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled. Every click goes to the same onClick, which branches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are only looked up and cast, so they need no private field
        // here.
        target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_dispose_yes, "field 'mRlDisposeYes' and method 'onClick'");
        target.mRlDisposeYes = Utils.castView(view, R.id.rl_dispose_yes, "field 'mRlDisposeYes'", RelativeLayout.class);
        disposeYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvDisposeYes = Utils.findRequiredViewAsType(source, R.id.iv_dispose_yes, "field 'mIvDisposeYes'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_dispose_no, "field 'mRlDisposeNo' and method 'onClick'");
        target.mRlDisposeNo = Utils.castView(view, R.id.rl_dispose_no, "field 'mRlDisposeNo'", RelativeLayout.class);
        disposeNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvDisposeNo = Utils.findRequiredViewAsType(source, R.id.iv_dispose_no, "field 'mIvDisposeNo'", ImageView.class);
        target.mTvDisposeBreak = Utils.findRequiredViewAsType(source, R.id.tv_dispose_break, "field 'mTvDisposeBreak'", TextView.class);
        target.mTvDisposeBreakSecond = Utils.findRequiredViewAsType(source, R.id.tv_dispose_break_second, "field 'mTvDisposeBreakSecond'", TextView.class);
        target.mTvDisposeReconnect = Utils.findRequiredViewAsType(source, R.id.tv_dispose_reconnect, "field 'mTvDisposeReconnect'", TextView.class);
        target.mTvDisposeReconnectSecond = Utils.findRequiredViewAsType(source, R.id.tv_dispose_reconnect_second, "field 'mTvDisposeReconnectSecond'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dispose_save, "field 'mTvDisposeSave' and method 'onClick'");
        target.mTvDisposeSave = Utils.castView(view, R.id.tv_dispose_save, "field 'mTvDisposeSave'", TextView.class);
        disposeSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws here instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRlGenericBack = null;
        target.mTvGenericTitle = null;
        target.mRlDisposeYes = null;
        target.mIvDisposeYes = null;
        target.mRlDisposeNo = null;
        target.mIvDisposeNo = null;
        target.mTvDisposeBreak = null;
        target.mTvDisposeBreakSecond = null;
        target.mTvDisposeReconnect = null;
        target.mTvDisposeReconnectSecond = null;
        target.mTvDisposeSave = null;

        // Listeners are removed before the references are dropped, since each anonymous listener
        // captures target and would otherwise stay attached to its view.
        genericBackView.setOnClickListener(null);
        genericBackView = null;
        disposeYesView.setOnClickListener(null);
        disposeYesView = null;
        disposeNoView.setOnClickListener(null);
        disposeNoView = null;
        disposeSaveView.setOnClickListener(null);
        disposeSaveView = null;

        this.target = null;
    }
}
