/*
 * Fills each row of the city list with its ModelCity's city name, with no selection state shown.
 */
package com.jalrelor.proxy.ui.adapter;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ModelCity;

import java.util.List;

public class IpCityAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ModelCity, com.chad.library.adapter.base.BaseViewHolder> {
    public IpCityAdapter(List<ModelCity> lists) {
        super(R.layout.item_ip_city, lists);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, ModelCity city) {
        baseViewHolder.setText(R.id.tv_city_name, city.getCity());
    }
}
