package com.jalrelor.proxy.model;

/**
 * Reply whose payload sits in msg: {"ret":"0","msg":{...}}.
 */
public class BaseModelOne<T> {
    private String ret;
    /**
     * Here msg holds the typed payload, not a text message.
     */
    private T msg;

    public String getRet() {
        return ret;
    }

    public T getMsg() {
        return msg;
    }
}
