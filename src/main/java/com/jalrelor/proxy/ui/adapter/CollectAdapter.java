package com.jalrelor.proxy.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.CollectEntity;

import java.util.List;

public class CollectAdapter extends com.chad.library.adapter.base.b<CollectEntity, com.chad.library.adapter.base.c> {
    public CollectAdapter(List<CollectEntity> list) {
        super(R.layout.item_model_collect, list);
    }

    @Override
    protected void a(com.chad.library.adapter.base.c baseViewHolder, CollectEntity o) {
        baseViewHolder.a(R.id.tv_collect_name, o.getName()).a(R.id.rl_group_delete);
        RelativeLayout relativeLayout = (RelativeLayout) baseViewHolder.b(R.id.rl_group_delete);
        if (baseViewHolder.getAdapterPosition() == 0) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            if (o.isShow()) {
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }

    }
}
