/*
 * Binds TipDialogFragment's background, close, top text, bottom text and submit views to its
 * fields, and routes clicks on the close and submit images to the fragment's onClick. The
 * constructor looks up each view by id and throws at once if one is missing or of the wrong type.
 * unbind reverses this and may run only once per binding.
 */
package com.jalrelor.proxy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class TipDialogFragment_ViewBinding<T extends TipDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's field so unbind can still remove the listener after that field
     * is set to null.
     */
    private View viewTipsClose;

    private View viewTipsSubmit;

    @UiThread
    public TipDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mIvTipsBg = Utils.findRequiredViewAsType(source, R.id.iv_tips_bg, "field 'mIvTipsBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_tips_close, "field 'mIvTipsClose' and method 'onClick'");
        target.mIvTipsClose = Utils.castView(view, R.id.iv_tips_close, "field 'mIvTipsClose'", ImageView.class);
        viewTipsClose = view;
        // A DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTipsTop = Utils.findRequiredViewAsType(source, R.id.tv_tips_top, "field 'mTvTipsTop'", TextView.class);
        target.mTvTipsBottom = Utils.findRequiredViewAsType(source, R.id.tv_tips_bottom, "field 'mTvTipsBottom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_tips_submit, "field 'mIvTipsSubmit' and method 'onClick'");
        target.mIvTipsSubmit = Utils.castView(view, R.id.iv_tips_submit, "field 'mIvTipsSubmit'", ImageView.class);
        viewTipsSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first call ends by setting target to null, so a second call throws here instead of
        // failing halfway through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvTipsBg = null;
        target.mIvTipsClose = null;
        target.mTvTipsTop = null;
        target.mTvTipsBottom = null;
        target.mIvTipsSubmit = null;

        // Removing the listeners drops the views' references to the fragment held by the anonymous
        // listeners.
        viewTipsClose.setOnClickListener(null);
        viewTipsClose = null;
        viewTipsSubmit.setOnClickListener(null);
        viewTipsSubmit = null;

        this.target = null;
    }
}
