/*
 * Connects SystemMsgActivity's annotated view fields to the views in its layout and wires the
 * set-read view's click to the activity's onClick. The constructor looks up each id in source,
 * checks the view's type and assigns it into target. unbind reverses this and can run only once.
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

import com.liaoinstan.springview.widget.SpringView;
import com.jalrelor.proxy.R;

public class SystemMsgActivity_ViewBinding<T extends SystemMsgActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View setReadView;

  @UiThread
  public SystemMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_set_read, "field 'mTvSetRead' and method 'onClick'");
    target.mTvSetRead = Utils.castView(view, R.id.tv_set_read, "field 'mTvSetRead'", TextView.class);
    setReadView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a double tap does not post markAllRead twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvMessageNull = Utils.findRequiredViewAsType(source, R.id.tv_message_null, "field 'mTvMessageNull'", TextView.class);
    target.mRlGenericBack = Utils.findRequiredViewAsType(source, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'mSpringView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGenericTitle = null;
    target.mTvSetRead = null;
    target.mTvMessageNull = null;
    target.mRlGenericBack = null;
    target.mRecycleview = null;
    target.mSpringView = null;

    setReadView.setOnClickListener(null);
    setReadView = null;

    this.target = null;
  }
}
