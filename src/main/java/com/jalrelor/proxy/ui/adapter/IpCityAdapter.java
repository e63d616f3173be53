package com.jalrelor.proxy.ui.adapter;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ModelCity;

import java.util.List;

public class IpCityAdapter extends com.chad.library.adapter.base.b<ModelCity, com.chad.library.adapter.base.c> {
    public IpCityAdapter(List<ModelCity> lists) {
        super(R.layout.item_ip_city, lists);
    }

    @Override
    protected void a(com.chad.library.adapter.base.c baseViewHolder, ModelCity city) {
        baseViewHolder.a(R.id.tv_city_name, city.getCity());
    }
}
