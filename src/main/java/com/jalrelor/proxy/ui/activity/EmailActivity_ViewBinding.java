/*
 * Binds EmailActivity's six view fields to views in the layout under source, and sends clicks on
 * the back area, the send-code button and the submit view to the activity's onClick. The three
 * clickable views are also kept here so unbind can detach their listeners after it has nulled the
 * activity's fields. unbind then drops target, and a second call throws.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.widgets.ButtonTimer;

public class EmailActivity_ViewBinding<T extends EmailActivity> implements Unbinder {
  protected T target;

  private View genericBackView;

  private View sendCodeView;

  private View emailSubmitView;

  @UiThread
  public EmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the id is missing, so
    // a layout without these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    genericBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mEtBindEmail = Utils.findRequiredViewAsType(source, R.id.et_bind_email, "field 'mEtBindEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'mBtSendCode' and method 'onClick'");
    // The send-code view is cast to ButtonTimer, so the layout must declare that type at this id
    // or the cast fails.
    target.mBtSendCode = Utils.castView(view, R.id.bt_send_code, "field 'mBtSendCode'", ButtonTimer.class);
    sendCodeView = view;
    // Debouncing drops a click that arrives while another is still being handled. All three
    // listeners call the single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtEmailCode = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'mEtEmailCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_email_submit, "field 'mTvEmailSubmit' and method 'onClick'");
    target.mTvEmailSubmit = Utils.castView(view, R.id.tv_email_submit, "field 'mTvEmailSubmit'", TextView.class);
    emailSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mEtBindEmail = null;
    target.mBtSendCode = null;
    target.mEtEmailCode = null;
    target.mTvEmailSubmit = null;

    genericBackView.setOnClickListener(null);
    genericBackView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    emailSubmitView.setOnClickListener(null);
    emailSubmitView = null;

    this.target = null;
  }
}
