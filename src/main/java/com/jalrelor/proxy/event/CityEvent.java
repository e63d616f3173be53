package com.jalrelor.proxy.event;

import com.jalrelor.proxy.model.ModelCity;

/**
 * Carries a selected city model together with its page's model type and code.
 */
public class CityEvent {
    private String modelType;
    private ModelCity city;
    private String code;

    public CityEvent(ModelCity city, String modelType, String code) {
        this.city = city;
        this.modelType = modelType;
        this.code = code;
    }

    public String getModelType() {
        return modelType;
    }

    public ModelCity getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }
}
