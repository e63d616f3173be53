/*
 * Assigns SystemMsgDescActivity's title, content, date, back and header views from its layout. It
 * makes a tap on the back view call the activity's onClick, which finishes it. unbind nulls every
 * field, removes that listener and may run only once.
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

public class SystemMsgDescActivity_ViewBinding<T extends SystemMsgDescActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public SystemMsgDescActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // One lookup serves both the field and the click method, so this id must exist in the layout
    // and be a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvDate = null;
    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
