/*
 * Binds CollectDialogFragment's add row, group list and edit label from the inflated view into its
 * fields; unbind clears them so the fragment holds no views after teardown. No click listeners are
 * set here, since the fragment installs its own in setupViews.
 */
package com.jalrelor.proxy.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class CollectDialogFragment_ViewBinding<T extends CollectDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlModelCollectAdd = Utils.findRequiredViewAsType(source, R.id.rl_model_collect_add, "field 'mRlModelCollectAdd'", RelativeLayout.class);
    target.mRvModelCollect = Utils.findRequiredViewAsType(source, R.id.rv_model_collect, "field 'mRvModelCollect'", RecyclerView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_dialog_edit, "field 'mTvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlModelCollectAdd = null;
    target.mRvModelCollect = null;
    target.mTvEdit = null;

    this.target = null;
  }
}
