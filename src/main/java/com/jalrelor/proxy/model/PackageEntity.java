package com.jalrelor.proxy.model;

/**
 * A package on sale; id goes to PackageTypeActivity as the package_id extra.
 */
public class PackageEntity {
    private String id;
    private String name;
    /**
     * showPrice is the server's display text, not a number to compute with.
     */
    private String showPrice;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShowPrice() {
        return showPrice;
    }
}
