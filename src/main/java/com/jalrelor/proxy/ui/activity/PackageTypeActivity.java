/*
 * Shows the order summary for one package and lets the user pick Alipay or WeChat, apply a coupon
 * and submit the order. onCreate reads the package id and label from the intent extras, then
 * setupViews sends a quote request (req_type "1"). Its reply passes through showOrder into the
 * orderEntity field and the price text. The coupon button repeats that quote with the typed code.
 * The submit button sends req_type "2" with the price text as the amount and, when the reply
 * carries an order, hands it with payType to the PayManager, which was given this activity as its
 * PayCallback.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.TextEvent;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.OrderEntity;
import com.jalrelor.proxy.ui.interfaces.PayCallback;
import com.jalrelor.proxy.ui.interfaces.PayManager;
import com.jalrelor.proxy.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PackageTypeActivity extends BaseActivity implements PayCallback {
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.tv_type_name)
    TextView mTvTypeName;
    @BindView(R.id.tv_type_back)
    TextView mTvTypeBack;
    @BindView(R.id.tv_type_account)
    TextView mTvTypeAccount;
    @BindView(R.id.tv_type_num)
    TextView mTvTypeNum;
    @BindView(R.id.tv_type_coupon)
    TextView mTvTypeCoupon;
    @BindView(R.id.tv_pay_save)
    TextView mTvPaySave;
    @BindView(R.id.et_pay_code)
    EditText mEtPayCode;
    @BindView(R.id.tv_type_money)
    TextView mTvTypeMoney;
    @BindView(R.id.tv_type_alipay_money)
    TextView mTvTypeAlipayMoney;
    @BindView(R.id.tv_type_alipay_coupon)
    TextView mTvTypeAlipayCoupon;
    @BindView(R.id.iv_type_alipay)
    ImageView mIvTypeAlipay;
    @BindView(R.id.iv_type_wx)
    ImageView mIvTypeWx;
    @BindView(R.id.rl_type_coupon)
    RelativeLayout mRlTypeCoupon;
    /**
     * Sent to presenter.pay and checked each time the price is shown: with "1" the shown price is
     * one less than the quoted sum. The default "1" matches the Alipay mark that setupViews makes
     * visible.
     */
    private String payType = "1"; //1 支付宝   2 微信
    /**
     * Read from the intent extras in onCreate and sent as pak_id in both the quote and the order
     * request, so it has to be set before setupViews runs.
     */
    private String packageId = "";
    /**
     * Label from the intent extras that is only shown in mTvTypeName. The parameter of
     * updatePayType and the locals in the response callbacks shadow this name.
     */
    private String type = "";
    /**
     * Stays null until the first quote response reaches showOrder. Until then a payment-method tap
     * only switches the mark and a submit tap does nothing; showOrder shows the price.
     */
    private OrderEntity orderEntity;
    /**
     * Created in setupViews with this activity passed twice. It is only used once an order reply
     * carries a non-empty order.
     */
    private PayManager presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            packageId = bundle.getString(UIHelper.PACKAGE_ID);
            type = bundle.getString(UIHelper.TYPE);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setupViews() {
        presenter = new PayManager(this, this);
        mTvGenericTitle.setText("订单提交");
        mIvTypeAlipay.setVisibility(View.VISIBLE);
        // The first quote sends an empty coupon, so the expired-coupon check in
        // parseCouponResponse cannot fire for it.
        submitCoupon("");
    }

    /**
     * Stores the quote and fills in the summary. The price text set here is what submitOrder later
     * sends as the amount to pay. With Alipay the sum is parsed as a double and reduced by one, so
     * a sum of 30 shows as "￥29.0"; otherwise the sum is shown unchanged. updatePayType applies
     * the same rule when the payment method changes.
     */
    private void showOrder(final OrderEntity data) {
        orderEntity = data;
        mTvTypeName.setText(type);
        mTvTypeAccount.setText(AppState.getInstance().getUsername());
        mTvTypeNum.setText(data.getSumTerminal() + "");
        if (payType.equals("1")) {
            mTvTypeMoney.setText("￥" + (Double.valueOf(orderEntity.getSumPrice()) - 1));
        } else {
            mTvTypeMoney.setText("￥" + orderEntity.getSumPrice());
        }
    }

    /**
     * Every clickable view hooked up by the view binding calls this method, and the view id picks
     * the action. The two back views share one case.
     */
    @OnClick({R.id.tv_type_back, R.id.rl_type_alipay, R.id.rl_type_wx, R.id.tv_pay_save, R.id.tv_pay_submit, R.id.tv_type_coupon, R.id.rl_generic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_generic_back:
            case R.id.tv_type_back:
                finish();
                break;
            case R.id.rl_type_alipay:
                mIvTypeAlipay.setVisibility(View.VISIBLE);
                mIvTypeWx.setVisibility(View.GONE);
                payType = "1";
                updatePayType(payType);
                break;
            case R.id.rl_type_wx:
                mIvTypeAlipay.setVisibility(View.GONE);
                mIvTypeWx.setVisibility(View.VISIBLE);
                payType = "2";
                updatePayType(payType);
                break;
            // Applying a coupon needs a non-empty code; otherwise a toast is shown and no request
            // is sent.
            case R.id.tv_pay_save:
                String coupon = mEtPayCode.getText().toString();
                if (EmptyUtils.isNotEmpty(coupon)) {
                    submitCoupon(coupon);
                } else {
                    ToastUtils.showToast("优惠券不能为空");
                }
                break;
            case R.id.tv_pay_submit:
                if (orderEntity == null) {
                    break; // no quote yet, so no price to send
                }
                // The amount sent is whatever price text is on screen, so it already includes the
                // Alipay reduction of one when payType is "1".
                String payMoney = mTvTypeMoney.getText().toString();
                String orderCoupon = mEtPayCode.getText().toString();
                submitOrder(orderCoupon, payMoney);
                break;
            // Shows the coupon entry row in place of the coupon link.
            case R.id.tv_type_coupon:
                mRlTypeCoupon.setVisibility(View.VISIBLE);
                mTvTypeCoupon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name and holds "1" or "2" here. The extra Alipay
     * note shows only for "1". The price is rebuilt from orderEntity with the same rule as
     * showOrder, so a sum of 30 gives "￥29.0" for "1" and the raw sum for "2".
     */
    private void updatePayType(String type) {
        mTvTypeAlipayMoney.setVisibility(type.equals("1") ? View.VISIBLE : View.GONE);
        if (orderEntity == null) {
            return;
        }
        if (type.equals("1")) {
            mTvTypeMoney.setText("￥" + (Double.valueOf(orderEntity.getSumPrice()) - 1));
        } else {
            mTvTypeMoney.setText("￥" + orderEntity.getSumPrice());
        }
    }

    /**
     * Posts a quote request to the gateway. submitOrder sends the same fields plus money, with
     * req_type "2". The session headers are added to OkGo's common headers, so the shared client
     * attaches them to this request and to later ones.
     */
    private void submitCoupon(final String coupon) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("req_type", "1");
        paramsMap.put("balance_flag", "false");
        paramsMap.put("coupon", coupon);
        paramsMap.put("pak_id", packageId);
        paramsMap.put("exec_type", "add_time");
        paramsMap.put("num", "1");
        paramsMap.put("terminal_type", "Android");
        paramsMap.put("add_terminal", "0");
        paramsMap.put("username", AppState.getInstance().getUsername());
        JSONObject jsonObject = new JSONObject(paramsMap);
        HttpHeaders headers = ApiHeaders.buildSessionHeaders(PackageTypeActivity.this);
        OkGo.getInstance()
                .addCommonHeaders(headers);
        PostRequest request = OkGo.post(AppContext.getInstance().getDefaultUrl() + "core/bus/gateway")
                .upJson(jsonObject)
                .tag("order");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseCouponResponse(s, call, response);
            }

            // The typed parse is tried first; on a JsonSyntaxException the body is read again as a
            // plain BaseModel. A ret of "0" is the only branch that updates the quote, and in the
            // other branch the server message is always shown as a toast.
            public void parseCouponResponse(String s, Call call, Response response) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseModel<OrderEntity>>() {
                }.getType();
                BaseModel baseModel;
                try {
                    baseModel = gson.fromJson(s, type);
                } catch (JsonSyntaxException e) {
                    baseModel = gson.fromJson(s, BaseModel.class);
                }
                if (baseModel.getRet().equals("0")) {
                    // These two messages mean the typed code cannot be used, so the field is
                    // cleared to keep the code out of the next request.
                    if (baseModel.getMsg().equals("优惠券不存在") || baseModel.getMsg().equals("该券已失效")) {
                        ToastUtils.showToast(baseModel.getMsg());
                        mEtPayCode.setText("");
                    }
                    // A coupon code of "0" in the reply counts as an expired coupon only when a
                    // code was sent, so the opening empty-coupon quote stays silent.
                    if (((OrderEntity) baseModel.getData()).getCouponInfo().getCode().equals("0") && EmptyUtils.isNotEmpty(coupon)) {
                        mEtPayCode.setText("");
                        ToastUtils.showToast("该券已失效");
                    }
                    showOrder((OrderEntity) baseModel.getData());
                } else {
                    if (baseModel.getMsg().equals("优惠券不存在") || baseModel.getMsg().equals("该券已失效")) {
                        mEtPayCode.setText("");
                    }
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });
    }

    private void submitOrder(final String coupon, String payMoney) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("req_type", "2");
        paramsMap.put("balance_flag", "false");
        // Drops the first character, which is the currency sign that showOrder and updatePayType
        // put in front: "￥29.0" becomes "29.0". The submit case calls this only after orderEntity
        // is set, so the text has been filled by then.
        paramsMap.put("money", payMoney.substring(1, payMoney.length()));
        paramsMap.put("coupon", coupon);
        paramsMap.put("pak_id", packageId + "");
        paramsMap.put("exec_type", "add_time");
        paramsMap.put("num", "1");
        paramsMap.put("terminal_type", "Android");
        paramsMap.put("add_terminal", "0");
        paramsMap.put("username", AppState.getInstance().getUsername());
        JSONObject jsonObject = new JSONObject(paramsMap);
        HttpHeaders headers = ApiHeaders.buildSessionHeaders(PackageTypeActivity.this);
        OkGo.getInstance()
                .addCommonHeaders(headers);
        PostRequest request = OkGo.post(AppContext.getInstance().getDefaultUrl() + "core/bus/gateway")
                .upJson(jsonObject)
                .tag("order");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseOrderResponse(s, call, response);
            }

            // Uses the same parse fallback as parseCouponResponse. Here couponInfo is checked for
            // emptiness before its code is read. Payment starts only when the reply's order is not
            // empty, and it uses the current payType.
            public void parseOrderResponse(String s, Call call, Response response) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseModel<OrderEntity>>() {
                }.getType();
                BaseModel baseModel;
                try {
                    baseModel = gson.fromJson(s, type);
                } catch (JsonSyntaxException e) {
                    baseModel = gson.fromJson(s, BaseModel.class);
                }
                if (baseModel.getRet().equals("0")) {
                    if (baseModel.getMsg().equals("优惠券不存在") || baseModel.getMsg().equals("该券已失效")) {
                        mEtPayCode.setText("");
                        ToastUtils.showToast(baseModel.getMsg());
                    }
                    if (EmptyUtils.isNotEmpty(((OrderEntity) baseModel.getData()).getCouponInfo()) &&
                            ((OrderEntity) baseModel.getData()).getCouponInfo().getCode().equals("0")) {
                        mEtPayCode.setText("");
                        ToastUtils.showToast("该券已失效");
                    }
                    if (EmptyUtils.isNotEmpty(((OrderEntity) baseModel.getData()).getOrder())) {
                        presenter.pay(((OrderEntity) baseModel.getData()).getOrder(), payType);
                    }
                } else {
                    if (baseModel.getMsg().equals("优惠券不存在") || baseModel.getMsg().equals("该券已失效")) {
                        mEtPayCode.setText("");
                    }
                    ToastUtils.showToast(baseModel.getMsg());
                }
            }
        });
    }

    @Override
    public void onPaySuccess() {
        AppState.getInstance().setRegion("1");
        finish();
    }

    @Override
    public void onPayFailed() {
        mEtPayCode.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextEvent event) {
        if (event.getText().equals("0")) {
            finish();
        } else {
            mEtPayCode.setText("");
        }
    }
}
