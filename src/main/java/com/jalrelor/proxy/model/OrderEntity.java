package com.jalrelor.proxy.model;

/**
 * data of core/bus/gateway: the quote (terminals, price, coupon result) and, once created, the
 * order id.
 */
public class OrderEntity {
    /**
     * Amounts stay as the server's strings and must be parsed before any arithmetic.
     */
    private String sumTerminal;
    private String sumPrice;
    private CouponInfoBean couponInfo;
    private String order;

    public String getSumTerminal() {
        return sumTerminal;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public String getOrder() {
        return order;
    }

    /**
     * code is a string, so it is compared as the text "0", not as a number.
     */
    public static class CouponInfoBean {
        private String code;

        /**
         * "0" = the coupon was not applied.
         */
        public String getCode() {
            return code;
        }
    }
}
