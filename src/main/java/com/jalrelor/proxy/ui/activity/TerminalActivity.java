/*
 * Lists the account's online sessions and lets the user end one of them. onStart calls
 * loadOnlineList, which posts the current session id and username as JSON to account/online_list
 * and hands the returned list to the adapter. Tapping a child view in a row calls clearSession
 * with that row's entry, which posts the entry's session id and username to client/clear_session
 * and reloads the list on success. sessions is the state both paths share: it holds the list last
 * shown, so adapter positions index into it.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.ExceedUserEnetity;
import com.jalrelor.proxy.ui.adapter.CoilAdapter;
import com.jalrelor.proxy.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TerminalActivity extends BaseActivity {

    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.rv_terminal)
    RecyclerView mRvTerminal;
    private CoilAdapter mAdapter;
    /**
     * Null until the first successful load; each later load replaces it rather than updating it.
     */
    private List<ExceedUserEnetity> sessions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so sessions ended elsewhere drop out of the
        // list.
        loadOnlineList();
    }

    private void initViews() {
        mTvGenericTitle.setText("在线终端");
        // Built before any data arrives; rows appear once loadOnlineList calls setNewData.
        mAdapter = new CoilAdapter(sessions, "2");
        mRvTerminal.setLayoutManager(new LinearLayoutManager(this));
        mRvTerminal.setAdapter(mAdapter);
        mRvTerminal.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemChildClick(baseQuickAdapter, view, position);
                clearSession(sessions.get(position));
            }

            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    private void loadOnlineList() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", LoginInfo.getInstance().getSessionId());
        params.put("username", AppState.getInstance().getUsername());
        // The map becomes the JSON request body that upJson sends below.
        JSONObject jsonObject = new JSONObject(params);

        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        // Tagged with this activity so that OkGo can cancel the request by tag.
        OkGo.post(AppContext.getInstance().getApiUrl() + "account/online_list")
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // TypeToken keeps the generic List<ExceedUserEnetity> type, which parsing
                        // by class alone would lose.
                        Type type = new TypeToken<BaseModel<List<ExceedUserEnetity>>>() {
                        }.getType();
                        BaseModel<List<ExceedUserEnetity>> model;
                        // If the data does not match the list shape, the body is parsed again as a
                        // raw BaseModel so that ret and msg can still be read.
                        try {
                            model = gson.fromJson(s, type);
                        } catch (JsonSyntaxException e) {
                            model = gson.fromJson(s, BaseModel.class);
                        }
                        // ret "0" means success; any other value shows the server's msg and keeps
                        // the current list.
                        if (model.getRet().equals("0")) {
                            sessions = model.getData();
                            mAdapter.setNewData(sessions);
                        } else {
                            ToastUtils.showToast(model.getMsg());
                        }
                    }
                });
    }


    @OnClick(R.id.rl_generic_back)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Ends the session of the given row, not the current login, by sending that entry's own
     * session id and username.
     */
    private void clearSession(ExceedUserEnetity bean) {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", bean.getSession_id());
        params.put("username", bean.getUsername());
        JSONObject jsonObject = new JSONObject(params);

        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        OkGo.post(AppContext.getInstance().getApiUrl() + "client/clear_session")
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        this.handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseModel model = gson.fromJson(s, BaseModel.class);
                        // On success the list is fetched again instead of removing the row
                        // locally, so sessions and the adapter follow the server's list.
                        if (model.getRet().equals("0")) {
                            loadOnlineList();
                        } else {
                            ToastUtils.showToast(model.getMsg());
                        }
                    }
                });
    }
}
