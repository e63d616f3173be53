/*
 * Shows a purchase screen with two tabs, each a PayFragment created with the argument "1" or "2",
 * under a sliding tab strip. The root view is inflated, bound and set up only on the first
 * onCreateView, then reused, so pages is filled only once per fragment instance. Tab titles come
 * from the combo_text string array, and the adapter reads pages and tabTitles by the same
 * position.
 */
package com.jalrelor.proxy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.widgets.CustomViewPager;

import java.util.ArrayList;

public class ComboFragment extends Fragment {
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.vp_combo_bottom)
    CustomViewPager mVpComboBottom;
    @BindView(R.id.tl_combo_top)
    SlidingTabLayout mTlComboTop;
    private ComboPagerAdapter pagerAdapter;

    private View rootView;

    private String[] tabTitles;
    /**
     * getCount is this list's size, so combo_text must hold at least as many titles as there are
     * pages, or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private ArrayList<Fragment> pages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // On later calls, such as when the view is rebuilt after coming back to this fragment, the
        // cached view is returned without inflating or binding again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_combo, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }


        return rootView;
    }

    private void initViews() {
        mTvGenericTitle.setText("套餐购买");
        // The shared header's back control is hidden on this screen, and only the title is shown.
        mRlGenericBack.setVisibility(View.GONE);
        pages.add(PayFragment.newInstance("1"));
        pages.add(PayFragment.newInstance("2"));

        tabTitles = getActivity().getResources().getStringArray(R.array.combo_text);
        // The pager uses this fragment's child FragmentManager, so the PayFragments are attached to
        // this fragment and restored with it.
        pagerAdapter = new ComboPagerAdapter(getChildFragmentManager());
        mVpComboBottom.setAdapter(pagerAdapter);
        mTlComboTop.setViewPager(mVpComboBottom);
        // The pager opens on position 0, the tab holding PayFragment "1".
        mVpComboBottom.setCurrentItem(0);
    }

    private class ComboPagerAdapter extends FragmentPagerAdapter {

        public ComboPagerAdapter(FragmentManager fm) {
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

        /**
         * This returns the instance already held in pages. FragmentPagerAdapter calls getItem only
         * when no fragment for that position is in the child manager yet.
         */
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

    }
}
