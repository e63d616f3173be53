/*
 * Renders one row per province and, when the province's isShow flag is set, a two-column grid of
 * its servers under it. Tapping a server, once the vipFlag check passes, posts a LineEvent with
 * the server's name, a host:port string and other server fields, then finishes ProvinceActivity.
 */
package com.jalrelor.proxy.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrelor.proxy.ActivityStack;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.LineEvent;
import com.jalrelor.proxy.manager.ProxyState;
import com.jalrelor.proxy.model.NewLineMode;
import com.jalrelor.proxy.ui.activity.ProvinceActivity;
import com.jalrelor.proxy.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LineAdapter2 extends BaseQuickAdapter<NewLineMode.RetDataBean, BaseViewHolder> {

    /**
     * Compared against "1" on every server tap, so setVipFlag must be called before the first tap.
     * When it is "1", only a user whose ProxyState nickname is "1" gets past the check.
     */
    private String vipFlag;
    private List<NewLineMode.RetDataBean> provinces;

    public LineAdapter2(List<NewLineMode.RetDataBean> data) {
        super(R.layout.item_province, data);
        this.provinces = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewLineMode.RetDataBean item) {
        helper.setText(R.id.tv_province, item.getProvince());
        ImageView imageView = helper.getView(R.id.iv_line_province);
        RecyclerView rvLinecity = helper.getView(R.id.recycleview_child);
        // Expanded rows rebuild the layout manager and adapter on every bind, so a recycled grid
        // shows this province's servers even when its listener came from an earlier bind.
        if (item.isShow()) {
            imageView.setImageResource(R.drawable.line_up);
            rvLinecity.setVisibility(View.VISIBLE);
            rvLinecity.setLayoutManager(new GridLayoutManager(mContext, 2));
            List<NewLineMode.RetDataBean.ServListBean> serv_list = item.getServ_list();
            ServCityAdapter servCityAdapter = new ServCityAdapter(serv_list);
            rvLinecity.setAdapter(servCityAdapter);
            // The grid keeps the listener of its first bind, so a tap posts one LineEvent.
            if (rvLinecity.getTag() != null) {
                // By this point the arrow, visibility and adapter are already set, so returning
                // only skips adding another touch listener.
                return;
            }
            rvLinecity.setTag(Boolean.TRUE);
            rvLinecity.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemClick(adapter, view, position);
                    if (vipFlag.equals("1")) {
                        if (!ProxyState.getInstance().getNickname().equals("1")) {
                            ToastUtils.showToast("当前线路只有高级VIP可以使用");
                            return;
                        }
                    }
                    // The server is read from the adapter passed to the callback rather than from
                    // item, because this listener outlives the bind that attached it.
                    NewLineMode.RetDataBean.ServListBean serverInfo = (NewLineMode.RetDataBean.ServListBean) adapter.getData().get(position);
                    String serverStr = serverInfo.getName();
                    // A server without a name posts nothing and leaves the screen open.
                    if (TextUtils.isEmpty(serverStr)) {
                        return;
                    }
                    String proxyMode = ProxyState.getInstance().getProxyMode();
                    LogUtils.e("模式：" + proxyMode);
                    // An unset mode, or any value but "1", uses getIp and getNewPort. Mode "1"
                    // uses getProxyIp and getProxyPort, and each pair is joined with a colon.
                    if (EmptyUtils.isEmpty(proxyMode)) {
                        EventBus.getDefault().post(new LineEvent("",serverStr,serverInfo.getIp() + ":" + serverInfo.getNewPort(),serverInfo.getId(),serverInfo.getAgreeType(),"1",null));
                    } else {
                        if (proxyMode.equals("1")) {
                            EventBus.getDefault().post(new LineEvent("",serverStr,serverInfo.getProxyIp() + ":" + serverInfo.getProxyPort(),serverInfo.getId(),serverInfo.getAgreeType(),"1",null));
                        } else {
                            EventBus.getDefault().post(new LineEvent("",serverStr,serverInfo.getIp() + ":" + serverInfo.getNewPort(),serverInfo.getId(),serverInfo.getAgreeType(),"1",null));
                        }
                    }
                    ActivityStack.getInstance().finishActivityOfClass(ProvinceActivity.class);
                }
            });
        } else {
            // Collapsing hides the grid but keeps its tag and listener, so expanding the same view
            // again adds no second listener.
            imageView.setImageResource(R.drawable.line_down);
            rvLinecity.setVisibility(View.GONE);
        }
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }
}
