/*
 * Backs each model page with a filterable, paged list of IP lines from pond/ip_list, plus three
 * drop-down panels for the use, time and address filters. Every filter change, pull gesture and
 * dialog reply ends in loadLines. loadLines first rereads the shared city lists from ProxyState
 * and then posts the page type, the filters and the group. A reply for page 1 replaces the rows,
 * while a later page appends to them. Tapping a line posts a LineEvent and closes
 * LineSelectActivity; the collect, note and city dialogs answer through EventBus and are handled
 * by the onMessage methods.
 */
package com.jalrelor.proxy.ui.fragment.model;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ActivityStack;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.CityEvent;
import com.jalrelor.proxy.event.IdNameEvent;
import com.jalrelor.proxy.event.LineEvent;
import com.jalrelor.proxy.event.StringPairEvent;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.manager.LoginInfo;
import com.jalrelor.proxy.manager.ProxyState;
import com.jalrelor.proxy.model.IpModelEntity;
import com.jalrelor.proxy.model.IpUseEntity;
import com.jalrelor.proxy.model.ModelCity;
import com.jalrelor.proxy.model.ModelLine;
import com.jalrelor.proxy.model.TimeEntity;
import com.jalrelor.proxy.model.base.BaseEntity;
import com.jalrelor.proxy.ui.activity.LineSelectActivity;
import com.jalrelor.proxy.ui.adapter.IpCityAdapter;
import com.jalrelor.proxy.ui.adapter.IpModelAdapter;
import com.jalrelor.proxy.ui.adapter.IpTimeAdapter;
import com.jalrelor.proxy.ui.adapter.IpUseAdapter;
import com.jalrelor.proxy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The IP pool page shared by the three model pages; each page gives its list type: "1" IP, "2"
 * Use, "3" Collect. Filters: use ("0" any, "1" unused, "2" used), time (hours the IP stays valid
 * at least, "0" any), address ("0" unspecified, "1" specified cities, "2" shielded cities). All three pages are alive at once, so each event is taken only by the page
 * it belongs to.
 */
public abstract class BaseModelFragment extends Fragment {

    @BindView(R.id.tv_model_use)
    TextView mTvModelUse;
    @BindView(R.id.tv_model_time)
    TextView mTvModelTime;
    @BindView(R.id.tv_model_address)
    TextView mTvModelAddress;
    @BindView(R.id.rv_ip_list)
    RecyclerView mRvIpList;
    /**
     * Options list inside the use panel mRlIpUse, with one row for each entry of
     * R.array.model_use.
     */
    @BindView(R.id.rv_ipuse_list)
    RecyclerView mRvIpuseList;
    @BindView(R.id.rl_ip_use)
    RelativeLayout mRlIpUse;
    @BindView(R.id.ll_ip_top)
    LinearLayout mLlIpTop;
    /**
     * Options list inside the time panel mRlIpTime, with one row for each entry of
     * R.array.model_time.
     */
    @BindView(R.id.rv_time_list)
    RecyclerView mRvTimeList;
    @BindView(R.id.rl_ip_time)
    RelativeLayout mRlIpTime;
    /**
     * The address panel; its three rows set address to "0", "1" or "2" through selectAddress.
     */
    @BindView(R.id.ll_ip_address)
    LinearLayout mLlIpAddress;
    @BindView(R.id.tv_address_unspecified)
    TextView mTvAddressUnspecified;
    @BindView(R.id.iv_address_unspecified)
    ImageView mIvAddressUnspecified;
    @BindView(R.id.tv_address_specify)
    TextView mTvAddressSpecify;
    @BindView(R.id.rv_address_list)
    RecyclerView mRvAddressList;
    @BindView(R.id.iv_address_add)
    ImageView mIvAddressAdd;
    /**
     * Visible only while address is "1"; it holds the specified-city list and its add button.
     */
    @BindView(R.id.ll_address_city)
    LinearLayout mLlAddressCity;
    @BindView(R.id.rv_shield_list)
    RecyclerView mRvShieldList;
    @BindView(R.id.iv_shield_add)
    ImageView mIvShieldAdd;
    /**
     * Visible only while address is "2"; it holds the shielded-city list and its add button.
     */
    @BindView(R.id.ll_shield_city)
    LinearLayout mLlShieldCity;
    @BindView(R.id.iv_address_specify)
    ImageView mIvAddressSpecify;
    @BindView(R.id.tv_address_screen)
    TextView mTvAddressScreen;
    @BindView(R.id.iv_address_screen)
    ImageView mIvAddressScreen;
    /**
     * Pull container around the IP list. Its refresh loads page 1 and its load-more asks for the
     * page after the last one that returned rows.
     */
    @BindView(R.id.sv_ip_list)
    SpringView mSvIpList;

