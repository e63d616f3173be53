/*
 * Binds the profile page's views onto MeFragment's fields and routes clicks from thirteen views to
 * the fragment's single onClick(View), which tells them apart by id. Four views are both fields
 * and click targets, six are only fields and nine are only click targets. Each click target is
 * also kept in a private field here, so unbind can remove its listener after the fragment's fields
 * are gone. The constructor expects every id in source, and unbind may run once.
 */
package com.jalrelor.proxy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrelor.proxy.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * This and the twelve View fields below each hold one clicked view, only so that unbind can
   * clear its listener.
   */
  private View viewDel;

  private View viewBindPhone;

  private View viewPushMsg;

  private View viewUseSale;

  private View viewMeOut;

  private View viewBuyRecord;

  private View viewUseRecord;

  private View viewAboutWe;

  private View viewCleanCache;

  private View viewTerminalOnline;

  private View viewGoBuy;

  private View viewSetting;

  private View viewAccountInfo;

  /**
   * The final target is captured by every anonymous listener below, so each click calls onClick on
   * this fragment instance.
   */
  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // if the view is not an ImageView. Both checks run when the binding is built, not when the
    // field is first used.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'mIvDel' and method 'onClick'");
    target.mIvDel = Utils.castView(view, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    viewDel = view;
    // Every listener here is a DebouncingOnClickListener, so one tap can't start the same action
    // twice before its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_bind_phone, "field 'mTvMeBindPhone' and method 'onClick'");
    target.mTvMeBindPhone = Utils.castView(view, R.id.tv_me_bind_phone, "field 'mTvMeBindPhone'", TextView.class);
    viewBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields with no click handler are looked up and cast in one call, and nothing for them is
    // kept in this object.
    target.mIvVipLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'mIvVipLogo'", ImageView.class);
    target.mTvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'mTvMeName'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_push_msg, "field 'mRlPushMsg' and method 'onClick'");
    target.mRlPushMsg = Utils.castView(view, R.id.rl_push_msg, "field 'mRlPushMsg'", RelativeLayout.class);
    viewPushMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field mIvBedge is bound to the view with id iv_msg; the description string names the
    // field, not the id.
    target.mIvBedge = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvBedge'", ImageView.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.mRlGoBindPhone = Utils.findRequiredViewAsType(source, R.id.rl_go_bind_phone, "field 'mRlGoBindPhone'", RelativeLayout.class);
    // The field name mTvSale differs from the id tv_use_sale, so a layout change has to keep the
    // id, not the field name.
    view = Utils.findRequiredView(source, R.id.tv_use_sale, "field 'mTvSale' and method 'onClick'");
    target.mTvSale = Utils.castView(view, R.id.tv_use_sale, "field 'mTvSale'", TextView.class);
    viewUseSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is only a click target: the fragment has no field for it, so only the local copy
    // in viewMeOut keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.ll_me_out, "method 'onClick'");
    viewMeOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_record, "method 'onClick'");
    viewBuyRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_record, "method 'onClick'");
    viewUseRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_we, "method 'onClick'");
    viewAboutWe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "method 'onClick'");
    viewCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terminal_online, "method 'onClick'");
    viewTerminalOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_buy, "method 'onClick'");
    viewGoBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_info, "method 'onClick'");
    viewAccountInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the ten target fields are cleared here; the nine views bound just for clicks never had
    // a field on the fragment.
    target.mIvDel = null;
    target.mTvMeBindPhone = null;
    target.mIvVipLogo = null;
    target.mTvMeName = null;
    target.mTvDay = null;
    target.mRlPushMsg = null;
    target.mIvBedge = null;
    target.mTvCache = null;
    target.mRlGoBindPhone = null;
    target.mTvSale = null;

    // All thirteen listeners are detached, because each anonymous listener holds the fragment and
    // would keep it alive through its views.
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;
    viewPushMsg.setOnClickListener(null);
    viewPushMsg = null;
    viewUseSale.setOnClickListener(null);
    viewUseSale = null;
    viewMeOut.setOnClickListener(null);
    viewMeOut = null;
    viewBuyRecord.setOnClickListener(null);
    viewBuyRecord = null;
    viewUseRecord.setOnClickListener(null);
    viewUseRecord = null;
    viewAboutWe.setOnClickListener(null);
    viewAboutWe = null;
    viewCleanCache.setOnClickListener(null);
    viewCleanCache = null;
    viewTerminalOnline.setOnClickListener(null);
    viewTerminalOnline = null;
    viewGoBuy.setOnClickListener(null);
    viewGoBuy = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAccountInfo.setOnClickListener(null);
    viewAccountInfo = null;

    // Nulled last; a later unbind call then fails the check at the top.
    this.target = null;
  }
}
