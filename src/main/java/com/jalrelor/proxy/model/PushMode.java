/*
 * Maps the custom JSON of a push message, whose outer object exposes only data. DataBean holds an
 * Android URL, an activity name, notification title, text and ticker, and a version code and name.
 */
package com.jalrelor.proxy.model;

/**
 * The custom JSON of a push message: {"ret":"0","code":"...","data":{...}}.
 */
public class PushMode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String androidUrl;
        private String activity;
        private String title;
        private String text;
        private String ticker;
        /**
         * vCode is an int, unlike the string fields around it, so a missing key leaves it 0 after
         * Gson parsing.
         */
        private int vCode;
        private String vName;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getActivity() {
            return activity;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getTicker() {
            return ticker;
        }

        public int getvCode() {
            return vCode;
        }

        public String getvName() {
            return vName;
        }
    }
}
