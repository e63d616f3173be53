/*
 * Shows the user's collection groups in a dialog pinned to the bottom of the screen, and lets the
 * user pick a group, delete one or open an add-group dialog. The dialog view is bound first, then
 * setupViews installs the list and click handlers, then loadGroups fetches the list from the
 * server and rebuilds entities, which the adapter shares. Picking a group posts an IdNameEvent on
 * the default EventBus and dismisses; deleting calls the server and reloads on success. Both
 * requests carry the tag "collect" so that onDestroyView can cancel them once the views are gone.
 */
package com.jalrelor.proxy.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.IdNameEvent;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.model.CollectEntity;
import com.jalrelor.proxy.model.base.BaseEntity;
import com.jalrelor.proxy.ui.adapter.CollectAdapter;
import com.jalrelor.proxy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class CollectDialogFragment extends DialogFragment {

  @BindView(R.id.rl_model_collect_add)
  RelativeLayout mRlModelCollectAdd;
  @BindView(R.id.rv_model_collect)
  RecyclerView mRvModelCollect;
  @BindView(R.id.tv_dialog_edit)
  TextView mTvEdit;

  private CollectAdapter adapter;
  /**
   * Backs the adapter: loadGroups clears and refills this same list, and the click handlers index
   * it with the adapter position, so it must stay the adapter's data.
   */
  private List<CollectEntity> entities = new ArrayList<>();
  /**
   * True while delete controls are shown; mTvEdit toggles it, and a successful delete resets it.
   */
  private boolean editing = false;
  /**
   * Group type from the arguments; "1" is the only value that shows the add row, and it is sent
   * back with the chosen group's id.
   */
  private String type;

  public static CollectDialogFragment newInstance(String type) {
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    CollectDialogFragment fragment = new CollectDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setupViews reads type, so this fragment should be created through newInstance.
    if (EmptyUtils.isNotEmpty(getArguments()))
      type = getArguments().getString("type");
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Tips);
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_collect_list, null);
    builder.setView(view);
    // Back key and outside taps do not close it; it closes only through its own dismiss calls. The
    // fragment's own flag is set too, since DialogFragment applies it to the dialog.
    builder.setCancelable(false);
    setCancelable(false);
    // Binding must come before setupViews, which reads the bound views.
    ButterKnife.bind(this, view);
    setupViews();
    return builder.create();
  }

  private void setupViews() {
    // 设置监听事件
    if (type.equals("1")) {
      mRlModelCollectAdd.setVisibility(View.VISIBLE);
    } else {
      mRlModelCollectAdd.setVisibility(View.GONE);
    }
    adapter = new CollectAdapter(entities);
    mRvModelCollect.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRvModelCollect.setAdapter(adapter);
    mRvModelCollect.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // 发送所选分组id和类型
        org.greenrobot.eventbus.EventBus.getDefault().post(new IdNameEvent(entities.get(position).getId(), type));
        dismiss();
      }

      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        switch (view.getId()) {
          case R.id.rl_group_delete:
            deleteGroup(entities.get(position).getId() + "");
            break;
        }
      }

      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });
    mRlModelCollectAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UIHelper.showAddEtDialog(getActivity(), "1", "");
        dismiss();
      }
    });
    mTvEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Flips edit mode and pushes the flag into every entity, so a full notify redraws each row
        // with or without its delete control.
        if (editing) {
          editing = false;
          mTvEdit.setText("编辑");
        } else {
          mTvEdit.setText("取消");
          editing = true;
        }
        for (int i = 0; i < entities.size(); i++) {
          entities.get(i).setShow(editing);
        }
        adapter.notifyDataSetChanged();
      }
    });
    // 请求数据
    loadGroups();
  }

  // 加载分组列表
  private void loadGroups() {
    // Session headers are added to the shared OkGo instance as common headers before each request,
    // so they go out with this call.
    OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
    OkGo.post(AppContext.getInstance().getApiUrl() + "pond/group_list")
        .tag("collect")
        .execute(new StringCallback() {
          @Override
          public void onSuccess(String s, okhttp3.Call call, Response response) {
            // Any reply whose ret is not 0 is ignored, and the list is left as it was.
            if (AppContext.parseEntity(s).getRet() == 0) {
              BaseEntity<List<CollectEntity>> result = new Gson().fromJson(s, new TypeToken<BaseEntity<List<CollectEntity>>>() {
              }.getType());
              entities.clear();
              if (EmptyUtils.isNotEmpty(result.getData())) {
                // A local "default group" with id 0 is placed first, ahead of the server's groups.
                CollectEntity entity = new CollectEntity();
                entity.setId(0);
                entity.setName("默认分组");
                entities.add(entity);
                entities.addAll(result.getData());
                if (type.equals("1")) {
                  // The count includes the default group: 4 server groups give a size of 5 and
                  // keep the add row, while 5 give 6 and hide it.
                  if (entities.size() <= 5) {
                    mRlModelCollectAdd.setVisibility(View.VISIBLE);
                  } else {
                    mRlModelCollectAdd.setVisibility(View.GONE);
                  }
                }
                adapter.setNewData(entities);
              } else {
                // With no server groups the list holds only the default group, and the add row
                // keeps the visibility setupViews gave it.
                CollectEntity entity = new CollectEntity();
                entity.setId(0);
                entity.setName("默认分组");
                entities.add(entity);
                adapter.setNewData(entities);
              }
            }
          }
        });
  }

  // 删除某一个子分组
  private void deleteGroup(String groupId) {
    OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
    OkGo.post(AppContext.getInstance().getApiUrl() + "pond/del_group")
        .tag("collect")
        .params("id", groupId)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(String s, okhttp3.Call call, Response response) {
            BaseEntity entity = AppContext.parseEntity(s);
            if (entity.getRet() == 0) {
              // Edit mode is reset before reloading so the label and flag match the freshly built
              // rows.
              mTvEdit.setText("编辑");
              editing = false;
              loadGroups();
            } else {
              // On failure the server's message is shown and the list is kept.
              ToastUtils.showToast(entity.getMsg());
            }
          }
        });
  }

  @Override
  public void onStart() {
    super.onStart();
    com.orhanobut.logger.Logger.d("收藏列表", new Object[0]);
    // Window layout is applied here, after the dialog exists, to pin it to the bottom at full
    // screen width.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.BOTTOM;
    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(wlp);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels both kinds of pending request so their callbacks do not touch views that are gone.
    OkGo.getInstance().cancelTag("collect");
  }
}
