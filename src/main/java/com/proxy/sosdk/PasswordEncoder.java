package com.proxy.sosdk;

import com.jalrelor.proxy.utils.common.HexDigestUtils;

/**
 * Encodes the proxy password sent to the SDK.
 */
public class PasswordEncoder {

    /**
     * Lowercase hex MD5 of the UTF-8 text.
     */
    public static String encode(String text) {
        // The same text always gives the same hash. It can be compared, not turned back into the
        // text.
        return HexDigestUtils.hexDigest("MD5", text);
    }
}
