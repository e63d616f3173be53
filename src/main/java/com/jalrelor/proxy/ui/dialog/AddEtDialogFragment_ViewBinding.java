/*
 * Finds the dialog's title, submit and input views in the inflated layout and routes submit taps
 * to onViewClicked through a debouncing listener. unbind then nulls all of these references so the
 * fragment no longer holds the views.
 */
package com.jalrelor.proxy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class AddEtDialogFragment_ViewBinding<T extends AddEtDialogFragment> implements Unbinder {
  protected T target;

  private View titleSubmitView;

  @UiThread
  public AddEtDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitleAdd = Utils.findRequiredViewAsType(source, R.id.tv_title_add, "field 'mTvTitleAdd'", TextView.class);
    // The description names both the field and the method, so an error about a missing submit view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_title_submit, "field 'mTvTitleSubmit' and method 'onViewClicked'");
    target.mTvTitleSubmit = Utils.castView(view, R.id.tv_title_submit, "field 'mTvTitleSubmit'", TextView.class);
    titleSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mEtTitleName = Utils.findRequiredViewAsType(source, R.id.et_title_name, "field 'mEtTitleName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleAdd = null;
    target.mTvTitleSubmit = null;
    target.mEtTitleName = null;

    // The submit view is kept in titleSubmitView only so its click listener can be removed here.
    titleSubmitView.setOnClickListener(null);
    titleSubmitView = null;
  }
}
