package com.jalrelor.proxy.model.base;

/**
 * Reply of the pond/ endpoints: {"ret":0,"msg":"...","data":...}; ret 0 = success, -1 = refused.
 */
public class BaseEntity<T> {
    /**
     * ret is an int here, while BaseModel replies compare ret as the string "0".
     */
    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
