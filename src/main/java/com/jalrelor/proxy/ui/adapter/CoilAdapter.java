package com.jalrelor.proxy.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ExceedUserEnetity;

import java.util.List;

public class CoilAdapter extends com.chad.library.adapter.base.b<ExceedUserEnetity, com.chad.library.adapter.base.c> {

    private String mode;

    public CoilAdapter(List lists, String mode) {
        super(R.layout.item_coil, lists);
        this.mode = mode;
    }

    @Override
    protected void a(com.chad.library.adapter.base.c baseViewHolder, ExceedUserEnetity enetity) {
        if (mode.equals("2")) {
            if (baseViewHolder.getAdapterPosition() == 0) {
                baseViewHolder.a(R.id.tv_item_ip, "IP  " + enetity.getLogin_ip()).a(R.id.tv_item_coil);
                if (mode.equals("2")) {
                    baseViewHolder.b(R.id.tv_item_coil).setVisibility(View.GONE);
                    baseViewHolder.b(R.id.tv_local).setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.b(R.id.tv_item_coil).setVisibility(View.VISIBLE);
                    baseViewHolder.b(R.id.tv_local).setVisibility(View.GONE);
                }

                if (enetity.getPlatform().equals("pc")) {
                    com.bumptech.glide.g.b(b_3).a(Integer.valueOf(R.drawable.coil_pc)).a((ImageView) baseViewHolder.b(R.id.iv_item_plat));
                } else {
                    com.bumptech.glide.g.b(b_3).a(Integer.valueOf(R.drawable.coil_phone)).a((ImageView) baseViewHolder.b(R.id.iv_item_plat));
                }
            }
        } else {
            baseViewHolder.a(R.id.tv_item_ip, "IP  " + enetity.getLogin_ip()).a(R.id.tv_item_coil);
            baseViewHolder.b(R.id.tv_item_coil).setVisibility(View.VISIBLE);
            if (enetity.getPlatform().equals("pc")) {
                com.bumptech.glide.g.b(b_3).a(Integer.valueOf(R.drawable.coil_pc)).a((ImageView) baseViewHolder.b(R.id.iv_item_plat));
            } else {
                com.bumptech.glide.g.b(b_3).a(Integer.valueOf(R.drawable.coil_phone)).a((ImageView) baseViewHolder.b(R.id.iv_item_plat));
            }
        }

    }
}
