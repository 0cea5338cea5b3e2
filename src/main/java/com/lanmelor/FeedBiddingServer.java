/*
 * Runs one feed bidding round across several ad SDKs and hands the fills to one listener. excute
 * reads the Context, LanmeLorAD and listener from its parameter, builds the per-source on/off map,
 * and calls one request method for each configured SDK entry whose position matches the ad's code
 * id and whose source is switched on. Each SDK callback adds its fill and price to the shared
 * ecpmInfoList. A delayed message to mainHandler then sorts that list, wraps each fill in a
 * LanmeLorFeedAd and passes the wrapped list to onMgAdFeedLoad, or calls onError when nothing
 * arrived. The inner wrapper classes read and write outer fields (beiziAd, gdtFeedView and the
 * interaction listeners), so they depend on the state left by the request methods.
 */
package com.lanmelor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.haorui.sdk.core.ad.recycler.RecyclerAdData;
import cn.haorui.sdk.core.ad.recycler.RecyclerMixAdListener;
import cn.haorui.sdk.core.ad.recycler.RecyclerMixAdLoader;
import cn.haorui.sdk.core.loader.AdPlatformError;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.lanmelor.infos.AdsEcpmInfo;
import com.lanmelor.infos.adconfig.SdksDTO;
import com.lanmelor.main.LanmeLorDispatcher;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.MgAdInteractionListener;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorDownloadListener;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.octopus.ad.NativeAdResponse;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Runs one feed bidding round. Each enabled ad source is requested at once, every fill is added to
 * ecpmInfoList with its price, and after a fixed wait the collected fills are wrapped into
 * LanmeLorFeedAd objects and handed to feedAdListener in a single call.
 */
public class FeedBiddingServer extends AdapterBase {
    /**
     * Set by excute from the first parameter element; every request method and wrapper uses it, so
     * excute must run before any request.
     */
    public Context context;
    /**
     * Holds the most recent NativeAd created by requestBeiziFeed; its onAdLoaded callback and
     * BeiziFeedAd.getECPM both read its price from here.
     */
    public NativeAd beiziAd;
    /**
     * Set in the NativeExpressAD onADLoaded callback to the first view of the fill; handleMessage,
     * GdtFeedAd.getECPM and GdtFeedAd.render all work on this single field.
     */
    public NativeExpressADView gdtFeedView;
    public BaiduNativeManager baiduManager;
    public RecyclerMixAdLoader meishuLoader;
    public com.octopus.ad.NativeAd zhangyuAd;

    /**
     * The ad request from excute; supplies the code id matched against the SDK config, the size
     * for the "csj" request and the switch config.
     */
    public LanmeLorAD adInfo;

    /**
     * Receives the single result of the round from handleMessage, and is also passed to the
     * adapters of the "ks", "domob", "meishu" and "zhangyu" sources.
     */
    public LanmeLorNative.LanmeLorFeedAdListener feedAdListener;
    /**
     * Raw list of AdsEcpmInfo entries, one per fill, each tagged with a source key such as "gdt"
     * and carrying its price. Only entries added before the delayed message runs take part in the
     * round.
     */
    public List ecpmInfoList = new ArrayList();

    /**
     * Filled by handleMessage with one LanmeLorFeedAd wrapper per entry of ecpmInfoList, then
     * given as a whole to onMgAdFeedLoad.
     */
    public List feedAdList = new ArrayList();

    /**
     * Maps source keys to on/off flags; built in excute before any request is sent and read
     * through Boolean.TRUE.equals, so a missing or null value counts as off.
     */
    public Map adSourceSwitch =new HashMap<String,Boolean>();

    /**
     * Target of the "beizi" click and show callbacks; replaced by
     * BeiziFeedAd.setMgInteractionListener only when the new value is non-null.
     */
    public MgAdInteractionListener interactionListener;
    /**
     * Target of every NativeExpressAD callback in requestGdtFeed except close and no-ad; set by
     * GdtFeedAd.setMgInteractionListener, so it must be set before GdtFeedAd.render triggers the
     * render callbacks.
     */
    public MgAdInteractionListener gdtInteractionListener;
    /**
     * Set by CsjFeedAd.setMgInteractionListener and called by CsjFeedAd.render, so the listener
     * has to be set before render.
     */
    public MgAdInteractionListener csjInteractionListener;



    /**
     * Bound to the main looper, so the aggregation below runs on the UI thread. handleMessage
     * ignores msg.what, so any message sent to this handler ends the round.
     */
    public  Handler mainHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Sorts by AdsEcpmInfo's own comparison, whose code is not in this class; the wrap
            // loop below depends on that order.
            Collections.sort(ecpmInfoList);

