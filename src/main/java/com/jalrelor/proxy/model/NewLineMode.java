package com.jalrelor.proxy.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Reply of server/line_list_new: {"ret":"0","code":"1","msg":"...","data":[provinces]}.
 */
public class NewLineMode {
    /**
     * Gson leaves this null when the reply has no data key, so check it before iterating.
     */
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

        /**
         * The index bar derives its pinyin letter from this value, so rows are grouped by province
         * name.
         */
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

        /**
         * One server of the province: the same fields as a line.
         */
        public static class ServListBean extends LineEntity {
        }
    }
}
