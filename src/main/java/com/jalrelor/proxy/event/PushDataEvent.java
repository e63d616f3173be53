/*
 * Event carrying one PushMode.DataBean payload, set in the constructor and returned by getData.
 */
package com.jalrelor.proxy.event;

import com.jalrelor.proxy.model.PushMode;

public class PushDataEvent {
    private PushMode.DataBean data;

    public PushDataEvent(PushMode.DataBean data) {
        this.data = data;
    }

    public PushMode.DataBean getData() {
        return data;
    }

}
