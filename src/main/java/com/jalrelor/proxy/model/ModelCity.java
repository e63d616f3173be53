package com.jalrelor.proxy.model;

/**
 * A city (pond/get_city); also stored as JSON lists in ProxyState (specified / shielded cities). show = selected.
 */
public class ModelCity {
    /**
     * Filled from JSON. Only show changes afterwards, to mark the city selected.
     */
    private int cityId;
    private String city;
    private boolean show;

    public int getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
