/*
 * Loads one native ad through the WindMill SDK ahead of time and shows it later in a container the
 * caller passes in. preloadAd stores the activity, IDs and listener, starts the request, and on
 * success caches the first returned ad. showPreloadedAd then binds interaction, media, download
 * and dislike listeners and renders the ad, either as an SDK express view or through the
 * self-render path. Load, render and display outcomes are reported to the FeedAdNewListener. The
 * fields are shared across calls, so reloadAd depends on preloadAd having run first, and clearAd
 * or onDestroy release the SDK ad object.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kongzue.dialogx.dialogs.PopTip;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;
import com.xuexiang.xtask.thread.pool.cancel.ICancelable;
import com.zensario.ahkh.eggad.gromore.feed.FeedAdNewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ToBidNativeNew {

    private static final String TAG = "TOBIDNativeAD";
    /**
     * Set by preloadAd and reused by showPreloadedAd and reloadAd; showPreloadedAd refuses to run
     * while it is null or finishing.
     */
    private Activity activity;
    private WMNativeAd nativeAd;
    private ICancelable cancelable;
    /**
     * Only assigned in showPreloadedAd, so clearAd hides nothing if no ad has been shown yet.
     */
    private ViewGroup adContainer; // 广告容器
    private FeedAdNewListener mFeedAdListener; // 广告事件回调;
    private String currentPosId; // 当前广告位置ID
    private String currentUserId;
    /**
     * First ad from the last successful load; null means there is nothing to show, and it is reset
     * by clearAd and by a dislike selection.
     */
    private WMNativeAdData cachedAdData; // 缓存的广告数据
    private List<WMNativeAdData> nativeAdDataList; // 广告数据列表

    // 提前加载具体的逻辑
    public void preloadAd(Activity activity, String userID, String posID, FeedAdNewListener feedBackListener) {
        // Stored before loading so that reloadAd can repeat the same request and the callbacks
        // below can reach the listener.
        this.activity = activity;
        this.currentPosId = posID;
        this.currentUserId = userID;
        this.mFeedAdListener = feedBackListener;

        Timber.d("TOBIDNativeAD 开始预加载广告");

        Map<String, Object> options = new HashMap<>();
        options.put("ad_key_width", 0);
        options.put("ad_key_height", 0);
        options.put("user_id", currentUserId);

        // 创建广告请求
        WMNativeAdRequest wmNativeAdRequest = new WMNativeAdRequest(posID, currentUserId, 1, options);
        // reloadAd calls clearAd first, which destroys the previous instance before a new one is
        // created here.
        nativeAd = new WMNativeAd(activity, wmNativeAdRequest);
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placement) {
                Timber.d("TOBIDNativeAD-onError-" + error.getMessage() + "<---->" + error.getErrorCode());
                if (mFeedAdListener != null) {
                    mFeedAdListener.onError(error.getErrorCode(), error.getMessage());
                }
                // A toast is shown on every load failure, in addition to the listener callback
                // above.
                PopTip.show("广告加载失败!" + error.getErrorCode());
            }

            @Override
            public void onFeedAdLoad(String placement) {
                // 广告加载成功，获取广告数据
                List<WMNativeAdData> dataList = nativeAd.getNativeADDataList();
                // A success callback with a null or empty list becomes an onError with code -1, so
                // the listener sees a failure instead of a load with nothing cached.
                if (dataList != null && dataList.size() > 0) {
                    nativeAdDataList = dataList;
                    // Only the first ad is used even if the SDK returns more; cachedAdData is what
                    // showPreloadedAd checks.
                    cachedAdData = dataList.get(0); // 取第一个广告
                    Timber.d("TOBIDNativeAD 广告预加载成功，等待展示");

                    if (mFeedAdListener != null) {
                        mFeedAdListener.onFeedAdLoad();
                    }
                } else {
                    Timber.d("TOBIDNativeAD 广告数据为空");
                    if (mFeedAdListener != null) {
                        mFeedAdListener.onError(-1, "广告数据为空");
                    }
                }
            }
        });
    }

    // 展示预加载的广告
    public boolean showPreloadedAd(ViewGroup container) {
        // Both guards return false before adContainer or any listener is touched, so a failed call
        // leaves the current display unchanged.
        if (cachedAdData == null) {
            Timber.d("TOBIDNativeAD 没有可用的预加载广告");
            PopTip.show("请先加载广告");
            return false;
        }

        if (activity == null || activity.isFinishing()) {
            Timber.d("TOBIDNativeAD Activity不可用");
            return false;
        }

        // Remembered so clearAd can empty and hide this container later.
        this.adContainer = container;
        Timber.d("TOBIDNativeAD 开始展示预加载广告");

        // 绑定广告事件监听器
        bindListener(cachedAdData, container, activity);

        // 根据广告类型进行渲染
        if (cachedAdData.isExpressAd()) {
            // 模板渲染广告 - SDK自带模板渲染
            cachedAdData.render();
            // On the express path the view is attached right after render(), and onADRenderSuccess
            // attaches the rendered view again after clearing the container, so the container ends
            // up with one child either way.
            View expressView = cachedAdData.getExpressAdView();
            // A null container skips attaching, but the method still returns true.
            if (container != null) {
                container.removeAllViews();
                container.addView(expressView);
                container.setVisibility(View.VISIBLE);
            }
        } else {
            // 自渲染广告 - 需要自己构建UI
            showNativeRenderAd(container, cachedAdData);
        }

        // true only means rendering was started; the success or failure result arrives later
        // through the bound listener or through showNativeRenderAd's callbacks.
        return true;
    }

    // 展示自渲染广告
    private void showNativeRenderAd(ViewGroup container, WMNativeAdData adData) {
        // 构建自渲染广告视图
        try {
            // createNativeAdView uses the stored activity as context, which showPreloadedAd has
            // already checked is usable.
            View adView = createNativeAdView(adData);
            if (container != null && adView != null) {
                container.removeAllViews();
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }

            // 通知广告展示成功
            if (mFeedAdListener != null) {
                // Success is reported right after attaching, with "0", 0 and an empty string where
                // the express path passes eCPM, network ID and placement ID from AdInfo.
                mFeedAdListener.onSuccess("0", 0, "");
            }
        } catch (Exception e) {
            // Any exception while building or attaching the view is logged and turned into an
            // onError with code -1 instead of reaching the caller.
            Timber.e(e, "TOBIDNativeAD 展示自渲染广告失败");
            if (mFeedAdListener != null) {
                mFeedAdListener.onError(-1, "展示广告失败: " + e.getMessage());
            }
        }
    }

    // 创建自渲染广告视图：目前只返回一个空的容器
    private View createNativeAdView(WMNativeAdData adData) {
        FrameLayout adContainer = new FrameLayout(activity);
        return adContainer;
    }

    // 重新加载广告
    public void reloadAd() {
        // Does nothing until preloadAd has stored the activity and both IDs; otherwise it clears
        // the current ad and repeats the load with the same listener.
        if (activity != null && currentPosId != null && currentUserId != null) {
            clearAd();
            preloadAd(activity, currentUserId, currentPosId, mFeedAdListener);
        }
    }

    // 清理广告
    public void clearAd() {
        // The container is hidden with GONE; showPreloadedAd and onADRenderSuccess set it back to
        // VISIBLE.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        cachedAdData = null;
        nativeAdDataList = null;

        // nativeAd is destroyed and nulled, so showing again needs a new preloadAd or reloadAd.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    // 检查是否有预加载的广告
    public boolean hasPreloadedAd() {
        // Becomes false after clearAd or a dislike selection, and true only after a load that
        // returned a non-empty list.
        return cachedAdData != null;
    }


    /**
     * Called before render() in showPreloadedAd, so the render result callbacks are already set
     * when rendering starts. The callbacks read mFeedAdListener when they fire, so they reach the
     * listener stored by the most recent preloadAd.
     */
    private void bindListener(WMNativeAdData nativeADData, ViewGroup containerView, Activity activity) {
        nativeADData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                Timber.d("TOBIDNativeAD-onADExposed");
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                Timber.d("TOBIDNativeAD-onADClicked");
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                Timber.d("TOBIDNativeAD-onADRenderSuccess------->" + adInfo.toString());
                containerView.setVisibility(View.VISIBLE);
                if (containerView != null) {
                    if (containerView.getChildCount() > 0) {
                        containerView.removeAllViews();
                    }
                    containerView.addView(view);
                }
                // 广告加载成功回调
                if (mFeedAdListener != null) {
                    // Express success reports the ad's eCPM as a string, plus the network ID and
                    // placement ID taken from AdInfo.
                    mFeedAdListener.onSuccess(String.valueOf(adInfo.geteCPM()), adInfo.getNetworkId(), adInfo.getNetworkPlacementId());
                }
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                // A render error hides the container and forwards the SDK code and message;
                // cachedAdData stays set, so hasPreloadedAd still returns true.
                containerView.setVisibility(View.GONE);
                // 广告加载错误回调
                if (mFeedAdListener != null) {
                    mFeedAdListener.onError(windMillError.getErrorCode(), windMillError.getMessage());
                }
                Timber.d("TOBIDNativeAD-onADError-" + windMillError.getMessage());
            }
        });

        // 视频广告（pattern type 4）设置VideoListener
        if (nativeADData.getAdPatternType() == 4) {
            nativeADData.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                }

                @Override
                public void onVideoError(WindMillError windMillError) {
                    // Video errors are only logged and are not forwarded to mFeedAdListener.
                    Timber.d("TOBIDNativeAD-onVideoError-" + windMillError.getMessage());
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }
            });
        }

        // 下载类广告（interaction type 1）需要设置自己的下载监听
        if (nativeADData.getInteractionType() == 1) {
            // Every download callback has an empty body, so download progress is not reported
            // anywhere.
            nativeADData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                }

                @Override
                public void onInstalled(String s, String s1) {
                }
            });
        }

        //设置广告不喜欢的原因
        nativeADData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                // Choosing a dislike reason removes and hides the ad and drops the cache, but
                // nativeAd is kept until clearAd or onDestroy destroys it.
                if (containerView != null) {
                    containerView.removeAllViews();
                    containerView.setVisibility(View.GONE);
                }
                cachedAdData = null; // 清除缓存
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }


    /**
     * Cancels cancelable if it was set, then releases the ad and the container through clearAd.
     */
    public void onDestroy() {
        if (cancelable != null) cancelable.cancel();
        clearAd();
    }
}
