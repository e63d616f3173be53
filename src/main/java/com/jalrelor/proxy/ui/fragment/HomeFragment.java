/*
 * Drives the proxy home screen. A button press runs an account check, then either fetches a random
 * server or uses the line picked on another screen, then starts the SoProxy SDK with the resulting
 * "host:port". The SDK listener set in onActivityCreated swaps the connected and disconnected
 * views and reports each state change through DealConnector. On connect it starts a one-second
 * Handler countdown that ends in an IP location query, which is retried every second while
 * connected. The line fields are filled by EventBus events and server replies and read when a
 * connection starts. Every request is tagged with the fragment so onDestroy can cancel it.
 */
package com.jalrelor.proxy.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppConfig;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.CodeEvent;
import com.jalrelor.proxy.event.CountEvent;
import com.jalrelor.proxy.event.LineEvent;
import com.jalrelor.proxy.event.LineModeEvent;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.manager.ProxyState;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.IpEnetity;
import com.jalrelor.proxy.model.LineEntity;
import com.jalrelor.proxy.model.ModelLine;
import com.jalrelor.proxy.model.UseInfo;
import com.jalrelor.proxy.model.WeiXingImageEntity;
import com.jalrelor.proxy.ui.activity.MainActivity;
import com.jalrelor.proxy.ui.activity.ProvinceActivity;
import com.jalrelor.proxy.ui.interfaces.ConnectCallback;
import com.jalrelor.proxy.ui.interfaces.DealConnector;
import com.jalrelor.proxy.utils.ApiHelper;
import com.jalrelor.proxy.utils.ToastUtils;
import com.jalrelor.proxy.utils.common.DateUtils;
import com.orhanobut.logger.Logger;
import com.proxy.sosdk.SoError;
import com.proxy.sosdk.SoListener;
import com.proxy.sosdk.SoProxy;
import com.proxy.sosdk.SoState;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment extends Fragment {


    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.ll_ip_change)
    LinearLayout mLlIpChange;
    @BindView(R.id.ll_ip_reconnect)
    LinearLayout mLlIpReconnect;
    @BindView(R.id.tv_line_select)
    TextView mTvLine;
    @BindView(R.id.iv_close_weixin)
    ImageView mIVClose;
    @BindView(R.id.tv_validity_time)
    TextView mTvValidityTime;
    @BindView(R.id.ll_validity_time)
    LinearLayout mLlValidityTime;
    @BindView(R.id.ll_ip_break)
    LinearLayout mLlIpBreak;
    @BindView(R.id.ll_ip_success)
    LinearLayout mLlIpSuccess;
    @BindView(R.id.rl_ip_top)
    RelativeLayout mRlIpTop;
    @BindView(R.id.tv_replace_ip)
    TextView mTvReplaceIp;
    @BindView(R.id.tv_replace_address)
    TextView mTvReplaceAddress;
    @BindView(R.id.iv_ip_start)
    ImageView mIvIpStart;
    @BindView(R.id.iv_ip_logo)
    ImageView mIvIpLogo;
    @BindView(R.id.rl_ip_start)
    RelativeLayout mRlIpStart;
    @BindView(R.id.iv_home_kefu)
    ImageView mIvHomeKefu;   //客服
    @BindView(R.id.rl_weixin)
    RelativeLayout mRlWeiXin;
    @BindView(R.id.iv_weixin_icon)
    ImageView mIvWeixinIcon;


    /**
     * Set only by a LineEvent whose type is "2"; reportIpUse reads its model type and line id once
     * that connection succeeds.
     */
    private ModelLine selectedLine; // 当前选中的线路对象

    private View rootView;
    private Timer timer;
    private TimerTask timerTask;
    private static int timeoutMillis = 20000;
    private boolean autoConnect = false;
    private int retryCount = 0;
    private String weixinLink;  //微信链接
    /**
     * Comes from the random-server reply or from a LineEvent, and is passed to
     * DealConnector.connect with status 1 on connect, 2 on disconnect and 4 on failure.
     */
    private int lineId;
    private Animation rotateAnimation;
    /**
     * Holds "host:port" from fetchRandomLine or the remote IP from a LineEvent. startProxy refuses
     * an empty value with a toast, and queryIpLocation sends it as nas_ip.
     */
    private String lineAddress = "";
    private boolean ipReady = false;
    /**
     * Set on CONNECTED and cleared on DISCONNECTED. It makes the status-2 report happen once per
     * real connection, and it ends the 10004 retry loop after a disconnect.
     */
    private boolean connected = false;
    /**
     * The buttons set it to 3 before connecting, and each 10003 tick lowers it by one. Starting
     * from 3, the ticks show 2, then 1, then 0, and at 0 the location query starts, about three
     * seconds after CONNECTED.
     */
    private int countdown = 0;
    private String queriedIp = "";
    /**
     * Shown as the location text the moment a query is sent, before any reply arrives.
     */
    private String connectedText = "连接成功";

 /**
  * Only 1 or 2 are ever assigned. 2 comes from an "ss" agree type or a type-"2" line, and
  * queryIpLocation sends 2 as "ss" and 1 as "open".
  */
 private int agreementType = 1;

    /**
     * Starts true and makes connectLine fetch a random server. A LineEvent clears it so the stored
     * lineAddress is used, and a LineModeEvent can set it again.
     */
    private boolean randomLine = true;

    /**
     * The value "2" makes a LineEvent connect at once and makes the next CONNECTED send
     * reportIpUse. It is reset to "" there, so later reconnects don't report again.
     */
    private String lineType = ""; // 线路类型
    /**
     * Sent to the random-server request as is_static with the text "true" or "false".
     */
    private boolean staticIp = false;

    @OnClick({R.id.ll_ip_change, R.id.iv_close_weixin, R.id.ll_ip_reconnect, R.id.iv_home_kefu,
            R.id.ll_ip_break, R.id.rl_weixin, R.id.tv_line_select})
    public void onClick(View view) {
        // Connecting (ll_ip_change) always goes through checkAccountEnable first. Emergency
        // reconnect skips the check and asks the SDK to restart the current proxy.
        switch (view.getId()) {
            case R.id.tv_line_select:  //切换线路
                startActivity(new Intent(getActivity(), ProvinceActivity.class));
                break;
            case R.id.iv_close_weixin:  //关闭微信引导
                mRlWeiXin.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_home_kefu:   //客服
                String userId = String.valueOf(AppState.getInstance().getUserId());
                // The user id is encrypted before it is added as the id query value of the service
                // page URL.
                String encryptedUserId = ApiHelper.encryptWithKey(userId);
                UIHelper.goWebViewIntent(getActivity(), "售后服务", AppConfig.getInstance().getEntity().getServiceUrl() + "&id=" + encryptedUserId);
                break;
            case R.id.ll_ip_break:  //断开连接
                mTvLine.setEnabled(true);
                mLlIpSuccess.setVisibility(View.GONE);
                mLlIpChange.setVisibility(View.VISIBLE);
                mTvReplaceIp.setVisibility(View.GONE);
                // Removing the pending tick first stops a countdown already in flight from
                // starting a location query after the user has disconnected.
                handler.removeMessages(10003); // 停掉手动连接的倒数
                stopConnecting(); // 手动停掉连接动画
                stopProxy();   // 手动停掉代理
                break;
            case R.id.ll_ip_change:  //IP更换
                // 切换IP线路
                mTvReplaceIp.setVisibility(View.VISIBLE); // 把IP标签显示出来
                mLlIpChange.setEnabled(false); //禁用切换IP按钮，防止重复点击
                mLlIpChange.setBackground(getActivity().getResources().getDrawable(R.drawable.home_fragment_break_bg_check));
                // The countdown is primed before the asynchronous check, so the tick posted when
                // CONNECTED arrives counts down from 3.
                countdown = 3;
                checkAccountEnable();
                break;
            case R.id.ll_ip_reconnect:  //紧急重连
                mTvReplaceIp.setVisibility(View.VISIBLE); // 把IP标签显示出来
                mLlIpReconnect.setEnabled(false); // 禁用紧急重连按钮，防止重复点击
                mLlIpChange.setEnabled(false); // 紧急重连的同时，禁用切换IP按钮
                mLlIpChange.setBackground(getActivity().getResources().getDrawable(R.drawable.home_fragment_break_bg_check));
                handler.removeMessages(10003); // 停掉手动连接的倒数
                // Reset here too, because restartProxy leads to a new CONNECTED callback, and that
                // callback restarts the countdown from this value.
                countdown = 3;
                startConnectAnimation();
                SoProxy.getInstance().restartProxy();
                break;
            case R.id.rl_weixin:  //打开微信引导链接
                if (EmptyUtils.isNotEmpty(weixinLink)) {
                    if (!weixinLink.equals("")) {
                        UIHelper.goWebViewIntent(getActivity(), "", weixinLink);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible: it reloads the validity text and the ad
        // banner, and refreshes the membership type.
        refreshValidity();
        checkUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across view recreations. Inflating, registering with EventBus
        // and the first bind run only once, since registering the same subscriber twice makes
        // EventBus throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_home, container, false);
            EventBus.getDefault().register(this);
            ButterKnife.bind(this, rootView);
            initViews();
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binding again on every call points the view fields at the cached root view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Its callbacks are empty, so connect(lineId, status, "") serves only to report connection
        // state changes.
        final DealConnector dealConnector = new DealConnector(getActivity(), new ConnectCallback() {
            @Override
            public void onConnectSuccess(String data) {

            }

            @Override
            public void onConnectFailed(String msg) {

            }
        });

        // The listener sits on the SDK singleton and captures this fragment, which is why
        // onDestroy sets it back to null.
        SoProxy.getInstance().setProxyListener(new SoListener() {
            @Override
            public void proxyState(SoState soState, SoError error) {
                switch (soState) {
                    case CONNECTING:
                        Log.e(TAG, "连接中...");
                        break;

                    case CONNECTED:
                        // The first countdown tick fires one second after the connection comes up.
                        handler.sendEmptyMessageDelayed(10003, 1000); // 开始倒计时
                        Log.e(TAG, "已连接");
                        showConnectedState();
                        dealConnector.connect(lineId, 1, "");
                        connected = true;
                        // Only a type-"2" line is reported, and the reconnect button is hidden for
                        // that connection.
                        if (lineType.equals("2")) {
                            lineType = "";
                            reportIpUse(selectedLine);
                            mLlIpReconnect.setVisibility(View.GONE);
                        }
                        break;

                    case DISCONNECTING:
                        Log.e(TAG, "断开中...");
                        break;

                    case DISCONNECTED:
                        Log.e(TAG, "已断开");
                        // A DISCONNECTED that follows a failure or a stop before connecting is not
                        // reported as status 2.
                        if (connected) {
                            dealConnector.connect(lineId, 2, "");
                            connected = false;
                        }
                        showDisconnectedState();

                        break;

                    case FAIILED:
                        // An error code of 0 is not logged. The UI still resets and status 4 is
                        // still reported.
                        if (error.getCode() != 0) {
                            Log.e(TAG, "code: " + error.getCode() + ", msg: " + error.getMsg());
                        }
                        mTvLine.setEnabled(true);
                        ToastUtils.showToast("连接超时");
                        dealConnector.connect(lineId, 4, "");
                        // A pending timeout message would otherwise tear down the UI a second time
                        // after this failure.
                        handler.removeMessages(10001); // 移除超时消息
                        showDisconnectedState();
                        stopConnecting();
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (timer != null) {
            timer.cancel();
            timerTask.cancel();
            timer.purge();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending countdown, account re-check and location retry messages are removed so none of
        // them runs against this fragment after it is destroyed.
        stopConnecting();
        handler.removeMessages(10003);
        handler.removeMessages(10002);
        handler.removeMessages(10004);
        // Answers still on their way are dropped, and the SDK no longer holds this fragment.
        OkGo.getInstance().cancelTag(this);
        SoProxy.getInstance().setProxyListener(null);
        EventBus.getDefault().unregister(this);
    }

    public void showConnectedState() {
        // The spinner stops and the switch-IP button is swapped for the connected controls, with a
        // placeholder until the countdown's location query fills the IP line.
        stopConnecting(); //停止动画
        mTvReplaceIp.setText("参考归属地:正在获取中... ");
        mTvReplaceIp.setVisibility(View.VISIBLE);  //显示IP地址栏
        mLlIpChange.setVisibility(View.GONE);     // 隐藏“切换IP”按钮
        mLlIpSuccess.setVisibility(View.VISIBLE);
    }

    public void showDisconnectedState() {
        mTvReplaceIp.setVisibility(View.GONE);  //隐藏IP地址栏
        mLlIpChange.setVisibility(View.VISIBLE);     // 显示“切换IP”按钮
        mLlIpSuccess.setVisibility(View.GONE);
    }

    /**
     * An empty address ends with only a toast. The password is hashed from the saved login
     * password plus a fixed suffix, then lower-cased before it is handed to the SDK.
     */
    private void startProxy(String address) {
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请选择线路");
            return;
        }
        String username = AppState.getInstance().getUsername();
        String password = com.proxy.sosdk.PasswordEncoder.encode(LoginInfo.getInstance().getLoginPassword() + "demoproxy").toLowerCase();
        SoProxy.getInstance().startProxy(username, password, address);
    }

    private void stopProxy() {
        SoProxy.getInstance().stopProxy();
    }

    /**
     * The message codes are 10001 for timeout teardown, 10002 to re-check the account, 10003 for a
     * one-second countdown tick and 10004 to retry the location query. Returning true marks each
     * message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    // 连接超时：停止动画和代理
                    stopConnecting(); // 手动停掉连接动画
                    stopProxy();   // 手动停掉代理
                    ToastUtils.showToast("已超时");
                    mTvLine.setEnabled(true);
                    mTvReplaceIp.setVisibility(View.GONE);  //隐藏IP地址栏
                    break;
                case 10002:  // 检测账号是否正常
                    checkAccountEnable();
                    break;

                case 10003: // 倒计时，每秒递减1
                    countdown--;
                    mTvReplaceIp.setText("正在获取中... " + countdown);
                    // The tick reschedules itself until the counter reaches zero, so exactly one
                    // location query follows each countdown.
                    if (countdown > 0) {
                        handler.sendEmptyMessageDelayed(10003, 1000);
                    } else {
                        // 在此处开启检测IP位置的递归
                        queryIpLocation();
                    }
                    break;

                case 10004: // 获取IP归属, only while the proxy stays connected
                    // If the proxy has disconnected, the retry chain stops here.
                    if (connected) {
                        queryIpLocation();
                    }
                    break;

            }
            return true;
        }
    });

    // 查询用户信息（会员类型）
    private void checkUserInfo() {
        // Session headers are added to the shared OkGo instance before each request, so every call
        // sends the current session.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "ucenter/check_user_info")
                .tag(this)
                .upJson(buildSessionJson())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String ret = jsonObject.getString("ret");
                            String code = jsonObject.getString("code");
                            jsonObject.getString("msg");
                            // Only ret "0" with code "1" is a success. A vipType of "1" or "2" is
                            // copied into ProxyState and saved, and any other value leaves the
                            // stored one as it was. Parse errors are swallowed.
                            if (ret.equals("0") && code.equals("1")) {
                                UseInfo useInfo = new Gson().fromJson(s, UseInfo.class);
                                if (useInfo.getRet_data().getVipType().equals("1")) {
                                    ProxyState.getInstance().setNickname("1");
                                } else if (useInfo.getRet_data().getVipType().equals("2")) {
                                    ProxyState.getInstance().setNickname("2");
                                }
                                ProxyState.getInstance().saveToCache();
                            } else if (ret.equals("1")) {
                                if (code.equals("-1")) {
                                }
                            }
                        } catch (Exception e1) {
                        }
                    }
                });
    }

    /**
     * 检查账号是否能连接
     */
    private void checkAccountEnable() {
        Map<String, String> map = new HashMap<>();
        // The session id is sent encrypted as token here, unlike buildSessionJson, which sends it
        // as is.
        map.put("token", ApiHelper.encrypt(LoginInfo.getInstance().getSessionId()));
        map.put("platform", "android");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "account/chk_account_enable")
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleResponse(s, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showToast(e.getMessage());
                        mTvLine.setEnabled(true);
                        mLlIpChange.setEnabled(true);
                        mLlIpChange.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_white));
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseModel baseModel = gson.fromJson(s, BaseModel.class);
                        LogUtils.e(s);
                        // With ret "0", the codes "bind" and "recharge" only show a reminder
                        // toast, and the connection goes ahead in every case.
                        if (baseModel.getRet().equals("0")) {
                            if (baseModel.getCode().equals("bind")) {
                                ToastUtils.showToast("绑定手机号送时间哦,骚年快点行动吧!");
                            } else if (baseModel.getCode().equals("recharge")) {
                                ToastUtils.showToast("我就要离你远去,来续费留住我吧!");
                            } else if (baseModel.getCode().equals("1")) {
                            }
                            connectLine(); // 开始连接IP线路
                        } else if (baseModel.getRet().equals("1") && baseModel.getCode().equals("timeout")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(baseModel.getMsg());
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UIHelper.goLoginPage(getActivity());
                                }
                            });
                            builder.show();
                        } else {
                            // Any other reply shows the server message and tears down the
                            // countdown, the spinner and the proxy.
                            ToastUtils.showToast(baseModel.getMsg());
                            mTvReplaceIp.setVisibility(View.GONE);  //隐藏IP地址栏
                            handler.removeMessages(10003);
                            stopConnecting();
                            stopProxy();
                        }

                    }
                });
    }


    /**
     * 连接VPN
     */
    private void connectLine() {
        // The line selector stays disabled until a failure, a timeout or a manual disconnect
        // enables it again.
        mTvLine.setEnabled(false);
        if (randomLine) {
            fetchRandomLine();
        } else {
            startConnectAnimation();
            startProxy(lineAddress);
        }
    }

    private void fetchRandomLine() {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", LoginInfo.getInstance().getSessionId());
        map.put("platform", "android");
        map.put("is_static", staticIp + "");
        // An empty stored proxy mode is sent as "2"; the same value later picks which address pair is
        // used from the reply.
        map.put("is_foreign", EmptyUtils.isEmpty(ProxyState.getInstance().getProxyMode()) ? "2" : ProxyState.getInstance().getProxyMode());
        JSONObject jsonObject = new JSONObject(map);
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "server/get_rand_srv_new")
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseModel<LineEntity>>() {
                        }.getType();
                        BaseModel<LineEntity> baseModel = null;
                        try {
                            // If the data part doesn't fit LineEntity, the reply is parsed again
                            // as a plain BaseModel so that ret and msg can still be read.
                            baseModel = gson.fromJson(s, type);
                        } catch (JsonSyntaxException e) {
                            baseModel = gson.fromJson(s, BaseModel.class);
                        }
                        // The proxy mode picks the address pair. With mode "1", a reply with
                        // proxyIp H and proxyPort 8080 gives "H:8080". An empty or any other mode
                        // joins ip and newPort instead.
                        if (baseModel.getRet().equals("0")) {
                            String proxyMode = ProxyState.getInstance().getProxyMode();
                            if (EmptyUtils.isEmpty(proxyMode)) {
                                lineAddress = baseModel.getData().getIp() + ":" + baseModel.getData().getNewPort();
                            } else {
                                if (proxyMode.equals("1")) {
                                    lineAddress = baseModel.getData().getProxyIp() + ":" + baseModel.getData().getProxyPort();
                                } else {
                                    lineAddress = baseModel.getData().getIp() + ":" + baseModel.getData().getNewPort();
                                }
                            }
                            lineId = baseModel.getData().getId();
                            // "ss" is agreement 2; a null or any other agree type is 1.
                            if (baseModel.getData().getAgreeType() == null) {
                                agreementType = 1;
                            } else if (baseModel.getData().getAgreeType().equals("ss")) {
                                agreementType = 2;
                            } else {
                                agreementType = 1;
                            }
                            startConnectAnimation();
                            LogUtils.e("随即IP:" + lineAddress);
                            startProxy(lineAddress);
                        } else {
                            // On a refused request the selector and switch button are enabled
                            // again, since no SDK callback will arrive to reset them.
                            mTvLine.setEnabled(true);
                            ToastUtils.showToast(baseModel.getMsg());
                            mLlIpChange.setEnabled(true);
                            mLlIpChange.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_bg_white_checks));
                        }
                    }
                });
    }

    /**
     * 查询IP归属
     */
    public void queryIpLocation() {
        // The placeholder is shown first, and it stays until a reply is parsed.
        mTvReplaceIp.setText("参考归属地: " + connectedText);
        String username = AppState.getInstance().getUsername();
        String phone = AppState.getInstance().getPhone();
        String localIp = ApiHelper.getLocalIp(true);
        String agreement = agreementType == 1 ? "open" : "ss";
        LogUtils.e("连接的IP:" + lineAddress);

        Long time = DateUtils.getCurrentTime();

        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("username", username);
        parmas.put("agreement", agreement);
        parmas.put("time", time + "");
        parmas.put("local_ip", localIp);
        parmas.put("nas_ip", lineAddress);
        parmas.put("phone", phone);
        parmas.put("platform", "demo");
        parmas.put("client", "android");
        // The signature covers the same eight values that are then placed in the query string, and
        // the request has no body.
        String sign = ApiHelper.signParams(parmas);
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post("https://myip.example?username=" + username + "&client=android&platform=demo&phone=" + phone + "&nas_ip=" + lineAddress + "&local_ip=" + localIp + "&agreement=" + agreement + "&time=" + time + "&sign=" + sign)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        IpEnetity ipEnetity = null;
                        try {
                            // Both parse attempts target the same type; a null result, a failed
                            // parse or an error schedules a retry in 1 second, for as long as the
                            // proxy stays connected.
                            ipEnetity = gson.fromJson(s, new TypeToken<IpEnetity>() {
                            }.getType());
                        } catch (Exception e) {
                            try {
                                ipEnetity = gson.fromJson(s, IpEnetity.class);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        // The location text is shown only when a reply parses to an entity.
                        if (ipEnetity != null) {
                            queriedIp = ipEnetity.getIp();
                            mTvReplaceIp.setText("参考归属地: " + queriedIp + "   " + ipEnetity.getmProvince() + ipEnetity.getmCity());
                            queriedIp = "";
                        } else {
                            // A null parse schedules a retry one second later, and the retry goes
                            // ahead only while still connected.
                            handler.sendEmptyMessageDelayed(10004, 1000); // 查询IP归属地失败 1秒后重新查询
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network errors use the same one-second retry as a failed parse.
                        handler.sendEmptyMessageDelayed(10004, 1000); // 查询IP归属地失败 1秒后重新查询
                    }
                });
    }

    private void startConnectAnimation() {
        mTvReplaceIp.setText("正在连接...");
        // The rotation is loaded again on each call and then runs on the start image until
        // stopConnecting clears it.
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_start);
        mIvIpStart.startAnimation(rotateAnimation);
    }

    /**
     * Besides stopping the spinner it enables the reconnect and switch buttons again. The null
     * checks cover calls made before the views are bound.
     */
    private void stopConnecting() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mLlIpReconnect != null) mLlIpReconnect.setEnabled(true);
        if (mLlIpChange != null) {
            mLlIpChange.setEnabled(true);
            mLlIpChange.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_bg_white_checks));
        }
        if (mIvIpStart != null) mIvIpStart.clearAnimation();
    }

    public void refreshValidity() {
        // The account remark is shown as the validity text, and then the ad banner is fetched
        // again.
        mTvValidityTime.setText(AppState.getInstance().getRemark());
        loadAds();
    }

    /**
     * 获取微信引导
     */
    public void loadAds() {
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "account/get_ads")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseModel<WeiXingImageEntity>>() {
                        }.getType();
                        BaseModel<WeiXingImageEntity> baseModel = null;
                        try {
                            baseModel = gson.fromJson(s, type);
                        } catch (JsonSyntaxException e) {
                            baseModel = gson.fromJson(s, BaseModel.class);
                        }
                        // Only a successful reply updates the banner image and the link the banner
                        // click opens, so a failure keeps the previous link.
                        if (baseModel.getRet().equals("0")) {
                            String url = baseModel.getData().getImage();
                            weixinLink = baseModel.getData().getLink();
                            Glide.with(getActivity()).load(url).asBitmap().into(mIvWeixinIcon);
                        }

                    }
                });
    }

    /**
     * EventBus消息接收
     * 获取当前选中线路
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LineEvent lineEvent) {
        // Picking a specific line turns random mode off until a LineModeEvent turns it back on.
        randomLine = false;
        mTvLine.setText(lineEvent.getCity());
        lineAddress = lineEvent.getRemoteIp();
        lineId = lineEvent.getId();
        // An empty agree type keeps whatever agreement the previous line or server set.
        if (EmptyUtils.isNotEmpty(lineEvent.getAgreeType())) {
            if (lineEvent.getAgreeType().equals("ss")) {
                agreementType = 2;
            } else {
                agreementType = 1;
            }
        }
        lineType = lineEvent.getType();
        Logger.d("类型：" + lineAddress);
        // A type-"2" line forces agreement 2 and connects at once through the account check. Other
        // types wait for the user to press connect.
        if (lineType.equals("2")) {
            selectedLine = lineEvent.getLine();
            agreementType = 2;
            checkAccountEnable();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LineModeEvent lineModeEvent) {
        // Only the label changes here. The actual mode comes from the two flags copied below.
        if (lineModeEvent.isRandomSelect()) { // 切换到随机选择
            mTvLine.setText("随机选择");
        }
        staticIp = lineModeEvent.isStaticIp();
        randomLine = lineModeEvent.isRandomLine();
    }

    /**
     * EventBus消息接收
     * 计数为1时，1秒后发送CodeEvent(1)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CountEvent stateEvent) {
        // Only a count of exactly 1 posts CodeEvent(1), one second later, through a Handler
        // created on the main thread that EventBus delivers this event on.
        if (stateEvent.getCount() == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new CodeEvent(1));
                }
            }, 1000);
        }
    }

    /**
     * Sends zeros for the area, expiry, used count and city list, along with the line's type and
     * id and the current address, as form fields. The reply is ignored.
     */
    private void reportIpUse(ModelLine selectedLine) {
        Map<String, String> params = new HashMap<>();
        params.put("ip_area", 0 + "");
        params.put("ip_expire", "0");
        params.put("ip_used", 0 + "");
        params.put("type", selectedLine.getModelType());
        params.put("city_list", "0");
        params.put("ip", lineAddress);
        params.put("line_id", selectedLine.getLineId());
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "pond/ip_use_add")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {

                    }
                });


    }

    private String buildSessionJson() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", LoginInfo.getInstance().getSessionId());
        // Only the plain session id goes in the JSON body of the user-info request.
        return new JSONObject(params).toString();
    }

    private void initViews() {

    }

}
