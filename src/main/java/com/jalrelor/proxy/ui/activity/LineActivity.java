/*
 * Fetches the server lines for a province and city passed as extras and shows them in a list.
 * Picking one posts the choice as events and closes both this screen and the province picker. The
 * request is tagged with the activity, and onDestroy cancels it by that tag. A response with ret
 * "0" fills the list, and any other ret shows the server's message as a toast. The item click
 * handler reads from the same lineList that the adapter was built from, so positions match.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ActivityStack;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.LineEvent;
import com.jalrelor.proxy.event.LineModeEvent;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.LineEntity;
import com.jalrelor.proxy.model.ServerEnetity;
import com.jalrelor.proxy.ui.adapter.LineAdapter;
import com.jalrelor.proxy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LineActivity extends BaseActivity {


    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.rv_line)
    RecyclerView mRvLine;
    private List<LineEntity> lineList = new ArrayList<>();

    private LineAdapter lineAdapter;
    private String province;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_line);
        ButterKnife.bind(this);

        // With no extras, no request is sent and the list stays empty; only the title is set.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            province = bundle.getString("province");
            city = bundle.getString("city");
            loadLines(province,city);
        }
        initTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so a late response does not reach a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    public void initTitle() {
        mTvGenericTitle.setText("线路选择");
    }

    public void loadLines(String province, String city) {
        // The body asks for page 1 only, with empty keyword and sort, so only the lines in the
        // first page are shown.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("keyword", "");
        params.put("province", province);
        params.put("city", city);
        params.put("sort", "");
        params.put("platform","android");
        JSONObject jsonObject = new JSONObject(params);

        // Headers are added to the shared OkGo instance, not to this request alone, so they also
        // go out with later requests made through it.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        OkGo.<String>post(AppContext.getInstance().getApiUrl()+"server/get_server_list")     // 请求方式和请求url
                .tag(this)                         // 请求的 tag, 主要用于取消对应的请求
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseResponse(s,call,response);

                    }

                    public void parseResponse(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseModel baseModel = gson.fromJson(s, new TypeToken<BaseModel<ServerEnetity>>() {
                        }.getType());
                        // Only ret "0" counts as success; the data is then read as a
                        // ServerEnetity, and its line list feeds both the adapter and the click
                        // lookup.
                        if (baseModel.getRet().equals("0")) {
                            ServerEnetity serverEnetity = (ServerEnetity) baseModel.getData();
                            lineList = serverEnetity.getLineInfo();

                            // A new adapter, layout manager and touch listener are set up on each
                            // successful response.
                            lineAdapter = new LineAdapter(lineList);
                            mRvLine.setLayoutManager(new LinearLayoutManager(LineActivity.this));
                            mRvLine.setAdapter(lineAdapter);
                            mRvLine.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                @Override
                                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                                }

                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    super.onItemClick(adapter, view, position);
                                    LineEntity line = lineList.get(position);
                                    // Posts the chosen line's ip, id and agree type with the
                                    // province and city, plus a LineModeEvent(false, false, true).
                                    // Subscribers elsewhere receive them before either screen
                                    // closes.
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new LineEvent(province, city, line.getIp(), line.getId(),line.getAgreeType(),"1",null));
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new LineModeEvent(false,false,true));
                                    // Closes the province picker still on the stack and then this
                                    // screen, so the user returns past both.
                                    ActivityStack.getInstance().finishActivityOfClass(ProvinceActivity.class);
                                    LineActivity.this.finish();
                                }
                            });
                        }else {
                            ToastUtils.showToast(baseModel.getMsg());
                        }



                    }
                });
    }

    @OnClick(R.id.rl_generic_back)
    public void onClick() {
        this.onBackPressed();
    }
}
