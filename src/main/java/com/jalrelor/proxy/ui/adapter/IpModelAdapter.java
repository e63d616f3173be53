/*
 * Renders each IP entry as a card with its note, mark, region and city, expiry, and last-use time.
 * Clicks on the more button, the collect area and the note go to the adapter's child-click
 * listener. Two entity fields drive the rest: getIsCollect() marks the card collected, and
 * isShow() opens the animated time panel and disables the more button.
 */
package com.jalrelor.proxy.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.IpModelEntity;
import com.jalrelor.proxy.utils.common.DateUtils;

import java.util.List;

public class IpModelAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<IpModelEntity, com.chad.library.adapter.base.BaseViewHolder> {
    public IpModelAdapter(List<IpModelEntity> list) {
        super(R.layout.item_ip_model, list);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, IpModelEntity modelEntity) {
        ImageView collect = baseViewHolder.getView(R.id.iv_model_collect);
        ImageView more = baseViewHolder.getView(R.id.iv_model_more);
        TextView note = baseViewHolder.getView(R.id.tv_model_note);
        LinearLayout time = baseViewHolder.getView(R.id.ll_ip_time);
        // A remark of "0" means no note and shows blank.
        baseViewHolder.setText(R.id.tv_model_note, modelEntity.getRemark().equals("0") ? "" : modelEntity.getRemark())
                .setText(R.id.tv_model_ip, modelEntity.getMark())
                .setText(R.id.tv_model_address, modelEntity.getRegion() + "  " + modelEntity.getCity())
                .setText(R.id.tv_model_expire, modelEntity.getMarkExpireTime())
                .setText(R.id.tv_model_time, modelEntity.getUpdateTime() > 0 ? DateUtils.formatTime(
                        modelEntity.getUpdateTime() * 1000, DateUtils.dashDateFormat) : "暂无使用")
                .addOnClickListener(R.id.iv_model_more).addOnClickListener(R.id.rl_model_collect).addOnClickListener(R.id.tv_model_note);
        // Only exactly 1 counts as collected. The note then gets a right-hand marker and the
        // collect icon is selected. Both are reset in the other branch, so recycled rows don't
        // keep them.
        if (modelEntity.getIsCollect()==1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.line_model_note);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            note.setCompoundDrawables(null, null, drawable, null);
            collect.setSelected(true);
        } else {
            note.setCompoundDrawables(null, null, null, null);
            collect.setSelected(false);
        }
        // The animation replays each time the row is bound while isShow holds.
        if (modelEntity.isShow()) {
            time.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.translate_star);
            time.startAnimation(anim);
            more.setEnabled(false);
        } else {
            more.setEnabled(true);
            time.setVisibility(View.GONE);
        }
    }
}
