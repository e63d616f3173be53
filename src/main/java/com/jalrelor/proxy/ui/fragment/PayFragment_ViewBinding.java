/*
 * Binds PayFragment's package RecyclerView onto mRvPackage and clears it in unbind, which may run
 * only once.
 */
package com.jalrelor.proxy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class PayFragment_ViewBinding<T extends PayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvPackage = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'mRvPackage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvPackage = null;

    this.target = null;
  }
}
