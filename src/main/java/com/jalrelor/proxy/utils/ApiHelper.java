package com.jalrelor.proxy.utils;

import android.app.Activity;
import android.util.Base64;

import com.google.gson.Gson;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.model.PayInfo;
import com.jalrelor.proxy.utils.common.HexDigestUtils;

import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the API (line list, session token, service id), signing of query parameters, the
 * device's local address and the actions that web pages send through the JS bridge.
 */
public class ApiHelper {

    /** AES key and IV of encrypt/decrypt. */
    private static final String KEY = "7f3a9c1e5b2d8046";
    /**
     * The key strings and the IV are 16 UTF-8 bytes each. That gives AES-128 with the 16-byte IV
     * that CBC needs. Any other length makes cipher() throw, and the caller returns null.
     */
    private static final String IV = "0d4e8a2c6f1b3957";
    /** Second AES key, used by encryptWithKey with the same IV. */
    private static final String SECOND_KEY = "4c8e2a6f0b3d7915";
    /** Secret appended to the signed parameter string. */
    private static final String SIGN_SECRET = "3eb06e836addfa10";

    /**
     * AES/CBC/PKCS5Padding with the fixed key and IV; Base64 text in, UTF-8 text out. Returns null
     * when the text cannot be decrypted.
     */
    public static String decrypt(String text) {
        try {
            // Base64.DEFAULT accepts input with or without line breaks. Bad Base64, a null text, a
            // wrong key or bad padding all end in the null return.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, KEY).doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * AES/CBC/PKCS5Padding with the fixed key and IV; Base64 text without line breaks. Returns null
     * for a null text.
     */
    public static String encrypt(String text) {
        return encrypt(text, KEY);
    }

    /**
     * The same cipher as encrypt, with the second key.
     */
    public static String encryptWithKey(String text) {
        return encrypt(text, SECOND_KEY);
    }

    private static String encrypt(String text, String key) {
        try {
            // A null text throws here and is caught, so the caller gets null instead of an
            // exception.
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
            // NO_WRAP gives one line with no trailing newline. DEFAULT would insert line breaks
            // every 76 characters.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // Each call makes a new Cipher, because a Cipher holds state after init and is not
        // thread-safe.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }

    /**
     * Lowercase hex MD5 of the parameters sorted by key as {@code k=v&k=v...&key=<secret>}.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so the signature does not depend on the
        // map's order. For example, {b=2, a=1} signs "a=1&b=2&key=<secret>". Values are not
        // URL-encoded, a null value is written as "null", and a null key throws.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(SIGN_SECRET);
        return HexDigestUtils.hexDigest("MD5", sb.toString());
    }

    /**
     * The first non-loopback address of the network interfaces (IPv4 only when useIPv4), or
     * "127.0.0.1" when there is none.
     */
    public static String getLocalIp(boolean useIPv4) {
        try {
            // Interfaces and addresses come in system order. With useIPv4 false, an IPv6 address
            // may be the one returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (!useIPv4 || address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends up at the loopback fallback below. This includes the null list of a
            // device without interfaces.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /**
     * Runs an action sent by a web page: {@code {"action":"pay","data":{PayInfo fields}}} starts the
     * WeChat payment through UIHelper.doPay, {@code {"action":"close"}} closes the page. Other
     * actions and unreadable JSON are ignored.
     */
    public static void handleAction(Activity activity, String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optString gives "" for a missing action, which matches neither branch.
            String action = object.optString("action");
            if ("pay".equals(action)) {
                // A missing or non-object "data" throws JSONException, so no payment starts.
                PayInfo payInfo = new Gson().fromJson(object.getJSONObject("data").toString(), PayInfo.class);
                UIHelper.doPay(activity, payInfo);
            } else if ("close".equals(action)) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
