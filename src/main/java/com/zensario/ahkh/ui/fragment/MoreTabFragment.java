/*
 * Builds a tabbed page whose tabs and child fragments come from the server. initData fetches the
 * tab configs, each carrying JSON that is parsed into a bean naming a fragment class, and falls
 * back to one default tab when the response has no data or the request fails. initTabView then
 * creates one fragment per bean by reflection, collects the tab labels in the same order, and
 * binds the pager and the tab strip together. Every load failure becomes a DefunctFragment showing
 * a message, so a bad entry still keeps its tab.
 */
package com.zensario.ahkh.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;
import com.zhengsr.tablib.view.flow.TabVpFlowLayout;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.http.api.TabHomeDataApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.ui.adapter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 更多界面
 */
public final class MoreTabFragment extends TitleBarFragment<TabHomeActivity> {

    public static MoreTabFragment newInstance() {
        return new MoreTabFragment();
    }

    private ImageView back;
    private TabVpFlowLayout tabFlow;
    private ViewPager2 viewpager;
    private int mPageId;
    private final List<String> channelNames = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<TabHomeDataApi.Bean> tabPageData = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_tab;
    }

    @Override
    protected void initView() {
        // Reads the page id a parent stored under "page_id_to_info", or 0 when it is absent;
        // initTabPage passes the same key to the children it creates.
        mPageId = getInt("page_id_to_info", 0);
        back = findViewById(R.id.back);
        tabFlow = findViewById(R.id.tab_flow);
        viewpager = findViewById(R.id.viewpager);
        // Swiping is disabled, so pages change only through the tab strip, and one page on each
        // side of the current one is kept alive.
        viewpager.setUserInputEnabled(false);
        viewpager.setOffscreenPageLimit(1);
    }

    /**
     * 初始数据
     */
    @Override
    protected void initData() {
        // 获取标签页参数
        EasyHttp.post(this)
                .api(new TabHomeDataApi().setType("yemianmore"))
                .request(new OnHttpListener<HttpData<List<TabHomeDataApi.Data>>>() {
                    @Override
                    public void onHttpSuccess(HttpData<List<TabHomeDataApi.Data>> result) {
                        // Beans are appended in response order, which becomes the tab order. An
                        // empty list gives no tabs at all, because the fallback applies only when
                        // the data is null.
                        if (result != null && result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                tabPageData.add(GsonFactory.getSingletonGson().fromJson(result.getData().get(i).getJson(), TabHomeDataApi.Bean.class));
                            }
                            initTabView();
                        } else {
                            tabPageData = createTabPageData();
                            initTabView();
                        }
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        tabPageData = createTabPageData();
                        initTabView();
                    }
                });

    }

    // 默认标签数据
    private List<TabHomeDataApi.Bean> createTabPageData() {
        // One tab whose class name resolves to DefunctFragment, so the page still shows something
        // when no config is available.
        List<TabHomeDataApi.Bean> datas = new ArrayList<>();
        datas.add(new TabHomeDataApi.Bean(0,"DefunctFragment","默认","","","#cc091633","#cc091633",0));
        return datas;
    }

    // 顶栏数据
    private void initTabView() {
        // 页面初始化
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        for (int i = 0; i < tabPageData.size(); i++) {
            // Labels and pages are added in the same loop, so index i in channelNames always
            // matches fragments; a blank name gets a placeholder label.
            channelNames.add(StringUtils.isTrimEmpty(tabPageData.get(i).getShow_name()) ? "未设置" : tabPageData.get(i).getShow_name());
            initTabPage(tabPageData.get(i));
        }
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        viewpager.setAdapter(viewPageAdapter);
        tabFlow.setViewPager(viewpager);
        tabFlow.setAdapter(new TabFlowAdapter(channelNames));
    }

    private void initTabPage(TabHomeDataApi.Bean data) {
        try {
            // Resolves the simple class name inside this package; for example a class_name of
            // DefunctFragment becomes com.zensario.ahkh.ui.fragment.DefunctFragment. newInstance
            // needs a public no-argument constructor.
            Class<?> fragmentClass = ReflectUtils.reflect("com.zensario.ahkh.ui.fragment." + data.getClass_name()).get();
            if (fragmentClass != null) {
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                Bundle bundle = new Bundle();
                // The child receives its class_id under the same key this fragment reads in
                // initView.
                bundle.putInt("page_id_to_info", data.getClass_id());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                fragments.add(DefunctFragment.newInstance("未找到资源 :" + data.getShow_name()));
            }
        } catch (Exception e) {
            fragments.add(DefunctFragment.newInstance("加载异常,请联系管理员 :" + e.getMessage()));
        }
    }


    /**
     * Returns the opposite of the base class's setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Pads the content below the status bar and paints the bar white.
     */
    @Override
    protected ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff");
    }
}
