/*
 * Wraps one Baidu express feed ad behind the ZyGetOneAdListener callbacks. showNativeAd requests
 * ads, keeps the first response and reports its price. show later renders that response into a
 * caller's ViewGroup. The calls must run in that order, since show reports show failure -3 while
 * no response is held. The SDK callbacks read the shared listener field when they fire, so a
 * listener passed to show also receives any events that are still pending from the load.
 */
package com.mimevio.infomercial.zy.loader.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import java.util.List;

import timber.log.Timber;

public class ZyBaiduOneFeedLoad implements ZyHandlerAction{
    private final static String TAG= ZyBaiduOneFeedLoad.class.getSimpleName()+":";

    /**
     * First response of the last successful load; null before any load and after onAdDestroy.
     */
    private ExpressResponse mExpressResponse;
    /**
     * Price fixed when the load succeeds and passed again to callAdShow on exposure, so exposure
     * reports the same value as the load did.
     */
    private int ecpm;
    private ZyGetOneAdListener ZyGetAdListener;
    /**
     * Wall-clock milliseconds taken when showNativeAd starts, before the request is sent, so it
     * measures from the request rather than from the response.
     */
    private long loadTime;
    private ZyAdSlot adSlot;

    
    public void show(final ViewGroup adView, ZyGetOneAdListener l) {
        Timber.d("ZY_任务"+TAG+"广告展示");
        this.ZyGetAdListener =l;
        // A null adView is treated the same as having no ad: the caller gets code -3 and nothing
        // is rendered.
        if ( mExpressResponse ==null  ||adView ==null ){
            Timber.d("ZY_任务"+TAG+"没有广告");
            ZyGetAdListener.callShowFail(-3,"流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The interaction listener is attached before render() so render success or
                // failure reaches it; render failure forwards the SDK's code and message
                // unchanged.
                mExpressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener(){

                    @Override
                    public void onAdClick() {
                        Timber.d("ZY_任务"+TAG+"广告 点击");
                        ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdExposed() {
                        Timber.d("ZY_任务"+TAG+"广告 曝光");
                        ZyGetAdListener.callAdShow(ecpm );
                    }

                    @Override
                    public void onAdRenderFail(View view, String s, int i) {
                        Timber.d("ZY_任务"+TAG+"广告 渲染失败， code："+i+" msg："+s);
                        ZyGetAdListener.callShowFail(i,s);
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float v, float v1) {
                        // Even after a successful render the view can be missing; that case is
                        // reported as the same -3 show failure as having no ad at all.
                        if (mExpressResponse.getExpressAdView() == null) {
                            Timber.d("ZY_任务" + TAG + "没有广告");
                            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
                            return;
                        }
                        // Clearing first leaves only this ad in the container, so calling show
                        // twice on one container does not stack views.
                        adView.removeAllViews();
                        adView.addView( mExpressResponse.getExpressAdView());
                    }

                    @Override
                    public void onAdUnionClick() {

                    }
                });
                mExpressResponse.render();
            }
        });
    }

    public void showNativeAd(Context c, final ZyAdSlot slot, ZyGetOneAdListener l) {
        Timber.d("ZY_任务"+ TAG +" 广告加载");
        this.loadTime =System.currentTimeMillis();
        this.adSlot=slot;
        this.ZyGetAdListener =l;

        // A new manager is built for each load, using the slot's ad id, and the request carries a
        // single extra, sex=0.
        BaiduNativeManager cpuAdManager = new BaiduNativeManager(c, slot.getAdId());

        cpuAdManager.loadExpressAd(new RequestParameters.Builder().addExtra("sex", "0").build(),
                new BaiduNativeManager.ExpressAdListener(){

                    @Override
                    public void onNativeLoad(List<ExpressResponse> list) {
                        // A null or empty list is reported as load failure -1; the SDK's own no-ad
                        // and failure callbacks below pass their codes through instead.
                        if(list == null || list.isEmpty()) {
                            Timber.d("ZY_任务"+TAG+" 没有广告");
                            ZyGetAdListener.callLoadFail(-1,"流量返回,数据为空");
                            return;
                        }
                        Timber.d("ZY_任务"+TAG+"广告 请求成功");
                        // Only the first response is kept; any further responses in the list are
                        // dropped.
                        mExpressResponse = list.get(0);
                        // In bidding the price comes from the ad's ECPM level and is written back
                        // to the slot; otherwise the slot's preset price is used. A blank level
                        // gives 0, a level of "350" gives 350; a non-numeric level throws when
                        // parsed.
                        if (slot.isBidding()){
                            if (GeneralUtils.isTrimEmpty(mExpressResponse.getECPMLevel()))
                                ecpm =0;
                            else
                                ecpm =(int) Double.parseDouble(mExpressResponse.getECPMLevel());
                            slot.setPrice(ecpm);
                        }else{
                            ecpm =slot.getPrice();
                        }
                        ZyGetAdListener.callLoadSuccess(ecpm);
                    }

                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }

                    @Override
                    public void onLpClosed() {
                        Timber.d("ZY_任务"+TAG+"落地页面被关闭（返回键或关闭图标");
                    }

                    @Override
                    public void onNoAd(int code, String msg, ExpressResponse response) {
                        Timber.d("ZY_任务"+TAG+"无广告返回 code: "+ code +" msg: "+msg+" expressResponse: "+response);
                        ZyGetAdListener.callLoadFail(code,msg);
                    }

                    @Override
                    public void onNativeFail(int code, String msg, ExpressResponse response) {
                        Timber.d("ZY_任务"+TAG+"广告请求失败 code: "+ code +" msg: "+msg+" expressResponse: "+response);
                        ZyGetAdListener.callLoadFail(code,msg);
                    }
                });

    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition(){
        return mExpressResponse.isAdAvailable();
    }
    /**
     * Only drops the reference, so a later show reports -3 until showNativeAd runs again.
     */
    public void onAdDestroy() {
        if ( mExpressResponse !=null) {
            mExpressResponse =null;
        }
    }

    public ZyAdSlot getZyAdSlot(){
        return this.adSlot;
    }
}
