/*
 * Loads one express feed ad through BaiduNativeManager and later renders it into a caller's
 * ViewGroup. showNativeAd records the load time, stores the slot and listener, and on a fill keeps
 * the first response and settles its price: the bid level for a bidding slot, otherwise the slot's
 * fixed price. show registers interaction callbacks, renders through post, and puts the rendered
 * view into the container. Every callback reads the listener field, so the listener passed last
 * receives all events.
 */
package com.mimevio.infomercial.zy.loader.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.TaskConstants;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import java.util.List;

import timber.log.Timber;

public class ZyBaiduFeedLoad implements ZyHandlerAction {

    /**
     * Set only by a non-empty onNativeLoad and cleared by onAdDestroy; show and isReadyCondition
     * depend on it.
     */
    private ExpressResponse mExpressResponse;
    private ZyGetAdListener ZyGetAdListener;
    /**
     * Price settled at load time, and reported again on each exposure through callAdShow.
     */
    private int ecpm;
    private ZyAdSlot adSlot;
    private static final String TAG = ZyBaiduFeedLoad.class.getSimpleName() + ":";

    public void show(ViewGroup adView, ZyGetAdListener ZyGetAdListener) {
        Timber.d(TaskConstants.TASK_TAG + TAG + "广告展示");
        // Assigned before the check so that the callbacks below, which read the field, reach this
        // listener.
        this.ZyGetAdListener = ZyGetAdListener;
        // A missing response or container fails at once with code -3, and nothing is posted.
        if (null == mExpressResponse || adView == null) {
            Timber.d(TaskConstants.TASK_TAG + TAG + "没有广告");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run () {
                // 设置广告状态监听
                mExpressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick () {
                        Timber.d(TaskConstants.TASK_TAG + TAG + "广告 点击");
                        ZyBaiduFeedLoad.this.ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdExposed () {
                        Timber.d(TaskConstants.TASK_TAG + TAG + "广告 曝光");
                        ZyBaiduFeedLoad.this.ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onAdRenderFail (View view, String reason, int code) {
                        Timber.d(TaskConstants.TASK_TAG + TAG + "广告 渲染失败， " + "code：" + code + " msg：" + reason);
                        ZyBaiduFeedLoad.this.ZyGetAdListener.callShowFail(code, reason);
                    }

                    @Override
                    public void onAdRenderSuccess (View view, float width, float height) {
                        // 当 ExpressAdView 渲染成功后，可以开始展示View
                        if (mExpressResponse.getExpressAdView() == null) {
                            Timber.d(TaskConstants.TASK_TAG + TAG + "没有广告");
                            ZyBaiduFeedLoad.this.ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
                            return;
                        }
                        // Clearing first keeps exactly this ad in the container, even if show runs
                        // more than once.
                        adView.removeAllViews();
                        adView.addView(mExpressResponse.getExpressAdView());
                    }

                    @Override
                    public void onAdUnionClick () {
                    }
                });
                // Rendering starts only after the interaction listener is set, so the render
                // result reaches the callbacks above.
                mExpressResponse.render();
            }
        });
    }


    public void showNativeAd(Context context, ZyAdSlot adSlot, ZyGetAdListener ZyGetAdListener) {
        Timber.d(TaskConstants.TASK_TAG + TAG + " 广告加载");
        // Stamped before the request is sent, so it marks the request time, not the fill time.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;
        // A new manager is built on every load, keyed by the slot's ad id.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adSlot.getAdId());
        RequestParameters requestParameters = new RequestParameters.Builder().
                addExtra("sex", "0").
                build();
        baiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad (List<ExpressResponse> list) {
                // A null or empty list is reported as load failure -1; otherwise only the first
                // response is kept.
                if (null != list && !list.isEmpty()) {
                    Timber.d(TaskConstants.TASK_TAG + TAG + "广告 请求成功");
                    mExpressResponse = list.get(0);
                    // For example, a bidding slot whose level is "35" gets ecpm 35, which is also
                    // written into the slot, while a non-bidding slot priced 20 reports 20 and the
                    // slot stays as it was.
                    if (adSlot.isBidding()) {
                        if (GeneralUtils.isTrimEmpty(mExpressResponse.getECPMLevel())) {
                            ecpm = 0;
                        } else {
                            // A decimal level such as "12.5" is truncated; a non-numeric one throws,
                            // and that exception is not caught here.
                            ecpm = (int) Double.parseDouble(mExpressResponse.getECPMLevel());
                        }
                        adSlot.setPrice(ecpm);
                    } else {
                        ecpm = adSlot.getPrice();
                    }
                    ZyBaiduFeedLoad.this.ZyGetAdListener.callLoadSuccess(ecpm);
                } else {
                    Timber.d(TaskConstants.TASK_TAG + TAG + " 没有广告");
                    ZyBaiduFeedLoad.this.ZyGetAdListener.callLoadFail(-1, "流量返回,数据为空");
                }
            }

            @Override
            public void onNativeFail (int statusCode, String element, ExpressResponse expressResponse) {
                Timber.d(TaskConstants.TASK_TAG + TAG + "广告请求失败 code: " + statusCode + " msg: " + element + " expressResponse: " + expressResponse);
                // Failure codes and messages from the SDK are passed on unchanged, as they are in
                // onNoAd.
                ZyBaiduFeedLoad.this.ZyGetAdListener.callLoadFail(statusCode, element);
            }

            @Override
            public void onNoAd (int i, String s, ExpressResponse expressResponse) {
                Timber.d(TaskConstants.TASK_TAG + TAG + "无广告返回 code: " + i + " msg: " + s + " expressResponse: " + expressResponse);
                ZyBaiduFeedLoad.this.ZyGetAdListener.callLoadFail(i, s);
            }

            @Override
            public void onVideoDownloadSuccess () {

            }

            @Override
            public void onVideoDownloadFailed () {

            }

            @Override
            public void onLpClosed () {
                Timber.d(TaskConstants.TASK_TAG + TAG + "落地页面被关闭（返回键或关闭图标");
            }
        });
    }

    /**
     * Zero until the first showNativeAd call.
     */
    private long loadTime;


    public long getLoadTime () {
        return loadTime;
    }


    /**
     * Call only after a fill, because onNativeLoad is the only place that sets mExpressResponse.
     */
    public boolean isReadyCondition () {
        return mExpressResponse.isAdAvailable();
    }

    /**
     * Drops only the reference, so show reports -3 until another load fills it.
     */
    public void onAdDestroy () {
        if (mExpressResponse != null){
            mExpressResponse = null;
        }
    }

    /**
     * Returns the slot from the latest load, with the bid price written in when the slot is
     * bidding.
     */
    public ZyAdSlot getZyAdSlot () {
        return adSlot;
    }
}
