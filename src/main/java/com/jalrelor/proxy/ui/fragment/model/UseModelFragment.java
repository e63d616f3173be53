package com.jalrelor.proxy.ui.fragment.model;

/**
 * 使用记录: the IP lines used before (reported with pond/ip_use_add).
 */
public class UseModelFragment extends BaseModelFragment {

    @Override
    protected String getModelType() {
        // Model type of this page: "2", distinct from the "1" and "3" of the other pages.
        return "2";
    }
}
