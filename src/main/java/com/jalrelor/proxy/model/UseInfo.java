/*
 * Maps a user-info check reply whose payload sits under ret_data: the VIP type and the last_time
 * and last_time_type pair, all strings. The pair mirrors the last_time fields of UserEnetity.
 */
package com.jalrelor.proxy.model;

/**
 * Reply of ucenter/check_user_info: {"ret":"0","code":"1","msg":"...","ret_data":{...}}.
 */
public class UseInfo {
    private RetDataBean ret_data;

    public RetDataBean getRet_data() {
        return ret_data;
    }

    public static class RetDataBean {
        private String vipType;
        private String last_time;
        private String last_time_type;

        public String getVipType() {
            return vipType;
        }

        public String getLast_time() {
            return last_time;
        }

        public String getLast_time_type() {
            return last_time_type;
        }
    }
}
