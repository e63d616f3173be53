/*
 * Shows purchase packages as cards with a name, a price prefixed by the yuan sign, and a buy
 * button whose clicks go to the adapter's child-click listener. Each card's tier look comes from
 * its position. The first three rows each get their own top image and button background. Badge
 * iv_left_one shows only on the first row and iv_left_three only on the third.
 */
package com.jalrelor.proxy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.PackageEntity;

import java.util.List;

public class PackageAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PackageEntity, com.chad.library.adapter.base.BaseViewHolder> {
    public PackageAdapter(List<PackageEntity> list) {
        super(R.layout.item_package, list);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, PackageEntity entity) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_package_bg);
        ImageView one = baseViewHolder.getView(R.id.iv_left_one);
        ImageView three = baseViewHolder.getView(R.id.iv_left_three);
        TextView button = baseViewHolder.getView(R.id.tv_package_submit);
        baseViewHolder.setText(R.id.tv_package_name, entity.getName())
                .setText(R.id.tv_package_money, "￥"+entity.getShowPrice())
                .addOnClickListener(R.id.tv_package_submit);
        // For position 3 and above, no branch runs. resID stays 0, and the button and badges keep
        // whatever the reused view had before.
        int resID = 0;
        if (baseViewHolder.getAdapterPosition() == 0) {
            one.setVisibility(View.VISIBLE);
            three.setVisibility(View.GONE);
            resID = R.drawable.package_top_one;
            button.setBackground(mContext.getResources().getDrawable(R.drawable.package_btn_one));
        } else if (baseViewHolder.getAdapterPosition() == 1) {
            one.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            resID = R.drawable.package_top_two;
            button.setBackground(mContext.getResources().getDrawable(R.drawable.package_btn_two));
        } else if (baseViewHolder.getAdapterPosition() == 2) {
            one.setVisibility(View.GONE);
            three.setVisibility(View.VISIBLE);
            resID = R.drawable.package_top_three;
            button.setBackground(mContext.getResources().getDrawable(R.drawable.package_btn_three));
        }
        // The placeholder and error image are both the first tier's top image.
        com.bumptech.glide.Glide.with(mContext).load(resID).placeholder(R.drawable.package_top_one).error(R.drawable.package_top_one).into(imageView);
    }
}
