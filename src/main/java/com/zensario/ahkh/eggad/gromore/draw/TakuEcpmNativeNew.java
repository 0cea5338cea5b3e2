/*
 * Loads one native ad for a placement, tells a listener when it is ready, and then renders it into
 * the container given at load time. loadAd stores the context, container, self-render view and
 * listener. It builds an ATNative with a load callback, passes a width/height hint and starts the
 * request. onNativeAdLoaded only sets isAdLoaded and fires onRenderSuccess, so showAd must come
 * after that callback. showAd fetches the NativeAd on first use, attaches event, dislike and
 * download listeners, renders and prepares the ad, then makes the container visible. Closing via
 * dislike destroys the ad and clears the flag, so loadAd is needed again before another show.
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
 * Taku ECPM 信息流广告管理类（新版本）
 * 广告加载完成后通过 onRenderSuccess 回调通知，再调用 showAd() 展示
 */
public class TakuEcpmNativeNew {
    private Context mContext;
    private String TAG = "kofi—TTDrawManagerHolder";

    /**
     * Created anew by each loadAd through initATNativeAd; showAd takes the ad from it, and destroy
     * drops the reference.
     */
    private ATNative mATNative;
    /**
     * Self-render layout supplied at load; handed to renderAdContainer only for ads that are not
     * express.
     */
    private View mSelfRenderView;
    /**
     * Container supplied at load; showAd renders into it and shows it, a dislike close hides it,
     * and onRenderSuccess passes it back.
     */
    private ATNativeAdView mATNativeView;
    /**
     * Fetched lazily from mATNative on the first showAd after a load, and cleared by destroyAd, so
     * the next showAd fetches again.
     */
    private NativeAd mNativeAd;

    // 状态管理
    private boolean isAdLoaded = false;
    
    // 回调监听器
    private TakuFeedAdNewListener mTakuFeedAdListener;

    /**
     * 加载广告
     */
    public void loadAd(Context mContext, String placementId, ATNativeAdView mATNativeView, View mSelfRenderView, TakuFeedAdNewListener mTakuFeedAdListener) {
        // A null or empty placement id ends the call with no callback and no state change.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // Fields are overwritten before the request starts, so the load callback reads this call's
        // listener and container.
        this.mContext = mContext;
        this.mATNativeView = mATNativeView;
        this.mSelfRenderView = mSelfRenderView;
        this.mTakuFeedAdListener = mTakuFeedAdListener;
        
        // 重置状态
        isAdLoaded = false;
        
        // 先初始化 ATNative，等待广告加载完成
        initATNativeAd(mContext, placementId);

        // Falls back to the screen width when the container has not been laid out yet and reports
        // width 0.
        int nativeAdWidth;
        if (mATNativeView.getWidth() != 0) {
            nativeAdWidth = mATNativeView.getWidth();
        } else {
            nativeAdWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        }
        
        // 计算广告尺寸（保持 7:3 比例）
        int nativeAdHeight = nativeAdWidth * 3 / 7;

        // Size hint for the SDK as local extras; e.g. width 1080 gives height 1080*3/7 = 462 after
        // integer truncation.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", nativeAdWidth);
        localMap.put("key_height", nativeAdHeight);
        // Must follow initATNativeAd, which creates mATNative; the extras apply to the request
        // made next.
        mATNative.setLocalExtra(localMap);

        /* 创建广告请求 */
        mATNative.makeAdRequest();
        Log.i(TAG, "开始加载广告...");
    }

