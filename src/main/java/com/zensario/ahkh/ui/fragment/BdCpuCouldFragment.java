/*
 * Fragment that shows a feed of content and ads inside a container view. It first gets a page
 * config: either a request keyed by the page id, or an empty Bean when the id is 10086. It then
 * loads the SDK's channel list for that config's app sid and builds a CpuAdView on the first
 * channel. Each failure point shows an error tip and reveals the tipUi panel, whose confirm button
 * reruns initData from the start. The fragment forwards back-key, resume, pause and destroy events
 * to the current CpuAdView.
 */
package com.zensario.ahkh.ui.fragment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuChannelListManager;
import com.baidu.mobads.sdk.api.CpuChannelResponse;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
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

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import timber.log.Timber;

public final class BdCpuCouldFragment extends TitleBarFragment<TabHomeActivity> {

    /**
     * Log messages append text straight after this simple class name, with no separator.
     */
    public  static final String TAG = BdCpuCouldFragment.class.getSimpleName();

    public static BdCpuCouldFragment newInstance() {
        return new BdCpuCouldFragment();
    }

    /**
     * Replaced with a new manager on every initFull call, so each retry starts a fresh
     * channel-list load.
     */
    private CpuChannelListManager mCpuChannelListManager;
    /**
     * Holds the only view currently in fl_container. loadView removes and destroys the previous
     * one before assigning a new one, and the lifecycle overrides act only when this is non-null.
     */
    private CpuAdView mCpuView;
    /**
     * Comes from the fragment arguments and defaults to 0. It selects the config request, triggers
     * the 10086 shortcut and is passed to the SDK as the sub-channel id.
     */
    private int mPageId;
    private ImageView back;
    private CardView tipUi;
    /**
     * 落地页默认字体大小
     */
    private CpuLpFontSize mDefaultCpuLpFontSize = CpuLpFontSize.REGULAR;


