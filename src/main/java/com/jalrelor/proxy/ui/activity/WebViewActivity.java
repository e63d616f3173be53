/*
 * Shows one web page inside the app, with a title bar and a back control that walks the page
 * history before closing. onCreate reads the title and url from the intent extras and adds the
 * login session to the url for every title but the after-sales one. loadPage then sets up the back
 * control, configures the WebView through initWebView, wipes cookies and loads the url. Link taps
 * load in place, and a URL containing "pay" posts a CountEvent once and closes the screen. Image
 * picks asked for by the page go out through openFileChooser and come back in onActivityResult,
 * which answers the stored callback.
 */
package com.jalrelor.proxy.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.CountEvent;
import com.jalrelor.proxy.manager.LoginInfo;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.rl_title_all)
    RelativeLayout mRlTitleAll;
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;
    @BindView(R.id.wv_generic)
    WebView mWebView;

    ProgressDialog progressDialog;

    /**
     * These callbacks are held from the page's upload request until onActivityResult answers and
     * clears them. uploadMessage serves request code 1 and uploadMessageArray serves request code
     * 2.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;
    private String title;
    private String url;
    /**
     * Counts the pay URLs seen by the link handler. Only the step to 1 posts a CountEvent, so a
     * later pay link just closes the screen.
     */
    private int payCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {//保存实例状态
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            // The after-sales title hides the header bar and uses the url unchanged. Any other
            // title keeps the header and appends the session, so a url "x" with session id S
            // becomes "x?session_id=S&origin=android".
            if (title.equals("售后服务")) {
                mRlTitleAll.setVisibility(View.GONE);
                url = bundle.getString("url");
            } else {
                url = bundle.getString("url") + "?session_id="
                        + LoginInfo.getInstance().getSessionId() + "&origin=android";
                mRlTitleAll.setVisibility(View.VISIBLE);
            }

        }
        loadPage();

    }

    public void loadPage() {
        mTvGenericTitle.setText(title);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        LogUtils.e("URL:" + maskSession(url));
        mRlGenericBack.setVisibility(View.VISIBLE);
        // This runs after ButterKnife.bind, so it replaces the binding's listener on the same
        // view. A tap steps back in the page history, or closes the activity when there is none.
        mRlGenericBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Settings and cookie clearing come before loadUrl, so even the first request runs with no
        // cache and no earlier cookies.
        initWebView();
        clearCookies(this);
        Logger.d(maskSession(url), new Object[0]);
        mWebView.loadUrl(url);
    }

    // Hides the session id before a URL is written to the log
    private static String maskSession(String value) {
        // For example, "p?session_id=abc&origin=android" is logged as
        // "p?session_id=***&origin=android". The other query parameters are kept.
        return value == null ? null : value.replaceAll("session_id=[^&]*", "session_id=***");
    }

    @JavascriptInterface
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置js可用
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);// 设置支持HTML5本地存储
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "(MDAPP)");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        // No-cache mode plus clearing history, form data and cache means each opening starts from
        // the network with no earlier back stack.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.clearHistory();
        mWebView.clearFormData();
        mWebView.clearCache(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads into this same WebView and true is returned, so no outside
                // browser opens. Pay URLs and the one fixed URL also close the activity after
                // their load has started.
                view.loadUrl(url);
                LogUtils.e("URL:" + maskSession(url));
                // A URL containing "pay" anywhere, query included, matches. The first match posts
                // CountEvent(1), and a second one only finishes.
                if (url.contains("pay")) {
                    payCount++;
                    if (payCount == 1) {
                        EventBus.getDefault().post(new CountEvent(1));
                    }
                    finish();
                } else if (url.equals("http://www.baidu.com/")) {
                    finish();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Shows the page's alert text in a dialog that can't be cancelled, but confirms the
            // JsResult at once. The script therefore goes on without waiting for the OK tap.
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setTitle("xxx" + "提示").setMessage(message)
                        .setPositiveButton("确定", null);

                b.setCancelable(false);
                b.setIcon(R.drawable.ic_launcher);
                AlertDialog dialog = b.create();
                dialog.show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the callback must be answered later. onActivityResult does
                // that for request code 2.
                WebViewActivity.this.openFileChooser(filePathCallback);
                return true;
            }


        });
    }


    /**
     * Stores the callback, then opens the system chooser for any openable image. Request code 2
     * ties the answer back to uploadMessageArray.
     */
    private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageArray = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INTENT, i);
        intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(intent, 2);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page only when history has an entry before the current one.
        // Otherwise the key goes to the default handling.
        if (mWebView.canGoBack()
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && mWebView.copyBackForwardList().getCurrentIndex() > 0) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing data gives a null Uri for request 1 and an empty array for
        // request 2. Both still answer the callback so the page's chooser is released. The field
        // is then cleared, so a late result is ignored.
        if (requestCode == 1) {
            if (null == uploadMessage) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;

        } else if (requestCode == 2) {
            if (null == uploadMessageArray) return;
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (result != null) {
                uploadMessageArray.onReceiveValue(new Uri[]{result});
            } else {
                uploadMessageArray.onReceiveValue(new Uri[]{});
            }
            uploadMessageArray = null;
        }
    }

    @OnClick(R.id.rl_generic_back)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Message what 0 shows the spinner dialog built in loadPage and what 1 hides it. Other codes
     * only reach the default handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        progressDialog.show();
                        break;
                    case 1:
                        progressDialog.hide();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Removes session cookies and then all cookies so the page starts without earlier ones.
     * Accepting cookies stays on so the page can set new ones.
     */
    private void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.removeSessionCookie();
        manager.removeAllCookie();
    }
}
