/*
 * Lists saved entries by name, with a delete control whose clicks go to the adapter's child-click
 * listener.
 */
package com.jalrelor.proxy.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.CollectEntity;

import java.util.List;

public class CollectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CollectEntity, com.chad.library.adapter.base.BaseViewHolder> {
    public CollectAdapter(List<CollectEntity> list) {
        super(R.layout.item_model_collect, list);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, CollectEntity entity) {
        baseViewHolder.setText(R.id.tv_collect_name, entity.getName()).addOnClickListener(R.id.rl_group_delete);
        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.rl_group_delete);
        // The first row never shows delete. A later row shows it only while its entity's isShow
        // flag is set, so setting the flags and refreshing switches the delete controls on or off.
        if (baseViewHolder.getAdapterPosition() == 0) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            if (entity.isShow()) {
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }

    }
}
