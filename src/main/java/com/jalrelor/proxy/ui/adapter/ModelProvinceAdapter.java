/*
 * Shows each province by its region name and highlights the one whose isShow flag is set, the same
 * way the city cells are drawn.
 */
package com.jalrelor.proxy.ui.adapter;

import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ModelProvince;

import java.util.List;

public class ModelProvinceAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ModelProvince, com.chad.library.adapter.base.BaseViewHolder> {
    public ModelProvinceAdapter(List<ModelProvince> lists) {
        super(R.layout.item_model_province, lists);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, ModelProvince province) {
        TextView textView = baseViewHolder.getView(R.id.tv_proinvce_name);
        textView.setText(province.getRegion());
        // Both branches set background and text colour, so a recycled cell never keeps the other
        // state's look after a refresh.
        if (province.isShow()) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.package_name));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_white));
        } else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }
    }
}
