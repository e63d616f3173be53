package com.jalrelor.proxy.ui.fragment.model;

/**
 * 收藏: the IP lines collected into a group; the group picked with the title bar's icon is shown.
 */
public class CollectModelFragment extends BaseModelFragment {

    @Override
    protected String getModelType() {
        // Model type of this page: "3", distinct from the "1" and "2" of the other pages.
        return "3";
    }
}
