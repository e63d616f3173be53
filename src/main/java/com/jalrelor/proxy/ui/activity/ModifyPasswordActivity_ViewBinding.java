/*
 * Wires the views of ModifyPasswordActivity. The constructor looks up each required view by id,
 * casts it into the target's field, and puts debouncing click listeners on the back and submit
 * views that forward to onClick. unbind reverses this, clearing every field and both listeners,
 * and throws if it is called a second time.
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

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener even after the target's field has been nulled.
   */
  private View viewGenericBack;

  private View viewModifySubmit;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mEtModifyOld = Utils.findRequiredViewAsType(source, R.id.et_modify_old, "field 'mEtModifyOld'", EditText.class);
    target.mEtModifyPassword = Utils.findRequiredViewAsType(source, R.id.et_modify_password, "field 'mEtModifyPassword'", EditText.class);
    target.mEtModifyPassAign = Utils.findRequiredViewAsType(source, R.id.et_modify_pass_aign, "field 'mEtModifyPassAign'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_submit, "field 'mTvModifySubmit' and method 'onClick'");
    target.mTvModifySubmit = Utils.castView(view, R.id.tv_modify_submit, "field 'mTvModifySubmit'", TextView.class);
    viewModifySubmit = view;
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
    // A null target means unbind already ran, so a second call fails instead of touching views
    // that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mEtModifyOld = null;
    target.mEtModifyPassword = null;
    target.mEtModifyPassAign = null;
    target.mTvModifySubmit = null;

    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewModifySubmit.setOnClickListener(null);
    viewModifySubmit = null;

    // Nulling target last makes it the marker that the check above reads.
    this.target = null;
  }
}