    private View rootView;

    private IpModelAdapter ipModelAdapter;
    private IpCityAdapter addressAdapter;
    private IpCityAdapter shieldAdapter;
    /**
     * The rows that ipModelAdapter shows. The adapter holds this same list, so it is changed in
     * place and then notified.
     */
    private List<IpModelEntity> lines = new ArrayList<>();
    /**
     * Exactly one entry in uses and in times has show set, the selected one: the first entry after
     * initViews, and the clicked one after that.
     */
    private List<IpUseEntity> uses = new ArrayList<>();
    private List<TimeEntity> times = new ArrayList<>();
    /**
     * Working copies of the city lists stored in ProxyState, rebuilt by readCities. They are also
     * the backing lists of addressAdapter and shieldAdapter.
     */
    private List<ModelCity> specifiedCities = new ArrayList<>();
    private List<ModelCity> shieldedCities = new ArrayList<>();

    /**
     * The last page that returned rows; it changes only when a reply has data. Example: with page
     * at 2, load-more asks for 3; if 3 comes back empty, page stays 2, and the next load-more asks
     * for 3 again.
     */
    private int page = 1;
    /**
     * The selected use option's position as a string; the position is the code sent to the server.
     */
    private String use = "0";
    /**
     * Taken from R.array.model_time_value at the chosen position, so the value sent can differ
     * from the position and from the label shown.
     */
    private String time = "0";
    private String address = "0";
    /**
     * Sent as group_id with every request. It stays empty until a group is chosen on the Collect
     * page.
     */
    private String groupId = "";

    /**
     * Line waiting for its group (collect dialog) or its remark (note dialog); set only in the page
     * that opened the dialog.
     */
    private String collectLineId;
    private String noteLineId;

    /**
     * "1" IP, "2" Use, "3" Collect
     */
    protected abstract String getModelType();

