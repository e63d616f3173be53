/*
 * Wires the replace-phone screen's views into the activity's fields and forwards clicks on four of
 * them to the activity's single onClick handler. unbind reverses all of it. The constructor looks
 * each view up in the given root and casts it to the field's declared type. For each clickable
 * view it also keeps a private reference, so unbind can detach the listener later. unbind works
 * once per instance: a second call finds target null and throws.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.widgets.ButtonTimer;

public class ReplacePhoneActivity_ViewBinding<T extends ReplacePhoneActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener. The activity field that points at the same
   * view is cleared separately.
   */
  private View viewGenericBack;

  private View viewSendCode;

  private View viewReplaceSubmit;

  private View viewReplaceVerfiy;

  @UiThread
  public ReplacePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description in its message if the layout lacks this
    // id. A renamed or removed view therefore shows up at bind time, not as a null field later.
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a quick
    // double tap calls onClick once. All four clickable views call the same target method, which
    // has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mEtReplacePhone = Utils.findRequiredViewAsType(source, R.id.et_replace_phone, "field 'mEtReplacePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'mBtSendCode' and method 'onClick'");
    target.mBtSendCode = Utils.castView(view, R.id.bt_send_code, "field 'mBtSendCode'", ButtonTimer.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtReplaceCode = Utils.findRequiredViewAsType(source, R.id.et_replace_code, "field 'mEtReplaceCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_replace_submit, "field 'mTvReplaceSubmit' and method 'onClick'");
    target.mTvReplaceSubmit = Utils.castView(view, R.id.tv_replace_submit, "field 'mTvReplaceSubmit'", TextView.class);
    viewReplaceSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_replace_verfiy, "field 'mIvReplaceVerfiy' and method 'onClick'");
    target.mIvReplaceVerfiy = Utils.castView(view, R.id.iv_replace_verfiy, "field 'mIvReplaceVerfiy'", ImageView.class);
    viewReplaceVerfiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No private reference is kept for this field, because it gets no listener.
    target.mEtReplaceVerfiy = Utils.findRequiredViewAsType(source, R.id.et_replace_verfiy, "field 'mEtReplaceVerfiy'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mEtReplacePhone = null;
    target.mBtSendCode = null;
    target.mEtReplaceCode = null;
    target.mTvReplaceSubmit = null;
    target.mIvReplaceVerfiy = null;
    target.mEtReplaceVerfiy = null;

    // Each listener is removed before its reference is dropped. This keeps the views from holding
    // anonymous listeners that still point back at the activity.
    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewReplaceSubmit.setOnClickListener(null);
    viewReplaceSubmit = null;
    viewReplaceVerfiy.setOnClickListener(null);
    viewReplaceVerfiy = null;

    this.target = null;
  }
}
