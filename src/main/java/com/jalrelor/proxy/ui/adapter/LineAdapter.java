/*
 * Fills each row of the line list with its LineEntity's name. The raw List constructor accepts any
 * list, but items must be LineEntity when bound.
 */
package com.jalrelor.proxy.ui.adapter;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.LineEntity;

import java.util.List;

public class LineAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<LineEntity, com.chad.library.adapter.base.BaseViewHolder> {
    public LineAdapter(List list) {
        super(R.layout.item_line, list);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, LineEntity lineEntity) {
        baseViewHolder.setText(R.id.tv_line, lineEntity.getName());
    }
}
