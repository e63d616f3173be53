/*
 * Shows a web page in a WebView under the title "套餐介绍", taking the page URL from the Intent built
 * by newIntent. onCreate binds the views, configures the WebView with its clients, then loads the
 * URL. The inner client records each URL being loaded. It sends JavaScript bridge calls to
 * ApiHelper.handleAction, and after each page finishes it shows the title-bar back area only while
 * the WebView has history. Both that back area and the hardware back key step back through the
 * page history before leaving the screen.
 */
package com.jalrelor.proxy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.utils.ApiHelper;
import com.jalrelor.proxy.utils.webhelper.JsBridgeWebViewClient;
import com.jalrelor.proxy.utils.webhelper.ProgressWebChromeClient;

public class HtmlWebActivity extends BaseActivity implements ProgressWebChromeClient.ProgressListener{

    /**
     * The extras key is the class's simple name, "HtmlWebActivity"; newIntent and
     * loadUrlFromIntent must use the same key.
     */
    private static String EXTRA_URL = HtmlWebActivity.class.getSimpleName();
    private String currentUrl;
    private JsBridgeWebViewClient webClient;

    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * The Intent is built against the application context and only names the target class and URL.
     * Any flags needed to start it are the caller's choice.
     */
    public static Intent newIntent(String url) {
        Intent intent = new Intent();
        intent.setClass(AppContext.getInstance(), HtmlWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        ButterKnife.bind(this);

        initTitleBar();
        initWebView();
        loadUrlFromIntent();
    }

    /*
    * 初始化标题栏
    * */
    private void initTitleBar() {
        mTvGenericTitle.setText("套餐介绍");
        // Hidden at first; onPageFinished makes it visible once the WebView can go back. If there
        // is no history left, a tap hides it again.
        mRlGenericBack.setVisibility(View.GONE);
        mRlGenericBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                }else {
                    mRlGenericBack.setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Appends a marker to the WebView's default user agent, so pages can tell they run inside
        // this app.
        settings.setUserAgentString(settings.getUserAgentString()+"(MDAPP)");

        // From KitKat on, images load together with the page. Older versions have automatic image
        // loading turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }

        webClient = new JsWebViewClient(mWebView);
        mWebView.setWebViewClient(webClient);

        // The progress override only calls super, so progress reporting is left to
        // ProgressWebChromeClient and the listener this activity supplies.
        ProgressWebChromeClient progressWebChromeClient = new ProgressWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };

        mWebView.setWebChromeClient(progressWebChromeClient);
    }

    private void loadUrlFromIntent() {
        // A missing or empty extra loads nothing and the WebView stays blank; the value is logged
        // in either case.
        currentUrl = getIntent().getStringExtra(EXTRA_URL);
        com.orhanobut.logger.Logger.d("data  "+currentUrl , new Object[0]);

        if (!TextUtils.isEmpty(currentUrl)) {
            mWebView.loadUrl(currentUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through page history. It only leaves the activity through
        // the default handling once the WebView has nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The JavaScript call handler turns the bridge params into a string with toString and passes
     * it, together with this activity, to ApiHelper.handleAction. The response object is not used.
     */
    private class JsWebViewClient extends JsBridgeWebViewClient {

        public JsWebViewClient(WebView view) {
            super(view, new JsCallHandler() {
                @Override
                public void handle(Object params, JsResponse response) {
                    String json = params.toString();
                    ApiHelper.handleAction(HtmlWebActivity.this,json);
                }
            });
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Stores the URL before delegating, so currentUrl follows in-page navigation.
                // Whether the load is overridden is still decided by JsBridgeWebViewClient.
                currentUrl = url;

            com.orhanobut.logger.Logger.d("url: " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * This override does not call super, so load errors cause no action here and no page shows
         * them.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            com.orhanobut.logger.Logger.d(mWebView.getSettings().getUserAgentString() ,new Object[0]);

            // Checked after each finished page, so the back area appears from the second page on
            // and disappears when the user returns to the first.
            if (mWebView.canGoBack()) {
                mRlGenericBack.setVisibility(View.VISIBLE);
            } else {
                mRlGenericBack.setVisibility(View.GONE);
            }
        }
    }
}
