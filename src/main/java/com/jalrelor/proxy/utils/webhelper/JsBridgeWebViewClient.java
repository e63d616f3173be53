package com.jalrelor.proxy.utils.webhelper;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient with a JS bridge: the page calls {@code JsBridge.postMessage(json)} and the handler
 * gets the text on the main thread.
 */
public class JsBridgeWebViewClient extends WebViewClient {

    /** Name of the JavaScript interface object the page sees. */
    public static final String BRIDGE_NAME = "JsBridge";

    public interface JsCallHandler {
        void handle(Object params, JsResponse response);
    }

    /** The answer side of a call; the app's handler only reads the call. */
    public static class JsResponse {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridgeWebViewClient(final WebView webView, final JsCallHandler handler) {
        // The interface becomes visible to page scripts on the next page load after it is added.
        webView.addJavascriptInterface(new Object() {
            // Only annotated methods are visible to the page. The call arrives on a WebView
            // background thread, hence the post to the main looper.
            @JavascriptInterface
            public void postMessage(final String json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // params is always the raw String sent by the page, and a new empty
                        // JsResponse is made per call.
                        handler.handle(json, new JsResponse());
                    }
                });
            }
        }, BRIDGE_NAME);
    }
}
