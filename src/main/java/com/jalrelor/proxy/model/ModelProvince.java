/*
 * Holds a province id and name from a reply, plus a show flag that setShow toggles to mark the
 * province as selected.
 */
package com.jalrelor.proxy.model;

/**
 * A province (pond/get_province). show = selected.
 */
public class ModelProvince {
    private int regionId;
    private String region;
    private boolean show;

    public int getRegionId() {
        return regionId;
    }

    public String getRegion() {
        return region;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