    /**
     * Registering here and unregistering in onDestroy keeps every page receiving events for its
     * whole life, including while another tab is in front.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built, bound and filled with page 1 once per instance; later calls only
        // reattach the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_model, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            loadLines(1);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the list and collect requests tagged with this fragment, so their callbacks
        // don't run on a destroyed page.
        OkGo.getInstance().cancelTag(this);
    }

    private void initViews() {
        // 使用筛选
        String[] useNames = getResources().getStringArray(R.array.model_use);
        for (int i = 0; i < useNames.length; i++) {
            IpUseEntity entity = new IpUseEntity(useNames[i]);
            // The first option starts selected, which matches the default use "0".
            entity.setShow(i == 0);
            uses.add(entity);
        }
        final IpUseAdapter useAdapter = new IpUseAdapter(uses);
        mRvIpuseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvIpuseList.setAdapter(useAdapter);
        mRvIpuseList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Moves the selection mark to the tapped row only, so exactly one option stays
                // marked.
                for (int i = 0; i < uses.size(); i++) {
                    uses.get(i).setShow(i == position);
                }
                useAdapter.notifyDataSetChanged();
                // Example: tapping the second row (position 1) sends use "1". This ties the order
                // of R.array.model_use to the server's codes.
                use = String.valueOf(position);
                mTvModelUse.setText(uses.get(position).getName());
                // Closes the panel and reloads from page 1, so the list never mixes rows from the
                // old filter with rows from the new one.
                mRlIpUse.setVisibility(View.GONE);
                loadLines(1);
            }
        });

        // 时间筛选
        String[] timeNames = getResources().getStringArray(R.array.model_time);
        // Must be at least as long as timeNames, because a tap on row i reads timeValues[i].
        final String[] timeValues = getResources().getStringArray(R.array.model_time_value);
        for (int i = 0; i < timeNames.length; i++) {
            TimeEntity entity = new TimeEntity(timeNames[i]);
            entity.setShow(i == 0);
            times.add(entity);
        }
        final IpTimeAdapter timeAdapter = new IpTimeAdapter(times);
        mRvTimeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvTimeList.setAdapter(timeAdapter);
        mRvTimeList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                for (int i = 0; i < times.size(); i++) {
                    times.get(i).setShow(i == position);
                }
                timeAdapter.notifyDataSetChanged();
                time = timeValues[position];
                mTvModelTime.setText(times.get(position).getName());
                mRlIpTime.setVisibility(View.GONE);
                loadLines(1);
            }
        });

        // 指定城市 / 屏蔽城市
        addressAdapter = new IpCityAdapter(specifiedCities);
        mRvAddressList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvAddressList.setAdapter(addressAdapter);
        shieldAdapter = new IpCityAdapter(shieldedCities);
        mRvShieldList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvShieldList.setAdapter(shieldAdapter);
        // Applies the default "0" to the check marks, city boxes and label before the first load.
        selectAddress("0");

        // IP列表
        ipModelAdapter = new IpModelAdapter(lines);
        mRvIpList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvIpList.setAdapter(ipModelAdapter);
        mRvIpList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            // 连接所选线路
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Position indexes lines directly, since the adapter shows that same list.
                IpModelEntity line = lines.get(position);
                // The event carries the line's region, city, an "ip:port" string, its id, its
                // agree type, a fixed "2", and a ModelLine that pairs this page's type with the
                // line id.
                EventBus.getDefault().post(new LineEvent(line.getRegion(), line.getCity(),
                        line.getIp() + ":" + line.getPort(), line.getId(), line.getAgreeType(), "2",
                        new ModelLine(getModelType(), String.valueOf(line.getId()))));
                // In EventBus, MAIN-mode subscribers run at once when the post is made from the
                // main thread, so they have handled the line before the selection screen is
                // finished.
                ActivityStack.getInstance().finishActivityOfClass(LineSelectActivity.class);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                IpModelEntity line = lines.get(position);
                switch (view.getId()) {
                    case R.id.rl_model_collect: // 收藏到分组
                        // Held until the collect dialog answers with an IdNameEvent named "1".
                        // That handler clears it and then calls collectLine with the chosen group.
                        collectLineId = String.valueOf(line.getId());
                        UIHelper.showCollectDialog(getActivity(), "1");
                        break;
                    case R.id.tv_model_note: // 修改备注
                        // Makes this page, and only this one, reload when the StringPairEvent of
                        // the note dialog arrives.
                        noteLineId = String.valueOf(line.getId());
                        UIHelper.showAddEtDialog(getActivity(), "2", noteLineId);
                        break;
                    case R.id.iv_model_more: // 展开
                        // Only expands the row; nothing in this class sets show back to false.
                        // notifyItemChanged redraws just that row.
                        line.setShow(true);
                        ipModelAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });

        mSvIpList.setType(SpringView.Type.FOLLOW);
        mSvIpList.setHeader(new DefaultHeader(getActivity()));
        mSvIpList.setFooter(new DefaultFooter(getActivity()));
        mSvIpList.setListener(new SpringView.OnFreshListener() {
            // 下拉刷新
            @Override
            public void onRefresh() {
                // A pull-down always restarts from page 1, which clears the rows once its reply
                // succeeds.
                loadLines(1);
            }

            // 上拉加载
            @Override
            public void onLoadmore() {
                // Asks for the page after the last one that returned rows. An empty reply leaves
                // page as it is and shows a toast.
                loadLines(page + 1);
            }
        });
    }

    @OnClick({R.id.tv_model_use, R.id.tv_model_time, R.id.tv_model_address, R.id.iv_use_bottom,
            R.id.iv_time_bottom, R.id.iv_address_bottom, R.id.rl_address_add, R.id.rl_shield_add,
            R.id.rl_address_unspecified, R.id.rl_address_specify, R.id.rl_address_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_model_use:
                showPanel(mRlIpUse);
                break;
            case R.id.tv_model_time:
                showPanel(mRlIpTime);
                break;
            case R.id.tv_model_address:
                showPanel(mLlIpAddress);
                break;
            case R.id.iv_use_bottom:
                mRlIpUse.setVisibility(View.GONE);
                break;
            case R.id.iv_time_bottom:
                mRlIpTime.setVisibility(View.GONE);
                break;
            case R.id.iv_address_bottom:
                mLlIpAddress.setVisibility(View.GONE);
                break;
            // The dialog gets the page type and the mode: "1" for specified, "2" for shielded. Its
            // CityEvent carries both values back to onMessage(CityEvent).
            case R.id.rl_address_add:
                UIHelper.showAddressDialog(getActivity(), getModelType(), "1");
                break;
            case R.id.rl_shield_add:
                UIHelper.showAddressDialog(getActivity(), getModelType(), "2");
                break;
            // Choosing an address mode reloads at once, and the panel stays open. Mode "0" sends
            // city_list "0" whatever cities are stored.
            case R.id.rl_address_unspecified:
                selectAddress("0");
                loadLines(1);
                break;
            case R.id.rl_address_specify:
                selectAddress("1");
                loadLines(1);
                break;
            case R.id.rl_address_screen:
                selectAddress("2");
                loadLines(1);
                break;
        }
    }

    /**
     * Opens one drop-down panel (or closes it when it is already open) and closes the others.
     */
    private void showPanel(View panel) {
        // The new state is worked out before the reset below; otherwise the reset would make an
        // open panel look closed, and tapping its label again could never shut it.
        int visibility = panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mRlIpUse.setVisibility(View.GONE);
        mRlIpTime.setVisibility(View.GONE);
        mLlIpAddress.setVisibility(View.GONE);
        panel.setVisibility(visibility);
    }

