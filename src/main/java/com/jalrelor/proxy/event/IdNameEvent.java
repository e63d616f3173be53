/*
 * Event pairing an int id with a name, both set in the constructor and read through getters.
 */
package com.jalrelor.proxy.event;

public class IdNameEvent {
    private int id;
    private String name;

    public IdNameEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
