/*
 * Line-choice screen that shows two LineFragment pages in a ViewPager, with a sliding tab strip
 * above it whose titles come from a string array. initPages builds the fragment list, attaches the
 * adapter, links the tab strip to the pager and opens on the first page. It shows a toast each
 * time the screen is created.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.ui.fragment.LineFragment;
import com.jalrelor.proxy.utils.ToastUtils;

import java.util.ArrayList;

public class ProvinceActivity extends BaseActivity {
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.tl_fqa_top)
    SlidingTabLayout mTlFqaTop;
    @BindView(R.id.vp_fqa_bottom)
    ViewPager mVpFqaBottom;
    /**
     * Page order equals the order in which fragments are added. The adapter reads this list
     * directly, so it must be filled before setAdapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] lineTitles;
    private LinePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_province);
        ButterKnife.bind(this);
        initPages();
    }

    private void initPages(){
        mRlGenericBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvGenericTitle.setText("线路选择");
        // The two pages differ only in the second argument.
        fragments.add(LineFragment.newInstance("false","2"));
        fragments.add(LineFragment.newInstance("false","1"));

        // getPageTitle indexes this array by page position, so the array needs at least as many
        // entries as there are fragments.
        lineTitles=getResources().getStringArray(R.array.line_select_one);
        pagerAdapter = new LinePagerAdapter(getSupportFragmentManager());
        mVpFqaBottom.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so this call comes after
        // setAdapter.
        mTlFqaTop.setViewPager(mVpFqaBottom);
        mVpFqaBottom.setCurrentItem(0);
        ToastUtils.showToast("暂不支持静态线路");
    }
    /**
     * getItem returns the instances already built in fragments rather than creating new ones.
     */
    private class LinePagerAdapter extends FragmentPagerAdapter {
        public LinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return lineTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
