/*
 * Binds the three views of ForGetSuccessActivity into its fields and forwards clicks on the back
 * area and the submit text to its onClick. The two clicked views are kept here so that unbind can
 * detach their listeners. unbind may run only once; it clears the target's fields, removes both
 * listeners and drops the target.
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

public class ForGetSuccessActivity_ViewBinding<T extends ForGetSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can reach the view and clear its listener after the target's field has
   * been nulled.
   */
  private View viewGenericBack;

  private View viewForgetSubmit;

  @UiThread
  public ForGetSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    // The debouncing listener ignores repeat taps in quick succession, then passes the tapped view
    // to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_submit, "field 'mTvForgetSubmit' and method 'onClick'");
    target.mTvForgetSubmit = Utils.castView(view, R.id.tv_forget_submit, "field 'mTvForgetSubmit'", TextView.class);
    viewForgetSubmit = view;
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
    // The guard works because target is nulled at the end of the first call; any later call fails
    // here instead of on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mTvForgetSubmit = null;

    // Each listener holds the target, so removing it stops the view from keeping the activity
    // reachable after unbinding.
    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewForgetSubmit.setOnClickListener(null);
    viewForgetSubmit = null;

    this.target = null;
  }
}
