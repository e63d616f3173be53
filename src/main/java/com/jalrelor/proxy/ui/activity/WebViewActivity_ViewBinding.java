/*
 * Connects the activity's four view fields to their layout ids and routes clicks on the back
 * container to the activity's onClick. The constructor fails if a required id is missing or has
 * another view type. The back view is also kept here so unbind can detach its listener. unbind
 * nulls every bound field and drops the listener and the target, and a second call throws
 * IllegalStateException.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

// Generated code from Butter Knife. Do not modify!
public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  private View viewGenericBack;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRlTitleAll = Utils.findRequiredViewAsType(source, R.id.rl_title_all, "field 'mRlTitleAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onClick'");
    target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
    viewGenericBack = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_generic, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlTitleAll = null;
    target.mRlGenericBack = null;
    target.mTvGenericTitle = null;
    target.mWebView = null;

    viewGenericBack.setOnClickListener(null);
    viewGenericBack = null;

    this.target = null;
  }
}
