package com.jalrelor.proxy.utils.core;

/**
 * Emptiness check.
 */
public class EmptyUtils2 {

    /**
     * True for null and for an empty text.
     */
    public static boolean isEmpty2(Object obj) {
        return obj == null || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
    }
}
