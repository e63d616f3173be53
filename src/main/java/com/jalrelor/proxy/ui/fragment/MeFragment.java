/*
 * Shows the account screen: name, bind-phone row, message badge, remaining time, VIP logo and
 * cache size, plus links to records, settings and logout. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy. Each onStart sends two independent requests, loadUserInfo
 * and checkUserInfo, which fill different views and can finish in either order. Before each
 * request, session headers are added to OkGo's common headers. Requests are tagged with the
 * activity or the fragment so that onDestroy can cancel them. Clicks either open web pages or
 * activities, post a CodeEvent, or call logout.
 */
package com.jalrelor.proxy.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.badgeview.BadgeView;
import com.blankj.utilcode.utils.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppConfig;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.CodeEvent;
import com.jalrelor.proxy.event.CountEvent;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.UseInfo;
import com.jalrelor.proxy.model.UserEnetity;
import com.jalrelor.proxy.ui.activity.AccountInfoActivity;
import com.jalrelor.proxy.ui.activity.ReplacePhoneActivity;
import com.jalrelor.proxy.ui.activity.SoftwareSettingActivity;
import com.jalrelor.proxy.ui.activity.SystemMsgActivity;
import com.jalrelor.proxy.ui.activity.TerminalActivity;
import com.jalrelor.proxy.ui.activity.WebViewActivity;
import com.jalrelor.proxy.utils.ApiHelper;
import com.jalrelor.proxy.utils.CacheUtils;
import com.jalrelor.proxy.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * description 我的类
 */
