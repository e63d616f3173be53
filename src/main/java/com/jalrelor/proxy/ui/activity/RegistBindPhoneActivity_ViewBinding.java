/*
 * Connects RegistBindPhoneActivity's annotated fields to views found under a source view and
 * routes clicks on five of them to the activity's onClick. The constructor looks up each id, casts
 * it to the field's type and, for clickable views, keeps the view in a private field and installs
 * a debouncing listener. unbind reverses this: it nulls the activity's fields, detaches the
 * listeners and drops its own references. Construct once per source view and unbind at most once.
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

public class RegistBindPhoneActivity_ViewBinding<T extends RegistBindPhoneActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it, and that null is what makes a second unbind throw.
   */
  protected T target;

  /**
   * Each view* field exists only so unbind can detach the listener set on that view.
   */
  private View viewGenericBack;

  private View viewBindCode;

  private View viewBindSubmit;

  private View viewBindVerfiy;

  private View viewNextHead;

  @UiThread
  public RegistBindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks the id; the description string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    // Forwards the clicked view to target.onClick, where its id picks the branch; the debouncing
    // base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are only looked up and cast, so no reference is kept for them.
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mEtBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'mEtBindPhone'", EditText.class);
    target.mEtBindCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'mEtBindCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_bind_code, "field 'mBtBindCode' and method 'onClick'");
    target.mBtBindCode = Utils.castView(view, R.id.bt_bind_code, "field 'mBtBindCode'", ButtonTimer.class);
    viewBindCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_submit, "field 'mTvBindSubmit' and method 'onClick'");
    target.mTvBindSubmit = Utils.castView(view, R.id.tv_bind_submit, "field 'mTvBindSubmit'", TextView.class);
    viewBindSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The captcha text field is plain, while the captcha image right after it also gets a click
    // listener, used to reload the image.
    target.mEtBindVerfiy = Utils.findRequiredViewAsType(source, R.id.et_bind_verfiy, "field 'mEtBindVerfiy'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_bind_verfiy, "field 'mIvBindVerfiy' and method 'onClick'");
    target.mIvBindVerfiy = Utils.castView(view, R.id.iv_bind_verfiy, "field 'mIvBindVerfiy'", ImageView.class);
    viewBindVerfiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_head, "field 'mNextView' and method 'onClick'");
    target.mNextView = Utils.castView(view, R.id.next_head, "field 'mNextView'", TextView.class);
    viewNextHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mEtBindPhone = null;
    target.mEtBindCode = null;
    target.mBtBindCode = null;
    target.mTvBindSubmit = null;
    target.mEtBindVerfiy = null;
    target.mIvBindVerfiy = null;
    target.mNextView = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewBindCode.setOnClickListener(null);
    viewBindCode = null;
    viewBindSubmit.setOnClickListener(null);
    viewBindSubmit = null;
    viewBindVerfiy.setOnClickListener(null);
    viewBindVerfiy = null;
    viewNextHead.setOnClickListener(null);
    viewNextHead = null;

    this.target = null;
  }
}
