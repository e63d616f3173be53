/*
 * Event carrying one int count, read back through getCount.
 */
package com.jalrelor.proxy.event;

public class CountEvent {
    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
