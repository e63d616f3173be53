/*
 * Read-only; fields are set only by deserialization. The getter names keep the fields' m prefix.
 */
package com.jalrelor.proxy.model;

/**
 * Location of the connected address: {"ip":"...","mProvince":"...","mCity":"..."}.
 */
public class IpEnetity {
    private String ip;
    private String mProvince;
    private String mCity;

    public String getIp() {
        return ip;
    }

    public String getmProvince() {
        return mProvince;
    }

    public String getmCity() {
        return mCity;
    }
}
