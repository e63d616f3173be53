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

/**
 * Binds the views of BindPhoneActivity and routes five of them to its single onClick(View), which
 * tells them apart by view id.
 */
public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so unbind() can detach their listeners.
   */
  private View viewGenericBack;

  private View viewBindCode;

  private View viewBindLocalCode;

  private View viewBindSubmit;

  private View viewBindVerfiy;

  /**
   * Runs on the UI thread. If an id is missing from the layout, or its view has another type,
   * binding throws at once.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mEtBindViewPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'mEtBindViewPhone'", EditText.class);
    target.mEtBindViewCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'mEtBindViewCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_bind_code, "field 'mBtBindViewCode' and method 'onClick'");
    target.mBtBindViewCode = Utils.castView(view, R.id.bt_bind_code, "field 'mBtBindViewCode'", ButtonTimer.class);
    viewBindCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtBindViewLocalCode = Utils.findRequiredViewAsType(source, R.id.et_bind_local_code, "field 'mEtBindViewLocalCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_bind_local_code, "field 'mIvBindViewLocalCode' and method 'onClick'");
    target.mIvBindViewLocalCode = Utils.castView(view, R.id.iv_bind_local_code, "field 'mIvBindViewLocalCode'", ImageView.class);
    viewBindLocalCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_submit, "field 'mTvBindViewSubmit' and method 'onClick'");
    target.mTvBindViewSubmit = Utils.castView(view, R.id.tv_bind_submit, "field 'mTvBindViewSubmit'", TextView.class);
    viewBindSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind_verfiy, "field 'mIvBindViewVerfiy' and method 'onClick'");
    target.mIvBindViewVerfiy = Utils.castView(view, R.id.iv_bind_verfiy, "field 'mIvBindViewVerfiy'", ImageView.class);
    viewBindVerfiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtBindViewVerfiy = Utils.findRequiredViewAsType(source, R.id.et_bind_verfiy, "field 'mEtBindViewVerfiy'", EditText.class);
  }

  /**
   * A second call throws, because target is null after the first. Subclasses that override this
   * must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after its layout is gone.
    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mEtBindViewPhone = null;
    target.mEtBindViewCode = null;
    target.mBtBindViewCode = null;
    target.mEtBindViewLocalCode = null;
    target.mIvBindViewLocalCode = null;
    target.mTvBindViewSubmit = null;
    target.mIvBindViewVerfiy = null;
    target.mEtBindViewVerfiy = null;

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

    // Cleared last; it is the marker that makes a repeat call fail.
    this.target = null;
  }
}
