package com.jalrelor.proxy.ui.fragment.model;

/**
 * IP池: the whole pool of IP lines.
 */
public class IPModelFragment extends BaseModelFragment {

    @Override
    protected String getModelType() {
        // Model type of this page: "1", distinct from the "3" and "2" of the other pages.
        return "1";
    }
}
