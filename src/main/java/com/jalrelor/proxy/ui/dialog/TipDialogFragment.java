/*
 * Centered tip dialog with two image buttons: submit opens the page from UIHelper.bindPhonePage
 * and then closes, while close only closes. It takes no arguments; the layout is bound in
 * onCreateDialog, and the window is centered at content width in onStart, once the dialog exists.
 */
package com.jalrelor.proxy.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;

public class TipDialogFragment extends DialogFragment {

  @BindView(R.id.iv_tips_close)
  ImageView mIvTipsClose;
  @BindView(R.id.iv_tips_submit)
  ImageView mIvTipsSubmit;
  @BindView(R.id.tv_tips_top)
  TextView mTvTipsTop;
  @BindView(R.id.iv_tips_bg)
  ImageView mIvTipsBg;
  @BindView(R.id.tv_tips_bottom)
  TextView mTvTipsBottom;

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Tips);
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_tips, null);
    builder.setView(view);
    // Unlike the other tip-styled dialogs here, this one stays cancelable, so the back key closes
    // it without either button.
    builder.setCancelable(true);
    ButterKnife.bind(this, view);
    return builder.create();
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.CENTER;
    wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(wlp);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @OnClick({R.id.iv_tips_close, R.id.iv_tips_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_tips_submit:// 去绑定手机
        // The page is opened from the activity before dismiss, while the fragment is still
        // attached.
        UIHelper.bindPhonePage(getActivity());
        dismiss();
        break;
      case R.id.iv_tips_close: // 关闭窗口
        dismiss();
        break;
    }
  }
}
