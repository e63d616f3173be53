/*
 * Lets the user pick a city from a province list and a city list loaded from the server, then
 * posts the pick as a CityEvent unless ProxyState already has that city saved. onCreateDialog
 * binds the two lists, and initLists wires their taps and starts loadProvinces, whose reply loads
 * the first province's cities. A province tap reloads the cities and a city tap stores
 * selectedCity. Submit checks selectedCity against the specified or shielded list chosen by
 * number, and it posts and closes only for a city not already in that list.
 */
package com.jalrelor.proxy.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.event.CityEvent;
import com.jalrelor.proxy.manager.ProxyState;
import com.jalrelor.proxy.model.ModelCity;
import com.jalrelor.proxy.model.ModelProvince;
import com.jalrelor.proxy.model.base.BaseEntity;
import com.jalrelor.proxy.ui.adapter.ModelCityAdapter;
import com.jalrelor.proxy.ui.adapter.ModelProvinceAdapter;
import com.jalrelor.proxy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AddressDialogFragment extends DialogFragment {
    @BindView(R.id.rv_province_list)
    RecyclerView mRvProvinceList;
    @BindView(R.id.rv_city_list)
    RecyclerView mRvCityList;

    private ModelProvinceAdapter provinceAdapter;
    private ModelCityAdapter cityAdapter;
    /**
     * Both lists are first handed to their adapters and later replaced by the server's lists. The
     * tap handlers index these fields, so each field must stay the same list its adapter shows.
     */
    private List<ModelProvince> provinces = new ArrayList<>();
    private List<ModelCity> cities = new ArrayList<>();

    /**
     * number "1" checks the pick against ProxyState's specified cities; any other value checks
     * against its shielded cities. type is passed through untouched.
     */
    private static final String TYPE = "type";
    private static final String NUMBER = "number";
    private String type;
    private String number;
    /**
     * Set only by a city tap. Submit refuses to go on while this is null.
     */
    private ModelCity selectedCity;

    public AddressDialogFragment() {
    }

    public static AddressDialogFragment newInstance(String type, String number) {
        Bundle args = new Bundle();
        AddressDialogFragment fragment = new AddressDialogFragment();
        args.putString(TYPE, type);
        args.putString(NUMBER, number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // number must be set here, since saveSelectedCity calls equals on it, so instances should
        // come from newInstance.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString(TYPE);
            number = getArguments().getString(NUMBER);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Tips);
        // 获取布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_address, null);
        // 将布局设置给Dialog
        builder.setView(view);
        builder.setCancelable(false);//点击外部不可取消
        setCancelable(false); // DialogFragment applies its own flag to the dialog
        // Binding comes before initLists, which needs both injected RecyclerViews.
        ButterKnife.bind(this, view);
        initLists();
        return builder.create();
    }

    private void initLists() {
        provinceAdapter = new ModelProvinceAdapter(provinces);
        mRvProvinceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvProvinceList.setAdapter(provinceAdapter);
        mRvProvinceList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Only the tapped province ends up with show set to true, and every other one is
                // set to false, before all rows are redrawn. For example, tapping position 2 of 5
                // sets 0, 1, 3 and 4 to false and 2 to true.
                for (int i = 0; i < provinces.size(); i++) {
                    if (position == i) {
                        provinces.get(i).setShow(true);
                    } else {
                        provinces.get(i).setShow(false);
                    }
                }
                provinceAdapter.notifyDataSetChanged();
                // The region id becomes a String by concatenation. The request is asynchronous, so
                // the city list keeps its old rows until the reply arrives.
                loadCities(provinces.get(position).getRegionId() + "");
            }
        });

        cityAdapter = new ModelCityAdapter(cities);
        mRvCityList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCityList.setAdapter(cityAdapter);
        mRvCityList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                for (int i = 0; i < cities.size(); i++) {
                    if (position == i) {
                        cities.get(i).setShow(true);
                    } else {
                        cities.get(i).setShow(false);
                    }
                }
                cityAdapter.notifyDataSetChanged();
                // Keeps the object from cities itself, which is the instance later posted in the
                // CityEvent.
                selectedCity = cities.get(position);
            }
        });
        // Called last so that both adapters exist before any reply calls setNewData on them.
        loadProvinces();
    }

    private void loadProvinces() {
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "pond/get_province")
                .tag("region")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseEntity entity = AppContext.parseEntity(s);
                        if (entity.getRet() == 0) {
                            BaseEntity<List<ModelProvince>> entities = new Gson().fromJson(s, new TypeToken<BaseEntity<List<ModelProvince>>>() {
                            }.getType());
                            if (EmptyUtils.isNotEmpty(entities.getData())) {
                                // The field is reassigned before setNewData so the province tap
                                // handler indexes the list the adapter shows. The first province's
                                // cities are requested without marking that province as shown.
                                provinces = entities.getData();
                                loadCities(provinces.get(0).getRegionId() + "");
                                provinceAdapter.setNewData(provinces);
                            } else {
                                //如果返回没有数据，则直接消失
                                dismiss();
                            }
                        } else {
                            // A non-zero ret leaves both lists as they were and keeps the dialog
                            // open.
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }
                });
    }

    private void loadCities(String regionId) {
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.<String>post(AppContext.getInstance().getApiUrl() + "pond/get_city")
                .tag("region")
                .params("region_id", regionId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseEntity entity = AppContext.parseEntity(s);
                        // Only ret 0 with a non-empty list replaces the cities. An empty list
                        // clears the current rows rather than keeping the previous province's
                        // cities.
                        if (entity.getRet() == 0) {
                            BaseEntity<List<ModelCity>> entities = new Gson().fromJson(s, new TypeToken<BaseEntity<List<ModelCity>>>() {
                            }.getType());
                            if (EmptyUtils.isNotEmpty(entities.getData())) {
                                cities = entities.getData();
                                cityAdapter.setNewData(cities);
                            } else {
                                //如果数据为空，则清空城市列表
                                cities.clear();
                                // cities is the list the adapter holds, either the initial one or
                                // the last one given to setNewData, so clearing it empties the
                                // adapter before the redraw.
                                cityAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied once the dialog window exists: bottom gravity and full width.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;   //可设置dialog的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏显示
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.tv_address_cacnel, R.id.tv_address_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //取消
            case R.id.tv_address_cacnel:
                dismiss();
                break;
            //提交
            case R.id.tv_address_submit:
                // A city must have been tapped first. Otherwise only a toast appears and the
                // dialog stays open.
                if (EmptyUtils.isNotEmpty(selectedCity)) {
                    saveSelectedCity(selectedCity);
                } else {
                    ToastUtils.showToast("请选择城市");
                }
                break;
        }
    }

    //检查城市是否已选，未选则发送选择的城市
    private void saveSelectedCity(ModelCity bean) {
        String jsonString;
        if (number.equals("1")) {
            jsonString = ProxyState.getInstance().getSpecifiedCities();
        } else {
            jsonString = ProxyState.getInstance().getShieldedCities();
        }
        LogUtils.e("已选城市：" + jsonString);
        // A null or empty saved value means nothing can clash, so the pick is posted at once.
        if (EmptyUtils.isNotEmpty(jsonString)) {
            List<ModelCity> list = new Gson().fromJson(jsonString, new TypeToken<List<ModelCity>>() {
            }.getType());
            LogUtils.e("已选城市数量：" + list.size());
            if (list.size() > 0) {
                boolean isChoosed = false;
                // Cities are matched by cityId alone. For example, with saved ids 5 and 9, picking
                // 9 shows the toast and keeps the dialog open, while picking 7 posts the event and
                // dismisses.
                for (int i = 0; i < list.size(); i++) {
                    if (bean.getCityId() == list.get(i).getCityId()) {
                        isChoosed = true;
                        break;
                    }
                }
                if (isChoosed) {
                    ToastUtils.showToast("城市已选！");
                } else {
                    // type and number are passed on exactly as they came in the arguments.
                    EventBus.getDefault().post(new CityEvent(selectedCity, type, number));
                    dismiss();
                }
            } else {
                // A saved value that parses to no entries is treated the same as having no saved
                // value.
                EventBus.getDefault().post(new CityEvent(selectedCity, type, number));
                dismiss();
            }
        } else {
            EventBus.getDefault().post(new CityEvent(selectedCity, type, number));
            dismiss();
        }
    }
}
