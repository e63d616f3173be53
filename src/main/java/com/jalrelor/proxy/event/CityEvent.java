package com.jalrelor.proxy.event;

import com.jalrelor.proxy.model.ModelCity;

/**
 * Carries a selected city model together with its name and code.
 */
public class CityEvent {
    private String name;
    private ModelCity city;
    private String code;

    public CityEvent(ModelCity city, String name, String code) {
        this.city = city;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public ModelCity getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }
}
