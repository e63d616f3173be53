/*
 * Shows each usage option's name with a check mark. A set isShow flag reveals the check and
 * colours the name with the highlight colour; otherwise the check is hidden and the text is dark.
 */
package com.jalrelor.proxy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.IpUseEntity;

import java.util.List;

public class IpUseAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<IpUseEntity, com.chad.library.adapter.base.BaseViewHolder> {
    public IpUseAdapter(List<IpUseEntity> list) {
        super(R.layout.item_ip_use, list);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, IpUseEntity ipUseEntity) {
        TextView textView = baseViewHolder.getView(R.id.tv_use_name);
        textView.setText(ipUseEntity.getName());
        ImageView imageView = baseViewHolder.getView(R.id.iv_use_check);
        // Both views are reset on every bind, because rows are reused across positions.
        if (ipUseEntity.isShow()) {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(mContext.getResources().getColor(R.color.main_text_check_color));
        } else {
            imageView.setVisibility(View.GONE);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_444444));
        }
    }
}
