/*
 * A generic envelope that is deserialized with a TypeToken naming T, as UpdateChecker does.
 * Callers check that ret equals "0" before using data. toString prints all four fields.
 */
package com.jalrelor.proxy.model;

/**
 * Reply of most endpoints: {"ret":"0","code":"...","msg":"...","data":...}.
 */
public class BaseModel<T> {
    private String ret;
    private String code;
    private String msg;
    private T data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseModel{" + "ret='" + ret + '\'' + ", code='" + code + '\'' + ", msg='" + msg + '\''
                + ", data=" + data + '}';
    }
}
