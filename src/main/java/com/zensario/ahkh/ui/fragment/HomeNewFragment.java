/*
 * Shows only the category tab strip with no app list. The labels depend on the user info switch,
 * as in HomeFragment, and tapping a tab highlights it and toasts its index.
 */
package com.zensario.ahkh.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.http.api.UserInfoApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.ui.activity.TabHomeBoxActivity;
import com.zensario.ahkh.ui.adapter.HomeTypeAdapter;
import com.zensario.ahkh.ui.adapter.NavigationSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeNewFragment extends TitleBarFragment<TabHomeBoxActivity> {

    public static HomeNewFragment newInstance() {
        return new HomeNewFragment();
    }

    private RecyclerView mTypeList;

    private HomeTypeAdapter mHomeTypeAdapter;

    private NavigationSelectAdapter mNavigationSelectAdapter;
    /**
     * Defaults to 1, so a failed user info request still yields the five-label variant.
     */
    private int user_white_switch = 1;
    private boolean isCollect = false;
    private LinearLayout ll_refresh;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_new_home;
    }

    @Override
    protected void initView() {
        mTypeList = findViewById(R.id.rv_list_type);
        ll_refresh = findViewById(R.id.ll_refresh);
        mNavigationSelectAdapter = new NavigationSelectAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mTypeList.setLayoutManager(layoutManager);
        // This listener only highlights the tapped tab; onClick registers another listener right
        // after it.
        mNavigationSelectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                mNavigationSelectAdapter.setSelectedPosition(position);
            }
        });
       onClick();
        mTypeList.setAdapter(mNavigationSelectAdapter);
        // Highlights the first tab before any labels exist; the labels arrive only after the user
        // info request finishes.
        mNavigationSelectAdapter.setSelectedPosition(0);
    }

    private void onClick() {
        // Marks the tapped position selected and shows the index after a fixed prefix in a toast,
        // for example 2 for the third tab.
        mNavigationSelectAdapter.setOnItemClickListener(( recyclerView,  itemView,  position) ->{
            toast("点击--------->"+position);
            mNavigationSelectAdapter.setSelectedPosition(position);
        });
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    /**
     * Shows the wait dialog, then builds the tabs on a success with data or on failure; a success
     * with null data adds no tabs. onHttpEnd closes the dialog in every case.
     */
    private void getUserInfo() {
        WaitDialog.show("加载中!");
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<UserInfoApi.Bean> result) {
                        if (result != null && result.getData() != null) {
                            user_white_switch = result.getData().getUser_white_switch();

                            getTypeList();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        getTypeList();
                    }

                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * Adds five labels when user_white_switch is 1 and four otherwise, dropping only the first.
     */
    public void getTypeList() {
        List<String> typeData = new ArrayList<>();
        if (user_white_switch == 1) {
            typeData.add("低保");
            typeData.add("腾讯");
            typeData.add("快手");
            typeData.add("已安装");
            typeData.add("已收藏");
        } else {
            typeData.add("腾讯");
            typeData.add("快手");
            typeData.add("已安装");
            typeData.add("已收藏");
        }
        for (int i = 0; i < typeData.size(); i++) {
            mNavigationSelectAdapter.addItem(new NavigationSelectAdapter.MenuItem(typeData.get(i)));
        }
    }
}
