/*
 * Fills TerminalActivity's back, title and list fields from its layout and routes a back tap to
 * the activity's onClick, which calls onBackPressed. unbind clears those fields and the listener,
 * and throws if it is called again.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class TerminalActivity_ViewBinding<T extends TerminalActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the listener from this view.
   */
  private View backView;

  @UiThread
  public TerminalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    backView = view;
    // Debounced, so a quick double tap does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mRvTerminal = Utils.findRequiredViewAsType(source, R.id.rv_terminal, "field 'mRvTerminal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mRvTerminal = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
