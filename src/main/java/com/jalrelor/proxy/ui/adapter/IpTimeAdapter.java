/*
 * Draws each time option as a text cell. The option whose isShow flag is set gets the highlight
 * background with white text; the others get a white background with dark text.
 */
package com.jalrelor.proxy.ui.adapter;

import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.TimeEntity;

import java.util.List;

public class IpTimeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<TimeEntity, com.chad.library.adapter.base.BaseViewHolder> {
    public IpTimeAdapter(List<TimeEntity> list) {
        super(R.layout.item_ip_time, list);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, TimeEntity timeEntity) {
        TextView textView = baseViewHolder.getView(R.id.tv_time_name);
        textView.setText(timeEntity.getName());
        // Both colours are set in each branch, so a recycled row never keeps the other state's
        // look.
        if (timeEntity.isShow()) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.main_text_check_color));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_white));

        } else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_444444));
        }
    }
}
