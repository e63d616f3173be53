package com.jalrelor.proxy.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Reply of server/line_list_new: {"ret":"0","code":"1","msg":"...","data":[provinces]}.
 */
public class NewLineMode {
    private List<RetDataBean> data;

    public List<RetDataBean> getData() {
        return data;
    }

    /**
     * A province with its servers; indexed by the province name.
     */
    public static class RetDataBean extends BaseIndexPinyinBean {
        private String province;
        private List<ServListBean> serv_list;
        private boolean show;

        @Override
        public String getTarget() {
            return province;
        }

        public String getProvince() {
            return province;
        }

        public List<ServListBean> getServ_list() {
            return serv_list;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public static class ServListBean {
            private int id;
            private String name;
            private String ip;
            private String newPort;
            private String proxyIp;
            private String proxyPort;
            private String agreeType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIp() {
                return ip;
            }

            public String getNewPort() {
                return newPort;
            }

            public String getProxyIp() {
                return proxyIp;
            }

            public String getProxyPort() {
                return proxyPort;
            }

            public String getAgreeType() {
                return agreeType;
            }
        }
    }
}
