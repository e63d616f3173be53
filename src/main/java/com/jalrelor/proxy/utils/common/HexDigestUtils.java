package com.jalrelor.proxy.utils.common;

import java.security.MessageDigest;

/**
 * Hash of a text as lowercase hex.
 */
public class HexDigestUtils {

    /**
     * Lowercase hex of the SHA-1 of the UTF-8 text.
     */
    public static String hexDigest(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
