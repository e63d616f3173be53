/*
 * Connects TerminalDialogFragment to its layout: the two buttons are looked up, cast to TextView,
 * stored on the fragment and given debounced listeners that both call target.onClick with the
 * clicked view. The views are also kept here so that unbind can remove those listeners before
 * clearing the fields and target.
 */
package com.jalrelor.proxy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class TerminalDialogFragment_ViewBinding<T extends TerminalDialogFragment> implements Unbinder {
  protected T target;

  private View viewTerminalCoil;

  private View viewTerminalRenewal;

  @UiThread
  public TerminalDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The handler tells the buttons apart by id; a missing id throws at bind time, with the field
    // and method named in the message.
    view = Utils.findRequiredView(source, R.id.tv_terminal_coil, "field 'mTvTerminalCoil' and method 'onClick'");
    target.mTvTerminalCoil = Utils.castView(view, R.id.tv_terminal_coil, "field 'mTvTerminalCoil'", TextView.class);
    viewTerminalCoil = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terminal_renewal, "field 'mTvTerminalRenewal' and method 'onClick'");
    target.mTvTerminalRenewal = Utils.castView(view, R.id.tv_terminal_renewal, "field 'mTvTerminalRenewal'", TextView.class);
    viewTerminalRenewal = view;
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
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTerminalCoil = null;
    target.mTvTerminalRenewal = null;

    viewTerminalCoil.setOnClickListener(null);
    viewTerminalCoil = null;
    viewTerminalRenewal.setOnClickListener(null);
    viewTerminalRenewal = null;

    this.target = null;
  }
}
