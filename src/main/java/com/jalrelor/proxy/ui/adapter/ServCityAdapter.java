/*
 * Fills each row of the server city list with the name of its server entry.
 */
package com.jalrelor.proxy.ui.adapter;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.NewLineMode;
import com.jalrelor.proxy.utils.common.ScreenUtils;

import java.util.List;

public class ServCityAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<NewLineMode.RetDataBean.ServListBean, com.chad.library.adapter.base.BaseViewHolder> {
    public ServCityAdapter(List<NewLineMode.RetDataBean.ServListBean> lists) {
        super(R.layout.item_city, lists);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, NewLineMode.RetDataBean.ServListBean city) {
        // Items come straight from NewLineMode's server list beans, so the text shown is whatever
        // getName returns for each.
        baseViewHolder.setText(R.id.tv_ctiy, city.getName());
        ScreenUtils.getScreenWidth(mContext);
    }
}
