/*
 * Runs a timed price auction for one splash ad slot across several ad SDKs and shows the highest
 * bidder. excute reads the caller's context, slot and listener, decides which sources are enabled,
 * and starts a load for each configured SDK entry whose MgPosId matches the slot's code id. Each
 * SDK's success callback appends an AdsEcpmInfo with its price to the shared ecpmList, and failure
 * callbacks store their text in the shared errorMessage. 3500 ms later the main-thread handler
 * sorts ecpmList, shows or dispatches the last entry, and sends win and loss price notices to the
 * sources that take them. The manager then registers itself under "splash", and excuteResult
 * destroys the held SDK ads when that source arrives.
 */
package com.lanmelor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.haorui.sdk.core.ad.splash.ISplashAd;
import cn.haorui.sdk.core.ad.splash.SplashAdListener;
import cn.haorui.sdk.core.ad.splash.SplashAdLoader;
import cn.haorui.sdk.core.loader.AdPlatformError;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.beizi.fusion.AdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.lanmelor.infos.AdsEcpmInfo;
import com.lanmelor.infos.adconfig.SdksDTO;
import com.lanmelor.main.LanmeLorDispatcher;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one SDK ad object per source in public fields so the handler can show or notify the winner
 * after the auction. A second load of the same source replaces the earlier object in its field.
 */