    /**
     * Set the first time content is shown and never reset, so the success tip appears at most once
     * per fragment instance, even across retries.
     */
    private boolean showTip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fl_banner;
    }

    @Override
    protected void initView() {
        //   sdk程序是否能读取设备id权限
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        // Must run before initData, because initData branches on this value and sends it to the
        // server.
        mPageId =getInt("page_id_to_info", 0);
        back =findViewById(R.id.back);
        tipUi =findViewById(R.id.tipUi);
        // Wires the retry button in the error panel to onClick.
        setOnClickListener(R.id.tv_ui_confirm);
    }

    @Override
    protected void initData() {
        // Hidden at the start of every attempt, because a retry calls this method again after the
        // panel has been shown.
        tipUi.setVisibility(View.GONE);
        WaitDialog.show("资讯加载中!");
        // Page id 10086 skips the server request, always shows the back button and builds the feed
        // from an empty Bean.
        if(mPageId ==10086){
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            initFull(new TabHomeInfoApi.Bean());
            return;
        }
        // Posts the page id and expects a HttpData wrapper whose data carries the page config as a
        // JSON string.
        PostRequest api = EasyHttp.post(this)
                .api(new TabHomeInfoApi().setId(mPageId));
        api.request(new OnHttpListener<HttpData<TabHomeInfoApi.Data>>() {

            @Override
            public void onHttpSuccess(HttpData<TabHomeInfoApi.Data> result) {
                // A missing result or missing data is treated like a failure: error tip plus retry
                // panel, and no feed is built.
                if(result!=null&&result.getData()!=null){
                    //获取数据转bean
                    TabHomeInfoApi.Bean infoData =GsonFactory.getSingletonGson().fromJson(result.getData().getJson(), TabHomeInfoApi.Bean.class);
                    if(infoData.isShow_integral()){
                        // integral_time is multiplied by 1000 before it is passed on, so a
                        // configured 30 becomes 30000.
                        initIntegralView(getActivity(), infoData.getIntegral_time()*1000, SystemClock.currentThreadTimeMillis()+"");
                    }
                    // Without show_back the back button keeps the visibility it has in the layout.
                    if(infoData.isShow_back()){
                        back.setVisibility(View.VISIBLE);
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        });
                    }
                    // Runs after the optional integral and back-button setup, so the feed loads
                    // using the same parsed config.
                    initFull(infoData);
                }else {
                    TipDialog.show("数据为空", WaitDialog.TYPE.ERROR);
                    tipUi.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // Network or parse failures show a generic dialog plus a toast with the exception
                // message, and reveal the retry panel.
                TipDialog.show("请求失败", WaitDialog.TYPE.ERROR);
                tipUi.setVisibility(View.VISIBLE);
                PopTip.show("请求失败 :"+throwable.getMessage());
            }
        });

    }

    /**
     * 初始化
     * @param infoData 页面配置
     * 先加载频道列表，再用第一个频道初始化广告CpuAdView
     */
    private void initFull(TabHomeInfoApi.Bean infoData){
        // The channel list has to load before a CpuAdView can be built, because the view needs a
        // concrete channel id.
        mCpuChannelListManager = new CpuChannelListManager(getApplication(), new CpuChannelListManager.CpuChannelListListener() {
            @Override
            public void onChannelListLoaded(List<CpuChannelResponse> channelResponses) {
                if(channelResponses==null||channelResponses.isEmpty()){
                    TipDialog.show("数据为空", WaitDialog.TYPE.ERROR);
                    tipUi.setVisibility(View.VISIBLE);
                    return;
                }
                // 创建CpuAdView实例
                loadView(infoData.getBd_channel_app_sid(),channelResponses.get(0).getChannelId());
            }
            @Override
            public void onChannelListError(String message, int code) {
                TipDialog.show("请求失败", WaitDialog.TYPE.ERROR);
                // The toast puts the SDK error code before the message, e.g. "-1-请求失败 :timeout"
                // for code -1.
                PopTip.show(code+"-请求失败 :"+message);
                tipUi.setVisibility(View.VISIBLE);
            }
        });
        // The channel number is turned into a string by concatenating it with an empty string,
        // e.g. 1022 becomes "1022".
        mCpuChannelListManager.loadChannelList(infoData.getBd_channel_app_sid(),infoData.getBd_channel()+"");
    }


    private void loadView(String app_sid,int channelId){
        // Closes the loading dialog 3.5 seconds after the view build starts, whether or not
        // content has arrived.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                WaitDialog.dismiss();
            }
        },3500);

        // A stored id is reused, so the SDK sees the same user across sessions; a new one is
        // created only when none is saved.
        String userBaiduOuterId = MMkvUserManager.getUserBaiduOuterId();
        if(TextUtils.isEmpty(userBaiduOuterId)){
            UUID uuid = UUID.randomUUID();
            // A UUID string is 36 characters; removing its 4 dashes leaves 32 hex digits, and the
            // first 16 are kept and saved.
            userBaiduOuterId = uuid.toString().replace("-","").substring(0,16);
            MMkvUserManager.setUserBaiduOuterId(userBaiduOuterId);
        }

        CPUWebAdRequestParam.Builder builder =new CPUWebAdRequestParam.Builder();
        // 字体大小，默认值：REGULAR
        builder.setLpFontSize(mDefaultCpuLpFontSize);
        // 落地页UI模式, true时是显示暗黑模式
        builder.setLpDarkMode(true);
        // 各个版块的具体子渠道id
        builder.setSubChannelId(String.valueOf(mPageId));
        builder.setCustomUserId(userBaiduOuterId);


        // 设置当前资讯为锁定频道
        builder.addExtra("locknews","0");
        CPUWebAdRequestParam adRequestParam=builder.build();
        // The old view must leave the container and be destroyed before a new one is made;
        // otherwise each retry would stack another feed view in fl_container.
        if (mCpuView != null) {
            FrameLayout oldContainerView =findViewById(R.id.fl_container);
            oldContainerView.removeView(mCpuView);
            mCpuView.onDestroy();
        }

        // The listener below reports SDK events; only loadDataError and the first
        // onContentImpression change the UI, and every other callback just logs.
        mCpuView  =new CpuAdView(getContext(),
                app_sid,
                channelId,
                adRequestParam,
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override
                    public void loadDataError(String s) {
                        // Shows the error dialog and reveals the retry panel, the same handling as
                        // the other failure paths.
                        Timber.d(TAG+"loadDataError: "+s);
                        TipDialog.show("网页加载错误", WaitDialog.TYPE.ERROR);
                        PopTip.show( "网页加载错误 :"+s);
                        tipUi.setVisibility(View.VISIBLE);
                    }
                    // 内容区相关事件监听；如下:
                    @Override
                    public void onAdClick() {
                        // 广告区item点击回调
                        Timber.d(TAG+"onAdClick: ");
                    }
                    // 广告区item展示回调,s为展示的广告条数
                    @Override
                    public void onAdImpression(String s) {
                        Timber.d(TAG+"onAdImpression: impressionAdNums "+s);
                    }
                    @Override
                    public void onContentClick() {
                        // 内容区item点击回调
                        Timber.d(TAG+"onContentClick: ");
                    }
                    // 内容区item展示回调,s为展示的内容条数
                    @Override
                    public void onContentImpression(String s) {
                        Timber.d(TAG+"onContentImpression: impressionContentNums = "+s);
                        // Guards the success dialog so repeated impression callbacks do not show
                        // it again.
                        if(!showTip){
                            showTip =true;
                            TipDialog.show("加载完毕!", WaitDialog.TYPE.SUCCESS);
                        }
                    }
                    // 详情页相关事件监听
                    @Override
                    public void onLpContentStatus(Map<String, Object> map) {
                        // Each map entry is added to the log line only when it has the expected
                        // type, so missing or differently typed keys are skipped silently.
                        if (map != null) {
                            Object arg0Obj = map.get("type");
                            Object contentId = map.get("contentId");
                            Object act = map.get("act");
                            Object vp = map.get("vduration");
                            Object vprogress = map.get("vprogress");
                            Object webContentH = map.get("webContentH");
                            Object webScroolY = map.get("webScroolY");
                            Object args = map.get("args");

                            StringBuilder builder = new StringBuilder();
                            if (arg0Obj instanceof String) {
                                builder.append("type = " + (String) arg0Obj);
                            }
                            if (contentId instanceof String) {
                                builder.append(",contentId = " + (String) contentId);
                            }
                            if (act instanceof String) {
                                // The act value is written after an extra space, e.g. ",act =
                                // share".
                                builder.append(",act = " + " " + (String) act);
                            }
                            if (vp instanceof Integer) {
                                builder.append(",vduration = " + " " + vp);
                            }
                            if (vprogress instanceof Integer) {
                                builder.append(",vprogress = " + (Integer) vprogress);
                            }
                            if (webContentH instanceof Integer) {
                                builder.append(", webContentH = " + (Integer) webContentH);
                            }
                            if (webScroolY instanceof Integer) {
                                builder.append(",webScroolY = " + (Integer) webScroolY);
                            }
                            if (args instanceof JSONObject) {
                                // 当act为share时，args为分享的信息
                                if ("share".equals(act)) {
                                    JSONObject jsonObject = (JSONObject) args;
                                    String contentUrl = jsonObject.optString("contentUrl");
                                    String shareTitle = jsonObject.optString("title");
                                    String coverImg = jsonObject.optString("coverImg");

                                    Timber.d(TAG+"share:contentUrl=" + contentUrl
                                            + ", title=" + shareTitle
                                            + ", coverImg=" + coverImg);
                                }
                            }
                            // The log line always starts with onLpCustomEventCallBack, even when
                            // the StringBuilder is empty.
                            Timber.d(TAG+"onLpCustomEventCallBack: " + builder.toString());
                        }
                    }
                    @Override
                    public void onExitLp() {
                        Timber.d(TAG+"onExitLp: 退出sdk详情页");
                    }

                });
        // Data is requested before the view is attached; it is added to fl_container with
        // wrap-content size in both directions.
        mCpuView.requestData();
        FrameLayout containerView =findViewById(R.id.fl_container);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerView.addView(mCpuView, lp);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The feed view gets the back key first, so it can consume it, for example to leave a
        // detail page, before the fragment handles it.
        if(mCpuView != null && mCpuView.onKeyBackDown(keyCode, event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and releases the last view created by loadView.
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mCpuView != null) {
            // Resume and pause are passed on only once a view exists; before loadView runs they do
            // nothing.
            mCpuView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCpuView != null) {
            mCpuView.onPause();
        }
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        // Retry reruns the whole flow, including the config request, and rebuilds the view through
        // loadView.
        if(v.getId()== R.id.tv_ui_confirm){
            initData();
        }
    }

    //========================沉浸式状态栏=================================================================================================================================
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    protected ImmersionBar getStatusBarConfig() {
        // Makes the layout fit the system windows and paints the status bar white on top of the
        // base configuration.
        return super.getStatusBarConfig()
                // 修复刘海屏手机全屏和底部黑边问题
                .fitsSystemWindows(true)
                // 指定状态栏颜色
                .statusBarColor("#ffffff");
    }
}
