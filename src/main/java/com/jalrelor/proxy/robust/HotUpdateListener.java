package com.jalrelor.proxy.robust;

import com.jalrelor.proxy.model.RobustBean;

public interface HotUpdateListener {

    void onUpdateAvailable(RobustBean.RetDataBean data, String version_type);

    void onUpdateFailed(String version_type);

}
