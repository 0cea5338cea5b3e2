/*
 * Shows a Baidu novel feed inside the fl_container layout and keeps a retry card for failed loads.
 * initView reads the page id and wires the card's confirm button back to initData. initData hides
 * the card, shows a wait dialog and arms a 6-second watchdog. It then gets a config Bean, either a
 * default one for page id 10086 or one parsed from TabHomeInfoApi, and hands it to initFull.
 * initFull sets up a persisted user id and the SDK, registers a trace delegate whose feedShow
 * callback disarms the watchdog, and adds the CPUNovelAd view to the container. onDestroy releases
 * that ad.
 */
package com.zensario.ahkh.ui.fragment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novelinterface.NovelTraceApi;
import com.baidu.searchbox.novelinterface.NovelTraceDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.SingleClick;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.http.api.TabHomeInfoApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.ui.activity.TabHomeActivity;

import java.util.UUID;

import timber.log.Timber;

/**
 * 百度小说
 */
public final class BdNovelFragment extends TitleBarFragment<TabHomeActivity> {

    /**
     * 配置页面ID
     */
    private int mPageId;
    /**
     * Receives the novel view from cpuNovelAd in initFull; the fragment adds nothing else to it.
     */
    private FrameLayout mNovelContainer;
    /**
     * Latches after the first feedShow callback so the "加载完毕!" success dialog appears at most once
     * per fragment instance, however often the feed is shown.
     */
    private boolean showTip;
    /** 小说列表是否已展示 */
    private boolean timeout;
    /**
     * Null until initFull runs, which happens only after the config arrives; onDestroy checks for
     * that.
     */
    private CPUNovelAd cpuNovelAd;
    /**
     * Retry card: hidden when each load starts, and shown by the watchdog, an empty response or a
     * failed request.
     */
    private CardView tipUi;


    /**
     * Prefixed to the log messages with no separator, giving text like "BdNovelFragmentfeedShow: l
     * = 5".
     */
    public static final String TAG = BdNovelFragment.class.getSimpleName();

    public static BdNovelFragment newInstance() {
        return new BdNovelFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fl_banner;
    }

