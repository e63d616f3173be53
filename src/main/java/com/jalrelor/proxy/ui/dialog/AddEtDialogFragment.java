/*
 * Shows a full-width dialog at the bottom of the screen with one text field. Submitting either
 * creates a group from the text or updates the remark of one line, depending on the mode argument.
 * newInstance stores mode and line id as arguments, onCreate copies them to fields, and
 * onCreateDialog binds the views and sets the title from mode. A successful reply posts the result
 * on EventBus and closes the dialog, while an error reply may show the server message and leaves
 * the dialog open.
 */
package com.jalrelor.proxy.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.IdNameEvent;
import com.jalrelor.proxy.event.StringPairEvent;
import com.jalrelor.proxy.model.GroupEntity;
import com.jalrelor.proxy.model.base.BaseEntity;
import com.jalrelor.proxy.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：收藏到分组或修改备注的输入对话框
 */

public class AddEtDialogFragment extends DialogFragment {
    /**
     * Argument keys. Mode "1" means add to a group, and any other value means edit the remark.
     */
    private static final String ETMODE = "add_et";
    @BindView(R.id.tv_title_add)
    TextView mTvTitleAdd;
    @BindView(R.id.tv_title_submit)
    TextView mTvTitleSubmit;
    @BindView(R.id.et_title_name)
    EditText mEtTitleName;

    private String mode;
    private String lineId;
    private static final String LINEID = "line_id";

    public AddEtDialogFragment() {
    }

    public static AddEtDialogFragment newInstance(String mode, String lineId) {
        Bundle args = new Bundle();
        AddEtDialogFragment fragment = new AddEtDialogFragment();
        args.putString(ETMODE, mode);
        args.putString(LINEID, lineId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mode must be set here before updateTitle calls equals on it in onCreateDialog, so the
        // fragment has to be built through newInstance.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            mode = getArguments().getString(ETMODE);
            lineId = getArguments().getString(LINEID);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Tips);
        // 获取布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_et, null);
        // 将布局设置给Dialog
        builder.setView(view);
        builder.setCancelable(false);//点击外部不可取消
        setCancelable(false); // DialogFragment applies its own flag to the dialog
        // Binding must come before updateTitle, since the title view is only injected here.
        ButterKnife.bind(this, view);
        updateTitle();
        return builder.create();
    }

    private void updateTitle() {
        if (mode.equals("1")) {
            mTvTitleAdd.setText("收藏到分组");
        } else {
            mTvTitleAdd.setText("修改备注");
        }
        LogUtils.e("打开了");
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so gravity and width are applied here rather than
        // while the dialog is being built.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;   //可设置dialog的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏显示
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A group or remark answer must not reach a fragment whose view is gone.
        OkGo.getInstance().cancelTag("et");
        OkGo.getInstance().cancelTag("ip");
    }

    @OnClick(R.id.tv_title_submit)
    public void onViewClicked() {
        // The text is sent as typed, with no trimming or empty check.
        String name = mEtTitleName.getText().toString();
        if (mode.equals("1")) {
            //收藏节点
            addToGroup(name);
        } else {
            //修改备注
            updateRemark(name);
        }
    }

    //收藏分组接口
    private void addToGroup(final String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("type", "add");
        // Session headers are added to OkGo's shared common headers, so they also go with later
        // requests made through the same instance.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "pond/update_group")
                .tag("et")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is parsed once untyped to read ret, then parsed again with a
                        // typed token on success only, to reach the new group's id.
                        BaseEntity entity = AppContext.parseEntity(s);
                        if (entity.getRet() == 0) {
                            BaseEntity<GroupEntity> entities = new Gson().fromJson(s, new TypeToken<BaseEntity<GroupEntity>>() {
                            }.getType());
                            // Posts the new group's id with "1". A ret other than 0 or -1 neither
                            // shows a toast nor dismisses the dialog.
                            EventBus.getDefault().post(new IdNameEvent(entities.getData().getId(), "1"));
                            dismiss();
                        } else if (entity.getRet() == -1) {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }
                });
    }

    //修改备注
    private void updateRemark(final String name) {
        Map<String, String> params = new HashMap<>();
        params.put("line_id", lineId);
        params.put("remark", name);
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "pond/remark_update")
                .tag("ip")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseEntity entity = AppContext.parseEntity(s);
                        if (entity.getRet() == 0) {
                            // Subscribers receive "2" with the new remark text. Unlike addToGroup,
                            // every non-zero ret here shows the server message.
                            EventBus.getDefault().post(new StringPairEvent("2", name));
                            dismiss();
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }
                });
    }
}
