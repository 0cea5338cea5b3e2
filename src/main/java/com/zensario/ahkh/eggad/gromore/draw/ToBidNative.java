/*
 * Requests native feed ads for a placement through the WindMill SDK and places the first returned
 * ad into a ViewGroup, with an optional timer that repeats the request. Either createToBidFeed
 * overload builds a one-ad request. On load, showNativeAd takes the first ad, attaches
 * interaction, media, download and dislike listeners through bindListener, and for express ads
 * renders the ad and adds its view. Render success and failure then show or hide the container and
 * are reported to mFeedAdListener, which only the overload taking a listener sets. onDestroy stops
 * the timer.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.kongzue.dialogx.dialogs.PopTip;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;
import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.thread.pool.cancel.ICancelable;
import com.zensario.ahkh.eggad.gromore.feed.FeedAdListener;
import com.zensario.ahkh.manager.MMkvManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ToBidNative {

    private static final String TAG = "TOBIDNativeAD";

    /**
     * Set only by the four-argument createToBidFeed. The three-argument overload leaves it as it
     * was, so a listener from an earlier call keeps receiving render results.
     */
    private FeedAdListener mFeedAdListener;
    /**
     * Written only when a load returns at least one ad; an empty or null result leaves the earlier
     * list in place.
     */
    private List<WMNativeAdData> nativeAdDataList;
    /**
     * Handle of the repeating refresh task; the task cancels it on null arguments, and onDestroy
     * cancels it too.
     */
    private ICancelable cancelable;

    public void ToBidNativeAuto(Activity activity, String placementId,ViewGroup adContainer ){

        int autoRefreshAd=MMkvManager.getAppIdConfig().getAutoRefreshAd();
        // Under 60 seconds auto refresh is off and nothing is scheduled.
        if(autoRefreshAd < 60){
            return;
        }

        // The first request runs immediately, then again each period after the previous run ends.
        cancelable = XTask.scheduleWithFixedDelay(() -> {
            if (activity == null ||  adContainer==null || placementId==null) {
                Timber.d("自动刷新 - 参数异常 终止");
                if (cancelable != null) {
                    cancelable.cancel();
                }
            }else{
                // Both the Activity window and the container must have focus, or this tick is
                // skipped while the schedule continues. Only null arguments or onDestroy end the
                // schedule.
                if( ! activity.hasWindowFocus() ||  ! adContainer.hasWindowFocus()){
                    Timber.d("自动刷新 - 非活跃 终止");
                    return;
                }
                Timber.d("自动刷新 - ");
                // Refresh requests use an empty user id and the overload without a listener.
                createToBidFeed(adContainer,"",placementId);
            }
        }, 0, autoRefreshAd, TimeUnit.SECONDS);

    }


    public void createToBidFeed(ViewGroup adFeedContainer, String userId,String placementId, FeedAdListener feedAdListener) {

        mFeedAdListener = feedAdListener;
        Map<String, Object> options = new HashMap<>();

       options.put("ad_key_width", 0); // 广告展示宽度
       options.put("ad_key_height", 0); // 广告展示高度
       options.put("user_id", userId); // 用户ID

//创建请求对象
        WMNativeAdRequest request = new WMNativeAdRequest(placementId, userId, 1, options);
//创建信息流请求实例
        WMNativeAd wmNativeAd = new WMNativeAd(adFeedContainer.getContext(), request);
//执行请求
        wmNativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            // A load failure shows a short popup with the error code and logs the message.
            // mFeedAdListener is not told; only render errors reach it.
            @Override
            public void onError(WindMillError windMillError, String placementId) {
                //广告请求失败回调
                PopTip.show("加载失败!"+windMillError.getErrorCode());
                Timber.d(TAG + "-onError-" + windMillError.getMessage() + "<---->" + windMillError.getErrorCode());
            }

            @Override
            public void onFeedAdLoad(String s) {
                // The top Activity at load time becomes the host for the dislike dialog.
                Activity mActivity = ActivityUtils.getTopActivity();
                //广告请求成功回调
                List<WMNativeAdData> nativeAdDataList = wmNativeAd.getNativeADDataList();
                // Saved only when non-empty; showNativeAd reads the list again from wmNativeAd
                // itself.
                if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                    ToBidNative.this.nativeAdDataList = nativeAdDataList;
                }
                // Called even for an empty result, in which case showNativeAd does nothing.
                showNativeAd(adFeedContainer,wmNativeAd,mActivity);
            }
        });
    }


    /**
     * 不传入监听器的信息流请求
     */
    public void createToBidFeed(ViewGroup adFeedContainer, String userId,String placementId) {

        Map<String, Object> options = new HashMap<>();
        options.put("ad_key_width", 0); // 广告展示宽度
        options.put("ad_key_height", 0); // 广告展示高度
        options.put("user_id", userId); // 用户ID
//创建请求对象
        WMNativeAdRequest request = new WMNativeAdRequest(placementId, userId, 1, options);
//创建信息流请求实例
        WMNativeAd wmNativeAd = new WMNativeAd(adFeedContainer.getContext(), request);
//执行请求
        wmNativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            // Same failure handling as the overload that takes a listener.
            @Override
            public void onError(WindMillError windMillError, String placementId) {
                //广告请求失败回调
                PopTip.show("加载失败!"+windMillError.getErrorCode());
                Timber.d(TAG + "-onError-" + windMillError.getMessage() + "<---->" + windMillError.getErrorCode());
            }

            @Override
            public void onFeedAdLoad(String s) {
                Activity mActivity = ActivityUtils.getTopActivity();
                //广告请求成功回调
                List<WMNativeAdData> nativeAdDataList = wmNativeAd.getNativeADDataList();
                if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                    ToBidNative.this.nativeAdDataList = nativeAdDataList;
                }
                showNativeAd(adFeedContainer,wmNativeAd,mActivity);
            }
        });
    }

    private void showNativeAd(ViewGroup adContainer,WMNativeAd wmNativeAd,Activity mActivity){
        // Reads the list straight from the SDK instance rather than from the field.
        List<WMNativeAdData> nativeAdDataList = wmNativeAd.getNativeADDataList();
        if (nativeAdDataList != null && nativeAdDataList.size() > 0){
            // The request asks for one ad, and only the first entry is shown even if more come
            // back.
            WMNativeAdData nativeAdData = nativeAdDataList.get(0);

            // Listeners are bound before render, so the render-success and render-error callbacks
            // are in place when render runs.
            bindListener(nativeAdData,adContainer,mActivity);

            // Non-express ads get their listeners, but no view is added to the container here.
            if (nativeAdData.isExpressAd()) {
                //模板类型广告需要调用render进行渲染
                nativeAdData.render();
                View mAdView = nativeAdData.getExpressAdView();

                if(adContainer != null){
                    adContainer.removeAllViews();
                    // The express view goes in at once; onADRenderSuccess later clears the
                    // container again and adds the view it receives.
                    adContainer.addView(mAdView);
                }
            }
        }
    }

    private void bindListener(WMNativeAdData wmNativeAdData,ViewGroup  adContainer,Activity mActivity){
       //广告交互监听器
        wmNativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                //广告曝光回调
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                //广告渲染成功回调
                Timber.d(TAG+"-onADRenderSuccess------->" +adInfo.toString());
                // Made visible first; the view from the callback then replaces any children, such
                // as the one showNativeAd added.
                adContainer.setVisibility(View.VISIBLE);
                if (adContainer != null) {
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }
                    adContainer.addView(view);
                }

                if (mFeedAdListener != null) {
                    // Passes eCPM, network id and network placement id, but only when a listener
                    // was set by the four-argument overload.
                    mFeedAdListener.onFeedAdLoad(adInfo.geteCPM(),adInfo.getNetworkId(),adInfo.getNetworkPlacementId());
                }

            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                //广告渲染失败回调
                adContainer.setVisibility(View.GONE);
                if (mFeedAdListener != null) {
                    mFeedAdListener.onError(windMillError.getErrorCode(),windMillError.getMessage());
                }
                Timber.d(TAG+"-onADError-"+windMillError.getMessage());
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                //广告点击回调
            }
        });

        /// 若广告返回的素材类型为视频，需注册媒体播放状态回调
        if (wmNativeAdData.getAdPatternType() == 4) {
            wmNativeAdData.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                    //视频加载完成回调

                }

                @Override
                public void onVideoError(WindMillError windMillError) {
                    //加载视频素材失败
                    Timber.d(TAG+"-onVideoError-"+windMillError.getMessage());
                }

                @Override
                public void onVideoStart() {
                    //视频开始播放回调
                }

                @Override
                public void onVideoPause() {
                    //视频暂停回调
                }

                @Override
                public void onVideoResume() {
                    //视频恢复播放回调
                }

                @Override
                public void onVideoCompleted() {
                    //视频播放结束回调
                }
            });
        }

        //若广告返回的交互类型为下载，需注册下载监听器
        if (wmNativeAdData.getInteractionType() == 1) {
            wmNativeAdData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                    //未开始下载回调
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    //下载进度回调
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                    //下载暂停回调
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    //下载失败回调
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    //下载完成回调
                }

                @Override
                public void onInstalled(String s, String s1) {
                    //安装完成
                }
            });
        }

        //设置不喜欢监听器，点选后清空广告容器
        wmNativeAdData.setDislikeInteractionCallback(mActivity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                //dislike展示回调
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                //dislike点选回调
                if (adContainer != null) {
                    // Picking a dislike reason empties the container but leaves it visible.
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }
                }
            }

            @Override
            public void onCancel() {
                //dislike关闭回调
            }
        });

    }

    /**
     * Stops only the auto-refresh task; loaded ads and their listeners are left as they are.
     */
    public void onDestroy(){
        if (cancelable != null) {
            cancelable.cancel();
        }
    }


}
