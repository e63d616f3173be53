package com.jalrelor.proxy.model;

/**
 * The WeChat guide banner of account/get_ads.
 */
public class WeiXingImageEntity {
    /**
     * Both are used as given and stay null when the reply lacks them.
     */
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
