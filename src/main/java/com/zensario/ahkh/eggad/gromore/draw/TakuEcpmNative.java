/*
 * Loads one native ad for a placement through the AnyThink SDK, renders it into an ATNativeAdView
 * and reports impression eCPM, clicks and load failures to a TakuFeedAdListener. loadAd stores the
 * listener, creates mATNative through initATNativeAd, sets the render width and height as local
 * extras and starts the request; the load callback then calls showAd by itself. showAd takes the
 * cached ad and destroys the one it replaces. It then attaches the event, dislike and download
 * listeners, renders the express or self-render layout and calls prepare before making the
 * container visible. mNativeAd holds the ad on screen between calls.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

public class TakuEcpmNative {

    private String TAG = "robin—TTDrawManagerHolder";
    /**
     * Ad currently shown; it is destroyed and replaced when showAd gets a new one, and destroyed
     * when the close button is tapped.
     */
    private NativeAd mNativeAd;
    private TakuFeedAdListener mTakuFeedAdListener;

    /**
     * Loader created on each loadAd call; showAd reads the cached ad from it, so loadAd must run
     * first.
     */
    private ATNative mATNative;

    /**
     * 创建 ATNative，设置渲染宽高并加载广告，加载成功后自动展示
     */
    public void loadAd(Context context, String mPlacementId, ATNativeAdView mATNativeView, View mSelfRenderView,
        TakuFeedAdListener takuFeedAdListener) {
        // A null or empty placement id returns before anything is stored or requested, so no
        // callback ever fires.
        if (TextUtils.isEmpty(mPlacementId)) {
            return;
        }
        mTakuFeedAdListener = takuFeedAdListener;
        initATNativeAd(context, mPlacementId, mATNativeView, mSelfRenderView);
        int width = 0;
        // Uses the container's laid-out width when it has one; a view that has not been measured
        // reports 0, and the screen width is used instead.
        if (mATNativeView.getWidth() != 0) {
            width = mATNativeView.getWidth();
        } else {
            //通过 context 获取设备的宽度，作为渲染宽度
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
        }
        // Height keeps a 7:3 ratio using integer division, e.g. a width of 1080 gives 1080*3/7 =
        // 462.
        int height = width * 3 / 7;
        //这是推荐比例 ，开发者接入时，可以根据自己实际的布局， 渲染出不同的比例；
        Map<String, Object> localExtra = new HashMap<>();
        //请注意：输入代码位里自渲染类型 必须设置如下本地广告的宽高
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        // Set before makeAdRequest so that the request carries these sizes.
        mATNative.setLocalExtra(localExtra);
        /**
         * load ad
         */
        mATNative.makeAdRequest();
        // Reports entry into the ad scenario for this placement, with an empty scenario id.
        ATNative.entryAdScenario(mPlacementId, "");
    }

    /**
     * 展示广告
     */
    public void showAd(Context context, ATNativeAdView mATNativeView, View mSelfRenderView) {
        // Fetches a cached ad using the show config; when none is ready the result is null and
        // nothing on screen changes.
        final NativeAd nativeAd = mATNative.getNativeAd(getATShowConfig());
        if (nativeAd != null) {
            // The previous ad is destroyed before it is replaced, so only one ad is held at a
            // time.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }

            mNativeAd = nativeAd;
            nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isDeeplinkSuccess) {
                    Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isDeeplinkSuccess);
                }

                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                    // The eCPM is passed as a string, together with the network firm id and that
                    // network's placement id.
                    mTakuFeedAdListener.onShowAd(String.valueOf(entity.getEcpm()), entity.getNetworkFirmId(),
                        entity.getNetworkPlacementId());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                    mTakuFeedAdListener.onAdClicked(view);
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

            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    // Closing hides the container and destroys the current ad.
                    mATNativeView.setVisibility(View.GONE);
                    destroyAd();
                }
            });

            // render ad
            mATNativeView.removeAllViews();
            // Passed to prepare below; for a self-rendered download ad, its CTA view is read to
            // show download progress.
            ATNativePrepareInfo atNativePrepareInfo = null;
            try {
                atNativePrepareInfo = new ATNativePrepareExInfo();
                // Express ads render without a view; self-rendered ads render into the self-render view.
                if (mNativeAd.isNativeExpress()) {
                    mNativeAd.renderAdContainer(mATNativeView, null);
                } else {
                    mNativeAd.renderAdContainer(mATNativeView, mSelfRenderView);
                }
            } catch (Exception e) {
                // Render exceptions are only printed; the code still goes on to prepare the ad and
                // show the container.
                e.printStackTrace();
            }

            // Download button text is handled only for self-rendered ads whose interaction type is
            // 1, which the comment below marks as a download ad.
            if (!mNativeAd.isNativeExpress() && mNativeAd.getAdMaterial().getNativeAdInteractionType() == 1) {
                // 是下载类广告
                if (atNativePrepareInfo.getCtaView() != null && atNativePrepareInfo.getCtaView() instanceof TextView) {
                    // The CTA text follows the download state: start and update offer pause, pause
                    // offers resume, finish offers install, failure offers start again, and
                    // install offers open.
                    TextView ctaTextView = (TextView) atNativePrepareInfo.getCtaView();
                    mNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                        @Override
                        public void onDownloadStart(ATAdInfo adInfo, long totalBytes, long currBytes,
                            String fileName, String appName) {
                            // Download callbacks may arrive off the main thread, so text changes
                            // are posted to the UI thread.
                            ThreadUtils.runOnUiThread(() -> {
                                ctaTextView.setText("暂停下载");
                            });
                        }

                        @Override
                        public void onDownloadUpdate(ATAdInfo adInfo, long totalBytes, long currBytes,
                            String fileName, String appName) {
                            ThreadUtils.runOnUiThread(() -> {
                                ctaTextView.setText("暂停下载");
                            });
                        }

                        @Override
                        public void onDownloadPause(ATAdInfo adInfo, long totalBytes, long currBytes,
                            String fileName, String appName) {
                            ThreadUtils.runOnUiThread(() -> {
                                ctaTextView.setText("恢复下载");
                            });
                        }

                        @Override
                        public void onDownloadFinish(ATAdInfo adInfo, long totalBytes, String fileName,
                            String appName) {
                            ThreadUtils.runOnUiThread(() -> {
                                ctaTextView.setText("立即安装");
                            });
                        }

                        @Override
                        public void onDownloadFail(ATAdInfo adInfo, long totalBytes, long currBytes,
                            String fileName, String appName) {
                            ThreadUtils.runOnUiThread(() -> {
                                ctaTextView.setText("开始下载");
                            });
                        }

                        @Override
                        public void onInstalled(ATAdInfo adInfo, String fileName, String appName) {
                            ThreadUtils.runOnUiThread(() -> {
                                ctaTextView.setText("打开应用");
                            });
                        }
                    });
                }
            }
            // Binds the ad to the container with the prepare info; the container, hidden in
            // onNativeAdLoaded, becomes visible only after this.
            mNativeAd.prepare(mATNativeView, atNativePrepareInfo);
            mATNativeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The load listener captures both views, so a successful load calls showAd with them
     * automatically.
     */
    private void initATNativeAd(Context context, String mPlacementId, final ATNativeAdView mATNativeView,
        View mSelfRenderView) {
        /**
         * Get Native Ad Object
         */
        mATNative = new ATNative(context, mPlacementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "onNativeAdLoaded");
                // Stays hidden until showAd renders and shows it; if no cached ad is returned, it
                // remains hidden.
                mATNativeView.setVisibility(View.GONE);
                showAd(context, mATNativeView, mSelfRenderView);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // Load failures are reported through onRenderFail with the error description and
                // code.
                mTakuFeedAdListener.onRenderFail(adError.getDesc(), adError.getCode());
                Log.i(TAG, "onNativeAdLoadFail, " + adError.getFullErrorInfo());
            }
        });
    }

    private void destroyAd() {
        // Does nothing when no ad has been shown yet.
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }

    /**
     * Scenario id and custom extension are fixed strings, and a new config is built on each show.
     */
    private ATShowConfig getATShowConfig() {
        //可选设置，可不传自定义广告展示时的参数
        ATShowConfig.Builder showConfigBuilder = new ATShowConfig.Builder();
        //可选：设置广告场景ID
        showConfigBuilder.scenarioId("native_ad_show_1");
        //可选：展示自定义扩展字段
        showConfigBuilder.showCustomExt("native_ad_show_custom_ext");
        return showConfigBuilder.build();
    }
}
