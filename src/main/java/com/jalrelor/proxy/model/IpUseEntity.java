package com.jalrelor.proxy.model;

/**
 * An option of the usage filter of the model pages; show = selected.
 */
public class IpUseEntity {
    private String name;
    private boolean show;

    /**
     * A new option starts unselected.
     */
    public IpUseEntity(String name) {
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
