/*
 * Binds the software-settings screen. Three views go into activity fields, and four clickable
 * views are bound only for their click, which they forward to onViewClicked. The activity does not
 * store those four, so this class keeps its own references to them for unbind. unbind clears the
 * fields, detaches the listeners and then nulls target, so a second call throws.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class SoftwareSettingActivity_ViewBinding<T extends SoftwareSettingActivity> implements Unbinder {
  protected T target;

  private View viewGenericBack;

  private View viewSetOpen;

  private View viewSetClose;

  private View viewSetSave;

  @UiThread
  public SoftwareSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts in one step. It fails with the quoted field
    // name if the view is missing or is of another type.
    target.mIvSetOpen = Utils.findRequiredViewAsType(source, R.id.iv_set_open, "field 'mIvSetOpen'", ImageView.class);
    target.mIvSetClose = Utils.findRequiredViewAsType(source, R.id.iv_set_close, "field 'mIvSetClose'", ImageView.class);
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    View view;
    // The description names only the method because no field receives this view. The local
    // variable is reused for each of the four click targets.
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "method 'onViewClicked'");
    viewGenericBack = view;
    // Each listener is debounced, so rapid repeat taps on one control produce a single
    // onViewClicked call. The activity then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_open, "method 'onViewClicked'");
    viewSetOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_close, "method 'onViewClicked'");
    viewSetClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_save, "method 'onViewClicked'");
    viewSetSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvSetOpen = null;
    target.mIvSetClose = null;
    target.mTvGenericTitle = null;

    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;
    viewSetOpen.setOnClickListener(null);
    viewSetOpen = null;
    viewSetClose.setOnClickListener(null);
    viewSetClose = null;
    // The save view's listener is cleared like the others even though the activity finishes itself
    // right after saving.
    viewSetSave.setOnClickListener(null);
    viewSetSave = null;

    this.target = null;
  }
}
