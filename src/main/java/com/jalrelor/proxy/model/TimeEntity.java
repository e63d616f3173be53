package com.jalrelor.proxy.model;

/**
 * An option of the time filter of the model pages; show = selected.
 */
public class TimeEntity {
    private String name;
    private boolean show;

    public TimeEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
