/*
 * Carries WeChat pay request values as public mutable fields with no checks. toString prints all
 * seven fields as quoted name-value pairs.
 */
package com.jalrelor.proxy.model;

/**
 * WeChat pay request values, copied one to one into a PayReq.
 */
public class PayInfo {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public String toString() {
        // A null field prints as the text null inside its quotes.
        return "PayInfo{" + "appId='" + appId + '\'' + ", partnerId='" + partnerId + '\''
                + ", prepayId='" + prepayId + '\'' + ", nonceStr='" + nonceStr + '\''
                + ", timeStamp='" + timeStamp + '\'' + ", packageValue='" + packageValue + '\''
                + ", sign='" + sign + '\'' + '}';
    }
}
