package com.jalrelor.proxy.model;

/**
 * A line picked on a model page, reported with pond/ip_use_add as type and line_id.
 */
public class ModelLine {
    private String modelType;
    private String lineId;

    /**
     * Both values are kept as given and sent unchanged as type and line_id.
     */
    public ModelLine(String modelType, String lineId) {
        this.modelType = modelType;
        this.lineId = lineId;
    }

    public String getModelType() {
        return modelType;
    }

    public String getLineId() {
        return lineId;
    }
}
