/*
 * Shows the help center in a WebView, loading the configured help URL with ?origin=android
 * appended. Links open inside the same WebView, and the header back control is visible only while
 * the WebView has history. Both that control and the hardware back key step back one page. The
 * root view is inflated and set up once, then reused, and the WebView is destroyed with the
 * fragment.
 */
package com.jalrelor.proxy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrelor.proxy.AppConfig;
import com.jalrelor.proxy.R;

public class HelperFragment extends Fragment {
    private View rootView;
    @BindView(R.id.wv_helper)
    WebView mHelperWebView;
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_helpe, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binding the reused view again points the fields at the same views. initViews does not
        // run again, so the WebView keeps its current page.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    public void initViews() {
        // The control starts hidden, and onPageFinished shows it once there is a page to return
        // to.
        mRlGenericBack.setVisibility(View.GONE);
        mRlGenericBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHelperWebView != null && mHelperWebView.canGoBack()) {
                    mHelperWebView.goBack();
                } else {
                    // With no history left, a click only hides the control again.
                    mRlGenericBack.setVisibility(View.GONE);
                }
            }
        });
        mTvGenericTitle.setText("帮助中心");

        WebSettings mWebSettings = mHelperWebView.getSettings();
        // 支持Javascript
        mWebSettings.setJavaScriptEnabled(true);

        // 页面内容缩放至适应屏幕宽度
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mHelperWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 链接在当前WebView中打开
                view.loadUrl(url);

                // Returning true marks the URL as handled by this WebView, so the system does not
                // offer it to another app.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // 有历史记录时才显示返回按钮
                if (mHelperWebView.canGoBack()) {
                    mRlGenericBack.setVisibility(View.VISIBLE);
                } else {
                    mRlGenericBack.setVisibility(View.GONE);
                }
            }
        });

        // For example, a configured help URL P is loaded as P?origin=android.
        mHelperWebView.loadUrl(AppConfig.getInstance().getEntity().getHelpUrl() + "?origin=android");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is installed each time this callback runs, after the view exists. It only
        // sees keys while the WebView has focus.
        mHelperWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // A back press goes one page back when there is history; without history it passes
                // on to the activity. The key's release and repeats return false and pass on.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    if (mHelperWebView != null && mHelperWebView.canGoBack()) {
                        mHelperWebView.goBack();
                        return true;
                    }
                }

                // Any other key, or a back press with no history, is not consumed.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelperWebView != null) {
            // After destroy the cached rootView's WebView must not be loaded again. The whole
            // fragment instance is being discarded here.
            mHelperWebView.destroy();
        }
    }
}
