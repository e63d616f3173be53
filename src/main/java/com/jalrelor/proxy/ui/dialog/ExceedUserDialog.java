/*
 * Shows a full-screen dialog that lists an account's sessions and lets the user end one of them.
 * The constructor builds and shows the window, then initList binds the given list to a
 * CoilAdapter. A tap on a child view of a row sends that row's session_id and username to the
 * client/clear_session endpoint. When the reply's ret is "0", the dialog closes. If source is
 * UIHelper.SPLASH_DIALOG or mode is "1", the host activity is also replaced by LoginActivity, and
 * the cancel view follows the same mode rule.
 */
package com.jalrelor.proxy.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.ExceedUserEnetity;
import com.jalrelor.proxy.ui.activity.LoginActivity;
import com.jalrelor.proxy.ui.adapter.CoilAdapter;
import com.jalrelor.proxy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ExceedUserDialog {
    private AlertDialog dialog;

    private TextView cancelView;
    private RecyclerView ipRecyclerView;

    /**
     * The list passed to the constructor replaces this initial empty list before initList hands it
     * to the adapter, so rows and clicks use the caller's list.
     */
    private List<ExceedUserEnetity> users = new ArrayList<>();
    private CoilAdapter adapter;
    private Activity activity;
    /**
     * After a successful clear, this is compared with UIHelper.SPLASH_DIALOG to decide whether to
     * leave for the login screen.
     */
    private String source;
    // "1": 取消或下线后跳转登录页
    private String mode;

    /**
     * cancel 0 makes the dialog modal: neither the back key nor a touch outside closes it, and
     * only the cancel view or a successful clear does. Any other value allows both.
     */
    public ExceedUserDialog(Activity activity, String source, List<ExceedUserEnetity> list, int cancel, String mode) {
        dialog = new AlertDialog.Builder(activity, R.style.loading_dialog).create();
        // The dialog is shown before its window gets the layout, so setContentView replaces the
        // default AlertDialog content that is installed on first show, and findViewById sees the
        // custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // MATCH_PARENT in both directions, so the window fills the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_hint);
        cancelView = window.findViewById(R.id.tv_out_cancel);

        this.users = list;
        this.activity = activity;
        this.source = source;
        this.mode = mode;
        // For example, cancel 1 takes the else branch, and a tap outside the card then dismisses
        // the dialog without touching the activity.
        if (cancel == 0) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        ipRecyclerView = window.findViewById(R.id.rv_hint_ip);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mode "1", closing the list also starts LoginActivity and finishes the
                // current activity, so back does not return to it. Other modes only dismiss.
                if (mode.equals("1")) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }

                dismiss();
            }
        });

        initList();
    }


    public void initList() {
        // The position handed to the click listener indexes users directly, so the adapter and
        // users must hold the same list in the same order.
        adapter = new CoilAdapter(users, "1");
        ipRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ipRecyclerView.setAdapter(adapter);
        // Only clicks on a row's child views act; onSimpleItemClick leaves a plain row tap with no
        // effect.
        ipRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter helper, View view, int position) {
            }

            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter helper, View view, int position) {
                // The toast appears once the server has cleared the session.
                super.onItemChildClick(helper, view, position);
                clearSession(users.get(position));
            }
        });
    }


    public void dismiss() {
        dialog.dismiss();
    }


    /**
     * 踢线
     */
    private void clearSession(ExceedUserEnetity enetity) {
        // The body is a JSON object with exactly the two string fields session_id and username,
        // taken from the tapped entry.
        Map<String, String> map = new HashMap<>();
        map.put("session_id", enetity.getSession_id());
        map.put("username", enetity.getUsername());
        JSONObject obj = new JSONObject(map);

        // The common headers are added to the shared OkGo instance on every call, so they also
        // apply to later requests made through that instance.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildCommonHeaders(activity));
        // The request is tagged with the host activity, and the callback runs with the reply text
        // as s.
        OkGo.post(AppContext.getInstance().getApiUrl() + "client/clear_session")
                .tag(activity)
                .upJson(obj.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A ret of "0" means the session was ended. Any other value shows the
                        // server's msg and leaves the dialog open, so another row can be tried.
                        BaseModel model = new Gson().fromJson(s, BaseModel.class);
                        if(model.getRet().equals("0")){
                            ToastUtils.showToast("下线成功");
                            // The splash source or mode "1" sends the user to LoginActivity and
                            // finishes the host. In every other case the dialog only closes.
                            if (source.equals(UIHelper.SPLASH_DIALOG)||mode.equals("1")) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                            dismiss();
                        } else {
                            ToastUtils.showToast(model.getMsg());
                        }
                    }
                });
    }
}