            for (Object o : ecpmInfoList) {

                AdsEcpmInfo adsEcpmInfo = (AdsEcpmInfo) o;
                MgLog.logDebug("LanmeLorFeedBiddingServer", "handleMessage: ecpm:"+adsEcpmInfo.getAdSource()+":"+adsEcpmInfo.getEcpm());
            }

            // An empty list means no SDK filled in time; that case goes to onError instead of an
            // empty onMgAdFeedLoad call.
            if(!ecpmInfoList.isEmpty()) {

                // 从高价到低价依次封装为信息流广告
                for (int i = ecpmInfoList.size() - 1; i >= 0; i--) {
                    // Each branch matches the source key set by one request callback. Keys that
                    // match no branch are skipped, so such a fill never reaches feedAdList.
                    // Walking from the last index to 0 makes feedAdList the reverse of the sorted
                    // order; for example, sorted prices 30, 50, 80 are wrapped as 80, 50, 30.
                    if (((AdsEcpmInfo) ecpmInfoList.get(i)).getAdSource().equals("ks")) {
                        KsFeedAdapter ksFeedAdapter = new KsFeedAdapter();

                        LanmeLorDispatcher.dispatcher(ksFeedAdapter, context, adInfo, ((AdsEcpmInfo) ecpmInfoList.get(i)).getAdInfo(), feedAdListener);
                        feedAdList.add(ksFeedAdapter);
                    }  else if (((AdsEcpmInfo) ecpmInfoList.get(i)).getAdSource().equals("gdt")) {
                        // Uses the gdtFeedView field, not the entry's ad info; the two are the
                        // same object because onADLoaded stores the same view in both. A video
                        // pattern gets mediaListener before wrapping.
                        if(gdtFeedView.getBoundData().getAdPatternType()== AdPatternType.NATIVE_VIDEO){
                            gdtFeedView.setMediaListener(mediaListener);
                        }
                        // The wrapper holds the view; its price and render calls go through
                        // gdtFeedView.
                        GdtFeedAd gdtFeedAd = new GdtFeedAd(context, gdtFeedView);
                        feedAdList.add(gdtFeedAd);
                    } else if (((AdsEcpmInfo) ecpmInfoList.get(i)).getAdSource().equals("baidu")) {
                        BaiduFeedLoader baiduFeedLoader = new BaiduFeedLoader();
                        // Unlike the "ks" branch, the "baidu" and "hailiang" dispatcher calls pass
                        // no feedAdListener.
                        LanmeLorDispatcher.dispatcher(baiduFeedLoader, context, adInfo, ((AdsEcpmInfo) ecpmInfoList.get(i)).getAdInfo());
                        feedAdList.add(baiduFeedLoader);
                    } else if (((AdsEcpmInfo) ecpmInfoList.get(i)).getAdSource().equals("hailiang")) {
                        HailiangFeedAdapter hailiangFeedAdapter = new HailiangFeedAdapter();
                        LanmeLorDispatcher.dispatcher(hailiangFeedAdapter, context, adInfo, ((AdsEcpmInfo) ecpmInfoList.get(i)).getAdInfo());
                        feedAdList.add(hailiangFeedAdapter);
                    } else if (((AdsEcpmInfo) ecpmInfoList.get(i)).getAdSource().equals("beizi")) {
                        // The stored ad info for "beizi" is the View given to onAdLoaded, so the
                        // cast to View holds for entries made by requestBeiziFeed.
                        BeiziFeedAd beiziFeedAd = new BeiziFeedAd(context, (View) ((AdsEcpmInfo) ecpmInfoList.get(i)).getAdInfo());
                        feedAdList.add(beiziFeedAd);
                    } else if (((AdsEcpmInfo) ecpmInfoList.get(i)).getAdSource().equals("domob")) {
                        DomobFeedAdapter domobFeedAdapter = new DomobFeedAdapter();
                        LanmeLorDispatcher.dispatcher(domobFeedAdapter, context, adInfo, ((AdsEcpmInfo) ecpmInfoList.get(i)).getAdInfo(), feedAdListener);
                        feedAdList.add(domobFeedAdapter);
                    } else if (((AdsEcpmInfo) ecpmInfoList.get(i)).getAdSource().equals("meishu")) {

                        FeedAdAdapter feedAdAdapter = new FeedAdAdapter();

                        LanmeLorDispatcher.dispatcher(feedAdAdapter, context, adInfo, ((AdsEcpmInfo) ecpmInfoList.get(i)).getAdInfo(), feedAdListener);
                        feedAdList.add(feedAdAdapter);
                    } else if (((AdsEcpmInfo) ecpmInfoList.get(i)).getAdSource().equals("zhangyu")) {

                        NativeFeedAd nativeFeedAd = new NativeFeedAd();


                        LanmeLorDispatcher.dispatcher(nativeFeedAd, context, adInfo, ((AdsEcpmInfo) ecpmInfoList.get(i)).getAdInfo(), feedAdListener);
                        feedAdList.add(nativeFeedAd);
                    }else if (((AdsEcpmInfo) ecpmInfoList.get(i)).getAdSource().equals("csj")){
                        // The "csj" entry carries the rendered ad view and the price read at
                        // render time; both are copied into the wrapper, so its getECPM does not
                        // query the SDK again.
                        CsjFeedAd csjFeedAd = new CsjFeedAd(context, (View) ((AdsEcpmInfo) ecpmInfoList.get(i)).getAdInfo(), ((AdsEcpmInfo) ecpmInfoList.get(i)).getEcpm());
                        feedAdList.add(csjFeedAd);
                    }
                }

                MgLog.logDebug("LanmeLorFeedBiddingServer", "handleMessage: lanmeLorFeedAdList:" + feedAdList.size());

                // Called at most once per message with the whole list; the listener gets all
                // wrapped ads together and not one by one.
                feedAdListener.onMgAdFeedLoad(feedAdList);
            }else {
                // Reached when no fill was added to ecpmInfoList before the delay ended.
                feedAdListener.onError(10001,"无广告填充");
            }
        }
    };

    /**
     * Only onNativeLoad adds fills; the failure, no-ad and video callbacks just log, so a failed
     * "baidu" request just adds no entry to the round.
     */
    public void requestBaiduFeed(String codeId) {
        try {
            MgLog.logDebug("LanmeLorFeedBiddingServer", "requestBaiDuFeed: ");
            baiduManager = new BaiduNativeManager(context, codeId);
            // The first argument is passed as null; the ad position comes from the codeId given to
            // the BaiduNativeManager constructor.
            baiduManager.loadExpressAd(null, new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onLpClosed() {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onLpClosed: ");
                }

                @Override
                public void onNativeFail(int errorCode, String message, ExpressResponse adData) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onNativeFail: ");
                }

                @Override
                public void onNativeLoad(List<ExpressResponse> list) {
                    // Every ExpressResponse in the list becomes its own entry, so one request can
                    // add several "baidu" fills to the round.
                    if(!list.isEmpty()){
                        for (ExpressResponse expressResponse : list) {
                            // getECPMLevel returns a string, and it is read as a whole number. For
                            // example, "85" becomes 85 and "85.5" becomes 85.
                            int baiduecpm = (int) Double.parseDouble(expressResponse.getECPMLevel());
                            MgLog.logDebug("LanmeLorFeedBiddingServer", "onNativeLoad: baiduecpm:"+baiduecpm);
                            ecpmInfoList.add(new AdsEcpmInfo("baidu", expressResponse, baiduecpm));
                        }
                    }
                }

                @Override
                public void onNoAd(int errorCode, String message, ExpressResponse adData) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onNoAd: "+message);
                }

                @Override
                public void onVideoDownloadFailed() {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onVideoDownloadFailed: ");
                }

                @Override
                public void onVideoDownloadSuccess() {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onVideoDownloadSuccess: ");
                }
            });
        }catch (Exception e){
           MgLog.logError("LanmeLorFeedBiddingServer",e.getMessage());
        }
    }


    /**
     * Builds a NativeAd whose listener forwards clicks and shows to interactionListener and
     * records a fill in onAdLoaded; a failure only logs, so a failed request adds no entry.
     */
    public void requestBeiziFeed(String codeId) {
        try {
            MgLog.logDebug("LanmeLorFeedBiddingServer", "requestBeiziFeed: codeId:"+codeId);
            // The result is stored in beiziAd before loadAd runs, so onAdLoaded and
            // BeiziFeedAd.getECPM can read its price from the field.
            beiziAd = new NativeAd(context, codeId, new NativeAdListener() {

                @Override
                public void onAdClick() {
                    if(interactionListener != null) {
                        interactionListener.onClicked();
                    }
                }

                @Override
                public void onAdClosed(View view) {

                }

                @Override
                public void onAdFailed(int i) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onAdFailed: i"+i);
                }

                @Override
                public void onAdLoaded(View view) {
                    // Reads the price from the beiziAd field, not from the loaded view; if
                    // requestBeiziFeed ran again, this would read the newer NativeAd.
                    int beiziecpm = beiziAd.getECPM();
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onAdLoaded: baiziecpm:"+beiziecpm);
                    ecpmInfoList.add(new AdsEcpmInfo("beizi", view, beiziecpm));
                }

                @Override
                public void onAdShown() {
                    if(interactionListener != null) {
                        interactionListener.onAdShow();
                    }
                }

                @Override
                public void onAdClosed() {

                }
            }, 3500L, 2);
            // Passes the screen width in dp from getScreenWidthDp; for example, 1080 pixels at
            // density 2.75 gives about 393.23.
            beiziAd.loadAd(getScreenWidthDp(context), 0);
        } catch (Exception e) {
            MgLog.logError("LanmeLorFeedBiddingServer", e.getMessage());
        }
    }


    /**
     * Requests a feed ad through TTAdNative, renders the first result, and records a "csj" fill
     * only in onRenderSuccess, so an ad that loads but never renders takes no part in the round.
     */
    public void requestCsjFeed(String codeId) {
        try {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            int width = adInfo.getWidth();
            // Width and height come from adInfo and go into setImageAcceptedSize as the wanted
            // template view size; the builder also asks for one ad and adds extra options under
            // fixed string keys for the mediation layer.
            int height = adInfo.getHeight();

            //创建feed广告请求参数AdSlot
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setImageAcceptedSize(width,height) //期望模板广告view的size
                    .setAdCount(1) //请求广告数量为1
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setExtraObject("key_gdt_video_option", new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                            .setExtraObject("key_baidu_request_parameters", new RequestParameters.Builder().downloadAppConfirmPolicy(2).build())
                            .setExtraObject("key_baidu_cache_video_only_wifi", true)
                            .setExtraObject("key_gdt_min_video_duration", 1000)
                            .setExtraObject("key_gdt_max_video_duration", 2000)
                            .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                            .build())
                    .build();
            //请求广告，调用feed广告异步请求接口
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d("LanmeLorFeedBiddingServer", "feed load fail, errCode: " + code + ", errMsg: " + message);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // A null or empty list just logs and returns, so this source adds no entry.
                    if (ads == null || ads.isEmpty()) {
                        Log.d("LanmeLorFeedBiddingServer", "feed load success, but list is null");
                        return;
                    }
                    Log.d("LanmeLorFeedBiddingServer", "feed load success");
                    // Only the first ad is used, matching the ad count of 1 in the slot.
                    TTFeedAd ttFeedAd = ads.get(0);
                    // 设置 DislikeCallback
                    if (context instanceof Activity) {
                        // setDislikeCallback takes an Activity, so the callback is attached only
                        // when the stored Context is one.
                        ttFeedAd.setDislikeCallback(((Activity) context), createDislikeCallback());
                    }
                    // Taken before render so onRenderSuccess can read the price through it.
                    MediationNativeManager mediationManager = ttFeedAd.getMediationManager();
                    ttFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            //渲染失败回调
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                            //渲染成功回调，在此回调中获取ttFeedAd.getAdView()
                            View adView = ttFeedAd.getAdView();
                            // The price comes from getShowEcpm as text and is cut to a whole
                            // number; for example, "120.8" becomes 120. Text that is not a number
                            // makes parseDouble throw.
                            int csjEcpm = (int)Double.parseDouble(mediationManager.getShowEcpm().getEcpm());
                            ecpmInfoList.add(new AdsEcpmInfo("csj", adView, csjEcpm));
                        }
                    });
                    // Starts rendering; the fill is recorded from onRenderSuccess.
                    ttFeedAd.render();
                }
            });
        } catch (Exception e) {
            MgLog.logError("LanmeLorFeedBiddingServer", e.getMessage());
        }
    }


    /**
     * param must be an Object[] holding the Context, the LanmeLorAD and the feed listener, in that
     * order. The bidding window starts once all requests have been sent.
     */
    @Override
    public void excute(String name, Object param) {
        // The base class runs first; the fields below are then taken from the parameter array, and
        // a wrong type or length throws here before any request goes out.
        super.excute(name, param);
        Object[] objects = (Object[]) param;
        context = (Context) objects[0];
        adInfo = (LanmeLorAD) objects[1];
        feedAdListener = (LanmeLorNative.LanmeLorFeedAdListener) objects[2];

        // With a config, every known key starts off and putAll then overrides only the keys it
        // names. For example, a config of {"gdt": true} enables just "gdt" and leaves the other
        // nine off.
        if (adInfo.getAdSourceConfig() != null) {
            adSourceSwitch.put("csj",false);
            adSourceSwitch.put("gdt",false);
            adSourceSwitch.put("baidu",false);
            adSourceSwitch.put("ks",false);
            adSourceSwitch.put("domob",false);
            adSourceSwitch.put("qumeng",false);
            adSourceSwitch.put("beizi",false);
            adSourceSwitch.put("sigmob",false);
            adSourceSwitch.put("zhangyu",false);
            adSourceSwitch.put("meishu",false);

            // putAll also copies keys outside the ten above, but only the ten keys checked in the
            // request loop have any effect.
            adSourceSwitch.putAll(adInfo.getAdSourceConfig());
            adInfo.getAdSourceConfig().forEach(new BiConsumer<String, Boolean>() {
                @Override
                public void accept(String s, Boolean aBoolean) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "excute: "+s +":"+aBoolean);
                }
            });
        } else {
            // Without a config, all ten sources are switched on.
            adSourceSwitch.put("csj",true);
            adSourceSwitch.put("gdt",true);
            adSourceSwitch.put("baidu",true);
            adSourceSwitch.put("ks",true);
            adSourceSwitch.put("domob",true);
            adSourceSwitch.put("qumeng",true);
            adSourceSwitch.put("beizi",true);
            adSourceSwitch.put("sigmob",true);
            adSourceSwitch.put("zhangyu",true);
            adSourceSwitch.put("meishu",true);
        }

        // Walks every SDK entry of the global config; several entries may match the same code id,
        // and each match sends its own request.
        for (SdksDTO sdk : ImageLoader.getInstance().adConfig.getData().getSdks()) {
            // getMgPosId is turned into a string to compare with the code id; entries for other
            // positions are skipped.
            if(sdk.getMgPosId().toString().equals(adInfo.getCodeId())){
                // Each type code maps to one source key and request method; a type that matches no
                // branch (for example 4 or 6) sends nothing.
                if(sdk.getType()==0&&Boolean.TRUE.equals(adSourceSwitch.get("csj"))){
                    requestCsjFeed(sdk.getPosId());
                }else if(sdk.getType()==1&&Boolean.TRUE.equals(adSourceSwitch.get("gdt"))){
                    requestGdtFeed(sdk.getPosId());
                }else if(sdk.getType()==2&&Boolean.TRUE.equals(adSourceSwitch.get("baidu"))){
                    requestBaiduFeed(sdk.getPosId());
                }else if(sdk.getType()==3&&Boolean.TRUE.equals(adSourceSwitch.get("ks"))){
                    requestKsFeed(sdk.getPosId());
                }else if(sdk.getType()==9&&Boolean.TRUE.equals(adSourceSwitch.get("domob"))){
                    requestDomobFeed(sdk.getPosId());
                }else if(sdk.getType()==5&&Boolean.TRUE.equals(adSourceSwitch.get("beizi"))){
                    requestBeiziFeed(sdk.getPosId());
                }else if(sdk.getType()==8&&Boolean.TRUE.equals(adSourceSwitch.get("qumeng"))){
                    requestHailiangFeed(sdk.getPosId());
                }else if(sdk.getType()==7&&Boolean.TRUE.equals(adSourceSwitch.get("sigmob"))){
                    requestSigmobFeed(sdk.getPosId());
                }else if(sdk.getType()==10&&Boolean.TRUE.equals(adSourceSwitch.get("meishu"))){
                    requestMeishuFeed(sdk.getPosId());
                }else if(sdk.getType()==11&&Boolean.TRUE.equals(adSourceSwitch.get("zhangyu"))){
                    requestZhangyuFeed(sdk.getPosId());
                }
            }
        }

        // 等待各平台返回后统一比价
        mainHandler.sendEmptyMessageDelayed(1001, 2500);
    }

    /**
     * Adds nothing to the base class behavior.
     */
    @Override
    public void excuteResult(String name, Object param) {
        super.excuteResult(name, param);
    }


    /**
     * Loads one NativeExpressAD view; onADLoaded records the fill, and the render, click and
     * exposure callbacks later go to gdtInteractionListener.
     */
    public void requestGdtFeed(String codeId) {
        try {
            MgLog.logDebug("LanmeLorFeedBiddingServer", "requestGTDFeed: ");

            // Full width with automatic height.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流的模板广告

            NativeExpressAD gdtFeedAd = new NativeExpressAD(context, adSize, codeId, new NativeExpressAD.NativeExpressADListener() {

                @Override
                public void onADClicked(NativeExpressADView view) {
                    // Forwarded without a null check, so the wrapper's listener must be set before
                    // the ad is shown.
                    gdtInteractionListener.onClicked();
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onADClosed: ");
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                    gdtInteractionListener.onAdShow();
                }

                @Override
                public void onADLeftApplication(NativeExpressADView view) {

                }

                @Override
                public void onNoAD(AdError error) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onNoAD: "+error.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> ads) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onADLoaded: gdtlist:"+ads.size());
                    // Keeps only the first view; ads.get(0) throws if the SDK calls this with an
                    // empty list.
                    gdtFeedView = ads.get(0);
                    ecpmInfoList.add(new AdsEcpmInfo("gdt", gdtFeedView, gdtFeedView.getECPM()));
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onRenderFail: ");
                    gdtInteractionListener.onRenderFail("gdt  render fail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onRenderSuccess: ");
                    gdtInteractionListener.onRenderSuccess();
                }
            });
            // Video options are set before loadAD so they apply to the loaded ad.
            gdtFeedAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            // Asks for one ad, matching the single view kept in onADLoaded.
            gdtFeedAd.loadAD(1);
        } catch (Exception e) {
            MgLog.logError("LanmeLorFeedBiddingServer", e.getMessage());
        }
    }

    /**
     * Attached in handleMessage only to video-pattern "gdt" views; each of its callbacks does
     * nothing here.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long duration) {

        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {

        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {

        }
    };

    /**
     * Builds a request parameter with a load listener and sends it through IMultiAdRequest; each
     * loaded IMultiAdObject becomes one "hailiang" entry.
     */
    public void requestHailiangFeed(String codeId) {
        try {
            MgLog.logDebug("LanmeLorFeedBiddingServer", "requestHaiLiangFeed: ");
            IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
            Bundle bundleA = new Bundle();
            // adslotID takes the codeId; the Bundle passed as extras is empty.
            AdRequestParam param = new AdRequestParam.Builder().
                    adslotID(codeId).
                    adType(3).
                    extraBundle(bundleA).
                    adLoadListener(new AdRequestParam.ADLoadListener() {
                                       @Override
                                       public void onADLoaded(IMultiAdObject o) {
                                           // The price is read from the loaded object itself and
                                           // stored with it.
                                           int ecpm = o.getECPM();
                                           MgLog.logDebug("LanmeLorFeedBiddingServer", "onADLoaded: ecpm:" + ecpm);
                                           ecpmInfoList.add(new AdsEcpmInfo("hailiang", o, ecpm));
                                       }

                                       @Override
                                       public void onAdFailed(String s) {
                                           MgLog.logInfo("aiclk", "onAdFailed:" + s);
                                       }
                                   }
                    ).build();


            // createAdRequest may give null; in that case no request is sent and the round gets no
            // entry from this source.
            if (multiAdRequest != null) {
                multiAdRequest.invokeADV(param);
            }
        } catch (Exception e) {
            MgLog.logError("LanmeLorFeedBiddingServer", e.getMessage());
        }
    }

    /**
     * Loads feed ads through KsLoadManager and adds every returned KsFeedAd as a "ks" entry with
     * its own price.
     */
    public void requestKsFeed(String codeId) {
        try {
            MgLog.logDebug("LanmeLorFeedBiddingServer", "requestKSFeed: " + adInfo.getCount());
            MgLog.logDebug("LanmeLorFeedBiddingServer", "requestKSFeed: " + adInfo.getWidth());
            // The code id must be a decimal long; other text throws NumberFormatException, which
            // the catch below logs, and no request is sent.
            long posId = Long.parseLong(codeId);
            KsScene.Builder builder = new KsScene.Builder(posId);
            // Fixes the width at 1080 and the ad count at 1, whatever adInfo holds.
            builder.width(1080).adNum(1).build();
            // A fresh KsScene is built here from the same builder, so it has the width and count
            // set above.
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onError: " + s);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onFeedAdLoad: " + list.size());

                    // An empty list adds nothing; list.size() above is called first, so the list
                    // must be non-null.
                    if(!list.isEmpty()){
                        for (KsFeedAd ksFeedAd : list) {
                            int ksecpm = ksFeedAd.getECPM();
                            ecpmInfoList.add(new AdsEcpmInfo("ks", ksFeedAd, ksecpm));
                        }
                    }
                }
            });
        } catch (Exception e) {
            MgLog.logError("LanmeLorFeedBiddingServer", e.getMessage());
        }
    }



    /**
     * Uses RecyclerMixAdLoader and records fills only from onAdReady; onAdLoaded passes its list
     * to handleLoadedAds, which does nothing, and the error callbacks are empty.
     */
    public void requestMeishuFeed(String codeId) {
        try {
            MgLog.logDebug("LanmeLorFeedBiddingServer", "requestMeishuFeed: ");
            // The codeId and the integer argument are passed to the loader unchanged; loadAd below
            // starts the request.
            meishuLoader = new RecyclerMixAdLoader(context, codeId, 2, new RecyclerMixAdListener() {
                @Override
                public void onAdLoaded(Object o) {
                    List list = (List) o;
                    handleLoadedAds(list);
                }

                @Override
                public void onAdExposure() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdError() {


                }

                @Override
                public void onAdRenderFail(String s, int i) {

                }

                @Override
                public void onAdPlatformError(AdPlatformError adPlatformError) {

                }

                @Override
                public void onAdReady(Object o) {
                    List list = (List) o;
                    handleReadyAds(list);
                }

                public void handleReadyAds(List data) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onAdReady: " + data.size());

                    for (int i = 0; i < data.size(); i++) {
                        // The price comes as text from each item's data.
                        String ecpm = ((RecyclerAdData) data.get(i)).getData().getEcpm();
                        // Integer.parseInt accepts only whole-number text, so "85" works while
                        // "85.5" throws NumberFormatException.
                        int meishuecpm = Integer.parseInt(ecpm);
                        ecpmInfoList.add(new AdsEcpmInfo("meishu", data.get(i), meishuecpm));
                    }
                }

                public void handleLoadedAds(List data) {

                }
            });
            meishuLoader.loadAd();
        } catch (Exception e) {
            MgLog.logError("LanmeLorFeedBiddingServer", e.getMessage());
        }
    }

    /**
     * Logs only and sends no request, so type 7 never adds a fill.
     */
    public void requestSigmobFeed(String codeId) {
        MgLog.logDebug("LanmeLorFeedBiddingServer", "requestSigMobFeed: ");


    }

    /**
     * Creates the NativeAd, sets it to open ads in the native browser, then loads; onAdLoaded
     * records the response with its price.
     */
    public void requestZhangyuFeed(String codeId){
        try {
            zhangyuAd = new com.octopus.ad.NativeAd(context, codeId, new com.octopus.ad.NativeAdListener() {

                @Override
                public void onAdFailed(int bussCode) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onAdFailed: " + bussCode);
                }
                @Override
                public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                    // getPrice already returns an int, so it is stored as is.
                    int zhangyuecpm = nativeAdResponse.getPrice();
                    ecpmInfoList.add(new AdsEcpmInfo("zhangyu", nativeAdResponse, zhangyuecpm));
                }
            });

            // Set before loadAd so the setting is in place when the ad arrives.
            zhangyuAd.openAdInNativeBrowser(true);

            zhangyuAd.loadAd();
        } catch (Exception e) {
            MgLog.logError("LanmeLorFeedBiddingServer", e.getMessage());
        }

    }


    /**
     * Returns a callback whose three methods do nothing; requestCsjFeed attaches it through
     * setDislikeCallback, so dislike events get no reaction from this class.
     */
    public final TTAdDislike.DislikeInteractionCallback createDislikeCallback() {
        return  new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }
        };
    }

    /**
     * Loads one template ad through DMAdSdk and records it as a "domob" entry with its bid price;
     * a failure only logs.
     */
    public void requestDomobFeed(String codeId) {
        try {
            MgLog.logDebug("LanmeLorFeedBiddingServer", "reqeustDoMobFeed: " + codeId);
            DMAdConfig adConfig = new DMAdConfig().setCodeId(codeId);
            if (context instanceof Activity) {
                MgLog.logDebug("LanmeLorFeedBiddingServer", "reqeustDoMobFeed:  context is activity");
            }
            // Casts the Context to Activity, so a non-Activity context makes this throw
            // ClassCastException; the catch logs it and no request is sent, while the check above
            // only logs.
            DMAdSdk.getInstance().loadFeedAdTemplate((Activity) context, adConfig, new DMLoadTemplateAdListener() {
                @Override
                public void onFailed(int errorCode, String message) {
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onFailed: " + message);
                    MgLog.logDebug("LanmeLorFeedBiddingServer", "onFailed: " + errorCode);
                }

                @Override
                public void onSuccess(DMTemplateAd dmTemplateAd) {
                    // getBidPrice is cut to a whole number by the cast; for example, 42.9 becomes
                    // 42.
                    int domobecpm = (int) dmTemplateAd.getBidPrice();
                    ecpmInfoList.add(new AdsEcpmInfo("domob", dmTemplateAd, domobecpm));
                }
            });
        } catch (Exception e) {
            MgLog.logError("LanmeLorFeedBiddingServer", e.getMessage());
        }
    }

    /**
     * Returns the screen width in dp as a float, adding 0.5 without cutting the fraction. For
     * example, 1080 pixels at density 2.75 gives 392.73 + 0.5 = 393.23.
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A zero or negative density is replaced by 1 so the division below never divides by zero
        // or turns negative.
        if (density <= 0) {
            density = 1;
        }

        float width = context.getResources().getDisplayMetrics().widthPixels;
        float dp = width / density + 0.5f;
        return dp;
    }

    /**
     * Wraps the View from the "beizi" onAdLoaded callback. Its price and listener live in outer
     * fields, so it follows the latest beiziAd and feeds interactionListener.
     */
    public class BeiziFeedAd implements LanmeLorFeedAd {
        public Context context;
        public View view;

        public BeiziFeedAd(Context context,View view) {
            this.context = context;
            this.view=view;
        }

        @Override
        public int getECPM() {
            // Reads the outer beiziAd field, the NativeAd that produced this view when only one
            // "beizi" request ran.
            return beiziAd.getECPM();
        }

        @Override
        public void setBidEcpm(long l, long l1) {

        }

        /**
         * A null listener is ignored and the previous one kept, so click and show events from
         * requestBeiziFeed go to the last non-null listener.
         */
        @Override
        public void setMgInteractionListener(MgAdInteractionListener mgAdInteractionListener) {
            if(mgAdInteractionListener!=null){
                interactionListener = mgAdInteractionListener;
            }
        }

        @Override
        public void setMgDownLoadListener(LanmeLorDownloadListener mgDownLoadListener) {

        }

        @Override
        public void setVideoPlayConfig() {

        }

        /**
         * The view is already built by the SDK, so render only reports success at once, and only
         * if a listener is set.
         */
        @Override
        public void render() {
            if(interactionListener!=null){
                interactionListener.onRenderSuccess();
            }
        }

        @Override
        public void setVideoSoundEnable(boolean b) {

        }

        @Override
        public int getMaterialType() {
            return 0;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void reportAdExposureFailed(int reason, AdExposureFailedReason adReason) {

        }

        @Override
        public View getFeedView(Context context) {
            return view ;
        }
    }

    /**
     * Wraps the view from the NativeExpressAD fill; price, render and events all go through the
     * outer gdtFeedView and gdtInteractionListener fields.
     */
    public class GdtFeedAd implements LanmeLorFeedAd {
        public Context context;
        public View view;

        public GdtFeedAd(Context context,View view) {
            this.context = context;
            this.view=view;
        }

        @Override
        public int getECPM() {
            // Reads the price from the outer gdtFeedView field, the view stored by the last
            // onADLoaded call.
            return gdtFeedView.getECPM();
        }

        @Override
        public void setBidEcpm(long l, long l1) {

        }

        /**
         * Overwrites gdtInteractionListener, null included; the render, click and exposure
         * callbacks in requestGdtFeed call it without a null check.
         */
        @Override
        public void setMgInteractionListener(MgAdInteractionListener mgAdInteractionListener) {
            gdtInteractionListener =  mgAdInteractionListener;

        }

        @Override
        public void setMgDownLoadListener(LanmeLorDownloadListener mgDownLoadListener) {

        }

        @Override
        public void setVideoPlayConfig() {

        }

        /**
         * Starts the SDK render; its outcome comes back through onRenderSuccess or onRenderFail in
         * requestGdtFeed, which forward it to gdtInteractionListener.
         */
        @Override
        public void render() {
            gdtFeedView.render();

        }

        @Override
        public void setVideoSoundEnable(boolean b) {

        }

        @Override
        public int getMaterialType() {
            return 0;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void reportAdExposureFailed(int reason, AdExposureFailedReason adReason) {

        }

        @Override
        public View getFeedView(Context context) {
            return view;
        }
    }

    /**
     * Wraps an ad that requestCsjFeed has already rendered, together with the price read at render
     * time.
     */
    public class CsjFeedAd implements LanmeLorFeedAd {
        public Context context;
        public View view;
        public int ecpm ;

        public CsjFeedAd(Context context  , View view, int ecpm) {
            this.context = context;
            this.view = view;
            this.ecpm = ecpm;
        }

        /**
         * Returns the price fixed at construction and does not query the SDK again.
         */
        @Override
        public int getECPM() {
            return ecpm;
        }

        @Override
        public void setBidEcpm(long l, long l1) {

        }

        /**
         * Stores the listener in the outer field that render calls; a null listener is stored as
         * well.
         */
        @Override
        public void setMgInteractionListener(MgAdInteractionListener mgAdInteractionListener) {
            csjInteractionListener =  mgAdInteractionListener;

        }

        @Override
        public void setMgDownLoadListener(LanmeLorDownloadListener mgDownLoadListener) {

        }

        @Override
        public void setVideoPlayConfig() {

        }

        /**
         * The ad has already rendered before it was wrapped, so this only reports success, and it
         * needs setMgInteractionListener to have been called with a non-null listener first.
         */
        @Override
        public void render() {
            csjInteractionListener.onRenderSuccess();
        }



        @Override
        public void setVideoSoundEnable(boolean b) {

        }

        @Override
        public int getMaterialType() {
            return 0;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void reportAdExposureFailed(int reason, AdExposureFailedReason adReason) {

        }

        @Override
        public View getFeedView(Context context) {
            return view;
        }
    }


}