public class SplashBiddingManager extends AdapterBase{
    /**
     * Set by excute. The domob load casts it to Activity, so a context that is not an Activity
     * makes that load fail inside its try block, and domob places no bid.
     */
    public Context context;
    /**
     * Slot from excute: it supplies the code id matched against the config, the width and height
     * for several requests, the container view passed to the show calls, and the per-source
     * switches.
     */
    public LanmeLorAD ad;
    /**
     * Receives onNoAD on no fill or a missing config, plus the present, exposure, click and
     * dismiss events forwarded by the sources shown directly from this class.
     */
    public LanmeLorNative.SplashListener listener;
    /**
     * These are set when the request object is built (gdt, baidu, sigmob, beizi, zhangyu) or when
     * the ad arrives (csj on render, domob on load). They stay null for sources never requested,
     * which is why each notify helper checks for null.
     */
    public CSJSplashAd csjSplashAd;
    public SplashAD gdtSplashAd;
    public SplashAd baiduSplashAd;
    public WindSplashAD sigmobSplashAd;
    public com.beizi.fusion.SplashAd beiziSplashAd;
    public DMTemplateAd domobTemplateAd;
    public com.octopus.ad.SplashAd zhangyuSplashAd;
    /**
     * Rebuilt by createCsjListener on every csj load, then passed to loadSplashAd.
     */
    public TTAdNative.CSJSplashAdListener csjListener;
    /**
     * Holds the last failure text from any source, and later failures overwrite earlier ones. It
     * is read only when no bid arrived, where it is prefixed to the no-fill text: "timeout"
     * becomes "timeoutad is  null".
     */
    public String errorMessage;
    /**
     * Raw list of AdsEcpmInfo bids, appended by the SDK callbacks and read once by the handler.
     * Entries with a null ad object are shown through the fields above instead.
     */
    public List ecpmList = new ArrayList<>();
    /**
     * Per-source on/off flags keyed by source name, filled in excute before any load starts.
     */
    public Map adSourceSwitches = new HashMap<String,Boolean>();
    /**
     * Bound to the main looper, so the auction and every show call run on the main thread,
     * whatever thread the SDK callbacks used.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1001 is the auction deadline posted by excute; other messages do nothing.
            if(msg.what == 1001){
                // Sorted in AdsEcpmInfo's natural order. The code then takes the last entry as the
                // winner and the one before it as the runner-up, so that order must put the
                // highest ecpm last. Example: bids gdt 500, ks 300 and csj 800, sorted ascending,
                // end with csj 800 as winner and gdt 500 as runner-up.
                Collections.sort(ecpmList);
                for (AdsEcpmInfo ecpmInfo:(List<AdsEcpmInfo>)ecpmList){
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "handleMessage: ecpm:"+ ecpmInfo.getAdSource()+":"+ecpmInfo.getEcpm());
                }
                if(!ecpmList.isEmpty()){
                    AdsEcpmInfo ecpmInfo = (AdsEcpmInfo) ecpmList.get(ecpmList.size()-1);
                    // Most branches follow one shape: they show or dispatch the winner, then send
                    // zhangyu and gdt loss notices carrying the winning ecpm. Each notice does
                    // nothing when that source was never requested.
                    if(ecpmInfo.getAdSource().equals("ks")){
                        MgLog.logDebug("LanmeLorSplashBiddingServ", "handleMessage: 展示KS  开屏");
                        // Arguments go in the order context, slot, the stored ks ad object,
                        // listener.
                        LanmeLorDispatcher.dispatcher(new SplashAdRunner(),new Object[]{context,ad,ecpmInfo.getAdInfo(),listener});
                        sendZhangYuLoss(ecpmInfo.getEcpm());
                        sendGdtWinPrice(ecpmInfo.getEcpm());
                    }else if(ecpmInfo.getAdSource().equals("csj")){
                        // The csj adapter takes null in the third position and the CSJSplashAd
                        // stored in AdsEcpmInfo in the fourth.
                        LanmeLorDispatcher.dispatcher(new CsjSplashAdapter(),new Object[]{context,ad,null,ecpmInfo.getAdInfo(),listener});
                        sendZhangYuLoss(ecpmInfo.getEcpm());
                        sendGdtWinPrice(ecpmInfo.getEcpm());
                    }else if(ecpmInfo.getAdSource().equals("gdt")){
                        MgLog.logDebug("LanmeLorSplashBiddingServ", "handleMessage: 展示GDT 开屏");
                        // When gdt wins, its win notice pairs its own price with the runner-up
                        // price, or 0 when it bid alone. Example: gdt 800 over csj 500 sends (800,
                        // 500). No gdt loss notice is sent on this path.
                        if(ecpmList.size() >1){
                            AdsEcpmInfo ecpmInfonext = (AdsEcpmInfo) ecpmList.get(ecpmList.size()-2);
                            sendGdtWinWithLoss(ecpmInfo.getEcpm(),ecpmInfonext.getEcpm());
                        }else{
                            sendGdtWinWithLoss(ecpmInfo.getEcpm(),0);
                        }
                        // Shows the ad fetched earlier by fetchAdOnly in the slot's view, after
                        // the win notice has gone out.
                        gdtSplashAd.showAd(ad.getView());
                        sendZhangYuLoss(ecpmInfo.getEcpm());
                    }else if(ecpmInfo.getAdSource().equals("baidu")){
                        // When baidu wins, biddingSuccess gets the runner-up's ecpm with a code
                        // chosen from the runner-up's source: ks 3, gdt 2, csj 1, sigmob 4, any
                        // other 0. Both values go through the inherited formatBidPrice.
                        if(ecpmList.size() >1){
                            AdsEcpmInfo ecpmInfonext = (AdsEcpmInfo) ecpmList.get(ecpmList.size()-2);
                            int adInfoType = 0;
                            if(ecpmInfonext.getAdSource().equals("ks")){
                                adInfoType = 3;
                            }else if(ecpmInfonext.getAdSource().equals("gdt")){
                                adInfoType = 2;
                            }else if(ecpmInfonext.getAdSource().equals("csj")){
                                adInfoType = 1;
                            }else if(ecpmInfonext.getAdSource().equals("sigmob")){
                                adInfoType = 4;
                            }
                            // The bidding result is ignored, and the show below proceeds either
                            // way.
                            baiduSplashAd.biddingSuccess(formatBidPrice(ecpmInfonext.getEcpm(), adInfoType),new BiddingListener(){
                                @Override
                                public void onBiddingResult(boolean status, String winnerPrice, HashMap result) {
                                }
                            });
                        }else {
                            // When baidu is the only bid, it passes its own ecpm with code 2.
                            baiduSplashAd.biddingSuccess(formatBidPrice(ecpmInfo.getEcpm(), 2),new BiddingListener(){
                                @Override
                                public void onBiddingResult(boolean status, String winnerPrice, HashMap result) {
                                }
                            });
                        }
                        // Baidu's bid holds the ad object, but the show uses the field, which is
                        // the same instance set in loadBaiduSplash.
                        baiduSplashAd.show(ad.getView());
                        sendZhangYuLoss(ecpmInfo.getEcpm());
                        sendGdtWinPrice(ecpmInfo.getEcpm());
                    }else if(ecpmInfo.getAdSource().equals("sigmob")){
                        // Sigmob's AdsEcpmInfo holds no ad object, so the field is shown directly.
                        sigmobSplashAd.show(ad.getView());
                        sendZhangYuLoss(ecpmInfo.getEcpm());
                        sendGdtWinPrice(ecpmInfo.getEcpm());
                    }else if(ecpmInfo.getAdSource().equals("hailiang")){
                        MgLog.logDebug("LanmeLorSplashBiddingServ", "handleMessage: 展示趣盟 开屏");
                        // The stored IMultiAdObject from the hailiang load is handed to
                        // SplashAdServe.
                        LanmeLorDispatcher.dispatcher(new SplashAdServe(),new Object[]{context,ad,ecpmInfo.getAdInfo(),listener});
                        sendZhangYuLoss(ecpmInfo.getEcpm());
                        sendGdtWinPrice(ecpmInfo.getEcpm());
                    }else if(ecpmInfo.getAdSource().equals("beizi")){
                        MgLog.logDebug("LanmeLorSplashBiddingServ", "handleMessage: 展示beizi的 开屏广告");
                        // Beizi's bid carries no ad object, so the ad is shown through the field.
                        getBeiziSplashAd().show(ad.getView());
                        sendZhangYuLoss(ecpmInfo.getEcpm());
                        sendGdtWinPrice(ecpmInfo.getEcpm());
                    }else if(ecpmInfo.getAdSource().equals("domob")){
                        MgLog.logDebug("LanmeLorSplashBiddingServ", "handleMessage: 展示多盟 开屏");
                        // When domob wins, biddingSuccess gets the runner-up's ecpm, or domob's
                        // own bid price when it is alone. The adapter is then dispatched with the
                        // stored DMTemplateAd.
                        if(ecpmList.size() >1){
                            AdsEcpmInfo ecpmInfonext = (AdsEcpmInfo) ecpmList.get(ecpmList.size()-2);
                            if(ecpmInfonext != null){
                                domobTemplateAd.biddingSuccess(ecpmInfonext.getEcpm());
                            }
                        }else{
                            domobTemplateAd.biddingSuccess(domobTemplateAd.getBidPrice());
                        }
                        LanmeLorDispatcher.dispatcher(new DomobSplashAdapter(),new Object[]{context,ad,ecpmInfo.getAdInfo(),listener});
                        sendZhangYuLoss(ecpmInfo.getEcpm());
                        sendGdtWinPrice(ecpmInfo.getEcpm());
                    }else if (ecpmInfo.getAdSource().equals("meishu")){
                        // The meishu adapter receives the ISplashAd saved in onAdReady.
                        LanmeLorDispatcher.dispatcher(new MeishuSplashAdapter(),new Object[]{context,ad,ecpmInfo.getAdInfo(),listener});
                        sendZhangYuLoss(ecpmInfo.getEcpm());
                        sendGdtWinPrice(ecpmInfo.getEcpm());
                    }else if(ecpmInfo.getAdSource().equals("zhangyu")){
                        // When zhangyu wins, gdt gets its loss notice first and no zhangyu loss
                        // notice is sent. The win notice carries the runner-up price, or zhangyu's
                        // own price when it is the only bid.
                        sendGdtWinPrice(ecpmInfo.getEcpm());
                        if(ecpmList.size()>1){
                            sendZhangYuWin(((AdsEcpmInfo) ecpmList.get(ecpmList.size()-2)).getEcpm());
                        }else {
                            sendZhangYuWin(((AdsEcpmInfo) ecpmList.get(ecpmList.size()-1)).getEcpm());
                        }
                        // A zhangyu ad that is no longer valid is not shown. In that case
                        // no other network is shown, and onNoAD is called.
                        if(getZhangyuSplashAd().isValid()){
                            getZhangyuSplashAd().showAd(ad.getView());
                        }else{
                            listener.onNoAD("ad is  null");
                        }
                    }
                }else{
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "handleMessage: "+ecpmList.size());
                    // Reached when no load succeeded within 3500 ms. This covers every source
                    // failing, no source enabled, and no config entry matching the code id.
                    listener.onNoAD(errorMessage!=null?errorMessage+"ad is  null":"ad is  null");
                }
                // Registration happens whether or not an ad was shown.
                LanmeLorDispatcher.addListener("splash",SplashBiddingManager.this);
            }
        }
    };

    @Override
    public void excute(String adSource,Object data) {
        super.excute(adSource, data);
        Object[] objects = (Object[]) data;
        context = (Context) objects[0];
        ad = (LanmeLorAD) objects[1];
        listener = (LanmeLorNative.SplashListener) objects[2];
        // With a per-slot config, every known source starts off and only those the config sets
        // true are enabled; a config of {"gdt": true} enables gdt alone. Without one, all ten
        // default on.
        if(ad.getAdSourceConfig()!=null){
            MgLog.logDebug("LanmeLorSplashBiddingServ", "excute: adconfigm is not null");
            adSourceSwitches.put("csj",false);
            adSourceSwitches.put("gdt",false);
            adSourceSwitches.put("baidu",false);
            adSourceSwitches.put("ks",false);
            adSourceSwitches.put("domob",false);
            adSourceSwitches.put("qumeng",false);
            adSourceSwitches.put("beizi",false);
            adSourceSwitches.put("sigmob",false);
            adSourceSwitches.put("zhangyu",false);
            adSourceSwitches.put("meishu",false);
            // putAll lets the config override the false defaults and add keys beyond these ten.
            adSourceSwitches.putAll(ad.getAdSourceConfig());
            adSourceSwitches.forEach((key,value)->{
                MgLog.logDebug("LanmeLorSplashBiddingServ", "excute: "+key+":"+value);
            });
        }else{
            //默认开关
            adSourceSwitches.put("csj",true);
            adSourceSwitches.put("gdt",true);
            adSourceSwitches.put("baidu",true);
            adSourceSwitches.put("ks",true);
            adSourceSwitches.put("domob",true);
            adSourceSwitches.put("qumeng",true);
            adSourceSwitches.put("beizi",true);
            adSourceSwitches.put("sigmob",true);
            adSourceSwitches.put("zhangyu",true);
            adSourceSwitches.put("meishu",true);
        }
        // Without a loaded ad config, no network is requested and onNoAD is reported at once. The
        // deadline below is not posted.
        if(ImageLoader.getInstance().adConfig != null && ImageLoader.getInstance().adConfig.getData() != null){
            // Every SDK entry is checked, and several entries can match the same code id, each
            // starting its own load. getMgPosId is compared with the slot's code id through its
            // toString.
            List<SdksDTO> sdks = ImageLoader.getInstance().adConfig.getData().getSdks();
            for(SdksDTO sdk : sdks){
                if (sdk.getMgPosId().toString().equals(ad.getCodeId())){
                    // Type codes choose the source: 0 csj, 1 gdt, 2 baidu, 3 ks, 5 beizi, 7
                    // sigmob, 8 (checked against the "qumeng" switch) hailiang, 9 domob, 10
                    // meishu, 11 zhangyu. Any other type, or a disabled source, is skipped.
                    int type = sdk.getType();
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "excute: type:"+type);
                    if(type ==0 && Boolean.TRUE.equals(adSourceSwitches.get("csj"))){
                        // Only csj receives the entry's configured ECPM, which is passed on to
                        // createCsjListener.
                        loadCsjSplash(sdk.getPosId(),sdk.getECPM());
                    }else if(type ==1 && Boolean.TRUE.equals(adSourceSwitches.get("gdt"))){
                        loadGdtSplash(sdk.getPosId());
                    }else if(type ==2 && Boolean.TRUE.equals(adSourceSwitches.get("baidu"))){
                        loadBaiduSplash(sdk.getPosId());
                    }else if(type ==3 && Boolean.TRUE.equals(adSourceSwitches.get("ks"))){
                        loadKsSplash(sdk.getPosId());
                    }else if(type ==9 && Boolean.TRUE.equals(adSourceSwitches.get("domob"))){
                        loadDomobSplash(sdk.getPosId());
                    }else if(type ==5 && Boolean.TRUE.equals(adSourceSwitches.get("beizi"))){
                        loadBeiziSplash(sdk.getPosId());
                    }else if(type ==8 && Boolean.TRUE.equals(adSourceSwitches.get("qumeng"))){
                        loadHailiangSplash(sdk.getPosId());
                    }else if(type ==7 && Boolean.TRUE.equals(adSourceSwitches.get("sigmob"))){
                        loadSigmobSplash(sdk.getPosId());
                    }else if(type ==10 && Boolean.TRUE.equals(adSourceSwitches.get("meishu"))){
                        loadMeishuSplash(sdk.getPosId());
                    }else if(type ==11 && Boolean.TRUE.equals(adSourceSwitches.get("zhangyu"))){
                        loadZhangyuSplash(sdk.getPosId());
                    }
                }
            }
        }else{
            listener.onNoAD("初始化未完成");
            return;
        }
        // Posted whenever the config is loaded, so the auction runs 3500 ms after excute even if no load was started.
        handler.sendEmptyMessageDelayed(1001,3500);
    }

    @Override
    public void excuteResult(String adSource, Object data) {
        super.excuteResult(adSource, data);
        if(adSource.equals("splash")){
            if(baiduSplashAd!=null){
                baiduSplashAd.destroy();
            }
            if(sigmobSplashAd!=null){
                sigmobSplashAd.destroy();
            }
            if(zhangyuSplashAd!=null){
                MgLog.logDebug("LanmeLorSplashBiddingServ", "excuteResult: mSplashAd is destory");
                zhangyuSplashAd.destroy();
            }
            LanmeLorDispatcher.dispatcherResult("hailiangDestory",null);
        }
    }

    /**
     * 加载KS开屏
     * @param posId
     */
    public void loadKsSplash(String posId) {
        // Shake is disabled on the ks splash. posId must parse as a long; this method has no try
        // block, so a non-numeric id throws out of excute before the deadline is posted.
        SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
        splashAdExtraData.setDisableShakeStatus(true);
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(posId));
        builder.setSplashExtraData(splashAdExtraData);
        KsScene scene = builder.build();
        // With no load manager, ks is skipped without any error being recorded, and it places no
        // bid.
        if(KsAdSDK.getLoadManager()!=null){
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onError: "+s);
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onError: "+i);
                    errorMessage = s;
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    if(ksSplashScreenAd!=null){
                        int ecpm = 0;
                        try {
                            // A failure in getECPM is logged and drops the ks bid. On success the
                            // ks ad object itself is stored for SplashAdRunner.
                            ecpm = ksSplashScreenAd.getECPM();
                            ecpmList.add(new AdsEcpmInfo("ks",ksSplashScreenAd,ecpm));
                        } catch (Exception e) {
                            Log.e("LanmeLorSplashBiddingServ", "onSplashScreenAdLoad: ",e);
                        }

                    }
                }
            });
        }
    }
    /**
     * 加载美数开屏
     * @param posId
     */
    public void loadMeishuSplash(String posId) {
        SplashAdLoader adLoader = null;
        try {
            // The loader gets the slot's view and a 3000 ms timeout. loadAdOnly fetches without
            // showing, and the ISplashAd in the bid is what the handler later dispatches.
            adLoader = new SplashAdLoader(context, ad.getView(), posId,new SplashAdListener() {
                @Override
                public void onAdClosed() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdClosedaaaaaaaaaaaaa: ");
                    // Close and present are not forwarded to the splash listener here. They go to
                    // the dispatcher as "meishuSplashClosed" and "meishuSplashShow".
                    LanmeLorDispatcher.dispatcherResult("meishuSplashClosed",null);
                }

                @Override
                public void onAdExposure() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdExposureaaaaaaaaaaaaa: ");
                }

                @Override
                public void onAdLoaded(ISplashAd iSplashAd) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdLoaded: ");
                }

                @Override
                public void onAdPresent(ISplashAd iSplashAd) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdPresentaaaaaaaaaaaa: ");
                    LanmeLorDispatcher.dispatcherResult("meishuSplashShow",null);
                }

                @Override
                public void onAdReady(ISplashAd iSplashAd) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdReady: ");
                    // The bid comes from onAdReady, not onAdLoaded. The ecpm string must be an
                    // integer, so "12.5" makes parseInt throw and no meishu bid is added.
                    int ecpm = Integer.parseInt(iSplashAd.getData().getEcpm());
                    ecpmList.add(new AdsEcpmInfo("meishu",iSplashAd,ecpm));
                }

                @Override
                public void onAdSkip(ISplashAd ad) {

                }

                @Override
                public void onAdTimeOver(ISplashAd ad) {

                }

                @Override
                public void onAdTick(long l) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdTick: "+l);
                }

                @Override
                public void onAdPlatformError(AdPlatformError adPlatformError) {

                }

                @Override
                public void onAdError() {
                    // A fixed text is stored because this callback carries no details.
                    errorMessage = "ad is null";
                }

                @Override
                public void onAdRenderFail(String s, int i) {

                }
            }, 3000);
            adLoader.loadAdOnly();
        } catch (Exception e) {
            MgLog.logError("LanmeLorSplashBiddingServ",e.getMessage());
        }

    }

    /**
     * 加载sigmob开屏
     * @param posId
     */
    public void loadSigmobSplash(String posId) {
        try {
            Map<String, Object> options = new HashMap<String, Object>();
            // Sigmob's bid carries no ad object; the handler shows sigmobSplashAd from the field.
            WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(posId, null, options);
            splashAdRequest.setDisableAutoHideAd(true);// 禁止开屏广告自动隐藏
            splashAdRequest.setFetchDelay(3);// 设置开屏广告拉取超时时间
            sigmobSplashAd = new WindSplashAD(splashAdRequest, new WindSplashADListener() {
                @Override
                public void onSplashAdLoadSuccess(String placementId) {
                    /**开屏广告加载成功回调*/
                    int ecpm = (int) Double.parseDouble(sigmobSplashAd.getEcpm());
                    // getEcpm returns a string that is read as a double and truncated, so "123.9"
                    // bids 123.
                    ecpmList.add(new AdsEcpmInfo("sigmob",null,ecpm));
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onSplashAdLoadSuccess: "+ecpm);
                }
                @Override
                public void onSplashAdLoadFail(WindAdError error, String placementId) {
                    /**开屏广告加载失败*/
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onSplashAdLoadFail: "+error.getMessage()+":"+placementId);
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onSplashAdLoadFail: "+error.getErrorCode());
                    errorMessage = error.getMessage();
                }
                @Override
                public void onSplashAdShow(String placementId) {
                    /**开屏广告展示回调*/
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onSplashAdShow: s:"+placementId);
                    // Show, click and close are forwarded to the splash listener, while show
                    // errors and skips are only logged.
                    listener.onADExposure();
                }
                @Override
                public void onSplashAdShowError(WindAdError error, String placementId) {
                    /**开屏广告曝光出错时回调*/
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onSplashAdShowError: "+error.getMessage());
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onSplashAdShowError: "+error.getErrorCode());
                }
                @Override
                public void onSplashAdClick(String placementId) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onSplashAdClick: ");
                    listener.onAdClicked();
                }
                @Override
                public void onSplashAdClose(String placementId) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onSplashAdClose: ");
                    listener.onADDismissed();
                }

                @Override
                public void onSplashAdSkip(String s) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onSplashAdSkip: ");
                }
            });
            sigmobSplashAd.loadAd();
        } catch (Exception e) {
            MgLog.logError("LanmeLorSplashBiddingServ",e.getMessage());
        }
    }

    /**
     * 加载章鱼开屏
     * @param posId
     */
    public void loadZhangyuSplash(String posId) {
        try {
            MgLog.logDebug("LanmeLorSplashBiddingServ", "requestZhangYuSplash: "+posId);
            // The SplashAd is built from the context and posId. Its price arrives in onAdLoaded,
            // and the object stays in the field for the handler's isValid check, show, and win or
            // loss notices.
            zhangyuSplashAd = new com.octopus.ad.SplashAd(context, posId, new com.octopus.ad.SplashAdListener() {
                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdFailedToLoad: "+i);
                    errorMessage = String.valueOf(i);
                }

                @Override
                public void onAdCacheLoaded(boolean b) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdCacheLoaded: ");
                }

                @Override
                public void onAdClosed() {
                    listener.onADDismissed();
                }

                @Override
                public void onAdLoaded() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdLoaded: ");
                    // The price is read through the field because this callback has no ad
                    // argument, and the bid carries no ad object.
                    int ecpm = getZhangyuSplashAd().getPrice();
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdLoaded: "+ecpm);
                    ecpmList.add(new AdsEcpmInfo("zhangyu",null,ecpm));
                }

                @Override
                public void onAdShown() {
                    listener.onAdPresent();
                }

                @Override
                public void onAdTick(long l) {

                }
            });
        } catch (Exception e) {
            MgLog.logError("LanmeLorSplashBiddingServ",e.getMessage());
        }
    }

    /**
     * 加载beizi开屏广告
     * @param posId
     */
    public void loadBeiziSplash(String posId) {
        try {
            // Uses a 3500 ms timeout, the same span as the auction deadline. The load passes the
            // slot's width and height unconverted.
            beiziSplashAd = new com.beizi.fusion.SplashAd(context, null, posId, new AdListener() {
                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    listener.onADDismissed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdFailedToLoad: "+i);
                    errorMessage = String.valueOf(i);
                }

                @Override
                public void onAdLoaded() {
                    // The price is read from the field via getBeiziSplashAd, since the callback
                    // has no ad argument.
                    int ecpm = getBeiziSplashAd().getECPM();
                    ecpmList.add(new AdsEcpmInfo("beizi",null,ecpm));
                }

                @Override
                public void onAdShown() {
                    listener.onAdPresent();
                }

                @Override
                public void onAdTick(long l) {

                }
            }, 3500);
            beiziSplashAd.loadAd(ad.getWidth(), ad.getHeight());
        } catch (Exception e) {
            MgLog.logError("LanmeLorSplashBiddingServ",e.getMessage());
        }
    }

    public void loadDomobSplash(String posId) {
        try {
            // The slot size goes through DensityUtil.convertSize before the template size is set,
            // unlike the beizi and baidu requests, which pass the raw width and height.
            int width = DensityUtil.convertSize(context, ad.getWidth());
            int height = DensityUtil.convertSize(context, ad.getHeight());
            MgLog.logDebug("LanmeLorSplashBiddingServ", "reqeustDoMobSplash: width:"+width);
            MgLog.logDebug("LanmeLorSplashBiddingServ", "reqeustDoMobSplash: height:"+height);
            DMAdConfig dmAdConfig = new DMAdConfig().setTemplateViewSize(width, height).setCodeId(posId);
            
            // A context that is not an Activity throws ClassCastException here. The catch below
            // logs it, and domob places no bid.
            DMAdSdk.getInstance().loadSplashAdTemplate((Activity) context, dmAdConfig, new DMSplashAdListener() {
                @Override
                public void onLoadFail(int i, String s) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onLoadFail: "+s);
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onLoadFail: i"+i);
                    errorMessage = s;
                }

                @Override
                public void onLoadSuccess(DMTemplateAd dmTemplateAd) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onLoadSuccess: ");
                    // Stored before rendering so the handler can call biddingSuccess on it. The
                    // bid is added only in onRenderSuccess, so a render failure means no domob
                    // bid.
                    domobTemplateAd = dmTemplateAd;
                    dmTemplateAd.startRender();
                }

                @Override
                public void onRenderFail(int i, String s) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onRenderFail: ");
                }

                @Override
                public void onRenderSuccess(DMTemplateAd dmTemplateAd) {
                    int ecpm = (int) dmTemplateAd.getBidPrice();
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onRenderSuccess:domobecpm:"+ecpm);
                    ecpmList.add(new AdsEcpmInfo("domob",domobTemplateAd,ecpm));
                }

            });
        } catch (Exception e) {
            MgLog.logError("LanmeLorSplashBiddingServ",e.getMessage());
        }
    }

    /**
     * 加载趣盟开屏广告
     */
    public void loadHailiangSplash(String posId) {
        try {
            Bundle extra = new Bundle();
            // The request uses adType 6 and an empty extra Bundle. The bid is recorded under
            // "hailiang", while the switch checked in excute is "qumeng".
            AdRequestParam requestParam = new AdRequestParam.Builder().adslotID(posId).adType(6).adLoadListener(new AdRequestParam.ADLoadListener() {
                @Override
                public void onADLoaded(IMultiAdObject iMultiAdObject) {
                    int ecpm = iMultiAdObject.getECPM();
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onADLoaded: "+ecpm);
                    ecpmList.add(new AdsEcpmInfo("hailiang",iMultiAdObject,ecpm));
                }
                @Override
                public void onAdFailed(String s) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdFailed: "+s);
                    errorMessage = s;
                }
            }).extraBundle(extra).build();
            IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
            // If no request object is created, nothing is sent and neither a bid nor an error is
            // recorded.
            if (iMultiAdRequest != null) iMultiAdRequest.invokeADV(requestParam);
        } catch (Exception e) {
            MgLog.logError("LanmeLorSplashBiddingServ",e.getMessage());
        }
    }

    /**
     * 加载开屏广告
     * @param posId
     */
    public void loadCsjSplash(String posId,int gdtEcpm){
        try {
            Log.d("LanmeLorSplashBiddingServ", "requestCSJSplash: "+posId);
            // Requests an image size equal to the full screen rather than the slot size, and the
            // load below uses a 3500 ms timeout.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setImageAcceptedSize(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context))
                    .build();
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            // The listener must exist before loadSplashAd, so it is rebuilt here on each call.
            createCsjListener(gdtEcpm);
            ttAdNative.loadSplashAd(adSlot,csjListener,3500);
        } catch (Exception e) {
            MgLog.logError("LanmeLorSplashBiddingServ",e.getMessage());
        }
    }

    /**
     * 百度开屏
     * @param posId
     */
    public void loadBaiduSplash(String posId) {
        try {
            MgLog.logDebug("LanmeLorSplashBiddingServ", "requestBaiduSplash: ");
            RequestParameters requestParameters = new RequestParameters
                    .Builder()
                    .setHeight(ad.getHeight())
                    .setWidth(ad.getWidth())
                    .build();
            baiduSplashAd = new SplashAd(context, posId, requestParameters, new SplashInteractionListener() {
                @Override
                public void onADLoaded() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onADLoaded: baidu");
                }

                @Override
                public void onAdCacheFailed() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdCacheFailed: ");
                }

                @Override
                public void onAdCacheSuccess() {
                    // Baidu's ECPM level is a string. A decimal level is truncated; text that is not
                    // a number throws here, and the bid is lost.
                    int ecpm = (int) Double.parseDouble(baiduSplashAd.getECPMLevel());
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdCacheSuccess: "+baiduSplashAd.getECPMLevel()+"aaaaaaaaaaa");

                    ecpmList.add(new AdsEcpmInfo("baidu",baiduSplashAd,ecpm));
                }

                @Override
                public void onAdClick() {
                    listener.onAdClicked();
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdClick: ");
                }

                @Override
                public void onAdDismissed() {
                    listener.onADDismissed();
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdDismissed: ");
                }

                @Override
                public void onAdExposed() {
                    listener.onADExposure();
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdExposed: ");
                }

                @Override
                public void onAdFailed(String s) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdFailed: "+s);
                    errorMessage = s;
                }

                @Override
                public void onAdPresent() {
                    listener.onAdPresent();
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdPresent: ");
                }

                @Override
                public void onAdSkip() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onAdSkip: ");
                }

                @Override
                public void onLpClosed() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onLpClosed: ");
                }
            });
            baiduSplashAd.load();
        } catch (Exception e) {
            MgLog.logError("LanmeLorSplashBiddingServ",e.getMessage());
        }
    }

    /**
     * 广点通开屏
     * @param posId
     */
    public void loadGdtSplash(String posId){
        try {
            gdtSplashAd = new SplashAD(context, posId, new SplashADListener() {
                @Override
                public void onADClicked() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onADClicked: ");
                    listener.onAdClicked();
                }

                @Override
                public void onADDismissed() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onADDismissed: ");
                    listener.onADDismissed();
                }

                @Override
                public void onADExposure() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onADExposure: ");
                    listener.onADExposure();
                }

                @Override
                public void onADLoaded(long l) {
                    int ecpm = gdtSplashAd.getECPM();
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onADLoaded: ecpm:"+ecpm);
                    ecpmList.add(new AdsEcpmInfo("gdt",null,ecpm));
                }

                @Override
                public void onADPresent() {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onADPresent: ");
                    listener.onAdPresent();
                }

                @Override
                public void onADTick(long l) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "onADTick: ");
                }

                @Override
                public void onNoAD(AdError adError) {
                    MgLog.logDebug("LanmeLorSplashBiddingServ", "GDTonNoAD: "+adError.getErrorMsg());
                    errorMessage = adError.getErrorMsg();
                }
            });
            gdtSplashAd.fetchAdOnly();
        } catch (Exception e) {
            MgLog.logError("LanmeLorSplashBiddingServ",e.getMessage());
        }
    }

    /**
     * 创建开屏广告的监听器
     */
    public final void createCsjListener(int gdtecpm) {
        // The bid is added on render success, not load success, with the price taken from the
        // media extra "price" entry; when that entry is absent the bid is 0. The price text must
        // be an integer: "12.0" makes parseInt throw, and no csj bid is added.
        csjListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                MgLog.logDebug("LanmeLorSplashBiddingServ", "splash render success");
                String ecpm = "0";
                csjSplashAd = ad;
                Map map = ad.getMediaExtraInfo();
                if (map != null){
                    Object pricesObj = map.get("price");
                    if (pricesObj != null){
                        ecpm = String.valueOf(pricesObj) ;
                    }
                }
                ecpmList.add(new AdsEcpmInfo("csj",getCsjSplashAd(),Integer.parseInt(ecpm)));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                MgLog.logDebug("LanmeLorSplashBiddingServ", "splash render fail, errCode: " + error.getCode()
                        + ", errMsg: " + error.getMsg());
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                MgLog.logDebug("LanmeLorSplashBiddingServ", "splash load fail, errCode: " + error.getCode()
                        + ", errMsg: " + error.getMsg());
                // Render failures only log, while load failures also set errorMessage.
                errorMessage = error.getMsg();
            }

        };
    }
    /**
     * The getters return the current field, which a later load of the same source replaces. They
     * are used from the anonymous listeners and the handler.
     */
    public com.octopus.ad.SplashAd getZhangyuSplashAd(){
        return zhangyuSplashAd;
    }
    public com.beizi.fusion.SplashAd getBeiziSplashAd(){
        return beiziSplashAd;
    }
    public CSJSplashAd getCsjSplashAd(){
        return csjSplashAd;
    }

    /**
     * Win notice for gdt: expectCostPrice is gdt's own price and highestLossPrice is the
     * runner-up's, or 0. Does nothing if gdt was never requested.
     */
    public void sendGdtWinWithLoss(int winPrice,int gdtloss){
        Map<String, Object> gdtWinData = new HashMap<>();
        gdtWinData.put("expectCostPrice", winPrice);
        gdtWinData.put("highestLossPrice", gdtloss);
        if(gdtSplashAd!=null)gdtSplashAd.sendWinNotification(gdtWinData);
    }

    /**
     * Sends gdt a loss notification, not a win notice. winPrice is the winner's ecpm, while
     * lossReason and adnId are fixed values; it is called from every branch where another source
     * wins.
     */
    public void sendGdtWinPrice(int winPrice){
        Map<String, Object> gdtWinData = new HashMap<>();
        gdtWinData.put("winPrice", winPrice);
        gdtWinData.put("lossReason", 1);
        gdtWinData.put("adnId", "WinAdnID");
        // 广点通未竞胜时上报竞胜方价格
        if(gdtSplashAd!=null)gdtSplashAd.sendLossNotification(gdtWinData);
    }

    /**
     * Sends a loss notice carrying the winning price with the fixed codes "1002" and "OTHER". It
     * is called from every branch except the zhangyu win.
     */
    public void sendZhangYuLoss(int zhangyu){
        MgLog.logDebug("LanmeLorSplashBiddingServ", "sendZhangYuLoss: "+zhangyu);
        if(zhangyuSplashAd!=null)zhangyuSplashAd.sendLossNotice(zhangyu, "1002", "OTHER");
    }

    /**
     * Called only when zhangyu wins. The handler passes the runner-up price, or zhangyu's own
     * price when it bid alone.
     */
    public void sendZhangYuWin(int winPrice){
        MgLog.logDebug("LanmeLorSplashBiddingServ", "sendZhangYuWin: "+winPrice);
        if(zhangyuSplashAd!=null)zhangyuSplashAd.sendWinNotice(winPrice);
    }
}
