/*
 * Connects BindPhoneActivity to its layout. The constructor looks up each required view under
 * source and stores it in the matching field of target. For five clickable views it also installs
 * a listener that forwards the click to target.onClick(View). Those clickable views are kept in
 * private fields so unbind can detach their listeners and then drop every reference, after which
 * the binding cannot be used again.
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

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is also how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; the same holds for
   * the other view fields below.
   */
  private View viewGenericBack;

  private View viewBindCode;

  private View viewBindLocalCode;

  private View viewBindSubmit;

  private View viewBindVerfiy;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has re-enabled
    // it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mEtBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'mEtBindPhone'", EditText.class);
    target.mEtBindCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'mEtBindCode'", EditText.class);
    // The send-code button must be a ButtonTimer; castView throws if the layout declares it as
    // another view type.
    view = Utils.findRequiredView(source, R.id.bt_bind_code, "field 'mBtBindCode' and method 'onClick'");
    target.mBtBindCode = Utils.castView(view, R.id.bt_bind_code, "field 'mBtBindCode'", ButtonTimer.class);
    viewBindCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtBindLocalCode = Utils.findRequiredViewAsType(source, R.id.et_bind_local_code, "field 'mEtBindLocalCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_bind_local_code, "field 'mIvBindLocalCode' and method 'onClick'");
    target.mIvBindLocalCode = Utils.castView(view, R.id.iv_bind_local_code, "field 'mIvBindLocalCode'", ImageView.class);
    viewBindLocalCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_submit, "field 'mTvBindSubmit' and method 'onClick'");
    target.mTvBindSubmit = Utils.castView(view, R.id.tv_bind_submit, "field 'mTvBindSubmit'", TextView.class);
    viewBindSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind_verfiy, "field 'mIvBindVerfiy' and method 'onClick'");
    target.mIvBindVerfiy = Utils.castView(view, R.id.iv_bind_verfiy, "field 'mIvBindVerfiy'", ImageView.class);
    viewBindVerfiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtBindVerfiy = Utils.findRequiredViewAsType(source, R.id.et_bind_verfiy, "field 'mEtBindVerfiy'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, when target and the view fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mEtBindPhone = null;
    target.mEtBindCode = null;
    target.mBtBindCode = null;
    target.mEtBindLocalCode = null;
    target.mIvBindLocalCode = null;
    target.mTvBindSubmit = null;
    target.mIvBindVerfiy = null;
    target.mEtBindVerfiy = null;

    // Listeners are removed before the references are dropped so these views no longer hold
    // listener objects that capture target.
    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewBindCode.setOnClickListener(null);
    viewBindCode = null;
    viewBindLocalCode.setOnClickListener(null);
    viewBindLocalCode = null;
    viewBindSubmit.setOnClickListener(null);
    viewBindSubmit = null;
    viewBindVerfiy.setOnClickListener(null);
    viewBindVerfiy = null;

    this.target = null;
  }
}
