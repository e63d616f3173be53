/*
 * Wires an AddressDialogFragment to its inflated layout: the constructor looks up the province and
 * city lists and two buttons in source, stores the lists on the target's fields, and routes both
 * buttons' clicks to target.onViewClicked, while unbind undoes all of it. The button views are
 * kept here only so unbind can detach their listeners.
 */
package com.jalrelor.proxy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class AddressDialogFragment_ViewBinding<T extends AddressDialogFragment> implements Unbinder {
  protected T target;

  private View viewAddressCancel;

  private View viewAddressSubmit;

  @UiThread
  public AddressDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvProvinceList = Utils.findRequiredViewAsType(source, R.id.rv_province_list, "field 'mRvProvinceList'", RecyclerView.class);
    target.mRvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'mRvCityList'", RecyclerView.class);
    // Both buttons call the same handler with the clicked view, so onViewClicked must tell them
    // apart by id; a missing id makes the lookup throw, naming the method in its message.
    view = Utils.findRequiredView(source, R.id.tv_address_cacnel, "method 'onViewClicked'");
    viewAddressCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_submit, "method 'onViewClicked'");
    viewAddressSubmit = view;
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
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvProvinceList = null;
    target.mRvCityList = null;

    viewAddressCancel.setOnClickListener(null);
    viewAddressCancel = null;
    viewAddressSubmit.setOnClickListener(null);
    viewAddressSubmit = null;

    this.target = null;
  }
}
