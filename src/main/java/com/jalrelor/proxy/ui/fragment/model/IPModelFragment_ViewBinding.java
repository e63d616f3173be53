/*
 * Connects the IP model fragment to its inflated layout: three tab labels for use, time and
 * address, the IP, time, address and shield lists, a SpringView container, and the address
 * selection controls. The constructor fills twenty-three target fields by id with type checks,
 * then attaches eleven debounced click listeners. Each listener calls onViewClicked(View) with the
 * tapped view, so one handler switches over every source. unbind must come after the constructor;
 * it clears fields and listeners and rejects a second call.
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

public class IPModelFragment_ViewBinding<T extends IPModelFragment> implements Unbinder {
  /**
   * The bound fragment. A null value here means the bindings were already released.
   */
  protected T target;

  /**
   * This field and the ten after it keep each clickable view for unbind. The target holds only the
   * first three of them, as its tab label fields.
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
   * Runs on the main thread, where view lookup and listener registration are done.
   */
  @UiThread
  public IPModelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup. Its value is saved into the matching private field before
    // the next assignment overwrites it.
    View view;
    // A single lookup both fills mTvModelUse and wires the click. A missing id throws with a
    // message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_model_use, "field 'mTvModelUse' and method 'onViewClicked'");
    // The same view object is type-checked as a TextView. A mismatch throws with the field's
    // description rather than failing later in the target.
    target.mTvModelUse = Utils.castView(view, R.id.tv_model_use, "field 'mTvModelUse'", TextView.class);
    viewTvModelUse = view;
    // Passing v lets onViewClicked branch on the view's id. The debouncing base class ignores taps
    // that arrive in quick succession.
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
    // From here to mSvIpList, views are bound as fields without listeners. Each lookup throws if
    // the id is absent or the view has the wrong type.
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
    // The SpringView is bound the same way as the plain widgets; unbind only nulls it.
    target.mSvIpList = Utils.findRequiredViewAsType(source, R.id.sv_ip_list, "field 'mSvIpList'", SpringView.class);
    // From here on, eight click-only views start. None of them becomes a target field, so the
    // handler sees them only as the v argument.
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
    // This is the eleventh and final listener. Like the rest, it forwards v to the same handler.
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
    // Takes one read of the field for both the check and the clearing.
    T target = this.target;
    // This rejects a repeat unbind, since this.target is set to null at the end of the first
    // successful call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twenty-three view fields, so the fragment keeps no views after unbind. Any target
    // code that touches them later sees null.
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

    // Each listener is detached, then its reference is dropped. Because the listeners capture
    // target, an attached one would keep the fragment reachable from its view.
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

    // Set last, so a later unbind call fails the check at the top.
    this.target = null;
  }
}
