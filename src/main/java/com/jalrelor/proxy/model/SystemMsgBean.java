/*
 * Maps a message-list reply whose messages sit under ret_data rather than data. Each RetDataBean
 * carries the message id, title, body, read flag and send date as strings, the same fields a
 * Level0Item header holds.
 */
package com.jalrelor.proxy.model;

import java.util.List;

/**
 * Reply of ucenter/msg_list: {"ret":"0","code":"1","msg":"...","ret_data":[messages]}.
 */
public class SystemMsgBean {
    private List<RetDataBean> ret_data;

    public List<RetDataBean> getRet_data() {
        return ret_data;
    }

    public static class RetDataBean {
        private String msg_id;
        private String title;
        private String content;
        private String readFlag;
        private String send_date;

        public String getMsg_id() {
            return msg_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * "0" = unread.
         */
        public String getReadFlag() {
            return readFlag;
        }

        public String getSend_date() {
            return send_date;
        }
    }
}
