/*
 * Connects a fragment to its inflated layout. It fills the target's fields for the title text, the
 * sliding tab strip, the view pager, the right-hand container and its two images. It also routes
 * debounced clicks on the back container to the target's no-argument onViewClicked. The
 * constructor must finish before the target reads any of these fields. unbind reverses all of it,
 * and it can succeed only once per binding.
 */
package com.jalrelor.proxy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalrelor.proxy.R;

public class SeniorModelFragment_ViewBinding<T extends SeniorModelFragment> implements Unbinder {
  /**
   * Kept so that unbind can clear the target's fields. It is set to null by unbind, which marks
   * the binding as already released.
   */
  protected T target;

  /**
   * Held only so that unbind can detach the back click listener, because the target has no field
   * of its own for this container.
   */
  private View viewRlGenericBack;

  @UiThread
  public SeniorModelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mTlModelTop = Utils.findRequiredViewAsType(source, R.id.tl_model_top, "field 'mTlModelTop'", SlidingTabLayout.class);
    target.mVpModelBottom = Utils.findRequiredViewAsType(source, R.id.vp_model_bottom, "field 'mVpModelBottom'", ViewPager.class);
    target.mRlGenericRight = Utils.findRequiredViewAsType(source, R.id.rl_generic_right, "field 'mRlGenericRight'", RelativeLayout.class);
    target.mIvGenericRightOne = Utils.findRequiredViewAsType(source, R.id.iv_generic_right_one, "field 'mIvGenericRightOne'", ImageView.class);
    target.mIvGenericRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_generic_right_two, "field 'mIvGenericRightTwo'", ImageView.class);
    // findRequiredView throws if rl_generic_back is missing from source. Its message names the
    // handler method, so the error points at onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "method 'onViewClicked'");
    viewRlGenericBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here with an exception, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGenericTitle = null;
    target.mTlModelTop = null;
    target.mVpModelBottom = null;
    target.mRlGenericRight = null;
    target.mIvGenericRightOne = null;
    target.mIvGenericRightTwo = null;

    // The anonymous listener captures target. Removing it stops the view from keeping the fragment
    // reachable after unbind.
    viewRlGenericBack.setOnClickListener(null);
    viewRlGenericBack = null;

    this.target = null;
  }
}
