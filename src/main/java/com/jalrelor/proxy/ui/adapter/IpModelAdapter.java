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

public class IpModelAdapter extends com.chad.library.adapter.base.b<IpModelEntity, com.chad.library.adapter.base.c> {
    public IpModelAdapter(List<IpModelEntity> list) {
        super(R.layout.item_ip_model, list);
    }

    @Override
    protected void a(com.chad.library.adapter.base.c baseViewHolder, IpModelEntity modelEntity) {
        ImageView collect = (ImageView) baseViewHolder.b(R.id.iv_model_collect);
        ImageView more = (ImageView) baseViewHolder.b(R.id.iv_model_more);
        TextView note = (TextView) baseViewHolder.b(R.id.tv_model_note);
        LinearLayout time = (LinearLayout) baseViewHolder.b(R.id.ll_ip_time);
        baseViewHolder.a(R.id.tv_model_note, modelEntity.getRemark().equals("0") ? "" : modelEntity.getRemark())
                .a(R.id.tv_model_ip, modelEntity.getMark())
                .a(R.id.tv_model_address, modelEntity.getRegion() + "  " + modelEntity.getCity())
                .a(R.id.tv_model_expire, modelEntity.getMarkExpireTime())
                .a(R.id.tv_model_time, modelEntity.getUpdateTime() > 0 ? DateUtils.formatTime((Long)
                        modelEntity.getUpdateTime() * 1000, DateUtils.dashDateFormat) : "暂无使用")
                .a(R.id.iv_model_more).a(R.id.rl_model_collect).a(R.id.tv_model_note);
        if (modelEntity.getIsCollect()==1) {
            Drawable drawable = b_3.getResources().getDrawable(R.drawable.line_model_note);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            note.setCompoundDrawables(null, null, drawable, null);
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        if (modelEntity.isShow()) {
            time.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(b_3, R.anim.translate_star);
            time.startAnimation(anim);
            more.setEnabled(false);
        } else {
            more.setEnabled(true);
            time.setVisibility(View.GONE);
        }
    }
}
