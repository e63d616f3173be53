/*
 * Connects AccountInfoActivity's annotated fields to views in the given layout and sends clicks on
 * four of them to target.onClick; unbind reverses all of it. The constructor looks up each id in
 * source and casts it to the field's type. For each clickable view, it also keeps the View in a
 * private field so that unbind can clear its listener. Clicks pass through
 * DebouncingOnClickListener, which debounces repeated clicks. unbind may run once; a second call
 * throws because target is already null.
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

public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> implements Unbinder {
  /**
   * Cleared to null by unbind, and that null is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * These four view references are kept only so unbind can remove their click listeners.
   */
  private View viewBack;

  private View viewPassword;

  private View viewReplacePhone;

  private View viewReplaceEmail;

  @UiThread
  public AccountInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    // castView checks that the found view is a RelativeLayout before it is assigned to the field.
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mTvAccountName'", TextView.class);
    target.mTvAccountNickname = Utils.findRequiredViewAsType(source, R.id.tv_account_nickname, "field 'mTvAccountNickname'", TextView.class);
    target.mTvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mTvBindPhone'", TextView.class);
    target.mTvBindEmail = Utils.findRequiredViewAsType(source, R.id.tv_bind_email, "field 'mTvBindEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_password, "field 'mTvAccountPassword' and method 'onClick'");
    target.mTvAccountPassword = Utils.castView(view, R.id.tv_account_password, "field 'mTvAccountPassword'", TextView.class);
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_replace_phone, "field 'mTvAccountReplacePhone' and method 'onClick'");
    target.mTvAccountReplacePhone = Utils.castView(view, R.id.tv_account_replace_phone, "field 'mTvAccountReplacePhone'", TextView.class);
    viewReplacePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_replace_email, "field 'mTvBindReplaceEmail' and method 'onClick'");
    target.mTvBindReplaceEmail = Utils.castView(view, R.id.tv_bind_replace_email, "field 'mTvBindReplaceEmail'", TextView.class);
    viewReplaceEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target and view fields are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mTvAccountName = null;
    target.mTvAccountNickname = null;
    target.mTvBindPhone = null;
    target.mTvBindEmail = null;
    target.mTvAccountPassword = null;
    target.mTvAccountReplacePhone = null;
    target.mTvBindReplaceEmail = null;

    // Each listener is removed before the reference is dropped, so the view no longer holds a
    // listener that points back at the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewReplacePhone.setOnClickListener(null);
    viewReplacePhone = null;
    viewReplaceEmail.setOnClickListener(null);
    viewReplaceEmail = null;

    this.target = null;
  }
}
