package com.jalrelor.proxy.model;

/**
 * Reply of account/hot_update: {"ret":"0","code":"1","msg":"...","data":{patch}}. The patch has
 * the same keys as the hot-patch push (PushMode.DataBean).
 */
public class RobustBean {
    private RetDataBean data;

    public RetDataBean getData() {
        return data;
    }

    /**
     * Holds only the patch location and version. vCode must parse as an int, as in the push.
     */
    public static class RetDataBean {
        private String androidUrl;
        private int vCode;
        private String vName;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public int getvCode() {
            return vCode;
        }

        public String getvName() {
            return vName;
        }
    }
}
