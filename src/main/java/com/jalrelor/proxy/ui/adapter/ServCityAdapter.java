package com.jalrelor.proxy.ui.adapter;

import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.NewLineMode;
import com.jalrelor.proxy.utils.common.ScreenUtils;

import java.util.List;

public class ServCityAdapter extends com.chad.library.adapter.base.b<NewLineMode.RetDataBean.ServListBean, com.chad.library.adapter.base.c> {
    public ServCityAdapter(List<NewLineMode.RetDataBean.ServListBean> lists) {
        super(R.layout.item_city, lists);
    }

    @Override
    protected void a(com.chad.library.adapter.base.c baseViewHolder, NewLineMode.RetDataBean.ServListBean city) {
        baseViewHolder.a(R.id.tv_ctiy, city.getName());
        TextView textView = (TextView) baseViewHolder.b(R.id.tv_ctiy);
        ScreenUtils.getScreenWidth(b_3);
    }
}
