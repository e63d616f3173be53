/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.BaseRequest: url, tag, form params, and execute(callback), which sends
 * the request with OkHttp enqueue and hands the result to the callback on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** isReplace (default true): replace earlier values of the key; false adds one more value. */
    public R params(String key, String value, boolean... isReplace) {
        List<String> values = params.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(Map<String, String> map, boolean... isReplace) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params(entry.getKey(), entry.getValue(), isReplace);
        }
        return (R) this;
    }

    /** Method, body and (for GET) query of the request; url is the mapped url, the builder has headers and tag. */
    protected abstract Request generateRequest(HttpUrl url, Request.Builder builder);

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Call call;
        try {
            Request.Builder builder = new Request.Builder();
            HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
            for (String name : headers.getNames()) {
                builder.header(name, headers.get(name));
            }
            if (tag != null) {
                builder.tag(tag);
            }
            // Unlike OkGo, which sends the request to the url as given, this stub first passes it
            // through OkGo.mapHost. The three listed hosts are rewritten to the configured http
            // address. A listed host with no mapping throws UnknownHostException, which the catch
            // below delivers as onError with a null call and a null response.
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(OkGo.mapHost(HttpUrl.get(url)), builder));
        } catch (IOException | RuntimeException e) {
            sendError(callback, null, null, e);
            return;
        }
        OkGo.getInstance().addCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() >= 400) {
                    response.close();
                    sendError(callback, call, response, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    sendError(callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                sendSuccess(callback, call, response, data);
            }
        });
    }

    private static <T> void sendSuccess(final AbsCallback<T> callback, final Call call, final Response response, final T data) {
        runOnMain(call, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data, call, response);
                callback.onAfter(data, null);
            }
        });
    }

    private static <T> void sendError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        runOnMain(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    /** Nothing is delivered for a call cancelled (cancelTag) before its result reaches the main thread. */
    private static void runOnMain(final Call call, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    OkGo.getInstance().removeCall(call);
                    if (call.isCanceled()) return;
                }
                delivery.run();
            }
        });
    }
}
