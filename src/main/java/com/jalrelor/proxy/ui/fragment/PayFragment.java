/*
 * Shows the packages of one type in a list. They are loaded once from core/bus/package_list, using
 * the type taken from the fragment arguments, into a list that PackageAdapter shares. Results and
 * errors come back on OkGo's callback. A success replaces the list's contents and notifies the
 * adapter, while a failure or a nonzero ret only shows a toast. onDestroy cancels any request
 * still pending for this fragment.
 */
package com.jalrelor.proxy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.helper.UIHelper;
import com.jalrelor.proxy.model.BaseModel;
import com.jalrelor.proxy.model.PackageEntity;
import com.jalrelor.proxy.ui.activity.PackageTypeActivity;
import com.jalrelor.proxy.ui.adapter.PackageAdapter;
import com.jalrelor.proxy.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 套餐列表 of one package type ("1" or "2"); a row's buy button opens the order page.
 */
public class PayFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView; it is null before that call.
     */
    @BindView(R.id.rv_package)
    RecyclerView mRvPackage;

    /**
     * Read in onCreate from the arguments and sent as the request's type parameter. It stays null
     * when the fragment was built without newInstance.
     */
    private String type;
    private View rootView;
    /**
     * Created in initViews around packages, so it shows exactly the entries in that list.
     */
    private PackageAdapter adapter;
    /**
     * The same list object the adapter holds, so it is only changed in place (clear and addAll)
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private List<PackageEntity> packages = new ArrayList<>();

    /**
     * Passing the type through arguments, not a field, lets it survive when the system re-creates
     * the fragment and calls onCreate again.
     */
    public static PayFragment newInstance(String type) {
        PayFragment fragment = new PayFragment();
        Bundle args = new Bundle();
        args.putString(UIHelper.TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(UIHelper.TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view re-creation, so inflating, binding, setting up the list and
        // the first request each happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pay, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            loadPackages();
        }
        // A cached view may still be attached to the old container; the framework adds the
        // returned view to its new parent, and a view that still has a parent can't be added.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        adapter = new PackageAdapter(packages);
        mRvPackage.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPackage.setAdapter(adapter);
        // A child click on the submit view of a row is handled here; plain row clicks do nothing.
        mRvPackage.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (view.getId() == R.id.tv_package_submit) {
                    // The position indexes packages directly, which holds because the adapter
                    // displays that same list in the same order.
                    PackageEntity entity = packages.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(UIHelper.PACKAGE_ID, entity.getId());
                    // The package name is sent under the TYPE key, and the package id under
                    // PACKAGE_ID.
                    bundle.putString(UIHelper.TYPE, entity.getName());
                    Intent intent = new Intent(getActivity(), PackageTypeActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取套餐列表
     */
    private void loadPackages() {
        // The headers are added to the shared OkGo instance, so they go with this request and with
        // any later request made through it.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(getActivity()));
        OkGo.post(AppContext.getInstance().getDefaultUrl() + "core/bus/package_list")
                .tag(this)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // A TypeToken keeps the generic List<PackageEntity> type, which a plain
                        // class literal would lose, so the data field is parsed into PackageEntity
                        // objects.
                        Type jsonType = new TypeToken<BaseModel<List<PackageEntity>>>() {
                        }.getType();
                        BaseModel<List<PackageEntity>> baseModel;
                        // If the data field doesn't fit a list of packages, the body is parsed a
                        // second time into a raw BaseModel, which is still enough to read ret and
                        // msg for the toast.
                        try {
                            baseModel = gson.fromJson(s, jsonType);
                        } catch (JsonSyntaxException e) {
                            baseModel = gson.fromJson(s, BaseModel.class);
                        }
                        // ret is compared as the string "0"; any other value shows the server's
                        // msg and leaves the current list as it is.
                        if (baseModel.getRet().equals("0")) {
                            // The list is cleared before the new packages are added, so the fresh
                            // response replaces the old rows instead of being appended to them.
                            packages.clear();
                            packages.addAll(baseModel.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(baseModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast("网络请求失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this fragment in loadPackages, so no callback touches the
        // adapter after the fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
