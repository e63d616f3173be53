/*
 * Connects LineFragment to its layout. The constructor looks up four views by id in the inflated
 * source and stores them in the fragment's fields. findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind sets those fields and the stored target back to null.
 */
package com.jalrelor.proxy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.jalrelor.proxy.R;

public class LineFragment_ViewBinding<T extends LineFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LineFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvRandomLine = Utils.findRequiredViewAsType(source, R.id.tv_random_line, "field 'mTvRandomLine'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvRandomLine = null;
        target.mRecyclerView = null;
        target.mTvSideBarHint = null;
        target.mIndexBar = null;

        this.target = null;
    }
}
