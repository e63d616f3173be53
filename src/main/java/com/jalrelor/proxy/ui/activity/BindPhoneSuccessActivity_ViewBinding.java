/*
 * Connects BindPhoneSuccessActivity to its layout. The back area and the submit text are looked up
 * under source, assigned to the target's fields and given debouncing click listeners that call
 * target.onClick(View); the title is bound without a listener. unbind clears the fields, removes
 * both listeners and drops target, so a second call throws.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class BindPhoneSuccessActivity_ViewBinding<T extends BindPhoneSuccessActivity> implements Unbinder {
  protected T target;

  private View viewGenericBack;

  private View viewBindSubmit;

  @UiThread
  public BindPhoneSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_submit, "field 'mTvBindSubmit' and method 'onClick'");
    target.mTvBindSubmit = Utils.castView(view, R.id.tv_bind_submit, "field 'mTvBindSubmit'", TextView.class);
    viewBindSubmit = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mTvBindSubmit = null;

    // The view references are kept only so these listeners, which capture target, can be removed.
    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewBindSubmit.setOnClickListener(null);
    viewBindSubmit = null;

    this.target = null;
  }
}
