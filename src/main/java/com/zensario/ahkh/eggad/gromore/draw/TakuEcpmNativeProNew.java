/*
 * Preloads a native ad without a container and later renders it into whatever container showAd
 * receives. preloadAd saves the context, placement id and listener, clears the loaded and
 * destroyed flags, builds ATNative, sets a screen-width size hint and starts the request.
 * onNativeAdLoaded fetches the NativeAd at once and reports through onRenderSuccess. showAd needs
 * both isAdLoaded and a held NativeAd; it stores the views, attaches listeners and renders.
 * mIsDestroyed is set by destroy and cleared by preloadAd, and it turns a late load callback into
 * a no-op. reloadAd releases the current ad and repeats preloadAd with the saved values.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Taku ECPM 信息流广告管理类（Pro版本）
 * 支持预加载广告，展示时再传入容器
 */
public class TakuEcpmNativeProNew {
    /**
     * Kept together with mPlacementId so reloadAd can call preloadAd again without arguments from
     * the caller.
     */
    private Context mContext;
    private String TAG = "kofi—TTDrawManagerHolder";

    /**
     * Replaced on every preloadAd and set to null by destroy.
     */
    private ATNative mATNative;
    private View mSelfRenderView;
    /**
     * Null until the first showAd, so onRenderSuccess from the first preload passes null; after a
     * show it passes the last container used.
     */
    private ATNativeAdView mATNativeView;
    /**
     * Fetched in the load callback as soon as the load completes, then cleared by destroyAd and
     * destroy.
     */
    private NativeAd mNativeAd;

    private boolean isAdLoaded = false;

    private TakuFeedAdNewListener mTakuFeedAdListener;
    
    // 缓存广告位ID，用于重新加载
    private String mPlacementId;
    
    // 标记是否已销毁，防止回调时访问已清理的资源
    private volatile boolean mIsDestroyed = false;

    /**
     * 预加载广告（不展示，仅加载并缓存）
     * 
     * @param mContext       上下文
     * @param placementId   广告位ID
     * @param mTakuFeedAdListener 广告监听回调
     */
    public void preloadAd(Context mContext, String placementId, TakuFeedAdNewListener mTakuFeedAdListener) {
        // A null or empty id returns early without resetting any flag, mIsDestroyed included.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        this.mContext = mContext;
        this.mPlacementId = placementId;
        this.mTakuFeedAdListener = mTakuFeedAdListener;
        // Both flags are reset before the request, so a manager that went through destroy can load
        // again and no earlier ready state is reported.
        this.isAdLoaded = false;
        this.mIsDestroyed = false;
        
        Log.i(TAG, "开始预加载广告... placementId: " + placementId);

        // 初始化 ATNative，等待广告加载完成
        initATNativeAd(mContext, placementId);

        // 获取屏幕宽度
        int nativeAdWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int nativeAdHeight = nativeAdWidth * 3 / 7;

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", nativeAdWidth);
        localMap.put("key_height", nativeAdHeight);
        // Must come after initATNativeAd, which is where mATNative is created.
        mATNative.setLocalExtra(localMap);

        /* 创建广告请求 */
        mATNative.makeAdRequest();
    }

    /**
     * 展示已预加载的广告
     * 
     * @param aATNativeAdView ATNativeAdView
     * @param selfRenderView 自渲染视图（可空）
     */
    public void showAd(ATNativeAdView aATNativeAdView, View selfRenderView) {
        // 检查广告是否已加载
        if (!isAdLoaded) {
            // Calling before a load completes, after a failure or after a close reports code -1.
            Log.i(TAG, "广告尚未加载完成，无法展示");
            if (mTakuFeedAdListener != null) {
                mTakuFeedAdListener.onError("-1", "广告尚未加载完成");
            }
            return;
        }

        // 检查广告实例是否有效
        if (mNativeAd == null) {
            // Reached when the flag is set but no ad is held, e.g. when getNativeAd returned null
            // in the load callback; reported as code -3.
            Log.i(TAG, "广告实例为空，无法展示");
            if (mTakuFeedAdListener != null) {
                mTakuFeedAdListener.onError("-3", "广告实例为空");
            }
            return;
        }

        // 保存传入的View
        this.mATNativeView = aATNativeAdView;
        this.mSelfRenderView = selfRenderView;

        // Exceptions from setup, rendering or prepare are reported as code -2, and the stored
        // views are kept.
        try {
            // 设置广告展示监听
            setupAdListeners();

            // Passed with no views set.
            ATNativePrepareExInfo nativePrepareExInfo = new ATNativePrepareExInfo();

            // Express ads get no self-render view; any other ad gets the one passed to this call.
            if (mNativeAd.isNativeExpress()) {
                mNativeAd.renderAdContainer(mATNativeView, null);
            } else {
                mNativeAd.renderAdContainer(mATNativeView, mSelfRenderView);
            }
            mNativeAd.prepare(mATNativeView, nativePrepareExInfo);

            // 显示广告容器
            mATNativeView.setVisibility(View.VISIBLE);

            Log.i(TAG, "广告展示成功");

        } catch (Exception e) {
            Log.e(TAG, "展示广告异常: " + e.getMessage());
            e.printStackTrace();

            if (mTakuFeedAdListener != null) {
                mTakuFeedAdListener.onError("-2", "广告展示异常: " + e.getMessage());
            }
        }
    }

