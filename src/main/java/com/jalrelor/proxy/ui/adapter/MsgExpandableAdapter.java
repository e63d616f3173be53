/*
 * Binds a two-level message list: type 0 rows are Level0Item headers and type 1 rows are ChildMsg
 * bodies. Either kind turns grey once its read flag is anything but "0". Tapping a header expands
 * or collapses its children through the base adapter, and only on expand it posts an
 * ItemPositionEvent with the header and its current position.
 */
package com.jalrelor.proxy.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.ItemPositionEvent;
import com.jalrelor.proxy.model.ChildMsg;
import com.jalrelor.proxy.model.Level0Item;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MsgExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MsgExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match what each entity's getItemType returns, since the base
        // adapter picks the layout from that value.
        addItemType(0, R.layout.item_expandable_lv0);
        addItemType(1, R.layout.item_expandable_lv1);
    }

    @Override

    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final Level0Item lv0 = (Level0Item) item;
                helper.setText(R.id.tv_title, lv0.getTitle())
                        .setText(R.id.tv_date, lv0.getSend_date())
                        .setImageResource(R.id.iv_index, lv0.isExpanded() ? R.drawable.line_up : R.drawable.line_down);
                TextView text = helper.getView(R.id.tv_title);
                TextView date = helper.getView(R.id.tv_date);
                    // Both branches set a colour because holders are recycled, and a read row
                    // would otherwise keep the black of an unread row it was reused from.
                    if (lv0.getReadFlag().equals("0")) {
                        text.setTextColor(Color.parseColor("#000000"));
                        date.setTextColor(Color.parseColor("#000000"));
                    } else {
                        text.setTextColor(Color.parseColor("#c6c6c6"));
                        date.setTextColor(Color.parseColor("#c6c6c6"));
                    }

                RelativeLayout rlBg = helper.getView(R.id.rl_bg);
                TextView initialText = helper.getView(R.id.tv_msg_bg);
                // Only the row at layout position 0 shows the badge with the title's first
                // character, so that title must not be empty. Other rows hide the badge explicitly
                // for the same recycling reason.
                if (helper.getLayoutPosition() == 0) {
                    rlBg.setVisibility(View.VISIBLE);
                    initialText.setText(lv0.getTitle().substring(0, 1));
                } else {
                    rlBg.setVisibility(View.GONE);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind, because
                        // expanding or collapsing a header above shifts the rows below it.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                            EventBus.getDefault().post(new ItemPositionEvent(lv0, pos));
                        }
                    }
                });
                break;
            case 1:
                ChildMsg lv1 = (ChildMsg) item;
                helper.setText(R.id.tv_child_title, lv1.getTitle())
                        .setText(R.id.tv_child_desc, lv1.getContent());
                TextView title = helper.getView(R.id.tv_child_title);
                TextView content = helper.getView(R.id.tv_child_desc);

                // Children use the same rule as headers, with "0" drawn black and any other value
                // grey, read from their read_flag field.
                if (lv1.getRead_flag().equals("0")) {
                    title.setTextColor(Color.parseColor("#000000"));
                    content.setTextColor(Color.parseColor("#000000"));
                }else {
                    title.setTextColor(Color.parseColor("#c6c6c6"));
                    content.setTextColor(Color.parseColor("#c6c6c6"));
                }
                break;
        }
    }

}
