package com.jalrelor.proxy.model;

/**
 * A pool IP line of the model pages. mark is the IP shown, ip:port the address connected to,
 * updateTime the last use in unix seconds (0 = never), isCollect 1 = collected. show = row
 * expanded.
 */
public class IpModelEntity {
    private int id;
    private String ip;
    /**
     * The port is a string, as it arrives in the reply.
     */
    private String port;
    private String agreeType;
    private String mark;
    private String remark;
    private String region;
    private String city;
    private String markExpireTime;
    /**
     * Unix seconds, so multiply by 1000 for Java milliseconds; for example, 1000 becomes 1000000
     * ms. A value of 0 means never used.
     */
    private long updateTime;
    /**
     * 1 means collected; any other value means not collected.
     */
    private int isCollect;
    /**
     * Screen state only, false by default; the reply does not set it.
     */
    private boolean show;

    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getAgreeType() {
        return agreeType;
    }

    public String getMark() {
        return mark;
    }

    /**
     * "0" = no remark.
     */
    public String getRemark() {
        return remark;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getMarkExpireTime() {
        return markExpireTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
