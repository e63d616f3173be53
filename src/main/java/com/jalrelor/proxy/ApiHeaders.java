package com.jalrelor.proxy;

import android.content.Context;

import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.utils.ClientIdProvider;
import com.jalrelor.proxy.utils.common.HexDigestUtils;
import com.lzy.okgo.model.HttpHeaders;

/**
 * Headers that callers hand to OkGo.addCommonHeaders before a request.
 */
public class ApiHeaders {

    /**
     * platform, app version and the hashed device id.
     */
    public static HttpHeaders buildCommonHeaders(Context context) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("platform", "android");
        headers.put("version", AppContext.versionName);
        // client_id carries the hex digest of the device id string, never the raw id.
        headers.put("client_id", HexDigestUtils.hexDigest(new ClientIdProvider(context).getClientId().toString()));
        return headers;
    }

    /**
     * The common headers plus the current session id.
     */
    public static HttpHeaders buildSessionHeaders(Context context) {
        HttpHeaders headers = buildCommonHeaders(context);
        // The session id is read at call time. After LoginInfo.reset this sends an empty
        // session_id.
        headers.put("session_id", LoginInfo.getInstance().getSessionId());
        return headers;
    }
}