public class MeFragment extends Fragment {
    @BindView(R.id.iv_del)
    ImageView mIvDel;//删除
    @BindView(R.id.tv_me_bind_phone)
    TextView mTvMeBindPhone;
    @BindView(R.id.iv_vip_logo)
    ImageView mIvVipLogo;
    @BindView(R.id.tv_me_name)
    TextView mTvMeName;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.rl_push_msg)
    RelativeLayout mRlPushMsg;//消息
    @BindView(R.id.iv_msg)
    ImageView mIvBedge;//消息
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.rl_go_bind_phone)
    RelativeLayout mRlGoBindPhone;//是否绑定手机号
    @BindView(R.id.tv_use_sale)
    TextView mTvSale;//售后服务

    /**
     * 消息角标
     */
    private BadgeView badgeView;
    /**
     * The inflated view is kept across view recreations, so bound views and loaded text survive;
     * onCreateView hands the same view back.
     */
    private View rootView;
    /**
     * Set only by loadUserInfo and read by the change-phone click.
     */
    private UserEnetity userInfo;//用户信息


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription runs from creation to destruction, so onMessage receives events even
        // while no view is showing.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only once; later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_me, container, false);
            ButterKnife.bind(this, rootView);

        }

        // A view reused from an earlier container may still be attached to it. Detaching it first
        // lets the framework add it again without throwing for a child that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running both requests on every onStart refreshes the screen when the user returns from
        // another page.
        loadUserInfo();
        checkUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests tagged with the activity are cancelled, and checkUserInfo's, tagged with the
        // fragment.
        OkGo.getInstance().cancelTag(getActivity());
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_del, R.id.rl_push_msg,
            R.id.ll_me_out, R.id.tv_buy_record, R.id.tv_use_record,
            R.id.tv_about_we, R.id.ll_clean_cache, R.id.tv_terminal_online, R.id.tv_use_sale,
            R.id.ll_go_buy, R.id.tv_setting, R.id.tv_account_info, R.id.tv_me_bind_phone})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // This only hides the two views on screen; nothing is sent to the server.
            case R.id.iv_del://删除绑定手机号
                mTvMeBindPhone.setVisibility(View.GONE);
                mIvDel.setVisibility(View.GONE);
                break;
            case R.id.rl_push_msg://消息推送
                startActivity(SystemMsgActivity.createIntent());
                break;
            case R.id.ll_me_out://退出
                logout();
                break;
            case R.id.ll_go_buy://购买服务
                // Buying is left to subscribers of CodeEvent; onMessage posts the same event with
                // 1.
                EventBus.getDefault().post(new CodeEvent(1));
                break;
            case R.id.tv_use_record://使用记录
                // The record, about and service URLs all come from AppConfig's entity.
                openWebPage("使用记录", AppConfig.getInstance().getEntity().getUserRecord());
                break;
            case R.id.tv_buy_record://充值购买记录
                openWebPage("购买记录", AppConfig.getInstance().getEntity().getRecords());
                break;
            case R.id.tv_about_we://关于我们
                openWebPage("关于我们", AppConfig.getInstance().getEntity().getAboutUrl());
                break;
            case R.id.ll_clean_cache://清除缓存
                // The cache is cleared first, so the refreshed label shows the size after
                // clearing.
                CacheUtils.clearCache(getActivity());
                refreshCacheSize();
                break;
            case R.id.tv_use_sale://售后服务
                String userId = String.valueOf(AppState.getInstance().getUserId());
                // The service page gets the encrypted user id as its "id" query value.
                String encryptedUserId = ApiHelper.encryptWithKey(userId);
                // The "&id=" join expects the configured service URL to already carry a query
                // string.
                UIHelper.goWebViewIntent(getActivity(), "售后服务", AppConfig.getInstance().getEntity().getServiceUrl() + "&id=" + encryptedUserId);
                break;
            case R.id.tv_setting://设置
                startActivity(new Intent(getActivity(), SoftwareSettingActivity.class));
                break;
            case R.id.tv_terminal_online://在线终端
                startActivity(new Intent(getActivity(), TerminalActivity.class));
                break;
            case R.id.tv_account_info://账户信息
                startActivity(new Intent(getActivity(), AccountInfoActivity.class));
                break;
            case R.id.tv_me_bind_phone://更换手机号
                intent = new Intent(getActivity(), ReplacePhoneActivity.class);
                Bundle bundle = new Bundle();
                // userInfo is set only after loadUserInfo succeeds with ret "0"; a tap before that
                // does nothing.
                if (userInfo == null) {
                    break;
                }
                bundle.putString("phone", userInfo.getPhone());
                bundle.putString("name", userInfo.getUsername());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        PostRequest postRequest = OkGo.post(AppContext.getInstance().getApiUrl() + "account/get_user_all")
                .tag(getActivity())
                .upJson(buildSessionJson());
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                com.orhanobut.logger.Logger.d("用户信息:" + s);

                Gson gson = new Gson();
                // The TypeToken keeps the generic UserEnetity argument, which a plain class
                // literal would lose.
                Type type = new TypeToken<BaseModel<UserEnetity>>() {
                }.getType();
                BaseModel<UserEnetity> baseModel = null;

                try {
                    baseModel = gson.fromJson(s, type);
                } catch (JsonSyntaxException e) {
                    // If the typed parse fails, the body is parsed as a raw BaseModel so ret and
                    // msg can still be read.
                    baseModel = gson.fromJson(s, BaseModel.class);
                }
                if (baseModel.getRet().equals("0")) {
                    userInfo = baseModel.getData();

                    // The bind-phone row appears when the phone is null or empty.
                    if (EmptyUtils.isEmpty(baseModel.getData().getPhone())) {
                        mRlGoBindPhone.setVisibility(View.VISIBLE);
                    } else {
                        mRlGoBindPhone.setVisibility(View.GONE);
                    }

                    //填充用户名
                    String username = baseModel.getData().getUsername();
                    if (!TextUtils.isEmpty(username))
                        mTvMeName.setText(username);
                    //获取小铃铛消息
                    String msgCount = baseModel.getData().getMsgCount();
                    // The badge is created once and reused. For example, a count of "3" binds a
                    // red 15x15 badge showing 3 to the top right of mIvBedge. A count of "0"
                    // unbinds the badge if one exists.
                    if (!msgCount.equals("0")) {
                        if (badgeView == null) {
                            badgeView = com.allenliu.badgeview.BadgeFactory.create(getActivity());
                        }
                        badgeView.setTextColor(Color.WHITE).setWidthAndHeight(15, 15).setBadgeBackground(Color.RED).setTextSize(10).setBadgeGravity(Gravity.RIGHT | Gravity.TOP).setBadgeCount(msgCount).setSpace(4, 4).setShape(1).bind(mIvBedge);
                    } else {
                        if (badgeView != null)
                            badgeView.unbind();
                    }
                    // The cache label is refreshed only after a successful user-info load.
                    refreshCacheSize();
                } else {
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });
    }

    /**
     * 退出
     */
    public void logout() {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the other requests, logout sends the session id through ApiHelper.encrypt under
        // the key "token".
        params.put("token", ApiHelper.encrypt(LoginInfo.getInstance().getSessionId()));
        JSONObject object = new JSONObject(params);

        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        PostRequest postRequest = OkGo.post(AppContext.getInstance().getApiUrl() + "account/quit")
                .tag(getActivity())
                .upJson(object.toString());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(s, BaseModel.class);
                // Both branches go to the login page, so the local exit happens whatever the
                // server returns; a failed request leads there too.
                if (baseModel.getRet().equals("0")) {
                    UIHelper.goLoginPage(getActivity());
                } else {
                    UIHelper.goLoginPage(getActivity());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UIHelper.goLoginPage(getActivity());
            }
        });
    }


    private void checkUserInfo() {
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        // With the fragment as tag, onDestroy's cancelTag(this) drops this request.
        PostRequest postRequest = OkGo.post(AppContext.getInstance().getApiUrl() + "ucenter/check_user_info").tag(this).upJson(buildSessionJson());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ret = jsonObject.getString("ret");
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Only ret "0" with code "1" updates the views; the other pair, any other
                    // values and any parse error all leave them unchanged.
                    if (ret.equals("0") && code.equals("1")) {
                        UseInfo useInfo = new Gson().fromJson(s, UseInfo.class);
                        // The day label joins the two fields with no space; last_time "12" and
                        // last_time_type "d" would show "12d".
                        mTvDay.setText(useInfo.getRet_data().getLast_time() + useInfo.getRet_data().getLast_time_type());
                        // vipType "1" shows the logo in its selected state, "2" shows it
                        // unselected, and any other value hides it.
                        if (useInfo.getRet_data().getVipType().equals("1")) {
                            mIvVipLogo.setVisibility(View.VISIBLE);
                            mIvVipLogo.setSelected(true);
                        } else if (useInfo.getRet_data().getVipType().equals("2")) {
                            mIvVipLogo.setVisibility(View.VISIBLE);
                            mIvVipLogo.setSelected(false);
                        } else {
                            mIvVipLogo.setVisibility(View.GONE);
                        }


                    } else if (ret.equals("1") && code.equals("-1")) {
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * 打开web页
     */
    public void openWebPage(String title, String url) {
        // WebViewActivity receives the page as the "title" and "url" extras.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 刷新缓存
     */
    public void refreshCacheSize() {
        // If the size lookup fails, the error is printed and the label keeps its old text.
        try {
            mTvCache.setText(CacheUtils.getCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the {"session_id": ...} body used by both loadUserInfo and checkUserInfo.
     */
    private String buildSessionJson() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", LoginInfo.getInstance().getSessionId());
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    /**
     * Event--> EventBus
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CountEvent msg) {
        // Only a count of 1 acts. It posts CodeEvent(1), as the buy button does, after 1000 ms.
        // The Handler is created on the main thread, because of ThreadMode.MAIN, so the delayed
        // post also runs there.
        if (msg.getCount() == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new CodeEvent(1));
                }
            }, 1000);


        }
    }
}
