/*
 * Shows a coupon number passed through newInstance and offers two buttons: one opens the buy page
 * with the current session id and the coupon appended as query parameters, and the other just
 * closes. The coupon travels in the arguments under the key "ExpireDialog", is read in onCreate,
 * and is shown once the layout is bound in onCreateDialog.
 */
package com.jalrelor.proxy.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrelor.proxy.AppConfig;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.LoginInfo;

public class ExpireDialog extends DialogFragment {

  @BindView(R.id.iv_continue_buy)
  ImageView mIvContinueBuy;
  @BindView(R.id.tv_close)
  TextView mTvClose;
  @BindView(R.id.tv_favorable_num)
  TextView mTvFavorableNum;

  private String couponNum;

  public static ExpireDialog newInstance(String couponNum) {
    ExpireDialog dialog = new ExpireDialog();
    Bundle bundle = new Bundle();
    bundle.putString("ExpireDialog", couponNum);
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments is used without a check, so this dialog must be created with newInstance.
    couponNum = getArguments().getString("ExpireDialog");
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Share);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_pop_expire, null);
    builder.setView(view);
    ButterKnife.bind(this, view);
    showCoupon();
    return builder.create();
  }

  private void showCoupon() {
    // With a null or empty coupon, the label keeps its layout text.
    if (!TextUtils.isEmpty(couponNum)) {
      mTvFavorableNum.setText("优惠码:"+couponNum);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Only outside taps are blocked; the dialog stays cancelable, so the back key still closes it.
    getDialog().setCanceledOnTouchOutside(false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @OnClick({R.id.iv_continue_buy, R.id.tv_close})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_continue_buy: // 继续续费
        // The page is opened from the activity before dismiss, while the fragment is still
        // attached.
        UIHelper.goWeb(getActivity(), AppConfig.getInstance().getEntity().getBuyUrl() + "?session_id=" + LoginInfo.getInstance().getSessionId() + "&&coupon_num=" + couponNum);
        dismiss();
        break;
      case R.id.tv_close: // 返回
        dismiss();
        break;
    }
  }
}
