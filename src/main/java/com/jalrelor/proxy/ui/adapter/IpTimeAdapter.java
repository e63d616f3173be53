package com.jalrelor.proxy.ui.adapter;

import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.TimeEntity;

import java.util.List;

public class IpTimeAdapter extends com.chad.library.adapter.base.b<TimeEntity, com.chad.library.adapter.base.c> {
    public IpTimeAdapter(List<TimeEntity> list) {
        super(R.layout.item_ip_time, list);
    }

    @Override
    protected void a(com.chad.library.adapter.base.c baseViewHolder, TimeEntity timeEntity) {
        TextView textView = (TextView) baseViewHolder.b(R.id.tv_time_name);
        textView.setText(timeEntity.getName());
        if (timeEntity.isShow()) {
            textView.setBackgroundColor(b_3.getResources().getColor(R.color.main_text_check_color));
            textView.setTextColor(b_3.getResources().getColor(R.color.color_white));

        } else {
            textView.setBackgroundColor(b_3.getResources().getColor(R.color.color_white));
            textView.setTextColor(b_3.getResources().getColor(R.color.color_444444));
        }
    }
}
