package com.jalrelor.proxy.model;

/**
 * An option of the time filter of the model pages; the same as a usage filter option.
 */
public class TimeEntity extends IpUseEntity {

    /**
     * Only passes the label to IpUseEntity, so time options get a type of their own.
     */
    public TimeEntity(String name) {
        super(name);
    }
}
