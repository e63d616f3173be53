/*
 * Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.listener.OnItemClickListener: added to
 * a RecyclerView with addOnItemTouchListener, it is told about taps on the rows of that RecyclerView
 * (onItemClick, which goes on to onSimpleItemClick) and on the child views its BaseQuickAdapter registered with
 * BaseViewHolder.addOnClickListener (onItemChildClick). The taps reach it through the adapter's click listeners
 * (see BaseQuickAdapter); it does not consume touch events itself, so scrolling is left to the RecyclerView.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
