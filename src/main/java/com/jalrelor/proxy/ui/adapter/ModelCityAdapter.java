/*
 * Shows each city as a selectable cell. A set isShow flag gives the package_name colour background
 * with white text; otherwise the cell has a white background with dark text.
 */
package com.jalrelor.proxy.ui.adapter;

import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ModelCity;

import java.util.List;

public class ModelCityAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ModelCity, com.chad.library.adapter.base.BaseViewHolder> {
    public ModelCityAdapter(List<ModelCity> lists) {
        super(R.layout.item_model_city, lists);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, ModelCity city) {
        TextView textView = baseViewHolder.getView(R.id.tv_city_name);
        textView.setText(city.getCity());
        // Colours are set in both branches, so a change of flags shows up once the list is
        // refreshed.
        if (city.isShow()) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.package_name));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_white));
        } else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }
    }
}
