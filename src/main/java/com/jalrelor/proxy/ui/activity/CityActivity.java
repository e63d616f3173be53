/*
 * Shows the route-selection screen with a title, a back control and a city list view. The province
 * passed in the "province" extra is read into a field, and the city list starts empty. Leaving the
 * screen cancels any OkGo request tagged with this activity.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.jalrelor.proxy.R;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity {
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.rv_ctiy)
    RecyclerView mRvCtiy;
    private String province;
    private List<String> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_city);
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            province = bundle.getString("province");
        }
        initTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending requests so their callbacks do not run against a
        // destroyed activity.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.rl_generic_back})
    public void onClick() {
        onBackPressed();
    }

    public void initTitle() {
        mTvGenericTitle.setText("线路选择");
    }
}
