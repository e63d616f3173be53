/*
 * Binds the password-reset screen's views into the fields of a ForGetActivity instance and routes
 * clicks on six of them to its onClick method. The constructor looks up each view in the given
 * root view and stores it on the target. The six clickable views are also kept here so that unbind
 * can detach their listeners. Calling unbind once clears every field it set, detaches those
 * listeners and drops the target. A second call throws.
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

public class ForGetActivity_ViewBinding<T extends ForGetActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views held only so unbind can remove their listeners; the target's own fields are
   * nulled first and are not used for that.
   */
  private View viewSendCode;

  private View viewForgetSubmit;

  private View viewForgetLogin;

  private View viewForgetRegist;

  private View viewGenericBack;

  private View viewForgetVerfiy;

  @UiThread
  public ForGetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mEtForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'mEtForgetPhone'", EditText.class);
    target.mEtForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'mEtForgetCode'", EditText.class);
    // The view is fetched once as a plain View for the listener, then cast for the field, so both
    // use the same object.
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'mBtSendCode' and method 'onClick'");
    target.mBtSendCode = Utils.castView(view, R.id.bt_send_code, "field 'mBtSendCode'", ButtonTimer.class);
    viewSendCode = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
    // double tap triggers target.onClick only once. The tapped view is passed through so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtForgetPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password, "field 'mEtForgetPassword'", EditText.class);
    target.mEtForgetPassAign = Utils.findRequiredViewAsType(source, R.id.et_forget_pass_aign, "field 'mEtForgetPassAign'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_submit, "field 'mTvForgetSubmit' and method 'onClick'");
    target.mTvForgetSubmit = Utils.castView(view, R.id.tv_forget_submit, "field 'mTvForgetSubmit'", TextView.class);
    viewForgetSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_login, "field 'mTvForgetLogin' and method 'onClick'");
    target.mTvForgetLogin = Utils.castView(view, R.id.tv_forget_login, "field 'mTvForgetLogin'", TextView.class);
    viewForgetLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_regist, "field 'mTvForgetRegist' and method 'onClick'");
    target.mTvForgetRegist = Utils.castView(view, R.id.tv_forget_regist, "field 'mTvForgetRegist'", TextView.class);
    viewForgetRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forget_verfiy, "field 'mIvForgetVerfiy' and method 'onClick'");
    target.mIvForgetVerfiy = Utils.castView(view, R.id.iv_forget_verfiy, "field 'mIvForgetVerfiy'", ImageView.class);
    viewForgetVerfiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This field is bound last but has no listener; the image view bound just above handles clicks
    // for the verification area.
    target.mEtForgetVerfiy = Utils.findRequiredViewAsType(source, R.id.et_forget_verfiy, "field 'mEtForgetVerfiy'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGenericTitle = null;
    target.mEtForgetPhone = null;
    target.mEtForgetCode = null;
    target.mBtSendCode = null;
    target.mEtForgetPassword = null;
    target.mEtForgetPassAign = null;
    target.mTvForgetSubmit = null;
    target.mTvForgetLogin = null;
    target.mTvForgetRegist = null;
    target.mRlGenericBack = null;
    target.mIvForgetVerfiy = null;
    target.mEtForgetVerfiy = null;

    // Listeners are removed before the references are dropped; each anonymous listener captures
    // the target, and clearing it keeps the views from holding on to that instance.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewForgetSubmit.setOnClickListener(null);
    viewForgetSubmit = null;
    viewForgetLogin.setOnClickListener(null);
    viewForgetLogin = null;
    viewForgetRegist.setOnClickListener(null);
    viewForgetRegist = null;
    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewForgetVerfiy.setOnClickListener(null);
    viewForgetVerfiy = null;

    this.target = null;
  }
}
