package com.jalrelor.proxy.ui.adapter;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.LineEntity;

import java.util.List;

public class LineAdapter extends com.chad.library.adapter.base.b<LineEntity, com.chad.library.adapter.base.c> {
    public LineAdapter(List list) {
        super(R.layout.item_line, list);
    }

    @Override
    protected void a(com.chad.library.adapter.base.c baseViewHolder, LineEntity lineEntity) {
        baseViewHolder.a(R.id.tv_line, lineEntity.getName());
    }
}
