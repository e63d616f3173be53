/*
 * Shows system messages as an expandable list and lets the user mark one or all of them as read.
 * onStart and pull-to-refresh reset the page counter and call loadPage, which posts to
 * ucenter/msg_list. Its handleResponse switches between the list and the empty text, and
 * appendMessages turns each returned entry into a header item holding one child before refreshing
 * the adapter. The adapter reads mMessages directly, so every change to that list is followed by a
 * notify call. Mark-read calls go to ucenter/read_flag, for all messages from the set-read button
 * or for one header from an EventBus item event.
 */
package com.jalrelor.proxy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.ItemPositionEvent;
import com.jalrelor.proxy.model.ChildMsg;
import com.jalrelor.proxy.model.Level0Item;
import com.jalrelor.proxy.model.SystemMsgBean;
import com.jalrelor.proxy.ui.adapter.MsgExpandableAdapter;
import com.jalrelor.proxy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 系统消息页面
 */
public class SystemMsgActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.tv_set_read)
    TextView mTvSetRead;
    @BindView(R.id.tv_message_null)
    TextView mTvMessageNull;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.springView)
    SpringView mSpringView;
    private MsgExpandableAdapter mAdapter;
    /**
     * Headers built by appendMessages. It is created in initViews, so it is non-null by the time
     * onStart triggers the first load.
     */
    private ArrayList<MultiItemEntity> mItems;

    /**
     * Builds an explicit intent for this screen from the application context, so a caller needs no
     * Activity of its own to create it.
     */
    public static Intent createIntent() {
        Intent intent = new Intent();
        intent.setClass(AppContext.getInstance(), SystemMsgActivity.class);
        return intent;
    }

    /**
     * Number of the next page to load. It starts at 1; each start and pull-to-refresh reset it to 1.
     * appendMessages advances it only when a page brings data.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        // Binding must run before initViews and bindListeners, because both dereference the bound
        // views.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    /**
     * Backing list of mAdapter, created at declaration so that initViews can hand this same
     * instance to the adapter. It is cleared and refilled in place rather than replaced, which
     * keeps the adapter pointing at it.
     */
    private ArrayList<MultiItemEntity> mMessages = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, not only on creation, so the list is fetched
        // again from the first page each time the screen becomes visible.
        mPage = 1;
        loadPage(mPage);
    }

    private void bindListeners() {
        mRlGenericBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSpringView.setType(SpringView.Type.FOLLOW);
        // Both a header and a footer are set, so the view offers pull-to-refresh at the top and
        // load-more at the bottom, each routed to the listener below.
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new com.liaoinstan.springview.container.DefaultFooter(this));
        mSpringView.setListener(new SpringView.OnFreshListener() {
            // 下拉刷新
            @Override
            public void onRefresh() {
                mPage = 1;
                // Restarts from the first page; the request's onBefore also clears both lists.
                mMessages.clear();
                loadPage(mPage);
            }

            // 上拉加载
            @Override
            public void onLoadmore() {
                // Asks for whatever page appendMessages left in mPage, which is one past the last
                // page that brought data.
                loadPage(mPage);
            }
        });
    }

    /**
     * The page argument is not sent with the request. It is only used to tell an empty first page
     * apart from an empty later one.
     */
    private void loadPage(final int page) {
        // Headers are added to the shared OkGo instance, so they also go out on every later
        // request made through it.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        OkGo.post(AppContext.getInstance().getApiUrl() + "ucenter/msg_list")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        this.handleResponse(s, call, response);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Before each request both lists are emptied and the adapter is told, so
                        // the view never shows rows that are no longer in mMessages.
                        mItems.clear();
                        mMessages.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Stops the refresh or load-more spinner on failure; the list stays as
                        // onBefore left it, which is empty.
                        mSpringView.onFinishFreshAndLoad();
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        // The spinner is stopped first so that it also ends when the body fails to
                        // parse.
                        mSpringView.onFinishFreshAndLoad();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws when a key is missing; the exception is caught
                            // below and the screen keeps its cleared list.
                            String ret = jsonObject.getString("ret");
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // ret "0" with code "1" is success, and ret "0" with code "2" shows
                            // the empty text. Any other combination changes nothing on screen.
                            if (ret.equals("0") && code.equals("1")) {

                                Gson gson = new Gson();
                                SystemMsgBean msgBean = gson.fromJson(s, SystemMsgBean.class);
                                List<SystemMsgBean.RetDataBean> ret_data = msgBean.getRet_data();

                                // 初始化数据使用没有读取到数据需要屏蔽
                                if (ret_data.size() == 0 && page == 1) {
                                    ToastUtils.showToast("无数据");
                                    mTvMessageNull.setVisibility(View.VISIBLE);
                                    mRecycleview.setVisibility(View.GONE);
                                    return;
                                } else {
                                    mTvMessageNull.setVisibility(View.GONE);
                                    mRecycleview.setVisibility(View.VISIBLE);
                                }
                                appendMessages(ret_data);

                            } else if (ret.equals("0") && code.equals("2")) {
                                mTvMessageNull.setVisibility(View.VISIBLE);
                                mRecycleview.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Advances mPage, then builds one Level0Item per entry with its id, title, content, read flag
     * and date, each holding a single ChildMsg with the same fields. Example: mPage 1 and three
     * entries give mPage 2 and three headers. An empty reply at mPage 2 moves it to 3 and back to
     * 2, so the next load-more asks for the same page again.
     */
    private void appendMessages(List<SystemMsgBean.RetDataBean> ret_data) {
        mPage++;
        if (mPage >= 2 && ret_data.size() > 0) {
            for (int i = 0; i < ret_data.size(); i++) {
                Level0Item entity = new Level0Item();
                entity.setId(ret_data.get(i).getMsg_id());
                entity.setTitle(ret_data.get(i).getTitle());
                entity.setContent(ret_data.get(i).getContent());
                entity.setReadFlag(ret_data.get(i).getReadFlag());
                entity.setSend_date(ret_data.get(i).getSend_date());
                ChildMsg childMsg = new ChildMsg();
                childMsg.setMsgId(ret_data.get(i).getMsg_id());
                childMsg.setTitle(ret_data.get(i).getTitle());
                childMsg.setContent(ret_data.get(i).getContent());
                childMsg.setRead_flag(ret_data.get(i).getReadFlag());
                childMsg.setSend_date(ret_data.get(i).getSend_date());
                // Exactly one child per header; markItemRead relies on this when it reads
                // getSubItem(0).
                entity.addSubItem(childMsg);
                mItems.add(entity);
            }
            // mItems was emptied in onBefore, so after this copy mMessages holds the headers from
            // this response.
            for (MultiItemEntity m : mItems) {
                mMessages.add(m);
            }
            mAdapter.notifyDataSetChanged();
        } else if (mPage >= 2 && ret_data.size() <= 0) {
            mPage--;
        }
    }


    /**
     * Creates mItems and attaches the adapter to mMessages. It is called from onCreate, so both
     * exist before onStart's first load.
     */
    private void initViews() {
        mTvGenericTitle.setText("系统消息");
        mItems = new ArrayList<>();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // 初始化数据
        mAdapter = new MsgExpandableAdapter(mMessages);
        mRecycleview.setAdapter(mAdapter);
    }


    @OnClick(R.id.tv_set_read)
    public void onClick() {
        markAllRead();
    }

    /**
     * Posts to ucenter/read_flag without a msg_id. On success it shows a toast, moves mPage back
     * by one and loads that page.
     */
    private void markAllRead() {
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        OkGo.post(AppContext.getInstance().getApiUrl() + "ucenter/read_flag")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        this.handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        com.orhanobut.logger.Logger.d(s, new Object[0]);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String ret = jsonObject.getString("ret");
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");

                            if (ret.equals("0") && code.equals("1")) {
                                ToastUtils.showToast("标记已读成功");
                                mPage--;
                                loadPage(mPage);
                            } else if (ret.equals("1")) {
                                code.equals("-1");
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * EventBus delivers ItemPositionEvent on the main thread here, so markItemRead can start its
     * request and later update the adapter without switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemPositionEvent event) {
        markItemRead(event.getItem(), event.getPosition());
    }

    /**
     * Items built in appendMessages hold exactly one child, so getSubItem(0) is the message body.
     * position is the header's adapter position and is not used here.
     */
    private void markItemRead(final Level0Item item, final int position) {
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        // msg_id selects the single message; markAllRead uses the same endpoint without it.
        OkGo.post(AppContext.getInstance().getApiUrl() + "ucenter/read_flag")
                .params("msg_id", item.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        this.handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        com.orhanobut.logger.Logger.d(s, new Object[0]);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String ret = jsonObject.getString("ret");
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");

                            if (ret.equals("0") && code.equals("1")) {
                                // Both the header and its child carry a read flag, so both are set
                                // to "1" before one full redraw. The list is not reloaded.
                                ChildMsg subItem = item.getSubItem(0);
                                item.setReadFlag("1");
                                subItem.setRead_flag("1");
                                mAdapter.notifyDataSetChanged();
                            } else if (ret.equals("1")) {
                                code.equals("-1");
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
}
