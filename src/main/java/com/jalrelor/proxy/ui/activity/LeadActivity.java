/*
 * Shows the first-launch guide as a banner of two local images and reveals an enter button as the
 * user reaches the last page. The guide is flagged as shown in AppConfig as soon as the screen is
 * created. Tapping the button marks the user as logged in and saves that. It then opens
 * LoginActivity and closes the guide.
 */
package com.jalrelor.proxy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrelor.proxy.AppConfig;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.utils.bga.BGABanner;

import java.util.Arrays;

public class LeadActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.banner_guide_background)
    BGABanner mBannerGuideBackground;
    @BindView(R.id.btn_guide_enter)
    Button mBtnGuideEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        ButterKnife.bind(this);

        initListeners();
        initBanner();

        // The flag is set on creation, not when the user taps enter, so leaving the guide early
        // still counts as having seen it.
        AppConfig.getInstance().setGuideShown(true);
    }

    private void initListeners() {
        mBtnGuideEnter.setOnClickListener(this);

        mBannerGuideBackground.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The button fades in while the user scrolls from the next-to-last page to the
                // last one. With two items, position 0 matches: an offset of 0.3 sets alpha 0.3
                // and keeps it GONE, while 0.7 sets alpha 0.7 and makes it VISIBLE. Settled on the
                // last page, it is fully visible. On any other page it is hidden.
                if (position == mBannerGuideBackground.getItemCount() - 2) {
                    ViewCompat.setAlpha(mBtnGuideEnter,  positionOffset);

                    if (positionOffset > 0.5) {
                        mBtnGuideEnter.setVisibility(View.VISIBLE);
                    }else {
                        mBtnGuideEnter.setVisibility(View.GONE);
                    }
                }else if (position == mBannerGuideBackground.getItemCount() - 1) {
                    mBtnGuideEnter.setVisibility(View.VISIBLE);
                    ViewCompat.setAlpha(mBtnGuideEnter, 1);
                } else {
                    mBtnGuideEnter.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initBanner(){
        mBannerGuideBackground.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBannerGuideBackground.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                ((ImageView) itemView).setImageResource((Integer) model);
            }
        });		// 从设置图片路径为本地方式
        // The models are drawable resource ids, which is why fillBannerItem casts each model to
        // Integer and each item view to ImageView.
        mBannerGuideBackground.setData(Arrays.asList(R.drawable.lead_start1, R.drawable.lead_start2), null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_guide_enter) {
            // The login state is set and saved before LoginActivity starts. finish then removes
            // the guide, so back from the login screen does not return here.
            LoginInfo.getInstance().setLoggedIn(true);
            LoginInfo.getInstance().saveLoginInfo(this);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerGuideBackground.setBackgroundResource(android.R.color.white);
    }
}
