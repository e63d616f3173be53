/*
 * Binds the registration screen's views onto RegistActivity's fields and routes clicks on the back
 * area and the submit button to the activity's single onClick(View). The constructor needs the
 * inflated layout as source, with every listed id present. unbind later nulls the same fields and
 * detaches both listeners, and it may run only once.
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

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  private View viewGenericBack;

  private View viewRegistSubmit;

  /**
   * Each lookup fails with the quoted description when its id is missing from source. The two
   * clickable views are also kept in this object's own fields, so unbind can still reach them
   * after it has nulled the target's fields.
   */
  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    // DebouncingOnClickListener drops clicks that come in before its posted re-enable runs, so a
    // quick double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mEtRegistName = Utils.findRequiredViewAsType(source, R.id.et_regist_name, "field 'mEtRegistName'", EditText.class);
    target.mEtRegistPassword = Utils.findRequiredViewAsType(source, R.id.et_regist_password, "field 'mEtRegistPassword'", EditText.class);
    target.mEtRegistPassAign = Utils.findRequiredViewAsType(source, R.id.et_regist_pass_aign, "field 'mEtRegistPassAign'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_submit, "field 'mTvRegistSubmit' and method 'onClick'");
    target.mTvRegistSubmit = Utils.castView(view, R.id.tv_regist_submit, "field 'mTvRegistSubmit'", TextView.class);
    viewRegistSubmit = view;
    // The submit button shares the back area's handler, so the activity's onClick must tell the
    // two apart by view id.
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
    // A null target means unbind has already run; the check gives a clear error instead of a
    // NullPointerException on the view fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mEtRegistName = null;
    target.mEtRegistPassword = null;
    target.mEtRegistPassAign = null;
    target.mTvRegistSubmit = null;

    // Each listener holds the target, so it is removed here to stop the views from keeping a
    // finished activity reachable.
    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewRegistSubmit.setOnClickListener(null);
    viewRegistSubmit = null;

    this.target = null;
  }
}
