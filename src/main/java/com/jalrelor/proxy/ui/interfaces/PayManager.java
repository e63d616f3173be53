/*
 * Runs a payment for an order through one of two providers. pay records the type and asks the
 * server for signed order data, and doPay hands that data to the provider's SDK. Type "1" takes
 * the Alipay route: its blocking PayTask call runs on a new thread and posts its result string
 * back to handler, which maps the status to a toast and a PayCallback call. Type "2" builds a
 * WeChat PayReq and sends it to the WeChat app; that branch calls no PayCallback method here.
 * payType is shared state, so pay must set it before a sign reply reaches doPay.
 */
package com.jalrelor.proxy.ui.interfaces;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.BaseModelOne;
import com.jalrelor.proxy.model.PayEntity;
import com.jalrelor.proxy.utils.PayResult;
import com.jalrelor.proxy.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class PayManager extends BasePay {

    private Activity activity;
    private PayCallback callback;
    private IWXAPI wxApi;
    /**
     * Set by pay and read again in doPay when the sign reply arrives. If aliPay or wxPay is called
     * directly, doPay sees whatever an earlier pay call left, or null.
     */
    private String payType;

    /**
     * Created without a Looper, so it dispatches on the thread that constructed this PayManager.
     * Constructing on the main thread makes the toasts and callbacks below run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw string returned by PayTask.pay; PayResult parses it and
                    // exposes the status compared below.
                    PayResult result = new PayResult((String) msg.obj);
                    result.parseResult();
                    String resultInfo = result.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        callback.onPaySuccess();
                        ToastUtils.showToast(activity.getResources().getString(R.string.pay_success));
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultInfo, "8000")) {
                            // A pending result still reports onPayFailed, only with its own toast,
                            // so callers treat it as not paid.
                            ToastUtils.showToast(activity.getResources().getString(R.string.pay_in));
                            callback.onPayFailed();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (TextUtils.equals(resultInfo, "4000")) {
                                ToastUtils.showToast(activity.getResources().getString(R.string.pay_fial));
                                callback.onPayFailed();
                            } else if (TextUtils.equals(resultInfo, "6001")) {
                                ToastUtils.showToast(activity.getResources().getString(R.string.pay_cancel_fial));
                                callback.onPayFailed();
                            } else if (TextUtils.equals(resultInfo, "6002")) {
                                ToastUtils.showToast(activity.getResources().getString(R.string.pay_network_fial));
                                callback.onPayFailed();
                            } else if (TextUtils.equals(resultInfo, "6004")) {
                                ToastUtils.showToast(activity.getResources().getString(R.string.pay_handle_fial));
                                callback.onPayFailed();
                            } else {
                                ToastUtils.showToast(activity.getResources().getString(R.string.pay_other_fial));
                                callback.onPayFailed();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The WeChat API object is created and registered once per PayManager, before any payment, so
     * doPay can send a request straight away.
     */
    public PayManager(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Any payType other than "1" takes the WeChat sign route. payType is compared with equals, so
     * null throws NullPointerException.
     */
    public void pay(String orderId, String payType) {
        this.payType = payType;
        //支付宝1 微信2
        if (payType.equals("1")) {
            aliPay(orderId);
        } else {
            wxPay(orderId);
        }
    }

    public void aliPay(String orderId) {
        // Unlike the WeChat route, the Alipay sign reply is read directly as a PayEntity, not
        // wrapped in BaseModelOne, and ret is not checked. Its sign field becomes the order string
        // given to PayTask.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(activity));
        // Both sign requests use the tag "pay", so cancelling that tag stops whichever one is in
        // flight.
        OkGo.<String>post(AppContext.getInstance().getDefaultUrl() + "core/unionpay/api_ali_sign").tag("pay")//
                .params("order_id", orderId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleSignResponse(s, call, response);
            }

            public void handleSignResponse(String s, Call call, Response response) {
                Gson gson = new Gson();
                PayEntity entity = gson.fromJson(s, new TypeToken<PayEntity>() {
                }.getType());
                doPay(entity);
            }
        });
    }

    public void wxPay(String orderId) {
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(activity));
        OkGo.<String>post(AppContext.getInstance().getDefaultUrl() + "core/unionpay/api_wx_sign").tag("pay")//
                .params("order_id", orderId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleSignResponse(s, call, response);
            }

            public void handleSignResponse(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic PayEntity argument, which a plain class literal
                // would lose to erasure.
                Type type = new TypeToken<BaseModelOne<PayEntity>>() {
                }.getType();
                BaseModelOne<PayEntity> baseModel;
                try {
                    baseModel = gson.fromJson(s, type);
                } catch (JsonSyntaxException e) {
                    baseModel = gson.fromJson(s, BaseModelOne.class);
                }
                // ret "0" leads to doPay. Anything else shows the failure toast and reports
                // onPayFailed without contacting WeChat.
                if (baseModel.getRet().equals("0")) {
                    PayEntity entity = baseModel.getMsg();
                    doPay(entity);
                } else {
                    ToastUtils.showToast(activity.getResources().getString(R.string.pay_fial));
                    callback.onPayFailed();
                }
            }
        });
    }

    public void doPay(PayEntity entity) {
        // Branches on the payType saved by pay, not on which sign request replied.
        if (payType.equals("2")) {
            PayReq request = new PayReq();
            request.appId = entity.getAppid();
            request.partnerId = entity.getPartnerid();
            request.prepayId = entity.getPrepayid();
            request.nonceStr = entity.getNoncestr();
            // PayReq's timeStamp is a String, so the entity's timestamp is converted. packageValue
            // is a constant rather than a value taken from the reply.
            request.timeStamp = String.valueOf(entity.getTimestamp());
            request.packageValue = "Sign=WXPay";
            request.sign = entity.getSign();
            wxApi.sendReq(request);
        } else if (payType.equals("1")) {
            final String alipay_sign = entity.getSign();
            // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread. The
            // result crosses back through handler with what set to 1, the only code handleMessage
            // acts on.
            Runnable payRunnable = new Runnable() {
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    String result = alipay.pay(alipay_sign, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
}
