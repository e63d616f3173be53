/*
 * Event holding a name String and a value String, set together in the constructor.
 */
package com.jalrelor.proxy.event;

public class StringPairEvent {
    private String name;
    private String value;

    public StringPairEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
