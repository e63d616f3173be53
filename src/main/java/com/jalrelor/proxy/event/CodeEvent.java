/*
 * Event carrying one int code, set in the constructor.
 */
package com.jalrelor.proxy.event;

public class CodeEvent {
    private int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
