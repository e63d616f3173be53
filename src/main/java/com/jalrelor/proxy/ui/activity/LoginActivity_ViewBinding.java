/*
 * Wires a LoginActivity to its inflated layout: each of the ten annotated fields is looked up by
 * id and cast to its widget type. The submit, forget and register views get debouncing click
 * listeners that all call the same onClick(View), which switches on the view id. unbind() nulls
 * the fields, detaches the three listeners and drops the target, so it can run only once per
 * binding.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are held apart from the target's fields so that unbind() can remove their
   * listeners after those fields are nulled.
   */
  private View viewBtnLoginSubmit;

  private View viewTvLoginForget;

  private View viewBtnLoginRegist;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws an exception naming the field when the id is missing
    // from the layout, so binding stops at the first missing view.
    target.mIvLoginName = Utils.findRequiredViewAsType(source, R.id.iv_login_name, "field 'mIvLoginName'", ImageView.class);
    target.mIvLoginPass = Utils.findRequiredViewAsType(source, R.id.iv_login_pass, "field 'mIvLoginPass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_submit, "field 'mBtnLoginSubmit' and method 'onClick'");
    target.mBtnLoginSubmit = Utils.castView(view, R.id.btn_login_submit, "field 'mBtnLoginSubmit'", Button.class);
    viewBtnLoginSubmit = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // first, so a fast double tap on submit normally sends only one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets LoginActivity.onClick tell the three views apart by their ids.
        target.onClick(v);
      }
    });
    target.mEtLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'mEtLoginName'", EditText.class);
    target.mRlLoginName = Utils.findRequiredViewAsType(source, R.id.rl_login_name, "field 'mRlLoginName'", RelativeLayout.class);
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", EditText.class);
    target.mRlLoginPassword = Utils.findRequiredViewAsType(source, R.id.rl_login_password, "field 'mRlLoginPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'mTvLoginForget' and method 'onClick'");
    target.mTvLoginForget = Utils.castView(view, R.id.tv_login_forget, "field 'mTvLoginForget'", TextView.class);
    viewTvLoginForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCbLoginPass = Utils.findRequiredViewAsType(source, R.id.cb_login_pass, "field 'mCbLoginPass'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login_regist, "field 'mBtnLoginRegist' and method 'onClick'");
    target.mBtnLoginRegist = Utils.castView(view, R.id.btn_login_regist, "field 'mBtnLoginRegist'", Button.class);
    viewBtnLoginRegist = view;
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
    // A second call fails here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLoginName = null;
    target.mIvLoginPass = null;
    target.mBtnLoginSubmit = null;
    target.mEtLoginName = null;
    target.mRlLoginName = null;
    target.mEtLoginPassword = null;
    target.mRlLoginPassword = null;
    target.mTvLoginForget = null;
    target.mCbLoginPass = null;
    target.mBtnLoginRegist = null;

    // Removing the listeners stops these views from holding the anonymous listeners that reference
    // the target.
    viewBtnLoginSubmit.setOnClickListener(null);
    viewBtnLoginSubmit = null;
    viewTvLoginForget.setOnClickListener(null);
    viewTvLoginForget = null;
    viewBtnLoginRegist.setOnClickListener(null);
    viewBtnLoginRegist = null;

    this.target = null;
  }
}