    @Override
    protected void initView() {
        //申请相关权限，比如读取手机的设备ID
        MobadsPermissionSettings.setPermissionReadDeviceID(true);

        // Read from the fragment arguments with 0 as the default; the value 10086 makes initData
        // skip the network request.
        mPageId = getInt("page_id_to_info", 0);
        mNovelContainer = findViewById(R.id.fl_container);
        tipUi = findViewById(R.id.tipUi);

        // Clicks on the retry card's confirm button are routed to onClick, which reruns initData.
        setOnClickListener(R.id.tv_ui_confirm);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ui_confirm) {
            initData();
        }
    }

    @Override
    protected void initData() {
        tipUi.setVisibility(View.GONE);
        WaitDialog.show("小说加载中!");

        // Watchdog: after 6000 ms it shows the retry card and an error unless feedShow has already
        // set timeout to true. For example, if the feed appears after 4 s, nothing happens at 6 s.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!timeout) {
                    tipUi.setVisibility(View.VISIBLE);
                    TipDialog.show("网页加载错误", WaitDialog.TYPE.ERROR);
                }
            }
        },6000);

        // For 10086 a freshly constructed Bean is used as is, so the sid and sub-channel come from
        // whatever defaults Bean has and may be null.
        if (mPageId == 10086) {
            TabHomeInfoApi.Bean infoData = new TabHomeInfoApi.Bean();
            initFull(infoData);
        } else {
            EasyHttp.post(this)
                    .api(new TabHomeInfoApi().setId(mPageId))
                    .request(new OnHttpListener<HttpData<TabHomeInfoApi.Data>>() {
                        @Override
                        public void onHttpSuccess(HttpData<TabHomeInfoApi.Data> result) {
                            // With no data, the error tip and the retry card are shown and
                            // initFull is not called, so no novel view is created.
                            if (result == null || result.getData() == null) {
                                TipDialog.show("数据为空", WaitDialog.TYPE.ERROR);
                                tipUi.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The payload carries the real configuration as a JSON string inside
                            // Data, which Gson turns into a Bean.
                            TabHomeInfoApi.Bean infoData = GsonFactory.getSingletonGson().fromJson(result.getData().getJson(), TabHomeInfoApi.Bean.class);
                            if (infoData.isShow_integral()) {
                                // integral_time is multiplied by 1000, so 30 becomes 30000. The
                                // last argument is the current thread's running time in
                                // milliseconds, turned into a string.
                                initIntegralView(getActivity(), infoData.getIntegral_time() * 1000, SystemClock.currentThreadTimeMillis() + "");
                            }
                            initFull(infoData);
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            // Shows both a generic error dialog and a toast with the exception
                            // message, then offers the retry card.
                            TipDialog.show("请求失败", WaitDialog.TYPE.ERROR);
                            PopTip.show("请求失败 :" + throwable.getMessage());
                            tipUi.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }


    private void initFull(TabHomeInfoApi.Bean infoData) {
        // Dismisses the wait dialog 3500 ms after initFull starts, whether or not the feed has
        // appeared by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                WaitDialog.dismiss();
            }
        },3500);

        // The user id is stored through MMkvUserManager, so one id is reused across loads once it
        // has been created.
        String user_id = MMkvUserManager.getUserBaiduOuterId();
        // Defaults to an empty string when the config sid is null or only whitespace, so the SDK
        // calls always get a non-null sid.
        String bd_channel_app_sid = "";
        if (infoData.getBd_channel_app_sid() != null && !StringUtils.isTrimEmpty(infoData.getBd_channel_app_sid())) {
            bd_channel_app_sid = infoData.getBd_channel_app_sid();
        }

        if (TextUtils.isEmpty(user_id)) {
            // Takes the first 16 of the 32 hex characters of a random UUID after dropping its four
            // dashes, and persists the result on the next line.
            user_id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            MMkvUserManager.setUserBaiduOuterId(user_id);
        }

        //1.初始化设置 baseContext
        if (!NovelSDKConfig.isInitNovelSDK()) {
            // Guarded by the SDK's own flag, so the base context is attached at most once even
            // when initFull runs again after a retry.
            NovelSDKConfig.attachBaseContext(getApplication(), bd_channel_app_sid, AppUtils.getAppName());
        }
        // 2.创建参数对象
        CPUWebAdRequestParam.Builder builder = new CPUWebAdRequestParam.Builder();
        // The sub-channel is set only when the config gives a non-blank value; otherwise the
        // builder default stays.
        if (infoData.getBd_novel_sub_channel_id() != null && !StringUtils.isTrimEmpty(infoData.getBd_novel_sub_channel_id())) {
            builder.setSubChannelId(infoData.getBd_novel_sub_channel_id());
        }
        CPUWebAdRequestParam param = builder.setCustomUserId(user_id).build();
        //3.注册回掉接口，获取数据
        NovelTraceApi.setTraceDelegate(new NovelTraceDelegate() {
            @Override
            public void feedShow(long l) {
                Timber.e(TAG  + "feedShow: l = " + l);
                // Setting timeout here is what stops the 6-second watchdog from showing the retry
                // card.
                timeout = true;
                if (!showTip) {
                    showTip = true;
                    TipDialog.show("加载完毕!", WaitDialog.TYPE.SUCCESS);
                }
            }

            @Override
            public void feedQuit(long l) {
                Timber.e(TAG  + "feedQuit: l = " + l);
            }

            @Override
            public void feedDuration(float v) {
                Timber.e(TAG  + "feedDuration: v = " + v);
            }

            @Override
            public void enterReader(NovelInfo novelInfo) {
                Timber.e(TAG  + "enterReader: " + novelInfo.novelName);
            }

            @Override
            public void quitReader(NovelInfo novelInfo) {
                Timber.e(TAG  + "quitReader: " + novelInfo.readerDuration);
            }
        });

        //4.初始化CPUNovelAd
        cpuNovelAd = new CPUNovelAd(getContext(), bd_channel_app_sid, param, new CPUNovelAd.CpuNovelListener() {
            // The ad listener callbacks only log; they do not change fragment state.
            @Override
            public void onAdClick() {
                Timber.e("%sonAdClick: ", TAG);

            }

            @Override
            public void onAdImpression() {
                Timber.e("%sonAdImpression: ", TAG);
            }

            @Override
            public void onReadTime(long l) {
                Timber.e(TAG + "onReadTime:  = " + l);
            }
        });
        //5.展示小说页面
        View novelView = cpuNovelAd.getNovelView();
        // If the SDK returns no view, nothing is added, and the watchdog later shows the retry
        // card.
        if (novelView != null) {
            mNovelContainer.addView(novelView);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if the request failed before initFull, so there is nothing to release.
        if (cpuNovelAd != null) {
            cpuNovelAd.destory();
        }
    }

    /**
     * Returns the opposite of the base class setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    protected ImmersionBar getStatusBarConfig() {
        // Extends the base status bar config with fitsSystemWindows and a white status bar colour.
        return super.getStatusBarConfig()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff");
    }


}
