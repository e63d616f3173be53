/*
 * Presents a two-option settings screen where tapping either row makes it the current choice and
 * shows only that row's check mark. The choice is held in a string field that is either "yes" or
 * "no". It starts at "yes", with the yes mark made visible in initView. The save button closes the
 * screen.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrelor.proxy.R;

public class DisposeActivity extends BaseActivity {
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.rl_dispose_yes)
    RelativeLayout mRlDisposeYes;
    @BindView(R.id.iv_dispose_yes)
    ImageView mIvDisposeYes;
    @BindView(R.id.tv_dispose_reconnect)
    TextView mTvDisposeReconnect;
    @BindView(R.id.tv_dispose_reconnect_second)
    TextView mTvDisposeReconnectSecond;
    @BindView(R.id.rl_dispose_no)
    RelativeLayout mRlDisposeNo;
    @BindView(R.id.iv_dispose_no)
    ImageView mIvDisposeNo;
    @BindView(R.id.tv_dispose_break)
    TextView mTvDisposeBreak;
    @BindView(R.id.tv_dispose_break_second)
    TextView mTvDisposeBreakSecond;
    @BindView(R.id.tv_dispose_save)
    TextView mTvDisposeSave;
    /**
     * Only "yes" and "no" are ever assigned, and each onClick branch checks the current value
     * first, so tapping the row already chosen changes nothing.
     */
    private String choice = "yes";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispose);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        mTvGenericTitle.setText("软件配置");
        // Only the yes mark is set here; the no mark starts with whatever visibility the layout
        // gives it.
        mIvDisposeYes.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rl_generic_back, R.id.rl_dispose_yes, R.id.rl_dispose_no, R.id.tv_dispose_save})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_generic_back:
                onBackPressed();
                break;
            case R.id.rl_dispose_yes:
                if(choice.equals("no")){
                    choice = "yes";
                    mIvDisposeYes.setVisibility(View.VISIBLE);
                    mIvDisposeNo.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_dispose_no:
                if(choice.equals("yes")){
                    choice = "no";
                    mIvDisposeYes.setVisibility(View.GONE);
                    mIvDisposeNo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_dispose_save:
                // Save just finishes the activity, returning to the previous screen.
                finish();
                break;
        }
    }
}
