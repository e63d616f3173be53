package com.proxy.sosdk;

/**
 * Code and message of a proxy state change.
 */
public class SoError {

    /**
     * Immutable. Code 0 with "ok" marks a change without an error.
     */
    private final int code;
    private final String msg;

    public SoError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
