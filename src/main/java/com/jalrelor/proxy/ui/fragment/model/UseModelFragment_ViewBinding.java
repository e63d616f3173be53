/*
 * Connects a UseModelFragment to the views of its layout. The constructor looks up each view by id
 * in the given source, stores the typed result in the fragment's fields, and routes clicks on
 * eleven views to the fragment's single onViewClicked method. Views that get a click listener are
 * also kept in this object's own fields so that unbind can detach their listeners later. The
 * constructor must run before the fragment touches any bound field. unbind must be called exactly
 * once; afterwards every bound field on the fragment is null.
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

public class UseModelFragment_ViewBinding<T extends UseModelFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each of these eleven fields holds a view that got a click listener, so unbind can remove that
   * listener. Eight of them are click-only and are never stored on the fragment, so this object
   * holds their only reference here.
   */
  private View modelUseView;

  private View modelTimeView;

  private View modelAddressView;

  private View useBottomView;

  private View timeBottomView;

  private View addressBottomView;

  private View addressAddView;

  private View shieldAddView;

  private View addressUnspecifiedView;

  private View addressSpecifyView;

  private View addressScreenView;

  /**
   * Every lookup below is required. If an id is absent from source, findRequiredView throws with
   * the quoted description naming the field or method. The cast calls throw if a view is not of
   * the requested class. A layout change that drops or retypes one of these ids therefore fails
   * here rather than later with a null field.
   */
  @UiThread
  public UseModelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view is cast into the fragment field and also kept locally, because it both backs
    // mTvModelUse and receives clicks.
    view = Utils.findRequiredView(source, R.id.tv_model_use, "field 'mTvModelUse' and method 'onViewClicked'");
    target.mTvModelUse = Utils.castView(view, R.id.tv_model_use, "field 'mTvModelUse'", TextView.class);
    modelUseView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding. Each listener
    // passes the clicked view, so onViewClicked must tell the eleven sources apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_time, "field 'mTvModelTime' and method 'onViewClicked'");
    target.mTvModelTime = Utils.castView(view, R.id.tv_model_time, "field 'mTvModelTime'", TextView.class);
    modelTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_address, "field 'mTvModelAddress' and method 'onViewClicked'");
    target.mTvModelAddress = Utils.castView(view, R.id.tv_model_address, "field 'mTvModelAddress'", TextView.class);
    modelAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only assigned to fields and get no listener, so unbind merely nulls them and
    // this object keeps no copy.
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
    target.mSvIpList = Utils.findRequiredViewAsType(source, R.id.sv_ip_list, "field 'mSvIpList'", SpringView.class);
    // From here on, views are looked up only to attach a click listener. The description names
    // just the method because no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.iv_use_bottom, "method 'onViewClicked'");
    useBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time_bottom, "method 'onViewClicked'");
    timeBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_address_bottom, "method 'onViewClicked'");
    addressBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_add, "method 'onViewClicked'");
    addressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shield_add, "method 'onViewClicked'");
    shieldAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_unspecified, "method 'onViewClicked'");
    addressUnspecifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_specify, "method 'onViewClicked'");
    addressSpecifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_screen, "method 'onViewClicked'");
    addressScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must call this version, so the fragment fields
   * and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of dereferencing view fields that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fragment's fields means the fragment no longer holds the old view hierarchy, and
    // any later use of those fields fails visibly.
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

    // Listeners are removed before the local references are dropped. Each anonymous listener holds
    // the target fragment and would otherwise keep it reachable from any view that outlives this
    // binding.
    modelUseView.setOnClickListener(null);
    modelUseView = null;
    modelTimeView.setOnClickListener(null);
    modelTimeView = null;
    modelAddressView.setOnClickListener(null);
    modelAddressView = null;
    useBottomView.setOnClickListener(null);
    useBottomView = null;
    timeBottomView.setOnClickListener(null);
    timeBottomView = null;
    addressBottomView.setOnClickListener(null);
    addressBottomView = null;
    addressAddView.setOnClickListener(null);
    addressAddView = null;
    shieldAddView.setOnClickListener(null);
    shieldAddView = null;
    addressUnspecifiedView.setOnClickListener(null);
    addressUnspecifiedView = null;
    addressSpecifyView.setOnClickListener(null);
    addressSpecifyView = null;
    addressScreenView.setOnClickListener(null);
    addressScreenView = null;

    // Cleared only after every field and listener above is released, so the check at the top
    // rejects any further call.
    this.target = null;
  }
}
