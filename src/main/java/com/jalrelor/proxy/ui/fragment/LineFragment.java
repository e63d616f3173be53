/*
 * Shows the list of lines returned by the server's line_list_new endpoint, with sticky section
 * headers and a side index bar. The list can be tapped to pick one row, and a separate button
 * posts a LineModeEvent and closes the host activity. onCreate reads the two string arguments
 * stored by newInstance. onCreateView binds the views, starts the request and attaches the click
 * listeners. The RecyclerView gets its layout manager, decoration and adapter only inside the
 * request callback, and all three share the same list object as the index bar.
 */
package com.jalrelor.proxy.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.EmptyUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.LineModeEvent;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.manager.ProxyState;
import com.jalrelor.proxy.model.NewLineMode;
import com.jalrelor.proxy.ui.adapter.LineAdapter2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LineFragment extends Fragment {
    @BindView(R.id.tv_random_line)
    TextView mTvRandomLine;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//快速索引的放大字母
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    private LinearLayoutManager layoutManager;
    private SuspensionDecoration decoration;

    private LineAdapter2 lineAdapter;

    /**
     * isStatic is sent as is_static and decides the event flag on the random-line button; isAll is
     * mapped to is_all and also handed to the adapter as its VIP flag.
     */
    private String isStatic;
    private String isAll;

    /**
     * Replaced by the server's list on each successful load; the adapter, decoration and index bar
     * all hold this same instance.
     */
    private List<NewLineMode.RetDataBean> lineList = new ArrayList<>();

    /**
     * isStatic is kept as param1 and isAll as param2; both are later compared with equals, so
     * callers should pass non-null values.
     */
    public static LineFragment newInstance(String isStatic, String isAll) {
        LineFragment fragment = new LineFragment();
        Bundle args = new Bundle();
        args.putString("param1", isStatic);
        args.putString("param2", isAll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments, and both fields stay null.
        if (getArguments() != null) {
            isStatic = getArguments().getString("param1");
            isAll = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line2, container, false);
        // Binding must come before loadLines and setListeners, because both read the bound views.
        ButterKnife.bind(this, view);

        // This only queues the request, so the list is empty until the response arrives.
        loadLines();
        setListeners();
        return view;
    }

    private void setListeners() {
        mTvRandomLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third event argument is true only when isStatic is exactly "true"; after
                // posting, the host activity is closed.
                EventBus.getDefault().post(new LineModeEvent(true, true, isStatic.equals("true") ? true : false));
                getActivity().finish();
            }
        });

        // This is the quick-adapter library's click listener; only onItemClick does any work.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                List<NewLineMode.RetDataBean> lineListBean = adapter.getData();
                // Keeps a single selection: only the tapped position gets show set to true. For
                // example, tapping position 2 of 5 rows clears items 0, 1, 3 and 4 and marks item
                // 2.
                for (int i = 0; i < lineListBean.size(); i++) {
                    if (i == position) {
                        lineListBean.get(i).setShow(true);
                    } else {
                        lineListBean.get(i).setShow(false);
                    }
                }

                // The whole list is redrawn, since any row may have lost its flag.
                lineAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadLines() {
        // The session headers go into OkGo's shared common headers, which later requests on the
        // same instance also carry.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        // is_all is "1" only when isAll is "1"; any other value such as "0" sends "2". is_foreign
        // falls back to "2" when the proxy mode is null or empty.
        PostRequest postRequest = OkGo.post(AppContext.getInstance().getApiUrl() + "server/line_list_new")
                .params("is_static", isStatic)
                .params("is_all", isAll.equals("1") ? "1" : "2")
                .params("is_foreign", EmptyUtils.isEmpty(ProxyState.getInstance().getProxyMode()) ? "2" : ProxyState.getInstance().getProxyMode()).params("platform", "android").params("session_id", LoginInfo.getInstance().getSessionId());

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    // ret, code and msg are read with JSONObject first, and the full body is only
                    // mapped to NewLineMode for the success pair. A missing key or a parse error
                    // ends up in the catch and leaves the screen unchanged.
                    JSONObject jsonObject = new JSONObject(s);
                    String ret = jsonObject.getString("ret");
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");

                    if (ret.equals("0") && code.equals("1")) {
                        NewLineMode newLineMode = new Gson().fromJson(s, NewLineMode.class);
                        lineList = newLineMode.getData();

                        // The index bar is hidden when the server returns no lines.
                        if (lineList.size() == 0) {
                            mIndexBar.setVisibility(View.GONE);
                        } else {
                            mIndexBar.setVisibility(View.VISIBLE);
                        }

                        // The layout manager is created here so that the index bar below can
                        // scroll through this same instance.
                        layoutManager = new LinearLayoutManager(getActivity());
                        mRecyclerView.setLayoutManager(layoutManager);

                        //初始化吸顶及索引
                        decoration = new SuspensionDecoration(getActivity(), lineList);
                        //设置背景色
                        decoration.setColorTitleBg(Color.parseColor("#f7f7f7"));
                        mRecyclerView.addItemDecoration(decoration);

                        // The adapter wraps lineList directly, so item clicks that change show
                        // flags change the entries the decoration and index bar also read.
                        lineAdapter = new LineAdapter2(lineList);
                        mRecyclerView.setAdapter(lineAdapter);
                        lineAdapter.setVipFlag(isAll);

                        //indexBar初始化
                        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                                .setNeedRealIndex(true).setmLayoutManager(layoutManager);
                        // The source data is set before invalidate so that the redraw uses the new
                        // entries.
                        mIndexBar.setmSourceDatas(lineList).invalidate();

                        // Setting the same list again keeps the header titles in step with the
                        // index letters.
                        decoration.setmDatas(lineList);

                    } else if (ret.equals("1") && code.equals("-1")) {
                        mIndexBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
