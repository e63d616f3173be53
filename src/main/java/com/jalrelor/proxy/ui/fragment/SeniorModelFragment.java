/*
 * Hosts the three model pages, IP, Use and Collect, in a ViewPager with a tab strip above it. All
 * three pages are created once and kept alive together. The header's first right icon jumps to the
 * Collect page and opens the collect dialog in its group-browsing mode, and back closes the
 * hosting activity. The page fragments are children of this fragment, so they share its lifetime.
 */
package com.jalrelor.proxy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.ui.fragment.model.CollectModelFragment;
import com.jalrelor.proxy.ui.fragment.model.IPModelFragment;
import com.jalrelor.proxy.ui.fragment.model.UseModelFragment;

import java.util.ArrayList;

/**
 * 高级模式: LineSelectActivity's second tab, the IP / Use / Collect model pages under a tab strip.
 */
public class SeniorModelFragment extends Fragment {

    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.tl_model_top)
    SlidingTabLayout mTlModelTop;
    @BindView(R.id.vp_model_bottom)
    ViewPager mVpModelBottom;
    @BindView(R.id.rl_generic_right)
    RelativeLayout mRlGenericRight;
    @BindView(R.id.iv_generic_right_one)
    ImageView mIvGenericRightOne;
    @BindView(R.id.iv_generic_right_two)
    ImageView mIvGenericRightTwo;

    /**
     * Cached so the layout is built and the pager set up once, even when the framework asks for
     * the view again.
     */
    private View rootView;
    private String[] tabTitles;
    /**
     * Order fixes the tab index: 0 is IP, 1 is Use and 2 is Collect. Both the adapter and the
     * right icon's jump to item 2 depend on it.
     */
    private ArrayList<Fragment> pages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // As in the other cached-view fragments, the view is detached from any old parent before
        // it is returned, so the framework can add it to the new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_senior_model, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        mTvGenericTitle.setText("高级模式");
        // Only the first right icon is used here; the second is hidden.
        mIvGenericRightTwo.setVisibility(View.GONE);
        // 按分组查看收藏
        mIvGenericRightOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to item 2, the Collect page, before showing the dialog. A group chosen
                // there arrives as an IdNameEvent, and only the Collect page reacts to one whose
                // name isn't "1".
                mVpModelBottom.setCurrentItem(2);
                UIHelper.showCollectDialog(getActivity(), "2");
            }
        });

        pages.add(new IPModelFragment());
        pages.add(new UseModelFragment());
        pages.add(new CollectModelFragment());

        // R.array.model_text needs at least three entries; getPageTitle indexes it by page
        // position and would throw on a shorter array.
        tabTitles = getResources().getStringArray(R.array.model_text);
        // getChildFragmentManager ties the pages to this fragment rather than to the activity.
        mVpModelBottom.setAdapter(new ModelPagerAdapter(getChildFragmentManager()));
        // All three pages stay alive, so each keeps its list and filters.
        mVpModelBottom.setOffscreenPageLimit(2);
        // setViewPager reads the adapter's count and titles, so it has to come after setAdapter.
        mTlModelTop.setViewPager(mVpModelBottom);
        mVpModelBottom.setCurrentItem(0);
    }

    @OnClick(R.id.rl_generic_back)
    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * Hands out the fragments already held in pages rather than creating new ones.
     * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for that
     * position yet.
     */
    private class ModelPagerAdapter extends FragmentPagerAdapter {

        public ModelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }
}