    /**
     * 检查广告是否已加载完成
     */
    public boolean isAdLoaded() {
        // Requires the flag and a held ad together, so a load whose getNativeAd returned null
        // reads as not loaded.
        return isAdLoaded && mNativeAd != null;
    }

    /**
     * 重新加载广告
     */
    public void reloadAd() {
        // Does nothing until preloadAd has run once with a non-empty id. After destroy, the
        // context and id survive but the listener is null, so the reload runs without callbacks
        // unless setListener is called first.
        if (mContext != null && mPlacementId != null) {
            destroyAd();  // 先销毁旧广告
            // mIsDestroyed is reset by preloadAd(), so loading works again after destroy().
            preloadAd(mContext, mPlacementId, mTakuFeedAdListener);
        }
    }

    /**
     * 设置监听回调
     */
    public void setListener(TakuFeedAdNewListener listener) {
        // Replaces the receiver for all later callbacks; destroy sets it to null, so call this
        // again after destroy if callbacks are wanted.
        this.mTakuFeedAdListener = listener;
    }

    /**
     * 初始化广告监听
     */
    private void initATNativeAd(Context context, String placementId) {
        // The anonymous listener reads the manager's fields when the callback runs, not the values
        // passed to this call.
        mATNative = new ATNative(context, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // 检查是否已销毁，防止访问已清理的资源
                if (mIsDestroyed) {
                    Log.w(TAG, "Ad manager already destroyed, ignoring callback");
                    return;
                }
                
                // 检查 ATNative 是否有效
                if (mATNative == null) {
                    Log.e(TAG, "mATNative is null when ad loaded");
                    isAdLoaded = false;
                    return;
                }
                
                Log.i(TAG, "广告加载完成");
                // Set before the fetch; the catch below clears it again if getNativeAd throws.
                isAdLoaded = true;

                // 安全地获取广告实例
                try {
                    // The show config is applied at fetch time, which fixes the scenario and
                    // custom extension for this ad.
                    mNativeAd = mATNative.getNativeAd(getATShowConfig());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to get native ad: " + e.getMessage(), e);
                    isAdLoaded = false;
                    // A failed fetch is reported as -4, and nothing is reported once the manager
                    // is destroyed.
                    if (mTakuFeedAdListener != null && !mIsDestroyed) {
                        mTakuFeedAdListener.onError("-4", "获取广告失败: " + e.getMessage());
                    }
                    return;
                }

                // 广告加载完成后，通知监听器（仅在未销毁时回调）
                if (!mIsDestroyed && mTakuFeedAdListener != null) {
                    // Reports 0 for both width and height.
                    mTakuFeedAdListener.onRenderSuccess(mATNativeView, 0, 0, true);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "广告加载失败: " + adError.getFullErrorInfo());
                // Unlike the success path, this does not check mIsDestroyed; after destroy the
                // null listener leaves only the log and the flag reset, unless setListener was
                // called again.
                isAdLoaded = false;

                if (mTakuFeedAdListener != null) {
                    mTakuFeedAdListener.onRenderFail(adError.getDesc(), String.valueOf(adError.getCode()));
                    mTakuFeedAdListener.onError(String.valueOf(adError.getCode()), adError.getDesc());
                }
            }
        });
    }

    /**
     * 设置广告展示监听
     */
    private void setupAdListeners() {
        if (mNativeAd == null) {
            return;
        }

        // 设置广告事件监听
        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                if (mTakuFeedAdListener != null) {
                    // The eCPM goes out as a string, together with the network firm id and the
                    // network's own placement id.
                    mTakuFeedAdListener.onShowAd(String.valueOf(entity.getEcpm()), entity.getNetworkFirmId(),
                            entity.getNetworkPlacementId());
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                if (mTakuFeedAdListener != null) {
                    // Only the click callback that takes the view fires here.
                    mTakuFeedAdListener.onAdClicked(view);
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                Log.i(TAG, "native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                Log.i(TAG, "native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                Log.i(TAG, "native ad onAdVideoProgress:" + progress);
            }
        });

        // 设置dislike事件监听
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                if (mATNativeView != null) {
                    mATNativeView.setVisibility(View.GONE);
                }
                // destroyAd also hides the container, so after a close isAdLoaded() stays false
                // until reloadAd or preloadAd.
                destroyAd();
            }
        });

        // 设置下载监听（如果是下载类广告）
        setupDownloadListener();
    }

    /**
     * 设置下载监听（如果是下载类广告）
     */
    private void setupDownloadListener() {
        // Only ads that are not express, whose material reports interaction type 1, and whose
        // prepare info yields a TextView CTA get a download listener.
        if (mNativeAd != null && !mNativeAd.isNativeExpress() && 
                mNativeAd.getAdMaterial().getNativeAdInteractionType() == 1) {
            ATNativePrepareInfo nativePrepareExInfo = new ATNativePrepareExInfo();
            if (nativePrepareExInfo.getCtaView() != null && nativePrepareExInfo.getCtaView() instanceof TextView) {
                TextView ctaTextView = (TextView) nativePrepareExInfo.getCtaView();
                mNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                    @Override
                    public void onDownloadStart(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                        // Every label change is posted to the UI thread with ThreadUtils, so these
                        // download callbacks may run on any thread.
                        ThreadUtils.runOnUiThread(() -> ctaTextView.setText("暂停下载"));
                    }

                    @Override
                    public void onDownloadUpdate(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                        ThreadUtils.runOnUiThread(() -> ctaTextView.setText("暂停下载"));
                    }

                    @Override
                    public void onDownloadPause(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                        ThreadUtils.runOnUiThread(() -> ctaTextView.setText("恢复下载"));
                    }

                    @Override
                    public void onDownloadFinish(ATAdInfo adInfo, long totalBytes, String fileName, String appName) {
                        ThreadUtils.runOnUiThread(() -> ctaTextView.setText("立即安装"));
                    }

                    @Override
                    public void onDownloadFail(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName) {
                        // A failed download puts the label back to its start text.
                        ThreadUtils.runOnUiThread(() -> ctaTextView.setText("开始下载"));
                    }

                    @Override
                    public void onInstalled(ATAdInfo adInfo, String fileName, String appName) {
                        ThreadUtils.runOnUiThread(() -> ctaTextView.setText("打开应用"));
                    }
                });
            }
        }
    }

    /**
     * 销毁广告，重置状态
     */
    private void destroyAd() {
        // Unlike destroy, this keeps the listener, the loader and mIsDestroyed, so reloadAd can
        // load again right away.
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        isAdLoaded = false;
        // Hides the container from the last showAd.
        if (mATNativeView != null) {
            mATNativeView.setVisibility(View.GONE);
        }
    }

    /**
     * 手动销毁整个广告管理器
     * 注意：会将已缓存的广告设为空，需要重新调用 preloadAd 加载
     */
    public void destroy() {
        // 1. 首先标记为已销毁，防止回调时访问已清理的资源
        mIsDestroyed = true;
        
        // 2. 安全地销毁广告实例
        if (mNativeAd != null) {
            // A failing SDK release is only logged, so the rest of the cleanup still runs.
            try {
                mNativeAd.destory();
            } catch (Exception e) {
                Log.w(TAG, "Error destroying native ad: " + e.getMessage());
            }
            mNativeAd = null;
        }
        
        // 3. 清理其他引用
        mATNative = null;
        // With the listener gone, no further callbacks reach the caller until setListener, or
        // preloadAd with a listener, supplies one.
        mTakuFeedAdListener = null;
        
        // 4. 隐藏广告容器
        if (mATNativeView != null) {
            mATNativeView.setVisibility(View.GONE);
            // mATNativeView 由调用者管理，不在此处置空
        }
        
        isAdLoaded = false;
        
        Log.i(TAG, "TakuEcpmNativeProNew destroyed");
    }

    /**
     * 获取广告展示配置
     */
    private ATShowConfig getATShowConfig() {
        // A new config is built on each call, with the fixed scenario id native_ad_show_1 and a
        // fixed custom extension string.
        ATShowConfig.Builder showBuilder = new ATShowConfig.Builder();

        /* 必要 */
        showBuilder.scenarioId("native_ad_show_" + 1);

        /* 可选 */
        String scenarioId = "native_ad_show_custom_ext";
        showBuilder.showCustomExt(scenarioId);

        return showBuilder.build();
    }
}
