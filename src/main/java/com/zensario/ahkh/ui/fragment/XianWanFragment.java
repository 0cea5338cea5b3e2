/*
 * Hosts a third-party XWPageFragment inside the tab, configured from the same TabHomeInfoApi bean
 * that the web tabs use. initData either builds the page from a default bean for id 10086 or
 * fetches the bean from the server. initPageView then places the child fragment into
 * R.id.web_view, and failures are reported as toasts.
 */
package com.zensario.ahkh.ui.fragment;

import android.os.SystemClock;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.xianwan.sdklibrary.helper.XWADPageConfig;
import com.xianwan.sdklibrary.page.XWPageFragment;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.http.api.TabHomeInfoApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.ui.activity.TabHomeActivity;

public final class XianWanFragment extends TitleBarFragment<TabHomeActivity> {

    private TextView tx;

    public static XianWanFragment newInstance() {
        return new XianWanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    private int mPageId;

    @Override
    protected void initView() {

        // 打开界面类型
        mPageId = getInt("page_id_to_info",0);
        // 默认界面
        tx = findViewById(R.id.text);
    }

    @Override
    protected void initData() {
        // Id 10086 skips the request and uses a freshly constructed Bean, so colors and flags keep
        // whatever defaults Bean gives them.
        if(mPageId==10086) {
            initPageView(new TabHomeInfoApi.Bean());
        } else {
            EasyHttp.post(this)
                .api(new TabHomeInfoApi().setId(mPageId))
                .request(new OnHttpListener<HttpData<TabHomeInfoApi.Data>>() {

                    @Override
                    public void onHttpSuccess(HttpData<TabHomeInfoApi.Data> data) {
                        if (data != null && data.getData() != null) {
                            // As in the web tabs, the JSON string inside Data is parsed again into
                            // a Bean; here the page is placed before the integral overlay starts,
                            // with integral_time scaled by 1000.
                            TabHomeInfoApi.Bean bean = GsonFactory.getSingletonGson().fromJson(data.getData().getJson(), TabHomeInfoApi.Bean.class);
                            initPageView(bean);
                            if (bean.isShow_integral()) {
                                // 积分浮层，显示时长取自配置
                                initIntegralView(getActivity(), bean.getIntegral_time() * 1000, "" + SystemClock.currentThreadTimeMillis());
                            }
                        } else {
                            toast("获取配置文件失败 null");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        toast("获取配置文件失败" + e.getMessage());
                    }
                });
        }
    }

    private void initPageView(TabHomeInfoApi.Bean bean) {
        // User id and OAID come from the stored user data; the bar colors and the bottom-tab and
        // float-menu flags come from the bean.
        XWPageFragment mFragment = XWPageFragment.newInstance(new XWADPageConfig.Builder(MMkvUserManager.getUserId()).
                pageType(0).
                actionBarBgColor(bean.getXw_bar_bg_color()).
                actionBarTitleColor(bean.getXw_bar_title_color()).
                setNoBottomTab(bean.isXw_no_bottom_tab()).
                setShowFloatMenu(bean.isXw_show_float_menu()).
                msaOAID(MMkvUserManager.getUserOAID()).
                build());
        // replace removes whatever child is already in the container, so a repeat call leaves only
        // the newest page; commitAllowingStateLoss lets the transaction go through even after the
        // state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.web_view, mFragment).commitAllowingStateLoss();
    }


    @Override
    public boolean isStatusBarEnabled() {
        // 是否状态栏透明
        return !super.isStatusBarEnabled();
    }

    @Override
    protected ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig()
                .fitsSystemWindows(true).statusBarColor(("#ffffff"));
    }

}
