/*
 * Shows a Baidu CPU content feed inside a fragment, configured from settings the server returns
 * for a page id. initView reads the page id and wires the retry button. initData posts the
 * page-info request, and on success initFull parses the embedded JSON into a bean, builds the
 * request parameters and replaces any previous CpuAdView in the fl_container layout. On an empty
 * response, a request failure or a feed load error, the tipUi card is shown, and its confirm
 * button calls initData again. Lifecycle, destroy and back-key events are forwarded to the current
 * view so the feed can pause, resume, release itself and navigate back within its own pages.
 */
package com.zensario.ahkh.ui.fragment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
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

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * des:百度CPU
 */
public final class BdCpuFragment extends TitleBarFragment<TabHomeActivity> {

    public static final String TAG = BdCpuFragment.class.getSimpleName();

    /**
     * The live feed view; null until the first successful initFull, then replaced on each later
     * call.
     */
    private CpuAdView mCpuView;
    /**
     * Page id sent to TabHomeInfoApi; 0 when the "page_id_to_info" argument is absent.
     */
    private int mPageId;
    private CardView tipUi;
    private ImageView back;
    //初始值
    private CpuLpFontSize mDefaultCpuLpFontSize = CpuLpFontSize.REGULAR;
    /**
     * Set on the first content impression and never reset, so the "loaded" tip appears at most
     * once per fragment instance, even across retries.
     */
    private boolean showTip;


    public static BdCpuFragment newInstance() {
        return new BdCpuFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fl_banner;
    }

