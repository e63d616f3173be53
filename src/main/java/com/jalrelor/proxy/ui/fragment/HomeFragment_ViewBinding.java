/*
 * Binds seventeen views of HomeFragment's layout to its fields, and routes clicks on seven of them
 * to the fragment's single onClick with the clicked view as the argument. The clickable views are
 * weixin, close weixin, line select, ip change, ip break, ip reconnect and home kefu. The
 * constructor throws if a required view is missing or has the wrong type. unbind clears every
 * field, detaches the seven listeners and may run only once.
 */
package com.jalrelor.proxy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * There is one field per clickable view, kept so unbind can detach its listener. Views without
     * a listener need no such field.
     */
    private View viewWeiXin;

    private View viewCloseWeixin;

    private View viewLineSelect;

    private View viewIpChange;

    private View viewIpBreak;

    private View viewIpReconnect;

    private View viewHomeKefu;

    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each clickable id: findRequiredView fetches it, castView checks its
        // type for the fragment field, and the same object is kept for unbind.
        View view;
        target.mIvIpLogo = Utils.findRequiredViewAsType(source, R.id.iv_ip_logo, "field 'mIvIpLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'mRlWeiXin' and method 'onClick'");
        target.mRlWeiXin = Utils.castView(view, R.id.rl_weixin, "field 'mRlWeiXin'", RelativeLayout.class);
        viewWeiXin = view;
        // Every listener calls the same onClick, so the fragment must handle all seven views
        // there. Debouncing drops a click that follows closely after an accepted one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_weixin, "field 'mIVClose' and method 'onClick'");
        target.mIVClose = Utils.castView(view, R.id.iv_close_weixin, "field 'mIVClose'", ImageView.class);
        viewCloseWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A view with no listener is looked up and cast in a single call.
        target.mRlIpTop = Utils.findRequiredViewAsType(source, R.id.rl_ip_top, "field 'mRlIpTop'", RelativeLayout.class);
        target.mTvValidityTime = Utils.findRequiredViewAsType(source, R.id.tv_validity_time, "field 'mTvValidityTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_line_select, "field 'mTvLine' and method 'onClick'");
        target.mTvLine = Utils.castView(view, R.id.tv_line_select, "field 'mTvLine'", TextView.class);
        viewLineSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ip_change, "field 'mLlIpChange' and method 'onClick'");
        target.mLlIpChange = Utils.castView(view, R.id.ll_ip_change, "field 'mLlIpChange'", LinearLayout.class);
        viewIpChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvReplaceIp = Utils.findRequiredViewAsType(source, R.id.tv_replace_ip, "field 'mTvReplaceIp'", TextView.class);
        target.mLlValidityTime = Utils.findRequiredViewAsType(source, R.id.ll_validity_time, "field 'mLlValidityTime'", LinearLayout.class);
        target.mRlIpStart = Utils.findRequiredViewAsType(source, R.id.rl_ip_start, "field 'mRlIpStart'", RelativeLayout.class);
        target.mIvIpStart = Utils.findRequiredViewAsType(source, R.id.iv_ip_start, "field 'mIvIpStart'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_ip_break, "field 'mLlIpBreak' and method 'onClick'");
        target.mLlIpBreak = Utils.castView(view, R.id.ll_ip_break, "field 'mLlIpBreak'", LinearLayout.class);
        viewIpBreak = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ip_reconnect, "field 'mLlIpReconnect' and method 'onClick'");
        target.mLlIpReconnect = Utils.castView(view, R.id.ll_ip_reconnect, "field 'mLlIpReconnect'", LinearLayout.class);
        viewIpReconnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlIpSuccess = Utils.findRequiredViewAsType(source, R.id.ll_ip_success, "field 'mLlIpSuccess'", LinearLayout.class);
        target.mIvWeixinIcon = Utils.findRequiredViewAsType(source, R.id.iv_weixin_icon, "field 'mIvWeixinIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_home_kefu, "field 'mIvHomeKefu' and method 'onClick'");
        target.mIvHomeKefu = Utils.castView(view, R.id.iv_home_kefu, "field 'mIvHomeKefu'", ImageView.class);
        viewHomeKefu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvReplaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_replace_address, "field 'mTvReplaceAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end of the first call, a second call throws before
        // anything is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the fragment must not touch any of these seventeen fields until it is bound
        // again.
        target.mIvIpLogo = null;
        target.mRlWeiXin = null;
        target.mIVClose = null;
        target.mRlIpTop = null;
        target.mTvValidityTime = null;
        target.mTvLine = null;
        target.mLlIpChange = null;
        target.mTvReplaceIp = null;
        target.mLlValidityTime = null;
        target.mRlIpStart = null;
        target.mIvIpStart = null;
        target.mLlIpBreak = null;
        target.mLlIpReconnect = null;
        target.mLlIpSuccess = null;
        target.mIvWeixinIcon = null;
        target.mIvHomeKefu = null;
        target.mTvReplaceAddress = null;

        // Each clickable view loses its listener, so it no longer refers to target through it, and
        // then its reference here is dropped.
        viewWeiXin.setOnClickListener(null);
        viewWeiXin = null;
        viewCloseWeixin.setOnClickListener(null);
        viewCloseWeixin = null;
        viewLineSelect.setOnClickListener(null);
        viewLineSelect = null;
        viewIpChange.setOnClickListener(null);
        viewIpChange = null;
        viewIpBreak.setOnClickListener(null);
        viewIpBreak = null;
        viewIpReconnect.setOnClickListener(null);
        viewIpReconnect = null;
        viewHomeKefu.setOnClickListener(null);
        viewHomeKefu = null;

        this.target = null;
    }
}
