/*
 * Binds the back row, the title text and the line list from an inflated layout onto a
 * LineActivity, and sends back-row clicks to its onClick(). unbind() clears those references and
 * the listener, and may run only once per binding.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class LineActivity_ViewBinding<T extends LineActivity> implements Unbinder {
  protected T target;

  private View viewRlGenericBack;

  @UiThread
  public LineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    // The view is kept here so that unbind() can still detach its listener after the target's
    // field has been nulled.
    viewRlGenericBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mRvLine = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'mRvLine'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mRvLine = null;

    viewRlGenericBack.setOnClickListener(null);
    viewRlGenericBack = null;

    this.target = null;
  }
}
