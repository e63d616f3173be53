/*
 * Filled only by deserialization, so the field names must match the reply's keys; there are no
 * setters. AppConfig stores the object as JSON.
 */
package com.jalrelor.proxy.model;

/**
 * Page URLs from account/get_url.
 */
public class AppEntity {
    private String buyUrl;
    private String helpUrl;
    private String serviceUrl;
    private String userRecord;
    private String records;
    private String aboutUrl;

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getUserRecord() {
        return userRecord;
    }

    public String getRecords() {
        return records;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }
}
