/*
 * Loads one feed ad and renders it as a template (express) ad into a caller's container.
 * showNativeAd asks for one ad at screen width by 340dp. On success it keeps the first ad and
 * computes ecpm, from the mediation manager for bidding slots and from the slot price otherwise.
 * show checks for a loaded ad, its mediation manager and a container. It then passes rendering to
 * post, where express ads get a render listener and a render() call and other ads fail with -7.
 * The listener field is shared: load callbacks and render callbacks both read whatever listener
 * was set last.
 */
package com.mimevio.infomercial.zy.loader.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import java.util.List;

import timber.log.Timber;

/**
 * <p>
 * 穿山甲 Feed广告加载
 */
public class ZyCsjFeedLoad implements ZyHandlerAction {
    private static final String TAG = ZyCsjFeedLoad.class.getSimpleName() + ":";

    private long loadTime;
    /**
     * Named like its type, so ZyGetAdListener.callX in this class calls the field. The load
     * callbacks use ZyCsjFeedLoad.this because showNativeAd's parameter is named listener, yet
     * they still read the field at callback time.
     */
    private ZyGetAdListener ZyGetAdListener;
    private TTFeedAd mTTFeedAd;
    /**
     * Reported by onAdShow. Stays 0 after a bidding load that finds no usable eCPM.
     */
    private int ecpm;
    private ZyAdSlot adSlot;

    public ZyCsjFeedLoad() {
    }

    public void show(final ViewGroup adView, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = listener;

        // Any of the three missing gives -3 at once; unlike the banner, the container is checked
        // as well.
        if (null == mTTFeedAd || null == mTTFeedAd.getMediationManager() || null == adView) {
            Timber.d("ZY_任务" + TAG + "流量返回, 暂无广告");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    //广告支持自渲染还是模板渲染,判断广告类型,设置广告交互类型
                    if (mTTFeedAd.getMediationManager().isExpress()) {
                        //模板渲染
                        mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                Timber.d("ZY_任务" + TAG + "广告渲染失败 code: " + code + ", msg: " + msg);
                                ZyGetAdListener.callShowFail(code, msg);
                            }

                            @Override
                            public void onAdClick() {
                                Timber.d("ZY_任务" + TAG + "广告被点击");
                                ZyGetAdListener.callAdClick();
                            }

                            @Override
                            public void onAdShow() {
                                Timber.d("ZY_任务" + TAG + "广告展示");
                                // The show callback carries the ecpm stored at load time.
                                ZyGetAdListener.callAdShow(ecpm);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                                Timber.d("ZY_任务" + TAG + "广告渲染成功");
                                //将广告View添加到容器中
                                adView.removeAllViews();
                                // The view comes from the ad object. The container is cleared
                                // first so a re-render replaces the old view and does not add a
                                // second one.
                                adView.addView(mTTFeedAd.getAdView());
                            }
                        });
                        // Rendering is started only after the listener is attached, so render
                        // success or failure reaches it.
                        mTTFeedAd.render();
                    } else {
                        Timber.d("ZY_任务" + TAG + "流量返回,广告类型错误");
                        ZyGetAdListener.callShowFail(-7, "流量返回,广告类型错误");
                    }
                }
            });
        }
    }

    /**
     * Feed 网络请求, 加载
     *
     * @param context       context
     * @param adSlot       广告位
     * @param listener 广告返回监听
     */
    public void showNativeAd(final Context context, final ZyAdSlot adSlot, final ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");

        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;

        // Accepted size is full screen width by 340dp converted to pixels, with one ad requested.
        AdSlot ttAdSlot = new AdSlot.Builder()
                .setCodeId(adSlot.getAdId())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(340))
                .setAdCount(1)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        ttAdNative.loadFeedAd(ttAdSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告错误 code: " + code + ", msg: " + msg);
                ZyCsjFeedLoad.this.ZyGetAdListener.callLoadFail(code, msg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null, empty or null-first result is reported with callShowFail(-1) rather than
                // as a load error.
                if (null == ads || ads.isEmpty() || null == ads.get(0)) {
                    Timber.d("ZY_任务" + TAG + " 流量返回,数据为空");
                    ZyCsjFeedLoad.this.ZyGetAdListener.callShowFail(-1, "流量返回,数据为空");
                    return;
                }

                mTTFeedAd = ads.get(0);
                MediationBaseManager mediationManager = mTTFeedAd.getMediationManager();
                // Bidding example: manager eCPM "30.75" gives ecpm 30, and the slot price becomes
                // 30. Non-bidding keeps the price the slot already had.
                if (adSlot.isBidding()) {
                    if (mediationManager != null) {
                        MediationAdEcpmInfo bestEcpm = mediationManager.getShowEcpm();
                        if (bestEcpm != null && bestEcpm.getEcpm() != null && !StringUtils.isTrimEmpty(bestEcpm.getEcpm())) {
                            // A non-numeric eCPM string makes parsing throw inside the SDK
                            // callback; a fractional one is truncated.
                            ecpm = (int) Double.parseDouble(bestEcpm.getEcpm().trim());
                        } else {
                            ecpm = 0;
                        }
                    } else {
                        ecpm = 0;
                    }
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 流量返回 ecpm: " + ecpm);
                // Fired after ecpm and the slot price are settled.
                ZyCsjFeedLoad.this.ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        // This method needs a loaded ad that has not been destroyed, since mTTFeedAd and its
        // manager are used directly.
        return mTTFeedAd.getMediationManager().isReady();
    }

    /**
     * 释放资源
     */
    public void onAdDestroy() {
        if (null != mTTFeedAd) {
            // Destroy then clear, so later show calls report -3 and repeated destroy calls do
            // nothing.
            mTTFeedAd.destroy();
            mTTFeedAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
