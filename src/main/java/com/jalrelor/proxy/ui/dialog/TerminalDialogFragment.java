package com.jalrelor.proxy.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ExceedUserEnetity;
import com.jalrelor.proxy.ui.activity.LoginActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Shown when there are too many terminals. With closeType "1", closing it any way other than the
 * coil button sends the user to login.
 */
public class TerminalDialogFragment extends DialogFragment {

  @BindView(R.id.tv_terminal_coil)
  TextView mTvTerminalCoil;
  @BindView(R.id.tv_terminal_renewal)
  TextView mTvTerminalRenewal;

  private List<ExceedUserEnetity> exceedUsers;
  private String dialogType;
  private String closeType;
  private boolean exceedDialogShown = false;

  public static TerminalDialogFragment newInstance(List<ExceedUserEnetity> exceedUser, String dialogType, String closeType) {
    TerminalDialogFragment fragment = new TerminalDialogFragment();
    Bundle bundle = new Bundle();
    // The list must implement Serializable (ArrayList does), or this cast throws.
    bundle.putSerializable("exceed_user", (Serializable) exceedUser);
    bundle.putString("dialog_type", dialogType);
    bundle.putString("close_type", closeType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    exceedUsers = (List<ExceedUserEnetity>) getArguments().getSerializable("exceed_user");
    dialogType = getArguments().getString("dialog_type");
    closeType = getArguments().getString("close_type");
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Tips);
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_terminal, null);
    builder.setView(view);
    // Back key and outside taps do not close it, so it closes only through its two buttons. The
    // fragment's own flag is set too, since DialogFragment applies it to the dialog.
    builder.setCancelable(false);
    setCancelable(false);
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
    // Runs on every view teardown; only the dialog's closing (the fragment is removing, not rebuilt
    // on a configuration change) counts. exceedDialogShown is true only after the coil button, so
    // the renewal button leads to login when closeType is "1".
    if (!exceedDialogShown && closeType.equals("1") && isRemoving()) {
      startActivity(new Intent(getActivity(), LoginActivity.class));
      getActivity().finish();
    }
  }

  @OnClick({R.id.tv_terminal_coil, R.id.tv_terminal_renewal})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_terminal_coil: // 处理超出的终端
        new ExceedUserDialog(getActivity(), dialogType, exceedUsers, 0, closeType);
        // Set before dismiss so that onDestroyView sees it and skips the login redirect.
        exceedDialogShown = true;
        dismiss();
        break;
      case R.id.tv_terminal_renewal: // 立即续费
        exceedDialogShown = false;
        dismiss();
        break;
    }
  }
}
