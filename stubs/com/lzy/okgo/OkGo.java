/*
 * Stand-in for OkGo 2.x (com.lzy.okgo.OkGo): the entry point of the HTTP client library, running on OkHttp 3.
 * Only the members the app calls: getInstance, addCommonHeaders, cancelTag, get, post.
 *
 * Host setting (read by this stand-in only, on every request): system property "okgo.hosts".
 *   - one address, e.g. -Dokgo.hosts=127.0.0.1:8080: the hosts lines.example, lines-backup.example and
 *     myip.example all go there;
 *   - or a list, e.g. lines.example=127.0.0.1:P1,lines-backup.example=127.0.0.1:P2,myip.example=127.0.0.1:P3.
 * A request to one of these three hosts is sent to http://<mapped address>/<same path and query> (https becomes
 * http). A request to one of them that has no mapping fails with UnknownHostException (onError) without any
 * lookup, so nothing leaves this machine. Requests to other hosts are sent as they are.
 */
package com.lzy.okgo;


import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    public static final String HOSTS_PROPERTY = "okgo.hosts";
    private static final List<String> MAPPED_HOSTS = Arrays.asList("lines.example", "lines-backup.example", "myip.example");

    private static OkGo instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final List<Call> calls = new ArrayList<>();

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Headers added to every later request (a header of the same name is replaced). */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels the calls carrying this tag; none of them delivers a callback afterwards. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        synchronized (calls) {
            for (Call call : calls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /** Called by the requests: a call is tracked from enqueue until its result reaches the main thread. */
    public void addCall(Call call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    public void removeCall(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    /** Applies the host setting described at the top of this file. */
    public static HttpUrl mapHost(HttpUrl url) throws UnknownHostException {
        // Real OkGo has no host mapping and sends every request to the host in its url. This stub
        // redirects these three hosts to the -Dokgo.hosts address, over plain http.
        if (!MAPPED_HOSTS.contains(url.host())) {
            return url;
        }
        String address = null;
        String setting = System.getProperty(HOSTS_PROPERTY, "").trim();
        if (!setting.isEmpty() && !setting.contains("=")) {
            address = setting;
        } else {
            for (String entry : setting.split(",")) {
                String[] pair = entry.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equals(url.host())) {
                    address = pair[1].trim();
                }
            }
        }
        if (address == null || address.isEmpty()) {
            throw new UnknownHostException(url.host() + " (no address in -D" + HOSTS_PROPERTY + ")");
        }
        int colon = address.lastIndexOf(':');
        HttpUrl.Builder builder = url.newBuilder().scheme("http");
        if (colon > 0) {
            builder.host(address.substring(0, colon)).port(Integer.parseInt(address.substring(colon + 1)));
        } else {
            builder.host(address).port(80);
        }
        return builder.build();
    }
}
