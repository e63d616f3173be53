package com.jalrelor.proxy.utils.webhelper;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * WebViewClient with a JS bridge: the page calls {@code JsBridge.postMessage(json)} and the handler
 * gets the text on the main thread, with a JsResponse to answer the page.
 */
public class JsBridgeWebViewClient extends WebViewClient {

    /** Name of the JavaScript interface object the page sees. */
    public static final String BRIDGE_NAME = "JsBridge";

    public interface JsCallHandler {
        void handle(Object params, JsResponse response);
    }

    /**
     * Answers the page by calling its {@code window.onJsBridgeResponse(data)}, if defined.
     */
    public static class JsResponse {
        private final WebView webView;

        JsResponse(WebView webView) {
            this.webView = webView;
        }

        public void callback(String data) {
            webView.loadUrl("javascript:window.onJsBridgeResponse&&window.onJsBridgeResponse("
                    + JSONObject.quote(data) + ")");
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridgeWebViewClient(final WebView webView, final JsCallHandler handler) {
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(final String json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.handle(json, new JsResponse(webView));
                    }
                });
            }
        }, BRIDGE_NAME);
    }
}
