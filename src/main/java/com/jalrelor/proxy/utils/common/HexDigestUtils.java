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
        return hexDigest("SHA-1", text);
    }

    /**
     * Lowercase hex of the digest (by the algorithm's name, e.g. "MD5") of the UTF-8 text.
     */
    public static String hexDigest(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff" and 10 prints
                // as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // An unknown algorithm name becomes an unchecked exception here, not a null result.
            throw new IllegalStateException(e);
        }
    }
}
