package com.jalrelor.proxy.utils;

import java.nio.charset.Charset;

/**
 * Hex text helpers.
 */
public class HexUtils {

    /**
     * Reads pairs of hex digits as bytes and decodes the bytes as UTF-8 text.
     */
    public static String hexToString(String hex) {
        // An odd trailing digit is ignored: "abc" gives one byte, from "ab". A non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
