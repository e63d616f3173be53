/*
 * Connects CityActivity to its layout by binding the back area, the title and the city
 * RecyclerView to the target's fields. Only the back area gets a debouncing listener. unbind
 * clears those fields and the listener and drops target, so calling it twice throws
 * IllegalStateException.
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

public class CityActivity_ViewBinding<T extends CityActivity> implements Unbinder {
  protected T target;

  private View viewGenericBack;

  @UiThread
  public CityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // CityActivity.onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    // The id rv_ctiy must exist under source and be a RecyclerView, or the lookup throws while the
    // activity binds.
    target.mRvCtiy = Utils.findRequiredViewAsType(source, R.id.rv_ctiy, "field 'mRvCtiy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mRvCtiy = null;

    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;

    this.target = null;
  }
}
