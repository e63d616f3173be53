/*
 * Connects PackageTypeActivity to its layout for Butter Knife. The constructor finds each view by
 * id in the given root, stores it in the activity's field and routes the seven clickable views to
 * onViewClicked. It keeps its own reference to each clickable view so unbind can detach the
 * listeners and then clear the fields. unbind works once and throws on a second call.
 */
package com.jalrelor.proxy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

/**
 * T lets a subclass of the activity reuse this binding for the fields it inherits.
 */
public class PackageTypeActivity_ViewBinding<T extends PackageTypeActivity> implements Unbinder {
    protected T target;

    /**
     * These references are kept only so unbind can remove the click listeners. Three of the views
     * (the Alipay row, the WeChat row and the submit button) have no field in the activity, so
     * these are the only handles to them.
     */
    private View viewGenericBack;
    private View viewTypeBack;

    private View viewTypeCoupon;

    private View viewPaySave;

    private View viewTypeAlipay;
    private View viewTypeWx;

    private View viewPaySubmit;

    /**
     * findRequiredView throws when the id is missing from source, and its description string names
     * the field or method in that error. A view that is both a field and a click target is found
     * once and then cast. Plain fields use findRequiredViewAsType, which finds and casts in one
     * call.
     */
    @UiThread
    public PackageTypeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_generic_back, "field 'mRlGenericBack' and method 'onViewClicked'");
        target.mRlGenericBack = Utils.castView(view, R.id.rl_generic_back, "field 'mRlGenericBack'", RelativeLayout.class);
        viewGenericBack = view;
        // The debouncing listener drops a click that arrives before it re-enables itself, so a
        // quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvGenericTitle = Utils.findRequiredViewAsType(source, R.id.tv_generic_title, "field 'mTvGenericTitle'", TextView.class);
        target.mTvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTvTypeName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_type_back, "field 'mTvTypeBack' and method 'onViewClicked'");
        target.mTvTypeBack = Utils.castView(view, R.id.tv_type_back, "field 'mTvTypeBack'", TextView.class);
        viewTypeBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTypeAccount = Utils.findRequiredViewAsType(source, R.id.tv_type_account, "field 'mTvTypeAccount'", TextView.class);
        target.mTvTypeNum = Utils.findRequiredViewAsType(source, R.id.tv_type_num, "field 'mTvTypeNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_type_coupon, "field 'mTvTypeCoupon' and method 'onViewClicked'");
        target.mTvTypeCoupon = Utils.castView(view, R.id.tv_type_coupon, "field 'mTvTypeCoupon'", TextView.class);
        viewTypeCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_save, "field 'mTvPaySave' and method 'onViewClicked'");
        target.mTvPaySave = Utils.castView(view, R.id.tv_pay_save, "field 'mTvPaySave'", TextView.class);
        viewPaySave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPayCode = Utils.findRequiredViewAsType(source, R.id.et_pay_code, "field 'mEtPayCode'", EditText.class);
        target.mTvTypeMoney = Utils.findRequiredViewAsType(source, R.id.tv_type_money, "field 'mTvTypeMoney'", TextView.class);
        target.mTvTypeAlipayMoney = Utils.findRequiredViewAsType(source, R.id.tv_type_alipay_money, "field 'mTvTypeAlipayMoney'", TextView.class);
        target.mTvTypeAlipayCoupon = Utils.findRequiredViewAsType(source, R.id.tv_type_alipay_coupon, "field 'mTvTypeAlipayCoupon'", TextView.class);
        target.mIvTypeAlipay = Utils.findRequiredViewAsType(source, R.id.iv_type_alipay, "field 'mIvTypeAlipay'", ImageView.class);
        target.mIvTypeWx = Utils.findRequiredViewAsType(source, R.id.iv_type_wx, "field 'mIvTypeWx'", ImageView.class);
        target.mRlTypeCoupon = Utils.findRequiredViewAsType(source, R.id.rl_type_coupon, "field 'mRlTypeCoupon'", RelativeLayout.class);
        // These are click-only views: no field is assigned, only the listener and the reference
        // that unbind uses.
        view = Utils.findRequiredView(source, R.id.rl_type_alipay, "method 'onViewClicked'");
        viewTypeAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_type_wx, "method 'onViewClicked'");
        viewTypeWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_submit, "method 'onViewClicked'");
        viewPaySubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Fields are nulled before the listeners are removed. The null check on target is what makes a
     * second unbind throw.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRlGenericBack = null;
        target.mTvGenericTitle = null;
        target.mTvTypeName = null;
        target.mTvTypeBack = null;
        target.mTvTypeAccount = null;
        target.mTvTypeNum = null;
        target.mTvTypeCoupon = null;
        target.mTvPaySave = null;
        target.mEtPayCode = null;
        target.mTvTypeMoney = null;
        target.mTvTypeAlipayMoney = null;
        target.mTvTypeAlipayCoupon = null;
        target.mIvTypeAlipay = null;
        target.mIvTypeWx = null;
        target.mRlTypeCoupon = null;
        // Removing the listener drops the anonymous listener that holds target, so the view no
        // longer references the activity through it.
        viewGenericBack.setOnClickListener(null);
        viewGenericBack = null;
        viewTypeBack.setOnClickListener(null);
        viewTypeBack = null;
        viewTypeCoupon.setOnClickListener(null);
        viewTypeCoupon = null;
        viewPaySave.setOnClickListener(null);
        viewPaySave = null;

        viewTypeAlipay.setOnClickListener(null);
        viewTypeAlipay = null;
        viewTypeWx.setOnClickListener(null);
        viewTypeWx = null;
        viewPaySubmit.setOnClickListener(null);
        viewPaySubmit = null;
        // Clearing target arms the guard at the top for any later call.
        this.target = null;
    }
}
