/*
 * Connects a fragment's inflated layout to the fragment: three model tabs (use, time, address),
 * several RecyclerViews, a SpringView list container, and address and shield controls. The
 * constructor looks up each required view by id and assigns twenty-three of them to the target's
 * fields. It also attaches debounced click listeners to eleven views, and every listener forwards
 * the clicked view to the target's single onViewClicked(View). The constructor must finish before
 * the target reads those fields. unbind undoes both halves and throws if it is called again.
 */
package com.jalrelor.proxy.ui.fragment.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.jalrelor.proxy.R;

public class CollectModelFragment_ViewBinding<T extends CollectModelFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * This field and the ten below it each keep one click source, so that unbind can remove its
   * listener. Eight of them, the bottom images and the address and shield containers, are never
   * stored on the target.
   */
  private View viewTvModelUse;

  private View viewTvModelTime;

  private View viewTvModelAddress;

  private View viewIvUseBottom;

  private View viewIvTimeBottom;

  private View viewIvAddressBottom;

  private View viewRlAddressAdd;

  private View viewRlShieldAdd;

  private View viewRlAddressUnspecified;

  private View viewRlAddressSpecify;

  private View viewRlAddressScreen;

  /**
   * Must run on the main thread, since it reads the view tree and sets listeners.
   */
  @UiThread
  public CollectModelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch reference reused for every clickable lookup. Each value is copied into its private
    // field before the next reuse; if the copy were skipped, unbind would have no way to reach
    // that earlier view.
    View view;
    // One lookup serves both a field and a click handler for each of the three tab labels. If the
    // id is absent, the thrown message names both members.
    view = Utils.findRequiredView(source, R.id.tv_model_use, "field 'mTvModelUse' and method 'onViewClicked'");
    // castView checks the type of the same view object. If tv_model_use were, for example, an
    // ImageView, it would throw with the field's description.
    target.mTvModelUse = Utils.castView(view, R.id.tv_model_use, "field 'mTvModelUse'", TextView.class);
    viewTvModelUse = view;
    // Each of the eleven listeners passes v, so the target must tell the sources apart by v's id.
    // Rapid repeated taps are dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_time, "field 'mTvModelTime' and method 'onViewClicked'");
    target.mTvModelTime = Utils.castView(view, R.id.tv_model_time, "field 'mTvModelTime'", TextView.class);
    viewTvModelTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_address, "field 'mTvModelAddress' and method 'onViewClicked'");
    target.mTvModelAddress = Utils.castView(view, R.id.tv_model_address, "field 'mTvModelAddress'", TextView.class);
    viewTvModelAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here through mSvIpList are fields only and get no listener.
    // findRequiredViewAsType finds each view and checks its type in one step, and it throws if
    // either check fails.
    target.mRvIpList = Utils.findRequiredViewAsType(source, R.id.rv_ip_list, "field 'mRvIpList'", RecyclerView.class);
    target.mRvIpuseList = Utils.findRequiredViewAsType(source, R.id.rv_ipuse_list, "field 'mRvIpuseList'", RecyclerView.class);
    target.mRlIpUse = Utils.findRequiredViewAsType(source, R.id.rl_ip_use, "field 'mRlIpUse'", RelativeLayout.class);
    target.mLlIpTop = Utils.findRequiredViewAsType(source, R.id.ll_ip_top, "field 'mLlIpTop'", LinearLayout.class);
    target.mRvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'mRvTimeList'", RecyclerView.class);
    target.mRlIpTime = Utils.findRequiredViewAsType(source, R.id.rl_ip_time, "field 'mRlIpTime'", RelativeLayout.class);
    target.mLlIpAddress = Utils.findRequiredViewAsType(source, R.id.ll_ip_address, "field 'mLlIpAddress'", LinearLayout.class);
    target.mTvAddressUnspecified = Utils.findRequiredViewAsType(source, R.id.tv_address_unspecified, "field 'mTvAddressUnspecified'", TextView.class);
    target.mIvAddressUnspecified = Utils.findRequiredViewAsType(source, R.id.iv_address_unspecified, "field 'mIvAddressUnspecified'", ImageView.class);
    target.mTvAddressSpecify = Utils.findRequiredViewAsType(source, R.id.tv_address_specify, "field 'mTvAddressSpecify'", TextView.class);
    target.mRvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'mRvAddressList'", RecyclerView.class);
    target.mIvAddressAdd = Utils.findRequiredViewAsType(source, R.id.iv_address_add, "field 'mIvAddressAdd'", ImageView.class);
    target.mLlAddressCity = Utils.findRequiredViewAsType(source, R.id.ll_address_city, "field 'mLlAddressCity'", LinearLayout.class);
    target.mRvShieldList = Utils.findRequiredViewAsType(source, R.id.rv_shield_list, "field 'mRvShieldList'", RecyclerView.class);
    target.mIvShieldAdd = Utils.findRequiredViewAsType(source, R.id.iv_shield_add, "field 'mIvShieldAdd'", ImageView.class);
    target.mLlShieldCity = Utils.findRequiredViewAsType(source, R.id.ll_shield_city, "field 'mLlShieldCity'", LinearLayout.class);
    target.mIvAddressSpecify = Utils.findRequiredViewAsType(source, R.id.iv_address_specify, "field 'mIvAddressSpecify'", ImageView.class);
    target.mTvAddressScreen = Utils.findRequiredViewAsType(source, R.id.tv_address_screen, "field 'mTvAddressScreen'", TextView.class);
    target.mIvAddressScreen = Utils.findRequiredViewAsType(source, R.id.iv_address_screen, "field 'mIvAddressScreen'", ImageView.class);
    // The SpringView type is checked the same way as the platform widgets above.
    target.mSvIpList = Utils.findRequiredViewAsType(source, R.id.sv_ip_list, "field 'mSvIpList'", SpringView.class);
    // The eight views bound from here on are clickable but never stored on the target. Inside
    // onViewClicked, the passed v is the only way the fragment sees them.
    view = Utils.findRequiredView(source, R.id.iv_use_bottom, "method 'onViewClicked'");
    viewIvUseBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time_bottom, "method 'onViewClicked'");
    viewIvTimeBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_address_bottom, "method 'onViewClicked'");
    viewIvAddressBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_add, "method 'onViewClicked'");
    viewRlAddressAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shield_add, "method 'onViewClicked'");
    viewRlShieldAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_unspecified, "method 'onViewClicked'");
    viewRlAddressUnspecified = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_specify, "method 'onViewClicked'");
    viewRlAddressSpecify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the eleven listener bindings. The click-only views are bound after the
    // plain fields, but the lookup order does not matter because each id is found independently in
    // source.
    view = Utils.findRequiredView(source, R.id.rl_address_screen, "method 'onViewClicked'");
    viewRlAddressScreen = view;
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
    // Reads the field once into a local, so the null check and the clearing below use the same
    // reference.
    T target = this.target;
    // Throws if unbind has already run once, because the final step of a successful unbind sets
    // this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-three fields are cleared, so the target does not hold views from a layout that is
    // being discarded. Any code in the target that reads them afterwards sees null.
    target.mTvModelUse = null;
    target.mTvModelTime = null;
    target.mTvModelAddress = null;
    target.mRvIpList = null;
    target.mRvIpuseList = null;
    target.mRlIpUse = null;
    target.mLlIpTop = null;
    target.mRvTimeList = null;
    target.mRlIpTime = null;
    target.mLlIpAddress = null;
    target.mTvAddressUnspecified = null;
    target.mIvAddressUnspecified = null;
    target.mTvAddressSpecify = null;
    target.mRvAddressList = null;
    target.mIvAddressAdd = null;
    target.mLlAddressCity = null;
    target.mRvShieldList = null;
    target.mIvShieldAdd = null;
    target.mLlShieldCity = null;
    target.mIvAddressSpecify = null;
    target.mTvAddressScreen = null;
    target.mIvAddressScreen = null;
    target.mSvIpList = null;

    // Each of the eleven listeners is removed before its reference is dropped. The listeners
    // capture target, so leaving them attached would keep the fragment reachable through the
    // views.
    viewTvModelUse.setOnClickListener(null);
    viewTvModelUse = null;
    viewTvModelTime.setOnClickListener(null);
    viewTvModelTime = null;
    viewTvModelAddress.setOnClickListener(null);
    viewTvModelAddress = null;
    viewIvUseBottom.setOnClickListener(null);
    viewIvUseBottom = null;
    viewIvTimeBottom.setOnClickListener(null);
    viewIvTimeBottom = null;
    viewIvAddressBottom.setOnClickListener(null);
    viewIvAddressBottom = null;
    viewRlAddressAdd.setOnClickListener(null);
    viewRlAddressAdd = null;
    viewRlShieldAdd.setOnClickListener(null);
    viewRlShieldAdd = null;
    viewRlAddressUnspecified.setOnClickListener(null);
    viewRlAddressUnspecified = null;
    viewRlAddressSpecify.setOnClickListener(null);
    viewRlAddressSpecify = null;
    viewRlAddressScreen.setOnClickListener(null);
    viewRlAddressScreen = null;

    // Cleared last, after every field and listener has been released, so a later unbind fails the
    // check above.
    this.target = null;
  }
}
