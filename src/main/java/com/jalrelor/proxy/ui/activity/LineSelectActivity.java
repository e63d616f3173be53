/*
 * Sets up a two-tab screen in which each tab shows one fragment class, with an icon and a title
 * taken from the line_select string array. On start it restores the saved tab index from
 * ProxyState. Every later tab change writes 0 or 1 back to ProxyState and saves the cache.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.manager.ProxyState;
import com.jalrelor.proxy.ui.fragment.ProvinceLineFragment;
import com.jalrelor.proxy.ui.fragment.SeniorModelFragment;

public class LineSelectActivity extends BaseActivity {

    private FragmentTabHost tabHost;
    private LayoutInflater inflater;

    /**
     * These strings serve as tab ids as well as labels. The array needs at least as many entries
     * as tabFragments, and its first two entries must differ.
     */
    private String[] tabTitles;
    private TextView tvTabLabel;
    private int[] tabIcons = new int[] {
        R.drawable.line_select_one,
        R.drawable.line_select_two
    };

    /**
     * The same index i in this array, in tabIcons and in tabTitles describes one tab.
     */
    private final Class[] tabFragments = new Class[] {
        ProvinceLineFragment.class,
        SeniorModelFragment.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_select);

        tabTitles = getResources().getStringArray(R.array.line_select);

        tabHost = findViewById(R.id.tabhost);
        inflater = LayoutInflater.from(this);

        // This must run before addTab. The tab fragments are placed into the contentPanel
        // container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.contentPanel);

        int count = tabFragments.length;
        for (int i = 0; i < count; i++) {
            // 为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            tabHost.addTab(tabSpec, tabFragments[i], null);
            // 去掉Tab之间的分隔线
            tabHost.getTabWidget().setDividerDrawable(null);
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab ids are the titles, so selecting the tab whose id is tabTitles[0] gives 0
                // and any other tab gives 1.
                int status = tabId.equals(tabTitles[0]) ? 0 : 1;

                ProxyState.getInstance().setLineTab(status);
                ProxyState.getInstance().saveToCache();
            }
        });
        // This runs after the listener is attached, so restoring a nonzero index also fires the
        // listener, which stores that same index again.
        tabHost.setCurrentTab(ProxyState.getInstance().getLineTab());
    }

    private View getTabItemView(int index) {
        View view = inflater.inflate(R.layout.tab_content, null);
        ImageView imageView = view.findViewById(R.id.tab_icon);
        tvTabLabel = view.findViewById(R.id.tab_tv);
        imageView.setImageResource(tabIcons[index]);
        tvTabLabel.setText(tabTitles[index]);
        return view;
    }

}
