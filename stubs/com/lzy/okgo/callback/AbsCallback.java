/*
 * Stand-in for OkGo 2.x com.lzy.okgo.callback.AbsCallback: the request callback. onBefore runs on the calling
 * thread before the request is sent; convertSuccess turns the response into T on the HTTP thread; onSuccess or
 * onError, then onAfter, run on the main thread. HTTP status >= 400, an IO error or a failed conversion gives
 * onError(call, response or null, exception).
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
        Log.w("OkGo", "request failed: " + (call != null ? call.request().url() : "") + " " + e);
    }

    public void onAfter(T t, Exception e) {
    }
}
