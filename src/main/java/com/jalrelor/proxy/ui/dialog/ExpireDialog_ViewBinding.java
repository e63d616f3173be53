/*
 * Connects ExpireDialog to its layout: both buttons are stored on the dialog's fields and given
 * debounced listeners whose clicks reach target.onClick, and the coupon label is stored as a plain
 * field. unbind releases the fields and the listeners.
 */
package com.jalrelor.proxy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class ExpireDialog_ViewBinding<T extends ExpireDialog> implements Unbinder {
  protected T target;

  private View viewContinueBuy;

  private View viewClose;

  @UiThread
  public ExpireDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_continue_buy, "field 'mIvContinueBuy' and method 'onClick'");
    // castView checks that the looked-up view is an ImageView, so changing the layout to another
    // widget type fails here, with the field name in the message.
    target.mIvContinueBuy = Utils.castView(view, R.id.iv_continue_buy, "field 'mIvContinueBuy'", ImageView.class);
    viewContinueBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFavorableNum = Utils.findRequiredViewAsType(source, R.id.tv_favorable_num, "field 'mTvFavorableNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvContinueBuy = null;
    target.mTvClose = null;
    target.mTvFavorableNum = null;

    // Listeners are detached from the kept button views, which would otherwise still reference the
    // dialog through the anonymous listeners holding target.
    viewContinueBuy.setOnClickListener(null);
    viewContinueBuy = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