    @Override
    protected void initView() {
        MobadsPermissionSettings.setPermissionReadDeviceID(true);//允许读取设备标识
        // Missing argument falls back to 0, which is still sent as the request id.
        mPageId = getInt("page_id_to_info", 0);
        back = findViewById(R.id.back);
        tipUi = findViewById(R.id.tipUi);
        // Only the confirm button inside tipUi is registered, so onClick acts only on that id.
        setOnClickListener(R.id.tv_ui_confirm);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ui_confirm) {
            // Retry path: re-running initData hides the tip card and requests again.
            initData();
        }
    }

    @Override
    protected void initData() {
        // Hidden before each request so a previous error card does not stay visible during a
        // retry.
        tipUi.setVisibility(View.GONE);

        // This wait dialog is dismissed by the delayed task in initFull; the error paths show a
        // TipDialog instead.
        WaitDialog.show("资讯加载中!");
        EasyHttp.post(this)
                .api(new TabHomeInfoApi().setId(mPageId))
                .request(new OnHttpListener<HttpData<TabHomeInfoApi.Data>>() {
                    @Override
                    public void onHttpSuccess(HttpData<TabHomeInfoApi.Data> result) {
                        if (result != null && result.getData() != null) {
                            // The payload is a JSON string inside the response data, parsed a
                            // second time with the shared Gson into a Bean.
                            TabHomeInfoApi.Bean bean = GsonFactory.getSingletonGson().fromJson(result.getData().getJson(), TabHomeInfoApi.Bean.class);
                            if (bean.isShow_integral()) {
                                // The integral time from the bean is multiplied by 1000, so a
                                // value of 30 is passed as 30000.
                                initIntegralView(
                                        getActivity(),
                                        bean.getIntegral_time() * 1000,
                                        "" + SystemClock.currentThreadTimeMillis());


                            }
                            // The back icon stays in its layout state unless the server asks for
                            // it, and its click goes to the fragment's onBackPressed.
                            if (bean.isShow_back()) {
                                back.setVisibility(View.VISIBLE);
                                back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onBackPressed();
                                    }
                                });
                            }
                            // Runs after the optional integral and back setup, and only for a
                            // non-null response with data.
                            initFull(bean);

                        } else {
                            TipDialog.show("数据为空", WaitDialog.TYPE.ERROR);
                            tipUi.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        TipDialog.show("请求失败", WaitDialog.TYPE.ERROR);
                        PopTip.show("请求失败 :" + throwable.getMessage());
                        tipUi.setVisibility(View.VISIBLE);
                    }
                });

    }


    private void initFull(TabHomeInfoApi.Bean bean) {
        //延时结束加载框
        postDelayed(new Runnable() {
            @Override
            public void run() {
                WaitDialog.dismiss();
            }
        }, 3500);

        // Codes 1 to 5 are mapped below; any other code leaves the font size field unchanged.
        int font_size = bean.getBd_font_size();
        String outerId = MMkvUserManager.getUserBaiduOuterId();
        // A channel id of zero or less falls back to 1022.
        int channelId = bean.getBd_channel() > 0 ? bean.getBd_channel() : 1022;
        // A null or whitespace-only app sid becomes an empty string, so the view never receives
        // null.
        String appsid = (bean.getBd_channel_app_sid() != null && !StringUtils.isTrimEmpty(bean.getBd_channel_app_sid())) ? bean.getBd_channel_app_sid() : "";
        if (TextUtils.isEmpty(outerId)) {
            // A UUID without its hyphens has 32 hex characters; the first 16 are kept and saved,
            // so later loads reuse the same user id instead of making a new one.
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            MMkvUserManager.setUserBaiduOuterId(outerId);
        }
        CPUWebAdRequestParam.Builder builder = new CPUWebAdRequestParam.Builder();
        // 设置字体大小
        if (font_size == 1) {
            // Because the field persists, an out-of-range code on a later load keeps whatever size
            // an earlier load chose, starting from REGULAR.
            mDefaultCpuLpFontSize = CpuLpFontSize.SMALL;
        } else if (font_size == 2) {
            mDefaultCpuLpFontSize = CpuLpFontSize.REGULAR;
        } else if (font_size == 3) {
            mDefaultCpuLpFontSize = CpuLpFontSize.LARGE;
        } else if (font_size == 4) {
            mDefaultCpuLpFontSize = CpuLpFontSize.EXTRA_LARGE;
        } else if (font_size == 5) {
            mDefaultCpuLpFontSize = CpuLpFontSize.XX_LARGE;

        }
        builder.setLpFontSize(mDefaultCpuLpFontSize);//设置默认字体大小
        // Only the value 1 turns dark mode on; every other value turns it off.
        builder.setLpDarkMode(bean.getDark_mode() == 1);//设置是否开启夜间模式
        // The city is set only when the server sends a non-blank value; otherwise the builder
        // keeps its own default.
        if (bean.getBd_city_if_local_channel() != null && !StringUtils.isTrimEmpty(bean.getBd_city_if_local_channel())) {
            builder.setCityIfLocalChannel(bean.getBd_city_if_local_channel()); //设置本地频道城市
        }
        builder.setCustomUserId(outerId); //设置本机账号id
        builder.addExtra("locknews", "1");
        CPUWebAdRequestParam param = builder.build();
        // Removing and destroying the old view first keeps the container from holding two feeds
        // and releases the old view's resources.
        if (mCpuView != null) {
            ((FrameLayout) findViewById(R.id.fl_container)).removeView(mCpuView);
            mCpuView.onDestroy();
        }
        mCpuView = new CpuAdView(getContext(),
                appsid,
                channelId,
                param,
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override
                    public void loadDataError(String error) {
                        // TAG is joined to the message with no separator.
                        Timber.d(TAG + "loadDataError: " + error);
                        TipDialog.show("网页加载错误", WaitDialog.TYPE.ERROR);
                        PopTip.show("网页加载错误 :" + error);
                        // Shows the retry card, whose confirm button runs the whole request again.
                        tipUi.setVisibility(View.VISIBLE);
                    }

                    /**
                     * SDK内页面点击广告回调
                     */
                    @Override
                    public void onAdClick() {
                        Timber.d(TAG + "onAdClick: ");

                    }

                    /**
                     * SDK内的页面广告曝光回调
                     */
                    @Override
                    public void onAdImpression(String impressionAdNums) {
                        Timber.d(TAG + "onAdImpression: impressionAdNums " + impressionAdNums);
                    }

                    /**
                     * SDK内频道列表页面中资讯内容点击回调
                     */
                    @Override
                    public void onContentClick() {
                        Timber.d(TAG + "onContentClick: ");

                    }

                    /**
                     * SDK内的页面资讯内容流曝光回调，首次曝光时提示加载完毕
                     */
                    @Override
                    public void onContentImpression(String impressionContentNums) {
                        Timber.d(TAG + "onContentImpression: impressionContentNums = " + impressionContentNums);
                        // The impression count is only logged; the flag alone decides whether the
                        // success tip is shown.
                        if (!showTip) {
                            showTip = true;
                            TipDialog.show("加载完毕!", WaitDialog.TYPE.SUCCESS);

                        }
                    }

                    /**
                     * 详情页自定义点击作用，读取的键：
                     * type String 点击的类型
                     * contentId String 资讯文章ID
                     * act String 点击后执行的动作类型，"share" 为分享
                     * vduration int 视频资讯时长
                     * vprogress int 当前视频资讯进度
                     * webContentH int 正文高度
                     * webScroolY int 已滚动到的高度
                     * args JsonObject 分享文案信息：
                     * contentUrl String  资讯的URL
                     * title    String  资讯的标题
                     * coverImg  String  资讯的推荐封面图
                     */
                    @Override
                    public void onLpContentStatus(Map<String, Object> customStatus) {
                        // Nothing is logged for a null status map.
                        if (customStatus == null) {
                            return;
                        }
                        Object key1 = customStatus.get("type");
                        Object key2 = customStatus.get("contentId");
                        Object key3 = customStatus.get("act");
                        Object key4 = customStatus.get("vduration");
                        Object key5 = customStatus.get("vprogress");
                        Object key6 = customStatus.get("webContentH");
                        Object key7 = customStatus.get("webScroolY");
                        Object key8 = customStatus.get("args");
                        StringBuilder sb = new StringBuilder();
                        // Each value is appended only when it has the expected type, so missing or
                        // differently typed keys are skipped; when "type" is absent the text
                        // starts with a comma.
                        if (key1 instanceof String) {
                            sb.append("type = ").append((String) key1);
                        }
                        if (key2 instanceof String) {
                            sb.append(",contentId = ").append((String) key2);
                        }
                        if (key3 instanceof String) {
                            sb.append(",act =  ").append((String) key3);
                        }
                        if (key4 instanceof Integer) {
                            sb.append(",vduration =  ").append((Integer) key4);
                        }
                        if (key5 instanceof Integer) {
                            sb.append(",vprogress = ").append((Integer) key5);
                        }
                        if (key6 instanceof Integer) {
                            sb.append(", webContentH = ").append((Integer) key6);
                        }
                        if (key7 instanceof Integer) {
                            sb.append(",webScroolY = ").append((Integer) key7);
                        }
                        if (key8 instanceof JSONObject) {
                            // The equals call is made on the literal, so a null act is simply not
                            // a share; share details are read only when args is a JSONObject.
                            if ("share".equals(key3)) { //详情页点击分享
                                JSONObject json = (JSONObject) key8;
                                // optString returns an empty string for a missing key, so absent
                                // fields are logged as empty rather than failing.
                                String contentUrl = json.optString("contentUrl"); // 资讯的URL
                                String title = json.optString("title"); // 资讯的标题
                                String coverImg = json.optString("coverImg"); // 资讯的推荐封面图
                                Timber.d(TAG + "share:" + "contentUrl=" + contentUrl + ", title=" + title + ", coverImg=" + coverImg);
                            }
                        }
                        Timber.d(TAG + "onLpCustomEventCallBack: " + sb.toString());
                    }

                    /*
                     * 退出广告详情页面回调
                     * */
                    @Override
                    public void onExitLp() {
                        Timber.d(TAG + "onExitLp: 退出sdk详情页");
                    }
                });


        // Each call to initFull removes and destroys any earlier CpuAdView, then creates and adds
        // a new one. The field always refers to the most recent one.
        mCpuView.requestData();
        FrameLayout container = findViewById(R.id.fl_container);
        // The feed is sized to its content rather than stretched to fill the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.addView(mCpuView, lp);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The feed gets the key first so back can close its inner pages; only if it declines does
        // the fragment's normal handling run.
        if (mCpuView != null && mCpuView.onKeyBackDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The view is destroyed after the superclass, and only if initFull ever created one.
        super.onDestroy();
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCpuView != null) {
            // Pause and resume are forwarded only when a feed exists, matching the fragment's
            // lifecycle.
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

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    protected ImmersionBar getStatusBarConfig() {
        // Content fits below the system bars, and the status bar gets a white background.
        return super.getStatusBarConfig()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff"); // 指定状态栏背景颜色
    }
}