    /**
     * 展示广告
     */
    public void showAd() {
        // 检查广告是否已加载
        if (!isAdLoaded) {
            // Calling before onNativeAdLoaded, after a load failure or after a close reports code
            // -1 instead of rendering.
            Log.i(TAG, "广告尚未加载完成，无法展示");
            if (mTakuFeedAdListener != null) {
                mTakuFeedAdListener.onError("-1", "广告尚未加载完成");
            }
            return;
        }

        // Any runtime exception from listener setup, rendering or prepare is caught and reported
        // as code -2 with its message.
        try {
            // 设置广告展示监听
            setupAdListeners();

            // Created with no views set, so no click or CTA views are registered through it here.
            ATNativePrepareExInfo nativePrepareExInfo = new ATNativePrepareExInfo();
            // Express and self-rendered ads both go through renderAdContainer into the same
            // container; a self-rendered ad is drawn into the self-render view given at load.
            if (mNativeAd.isNativeExpress()) {
                mNativeAd.renderAdContainer(mATNativeView, null);
            } else { // 对于自渲染广告来说，ATNativeAdView仅是容器
                // 必须要调用NativeAd.renderAdContainer()
                mNativeAd.renderAdContainer(mATNativeView, mSelfRenderView);
            }
            // The container is made visible only after both renderAdContainer and prepare return
            // without throwing.
            mNativeAd.prepare(mATNativeView, nativePrepareExInfo);
            
            // 显示广告容器
            mATNativeView.setVisibility(View.VISIBLE);
            
            Log.i(TAG, "广告展示成功");
            
        } catch (Exception e) {
            Log.e(TAG, "展示广告异常: " + e.getMessage());
            e.printStackTrace();
            
            // 通知错误回调
            if (mTakuFeedAdListener != null) {
                mTakuFeedAdListener.onError("-2", "广告展示异常: " + e.getMessage());
            }
        }
    }

    /**
     * 检查广告是否已加载完成
     */
    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    /**
     * 初始化广告加载监听
     */
    private void initATNativeAd(Context context, String placementId) {
        // The load listener is attached at construction, so the result of makeAdRequest arrives
        // through these two callbacks.
        mATNative = new ATNative(context, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "广告加载完成");
                // Only the flag is set here; the NativeAd itself is fetched later, in showAd.
                isAdLoaded = true;
                
                // 广告加载完成后回调 onRenderSuccess，外部可通过 showAd() 来展示广告
                if (mTakuFeedAdListener != null) {
                    // Passes back the container from loadAd with width and height 0, which leaves
                    // the caller to decide when to call showAd.
                    mTakuFeedAdListener.onRenderSuccess(mATNativeView, 0, 0, true);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "广告加载失败: " + adError.getFullErrorInfo());
                // A failure clears readiness and is reported twice: first onRenderFail with the
                // description before the code, then onError with the code first.
                isAdLoaded = false;
                
                if (mTakuFeedAdListener != null) {
                    mTakuFeedAdListener.onRenderFail(adError.getDesc(), String.valueOf(adError.getCode()));
                    mTakuFeedAdListener.onError(adError.getCode(), adError.getDesc());
                }
            }
        });
    }

    /**
     * 设置广告展示监听
     */
    private void setupAdListeners() {
        // The fetch happens only when no ad is held; a repeated showAd reuses the same NativeAd
        // and registers its listeners again.
        if (mNativeAd == null) {
            // 从 mATNative 获取广告
            mNativeAd = mATNative.getNativeAd(getATShowConfig());
            if (mNativeAd == null) {
                return;
            }
        }

        // 设置广告事件监听：曝光、点击、deeplink 及视频播放回调
        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());

                // 通过回调通知应用层成功展示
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
                    // Both click callbacks fire, the one that takes the view first.
                    mTakuFeedAdListener.onAdClicked(view);
                    mTakuFeedAdListener.onAdClick();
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
                // Hides the container, then releases the ad; mATNative is kept, but isAdLoaded
                // stays false until a new loadAd succeeds.
                mATNativeView.setVisibility(View.GONE);
                // 广告关闭后，重置状态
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
        // A download listener is attached only for ads that are not express, whose material
        // reports interaction type 1, and whose prepare info yields a TextView CTA.
        if (!mNativeAd.isNativeExpress() && mNativeAd.getAdMaterial().getNativeAdInteractionType() == 1) {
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
        if (mNativeAd != null) {
            // Releases the SDK ad, then clears the reference so the next showAd fetches a fresh
            // one.
            mNativeAd.destory();
            mNativeAd = null;
        }
        
        isAdLoaded = false;
    }

    /**
     * 手动销毁整个广告管理器
     */
    public void destroy() {
        // Releases the current ad and drops the loader; the container and listener stay
        // referenced, and loadAd must run again before a show.
        destroyAd();
        if (mATNative != null) {
            mATNative = null;
        }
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
