/*
 * Builds a four-tab main screen on a FragmentTabHost, pairing each title from the main_tab string
 * array with a fragment class by index. BeatService starts in onCreate and stops in onDestroy.
 * ExpireDialog appears at start when the notified flag in AppState is "1", and again whenever a
 * FlagEvent arrives. A CodeEvent switches to tab index 1, the Combo fragment.
 */
package com.jalrelor.proxy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.CodeEvent;
import com.jalrelor.proxy.event.FlagEvent;
import com.jalrelor.proxy.manager.AppState;
import com.jalrelor.proxy.service.BeatService;
import com.jalrelor.proxy.ui.dialog.ExpireDialog;
import com.jalrelor.proxy.ui.fragment.ComboFragment;
import com.jalrelor.proxy.ui.fragment.HelperFragment;
import com.jalrelor.proxy.ui.fragment.HomeFragment;
import com.jalrelor.proxy.ui.fragment.MeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: Home, Combo (buy), Helper and Me tabs. The tab container is contentPanel, apart from the
 * buy tab's pager (vp_combo_bottom), whose pages live in the Combo fragment's own manager.
 */
public class MainActivity extends BaseActivity {

    private FragmentTabHost tabHost;
    private LayoutInflater inflater;

    private String[] tabTitles;

    /**
     * Order matters: entry i pairs with tabTitles[i]. Tab 1 must stay ComboFragment, because
     * onMessage(CodeEvent) selects it by index.
     */
    private final Class[] tabFragments = new Class[] {
        HomeFragment.class,
        ComboFragment.class,
        HelperFragment.class,
        MeFragment.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The array must hold at least as many entries as tabFragments, or the loop below throws
        // ArrayIndexOutOfBoundsException.
        tabTitles = getResources().getStringArray(R.array.main_tab);

        tabHost = findViewById(R.id.tabhost);
        inflater = LayoutInflater.from(this);

        // setup must run before any addTab; it binds the host to this activity's fragment manager
        // and the contentPanel container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.contentPanel);

        int count = tabFragments.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(getTabItemView(i));
            tabHost.addTab(tabSpec, tabFragments[i], null);
            tabHost.getTabWidget().setDividerDrawable(null);
        }

        // 心跳, while signed in
        startService(new Intent(this, BeatService.class));

        // 登录时标记了三天内到期 (threeDayExpire "1")
        if ("1".equals(AppState.getInstance().getNotified())) {
            showExpireDialog();
        }
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, BeatService.class));
        super.onDestroy();
    }

    private View getTabItemView(int index) {
        View view = inflater.inflate(R.layout.tab_content, null);
        ImageView imageView = view.findViewById(R.id.tab_icon);
        TextView textView = view.findViewById(R.id.tab_tv);
        // The icon is hidden, so each tab shows only its title text.
        imageView.setVisibility(View.GONE);
        textView.setText(tabTitles[index]);
        return view;
    }

    private void showExpireDialog() {
        // The message stored in AppState becomes the dialog text, and "expire" is the tag of the
        // dialog fragment.
        ExpireDialog.newInstance(AppState.getInstance().getMessage()).show(getSupportFragmentManager(), "expire");
    }

    /**
     * 购买服务: switch to the buy tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CodeEvent event) {
        tabHost.setCurrentTab(1);
    }

    /**
     * 到期提醒 (push)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FlagEvent event) {
        showExpireDialog();
    }
}
