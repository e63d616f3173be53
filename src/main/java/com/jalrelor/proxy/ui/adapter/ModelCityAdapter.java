package com.jalrelor.proxy.ui.adapter;

import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ModelCity;

import java.util.List;

public class ModelCityAdapter extends com.chad.library.adapter.base.b<ModelCity, com.chad.library.adapter.base.c> {
    public ModelCityAdapter(List<ModelCity> lists) {
        super(R.layout.item_model_city, lists);
    }

    @Override
    protected void a(com.chad.library.adapter.base.c baseViewHolder, ModelCity city) {
        TextView textView = (TextView) baseViewHolder.b(R.id.tv_city_name);
        textView.setText(city.getCity());
        if (city.isShow()) {
            textView.setBackgroundColor(b_3.getResources().getColor(R.color.package_name));
            textView.setTextColor(b_3.getResources().getColor(R.color.color_white));
        } else {
            textView.setBackgroundColor(b_3.getResources().getColor(R.color.color_white));
            textView.setTextColor(b_3.getResources().getColor(R.color.color_222222));
        }
    }
}
