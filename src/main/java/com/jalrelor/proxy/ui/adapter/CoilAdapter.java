/*
 * Binds one row per login entry: its login IP, a PC or phone icon, and a tv_item_coil action whose
 * clicks go to the adapter's child-click listener. mode picks the layout rule. In mode "2" the
 * first row is marked local and has no action; in the other modes every row shows the action.
 */
package com.jalrelor.proxy.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ExceedUserEnetity;

import java.util.List;

public class CoilAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ExceedUserEnetity, com.chad.library.adapter.base.BaseViewHolder> {

    private String mode;

    public CoilAdapter(List lists, String mode) {
        super(R.layout.item_coil, lists);
        this.mode = mode;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, ExceedUserEnetity enetity) {
        // Any mode string other than "2" takes the else branch. For example, mode "2" at position
        // 0 hides tv_item_coil and shows tv_local, while position 3 gets the reverse.
        if (mode.equals("2")) {
            baseViewHolder.setText(R.id.tv_item_ip, "IP  " + enetity.getLogin_ip()).addOnClickListener(R.id.tv_item_coil);
            if (baseViewHolder.getAdapterPosition() == 0) {
                baseViewHolder.getView(R.id.tv_item_coil).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.tv_local).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.tv_item_coil).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.tv_local).setVisibility(View.GONE);
            }

            // Only the exact string "pc" gets the PC icon. Any other value, including other letter
            // cases, shows the phone icon.
            if (enetity.getPlatform().equals("pc")) {
                com.bumptech.glide.Glide.with(mContext).load(R.drawable.coil_pc).into((ImageView) baseViewHolder.getView(R.id.iv_item_plat));
            } else {
                com.bumptech.glide.Glide.with(mContext).load(R.drawable.coil_phone).into((ImageView) baseViewHolder.getView(R.id.iv_item_plat));
            }
        } else {
            baseViewHolder.setText(R.id.tv_item_ip, "IP  " + enetity.getLogin_ip()).addOnClickListener(R.id.tv_item_coil);
            baseViewHolder.getView(R.id.tv_item_coil).setVisibility(View.VISIBLE);
            if (enetity.getPlatform().equals("pc")) {
                com.bumptech.glide.Glide.with(mContext).load(R.drawable.coil_pc).into((ImageView) baseViewHolder.getView(R.id.iv_item_plat));
            } else {
                com.bumptech.glide.Glide.with(mContext).load(R.drawable.coil_phone).into((ImageView) baseViewHolder.getView(R.id.iv_item_plat));
            }
        }

    }
}