    /**
     * Stores the mode and shows it: the chosen row's check mark is VISIBLE and the others are
     * INVISIBLE, so the rows keep their size; only the chosen mode's city box is shown; and the
     * label copies the chosen row's text. Any value other than "1" or "2" gets the unspecified
     * look.
     */
    private void selectAddress(String value) {
        address = value;
        mIvAddressUnspecified.setVisibility(value.equals("0") ? View.VISIBLE : View.INVISIBLE);
        mIvAddressSpecify.setVisibility(value.equals("1") ? View.VISIBLE : View.INVISIBLE);
        mIvAddressScreen.setVisibility(value.equals("2") ? View.VISIBLE : View.INVISIBLE);
        mLlAddressCity.setVisibility(value.equals("1") ? View.VISIBLE : View.GONE);
        mLlShieldCity.setVisibility(value.equals("2") ? View.VISIBLE : View.GONE);
        if (value.equals("1")) {
            mTvModelAddress.setText(mTvAddressSpecify.getText());
        } else if (value.equals("2")) {
            mTvModelAddress.setText(mTvAddressScreen.getText());
        } else {
            mTvModelAddress.setText(mTvAddressUnspecified.getText());
        }
    }

    /**
     * The city lists are kept in ProxyState and shared by the three pages, so they are read again
     * before each use.
     */
    private void readCities() {
        // Clearing and refilling in place keeps the adapters bound to the same lists.
        specifiedCities.clear();
        specifiedCities.addAll(parseCities(ProxyState.getInstance().getSpecifiedCities()));
        shieldedCities.clear();
        shieldedCities.addAll(parseCities(ProxyState.getInstance().getShieldedCities()));
        addressAdapter.notifyDataSetChanged();
        shieldAdapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty list for an empty string, or when Gson yields null. JSON that doesn't fit
     * the type still throws.
     */
    private List<ModelCity> parseCities(String json) {
        List<ModelCity> cities = null;
        if (EmptyUtils.isNotEmpty(json)) {
            cities = new Gson().fromJson(json, new TypeToken<List<ModelCity>>() {
            }.getType());
        }
        return cities == null ? new ArrayList<ModelCity>() : cities;
    }

    /**
     * 获取IP列表
     */
    private void loadLines(final int loadPage) {
        // Rereading first picks up cities that another page or an earlier event stored in
        // ProxyState.
        readCities();
        // city ids joined by commas; "0" = none
        List<ModelCity> cities = address.equals("1") ? specifiedCities : address.equals("2") ? shieldedCities : new ArrayList<ModelCity>();
        StringBuilder cityList = new StringBuilder();
        // Example: with address "1" and specified cities with ids 5 and 9, city_list is "5,9".
        // With address "0", or an empty list, nothing is appended and "0" is sent.
        for (ModelCity city : cities) {
            if (cityList.length() > 0) {
                cityList.append(",");
            }
            cityList.append(city.getCityId());
        }
        Map<String, String> params = new HashMap<>();
        // The session id goes in the form body as well as in the common headers added below.
        params.put("session_id", LoginInfo.getInstance().getSessionId());
        params.put("page", String.valueOf(loadPage));
        params.put("type", getModelType());
        params.put("group_id", groupId);
        params.put("use", use);
        params.put("time", time);
        params.put("address", address);
        params.put("city_list", cityList.length() > 0 ? cityList.toString() : "0");
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.post(AppContext.getInstance().getApiUrl() + "pond/ip_list")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The pull animation is stopped first, on success and on error alike, so a
                        // reply that fails to parse does not leave it running.
                        mSvIpList.onFinishFreshAndLoad();
                        // Only ret and msg are read at first; the typed parse into IpModelEntity
                        // rows runs only when ret is 0.
                        BaseEntity entity = AppContext.parseEntity(s);
                        if (entity.getRet() == 0) {
                            BaseEntity<List<IpModelEntity>> entities = new Gson().fromJson(s, new TypeToken<BaseEntity<List<IpModelEntity>>>() {
                            }.getType());
                            // Page 1 replaces the rows, and any later page appends to them. The
                            // clear happens only after a successful reply, so a failed refresh
                            // leaves the old rows in place.
                            if (loadPage == 1) {
                                lines.clear();
                            }
                            if (entities.getData() != null && entities.getData().size() > 0) {
                                lines.addAll(entities.getData());
                                page = loadPage;
                            } else if (loadPage > 1) {
                                // Only a load-more that brings no rows says there are no more; an
                                // empty page 1 just shows an empty list.
                                ToastUtils.showToast("没有更多了");
                            }
                            ipModelAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        mSvIpList.onFinishFreshAndLoad();
                        ToastUtils.showToast("网络请求失败");
                    }
                });
    }

    /**
     * 收藏线路到分组
     */
    private void collectLine(String lineId, int group) {
        Map<String, String> params = new HashMap<>();
        params.put("line_id", lineId);
        params.put("group_id", String.valueOf(group));
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.post(AppContext.getInstance().getApiUrl() + "pond/collect_add")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseEntity entity = AppContext.parseEntity(s);
                        ToastUtils.showToast(entity.getMsg());
                        if (entity.getRet() == 0) {
                            loadLines(1);
                        }
                    }
                });
    }

    /**
     * 选择的城市 (AddressDialogFragment): modelType is the page type, code "1" specified, else shielded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CityEvent event) {
        // Every live page receives each CityEvent, and only the page whose type matches acts, so a
        // city is never added twice.
        if (!getModelType().equals(event.getModelType())) {
            return;
        }
        // Reread before appending, so the city is added to the latest stored list; appending to a
        // stale copy and saving it would drop cities stored in the meantime.
        readCities();
        if (event.getCode().equals("1")) {
            specifiedCities.add(event.getCity());
            // The whole list is written back to ProxyState as JSON and then saved, and the other
            // pages read it on their next load.
            ProxyState.getInstance().setSpecifiedCities(new Gson().toJson(specifiedCities));
        } else {
            shieldedCities.add(event.getCity());
            ProxyState.getInstance().setShieldedCities(new Gson().toJson(shieldedCities));
        }
        ProxyState.getInstance().saveToCache();
        // loadLines rereads the list just saved, so the new city is already in this request's
        // city_list.
        loadLines(1);
    }

    /**
     * 分组 (CollectDialogFragment / AddEtDialogFragment): name "1" collects the waiting line into
     * the group; any other name shows that group on the Collect page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(IdNameEvent event) {
        // The collect reply reaches all pages, but only the page that set collectLineId acts.
        // Clearing the field before the request keeps a repeated event from collecting the line a
        // second time.
        if (event.getName().equals("1")) {
            if (collectLineId != null) {
                String lineId = collectLineId;
                collectLineId = null;
                collectLine(lineId, event.getId());
            }
        } else if (getModelType().equals("3")) {
            groupId = String.valueOf(event.getId());
            loadLines(1);
        }
    }

    /**
     * 备注已修改 (AddEtDialogFragment)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StringPairEvent event) {
        // Every page receives this event, but noteLineId is set only in the page that opened the
        // note dialog, and clearing it means one reload per edit. The event's contents are not
        // read.
        if (noteLineId != null) {
            noteLineId = null;
            loadLines(1);
        }
    }
}
