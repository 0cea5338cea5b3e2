/*
 * Shows a vertical short-drama feed from the DJX SDK inside fl_container. initData gets a config
 * Bean, either a default one for page id 10086 or one parsed from TabHomeInfoApi. checkCsjInit
 * then waits for TTVideoManager to start the SDK before initFull builds the draw widget from that
 * config. The widget's fragment is added through the child fragment manager, and this fragment
 * passes its own resume, pause and destroy on to it. Choosing a drama opens
 * SpecificDramaPlayActivity with the drama serialized to JSON.
 */
package com.zensario.ahkh.ui.fragment;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.http.api.TabHomeInfoApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.TTVideoManager;
import com.zensario.ahkh.ui.activity.TabHomeActivity;

import java.util.Map;

/**
 * 穿山甲短剧
 *
 */
public final class CsjDrawDramaFragment extends TitleBarFragment<TabHomeActivity> {
    /**
     * Read from the arguments in initView; 10086 skips the config request.
     */
    private int mPageId;

    /**
     * Tag string for this fragment; it is not used in the code shown here.
     */
    public static final String TAG = "CsjDrawDramaFragment";

    public static CsjDrawDramaFragment newInstance() {
        return new CsjDrawDramaFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fl_banner;
    }

    @Override
    protected void initView() {
        mPageId = getInt("page_id_to_info", 0);
    }

    @Override
    protected void initData() {
        // A freshly constructed Bean stands in for the server config, so the free-episode range
        // and back-button flag keep Bean's defaults.
        if (mPageId == 10086) {
            TabHomeInfoApi.Bean infoData = new TabHomeInfoApi.Bean();
            checkCsjInit(infoData);
        } else {
            EasyHttp.post(this)
                    .api(new TabHomeInfoApi().setId(mPageId))
                    .request(new OnHttpListener<HttpData<TabHomeInfoApi.Data>>() {

                        @Override
                        public void onHttpSuccess(HttpData<TabHomeInfoApi.Data> result) {
                            // Failure only shows a toast; this fragment has no retry UI, so the
                            // container stays empty.
                            if (result == null || result.getData() == null) {
                                toast("获取配置文件失败 null");
                                return;
                            }
                            // The configuration comes as a JSON string inside Data and is parsed
                            // into a Bean with Gson.
                            TabHomeInfoApi.Bean infoData = GsonFactory.getSingletonGson().fromJson(result.getData().getJson(), TabHomeInfoApi.Bean.class);
                            if (infoData.isShow_integral()) {
                                // Seconds are converted to milliseconds, so 20 becomes 20000,
                                // before being passed to initIntegralView.
                                initIntegralView(getActivity(), infoData.getIntegral_time()*1000, SystemClock.currentThreadTimeMillis() + "");
                            }
                            checkCsjInit(infoData);
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            toast("获取配置文件失败" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * initFull runs only from the success callback, so the widget is never created before the SDK
     * has started; on failure the message is just shown as a toast.
     */
    private void checkCsjInit(TabHomeInfoApi.Bean infoData) {
        TTVideoManager.init(new TTVideoManager.InitCsjVideoListens() {
            @Override
            public void onCsjStartSuccess() {
                // 穿山甲初始化成功，加载短剧
                initFull(infoData);
            }

            @Override
            public void onCsjStartFail(String msg) {
                // 初始化失败
                toast(msg);
            }
        });
    }


    /**
     * Null until initFull succeeds; onResume, onPause and onDestroy check it before forwarding to
     * the widget.
     */
    private IDJXWidget mIDPWidget;

    /**
     * hideClose receives the inverse of show_back, so show_back true gives hideClose(false) and
     * the close button stays visible.
     */
    private void initFull(TabHomeInfoApi.Bean infoData) {
        //1.创建短剧部件
        mIDPWidget = DJXSdk.factory().createDraw(DJXWidgetDrawParams
                .obtain()
                .drawContentType(1)// 配置短剧类型
                .drawChannelType(1)// 配置短剧渠道
                .hideChannelName(true) // 配置是否隐藏渠道名称
                .hideDramaInfo(false) // 配置是否隐藏折叠的短剧介绍
                .hideDramaEnter(false) // 配置是否显示进入全部短剧按钮
                .dramaFree(infoData.getCsj_drama_free_set()) // 配置短剧免费剧范围
                .hideClose(!infoData.isShow_back(), null)// true 不显示
                .listener(new IDJXDrawListener() {
                    // Play and continue call startLoading, and pause calls stopLoading, so that
                    // pair follows the video's playing state.
                    @Override
                    public void onDJXVideoPlay(Map<String, Object> data) {
                        startLoading();
                    }

                    @Override
                    public void onDJXVideoPause(Map<String, Object> data) {
                        stopLoading();
                    }

                    @Override
                    public void onDJXVideoContinue(Map<String, Object> data) {
                        startLoading();
                    }

                    @Override
                    public void onDJXClose() {
                        super.onDJXClose();
                    }
                })
                .adListener(new IDJXAdListener() {
                    @Override
                    public void onDJXAdRequest(Map<String, Object> extraInfo) {
                    }
                })
                .setEnterDelegate(new IDJXDramaDetailDelegate() {
                    @Override
                    public void onEnter(Context context, DJXDrama drama, int from) {
                        // The drama is passed to the player activity as a JSON string made by the
                        // shared Gson instance.
                        SpecificDramaPlayActivity.start(getActivity(), GsonFactory.getSingletonGson().toJson(drama));
                    }
                })
        );
        //2.获取widget的Fragment对象，加入布局容器当中
        mIDPWidget.getFragment().setUserVisibleHint(true);
        // commitAllowingStateLoss lets the commit go ahead when the SDK callback arrives after the
        // fragment's state was saved, where commit would throw IllegalStateException.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, mIDPWidget.getFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The widget fragment's onResume and onPause are called directly so playback follows this
        // fragment's visibility.
        if (mIDPWidget != null) {
            mIDPWidget.getFragment().onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIDPWidget != null) {
            mIDPWidget.getFragment().onPause();
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    protected ImmersionBar getStatusBarConfig() {
        // Uses the base status bar config without changes.
        return super.getStatusBarConfig();
    }
}
