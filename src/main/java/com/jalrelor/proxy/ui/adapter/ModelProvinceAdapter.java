package com.jalrelor.proxy.ui.adapter;

import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ModelProvince;

import java.util.List;

public class ModelProvinceAdapter extends com.chad.library.adapter.base.b<ModelProvince, com.chad.library.adapter.base.c> {
    public ModelProvinceAdapter(List<ModelProvince> lists) {
        super(R.layout.item_model_province, lists);
    }

    @Override
    protected void a(com.chad.library.adapter.base.c baseViewHolder, ModelProvince city) {
        TextView textView = (TextView) baseViewHolder.b(R.id.tv_proinvce_name);
        textView.setText(city.getRegion());
        if (city.isShow()) {
            textView.setBackgroundColor(b_3.getResources().getColor(R.color.package_name));
            textView.setTextColor(b_3.getResources().getColor(R.color.color_white));
        } else {
            textView.setBackgroundColor(b_3.getResources().getColor(R.color.color_white));
            textView.setTextColor(b_3.getResources().getColor(R.color.color_222222));
        }
    }
}
