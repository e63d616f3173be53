/*
 * Connects RegistSuccessActivity's four annotated fields to views under a source view and sends
 * clicks on the back and login views to its onClick. The constructor looks up each id and casts it
 * to the field's type. Clickable views are kept in private fields so unbind can detach their
 * listeners after it nulls the activity's fields. A second unbind throws IllegalStateException.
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

public class RegistSuccessActivity_ViewBinding<T extends RegistSuccessActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; the null marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewGenericBack;

  private View viewRegistLogin;

  @UiThread
  public RegistSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails when the layout has no such id; the string names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    // Wraps target.onClick in a debouncing listener; the clicked view's id selects the back or
    // login branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_login, "field 'mTvRegistLogin' and method 'onClick'");
    target.mTvRegistLogin = Utils.castView(view, R.id.tv_regist_login, "field 'mTvRegistLogin'", TextView.class);
    viewRegistLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Looked up only: this text view gets no listener and no private reference.
    target.mTypetv = Utils.findRequiredViewAsType(source, R.id.tv_type_text, "field 'mTypetv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind stops here instead of failing on already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mTvRegistLogin = null;
    target.mTypetv = null;

    // Detach listeners before dropping the references so the views stop calling the activity.
    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewRegistLogin.setOnClickListener(null);
    viewRegistLogin = null;

    this.target = null;
  }
}
