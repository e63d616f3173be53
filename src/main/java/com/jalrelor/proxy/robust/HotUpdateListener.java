/*
 * Result callbacks for a hot-update check: data with message, or message alone.
 */
package com.jalrelor.proxy.robust;

import com.jalrelor.proxy.model.RobustBean;

public interface HotUpdateListener {

    void onUpdateAvailable(RobustBean.RetDataBean data, String msg);

    void onUpdateFailed(String msg);

}
