/*
 * Stand-in for OkGo 2.x com.lzy.okgo.model.HttpHeaders: an ordered set of request headers (name -> value).
 */
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public synchronized void put(HttpHeaders headers) {
        if (headers != null) {
            for (String name : headers.getNames()) {
                put(name, headers.get(name));
            }
        }
    }

    public synchronized String get(String key) {
        return headersMap.get(key);
    }

    public synchronized List<String> getNames() {
        return new ArrayList<>(headersMap.keySet());
    }
}
