/*
 * Event carrying one String value, returned by getValue.
 */
package com.jalrelor.proxy.event;

public class StringEvent {
    private String value;

    public StringEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
