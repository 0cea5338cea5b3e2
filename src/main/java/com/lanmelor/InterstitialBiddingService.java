/*
 * Runs a timed price auction for one interstitial slot across several ad SDKs and hands the winner
 * to the caller's listener. excute takes the caller's context, ad request and listener and works
 * out which sources are switched on. It then starts a load for each configured entry whose
 * position id matches the request's code id, and each successful load callback adds an AdsEcpmInfo
 * with its price to the shared ecpmList. A message posted 2500 ms later makes the main-thread
 * handler sort that list and pick the winner. The handler records the winner in currentSource,
 * then either dispatches a per-source loader or wraps a held SDK object in a
 * LanmeLorInterstitialAd, and sends win and loss notices where the SDK supports them. An
 * "InterstitialDestory" result cancels a pending decision and destroys the SDK objects.
 */
package com.lanmelor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.haorui.sdk.core.ad.interstitial.InterstitialAdListener;
import cn.haorui.sdk.core.ad.interstitial.InterstitialAdLoader;
import cn.haorui.sdk.core.loader.AdPlatformError;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.beizi.fusion.InterstitialAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.lanmelor.infos.AdsEcpmInfo;
import com.lanmelor.infos.adconfig.SdksDTO;
import com.lanmelor.main.LanmeLorDispatcher;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * excute is the entry point that starts the auction, and excuteResult receives dispatcher results
 * after this instance registers itself as a listener in excute.
 */
public class InterstitialBiddingService extends AdapterBase {

    /**
     * The SDK objects are kept in fields because three later stages must reach them after their
     * load callbacks have returned: the handler's win and loss notices, the show wrappers and
     * excuteResult's destroy step.
     */
    public UnifiedInterstitialAD gdtInterstitialAd;
    public LanmeLorAD lanmeLorAd;
    public ExpressInterstitialAd baiduAd;
    public WindNewInterstitialAd sigmobAd;
    /**
     * Caller's callback, set in excute; every load, show, click, close and error event from any
     * source ends up here.
     */
    public LanmeLorNative.LanmeLorInterstitialADListener listener;
    public Context appContext;
    /**
     * Holds the message of whichever source failed most recently; each failure callback overwrites
     * it, and loadCsj presets it before loading, so it is the only detail the caller gets when no
     * bid arrives.
     */
    public String errorMessage;
    /**
     * Raw list of AdsEcpmInfo bids, one per source whose load callback succeeded; callbacks only
     * append to it, and the handler reads it once when message 1001 fires.
     */
    public List ecpmList = new ArrayList<AdsEcpmInfo>();
    /**
     * Maps a source key to whether it may load; excute fills every key before the config loop, so
     * a lookup only finds null for keys the config adds.
     */
    public Map adSourceSwitches = new HashMap();
    public InterstitialAd beiziAd;
    public com.octopus.ad.InterstitialAd zhangyuAd;
    public IMultiAdRequest hailiangRequest;
    public InterstitialAdLoader meishuAdLoader;
    /**
     * 10 means no winner has been picked yet; the handler sets 0 to 9 to name the winning branch,
     * and the cache callbacks compare against it to know whether their ad already won.
     */
    public int currentSource = 10;
    /**
     * Each flag records that a source finished caching before the auction ended, so the handler
     * can report caching at once when that source wins; cache callbacks that arrive later use
     * currentSource instead.
     */
    public boolean csjCached = false;
    public boolean gdtCached = false;
    public boolean ksCached = false;
    public boolean baiduCached = false;
    public boolean zhangyuCached = false;
    public boolean meishuCached = false;
    /**
     * Bound to the main looper, so handleMessage, and therefore the auction decision and the show
     * wrappers' creation, always run on the main thread.
     */
    public Handler ecpmHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1001 is the auction-deadline message posted by excute; no other message is handled.
            if (msg.what == 1001) {
                // 计算竞价结果
                if (ecpmList.isEmpty()) {
                    // With no bids the caller gets an error; the stored message is joined to "ad
                    // is null" with no separator, so a stored "timeout" yields "timeoutad is
                    // null".
                    listener.onAdError(errorMessage != null ? errorMessage + "ad is null" : "ad is null");
                    return;
                }
                // The winner is whatever sorts last under AdsEcpmInfo's natural ordering, and the
                // runner-up, where one is used, is the element before it.
                Collections.sort(ecpmList);
                for (AdsEcpmInfo item : (List<AdsEcpmInfo>) ecpmList) {
                    MgLog.logDebug( "LanmeLorChaPingBiddingSer", "handleMessage: ecpm:" + item.getAdSource() + ":" + item.getEcpm());
                }
                AdsEcpmInfo adsEcpmInfo= (AdsEcpmInfo) ecpmList.get(ecpmList.size() - 1);
                // Each branch compares the winner's source key with equals, so a key matching no
                // branch leaves currentSource at 10 and notifies nobody.
                if (adsEcpmInfo.getAdSource().equals("csj")){
                    // 穿山甲
                    currentSource = 0;
                    // csj, ks, hailiang, domob and meishu hand the winning SDK object stored in
                    // AdsEcpmInfo to a per-source dispatcher as {context, ad request, ad object,
                    // listener}; that loader builds and reports the ad itself.
                    LanmeLorDispatcher.dispatcher(new CsjInterstitialLoader(), new Object[]{appContext, lanmeLorAd, adsEcpmInfo.getAdInfo(), listener});
                    // 章鱼
                    sendZhangYuLoss(adsEcpmInfo.getEcpm());
                    // 广点通
                    sendGdtLoss(adsEcpmInfo.getEcpm());
                    // Covers a cache that finished before the deadline; a later cache is handled
                    // in loadCsj's no-argument cached callback.
                    if (csjCached) {
                        listener.onInterstitialCached();
                    }
                    Log.d("LanmeLorChaPingBiddingSer", "handleMessage: ");
                } else if (adsEcpmInfo.getAdSource().equals("ks")){
                    // 快手
                    currentSource = 3;
                    LanmeLorDispatcher.dispatcher(new KsInterstitialAdapter(), new Object[]{appContext, lanmeLorAd, adsEcpmInfo.getAdInfo(), listener});
                    // 章鱼
                    sendZhangYuLoss(adsEcpmInfo.getEcpm());
                    // 广点通
                    sendGdtLoss(adsEcpmInfo.getEcpm());
                } else if (adsEcpmInfo.getAdSource().equals("gdt")){
                    // A gdt winner reports its own price and the runner-up's: with sorted prices
                    // 300 then 500, sendGdtWin(500, 300) runs, and a lone bid sends 0 as the
                    // losing price.
                    currentSource = 1;
                    if (ecpmList.size() > 1) {
                        AdsEcpmInfo adsEcpmInfo2= (AdsEcpmInfo) ecpmList.get(ecpmList.size() - 2);
                        sendGdtWin(adsEcpmInfo.getEcpm(), adsEcpmInfo2.getEcpm());
                    } else {
                        sendGdtWin(adsEcpmInfo.getEcpm(), 0);
                    }
                    // gdt, sigmob, baidu and zhangyu have no per-source loader here, so the
                    // handler wraps the SDK object held in a field and passes the wrapper straight
                    // to the listener.
                    listener.onInterstitialADLoad(new LanmeLorInterstitialAd() {
                        @Override
                        public void show(Activity activity) {
                                // show only forwards to the SDK when it still reports the ad
                                // valid, so a call on an expired ad does nothing.
                                if (gdtInterstitialAd.isValid()) {
                                    gdtInterstitialAd.showFullScreenAD(activity);
                                }
                        }
                        @Override
                        public int getEcpm() {
                            // Each wrapper built here reports 0 as its ecpm and ignores winNotice
                            // and failNotice.
                            return 0;
                        }
                        @Override
                        public void winNotice(String tag) {
                        }
                        @Override
                        public void failNotice(String tag) {
                        }
                    });
                    if (gdtCached) {
                        listener.onInterstitialCached();
                    }
                    // 章鱼
                    sendZhangYuLoss(adsEcpmInfo.getEcpm());
                } else if (adsEcpmInfo.getAdSource().equals("sigmob")){
                    currentSource = 4;
                    // sigmob's wrapper checks both that the field still holds an ad, since
                    // excuteResult nulls it on destroy, and that the ad is ready before showing.
                    listener.onInterstitialADLoad(new LanmeLorInterstitialAd() {
                        @Override
                        public void show(Activity activity) {
                            if (sigmobAd != null && sigmobAd.isReady()) {
                                HashMap<String, String> options = new HashMap<String, String>();
                                // Two fixed scene entries are passed to the SDK's show options.
                                options.put("scene_id", "场景ID");
                                options.put("scene_desc", "场景描述");
                                sigmobAd.show(options);
                            }
                        }
                        @Override
                        public int getEcpm() {
                            return 0;
                        }
                        @Override
                        public void winNotice(String tag) {
                        }
                        @Override
                        public void failNotice(String tag) {
                        }
                    });
                    // Unlike the other wrapped sources, sigmob reports caching as soon as it wins,
                    // with no flag check.
                    listener.onInterstitialCached();
                    // 章鱼
                    sendZhangYuLoss(adsEcpmInfo.getEcpm());
                    // 广点通
                    sendGdtLoss(adsEcpmInfo.getEcpm());
                } else if (adsEcpmInfo.getAdSource().equals("baidu")){
                    // A baidu winner sends a bidding-success notice built from the runner-up's
                    // price plus a number standing for the runner-up's source.
                    currentSource = 2;
                    if (ecpmList.size() > 1) {
                        int winAdSource = 0;
                        AdsEcpmInfo adsEcpmInfo2= (AdsEcpmInfo) ecpmList.get(ecpmList.size() - 2);
                        // The runner-up's key picks that number: ks gives 3, gdt 2, csj 1, sigmob
                        // 4, and any other key keeps 0; for example, a ks runner-up at 400 sends
                        // buildBiddingInfo(400, 3).
                        if (adsEcpmInfo2.getAdSource().equals("ks")){
                            winAdSource = 3;
                        } else if (adsEcpmInfo2.getAdSource().equals("gdt")){
                            winAdSource = 2;
                        } else if (adsEcpmInfo2.getAdSource().equals("csj")){
                            winAdSource = 1;
                        } else if (adsEcpmInfo2.getAdSource().equals("sigmob")){
                            winAdSource = 4;
                        }
                        baiduAd.biddingSuccess(buildBiddingInfo(adsEcpmInfo2.getEcpm(), winAdSource), new BiddingListener() {
                            @Override
                            public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> extra) {
                            }
                        });

                    } else {
                        // With no runner-up the notice is built from 10000 and source number 0.
                        baiduAd.biddingSuccess(buildBiddingInfo(10000, 0), new BiddingListener() {
                            @Override
                            public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> extra) {
                            }
                        });
                    }
                    listener.onInterstitialADLoad(new LanmeLorInterstitialAd() {
                        @Override
                        public void show(Activity activity) {
                            if (baiduAd.isReady()) {
                                baiduAd.show();
                            }
                        }
                        @Override
                        public int getEcpm() {
                            return 0;
                        }
                        @Override
                        public void winNotice(String tag) {
                        }
                        @Override
                        public void failNotice(String tag) {
                        }
                    });
                    // As with gdt, the flag covers a cache finished before the deadline, and
                    // onAdCacheSuccess covers one that finishes after.
                    if (baiduCached) {
                        listener.onInterstitialCached();
                    }
                    // 章鱼
                    sendZhangYuLoss(adsEcpmInfo.getEcpm());
                    // 广点通
                    sendGdtLoss(adsEcpmInfo.getEcpm());
                } else if (adsEcpmInfo.getAdSource().equals("hailiang")){
                    // A hailiang winner records 5 and is dispatched like csj, with the stored ad
                    // object as its third parameter.
                    currentSource = 5;
                    LanmeLorDispatcher.dispatcher(new HailiangInterstitialAdapter(), new Object[]{appContext, lanmeLorAd, adsEcpmInfo.getAdInfo(), listener});
                    // 章鱼
                    sendZhangYuLoss(adsEcpmInfo.getEcpm());
                    // 广点通
                    sendGdtLoss(adsEcpmInfo.getEcpm());
                } else if (adsEcpmInfo.getAdSource().equals("beizi")){
                    // A beizi winner records 7, is shown at once through beiziAd with the context
                    // cast to Activity, and produces no wrapper for the listener.
                    currentSource = 7;
                    beiziAd.showAd((Activity) appContext);
                    // 章鱼
                    sendZhangYuLoss(adsEcpmInfo.getEcpm());
                    // 广点通
                    sendGdtLoss(adsEcpmInfo.getEcpm());
                } else if (adsEcpmInfo.getAdSource().equals("domob")){
                    // A domob winner records 6 and passes its stored template ad to the loader.
                    currentSource = 6;
                    LanmeLorDispatcher.dispatcher(new DomobInterstitialLoader(), new Object[]{appContext, lanmeLorAd, adsEcpmInfo.getAdInfo(), listener});
                    // 章鱼
                    sendZhangYuLoss(adsEcpmInfo.getEcpm());
                    // 广点通
                    sendGdtLoss(adsEcpmInfo.getEcpm());
                } else if (adsEcpmInfo.getAdSource().equals("meishu")){
                    // A meishu winner records 8 and passes its stored interstitial ad to
                    // InterstitialAdRunner.
                    currentSource = 8;
                    LanmeLorDispatcher.dispatcher(new InterstitialAdRunner(), new Object[]{appContext, lanmeLorAd, adsEcpmInfo.getAdInfo(), listener});
                    // 章鱼
                    sendZhangYuLoss(adsEcpmInfo.getEcpm());
                    // 广点通
                    sendGdtLoss(adsEcpmInfo.getEcpm());
                } else if (adsEcpmInfo.getAdSource().equals("zhangyu")) {
                    // A zhangyu winner sends a win notice carrying the runner-up's price, or its
                    // own price when it is the only bid; with sorted prices 300 then 500, the
                    // notice carries 300.
                    currentSource = 9;
                    if (ecpmList.size()  > 1) {
                        AdsEcpmInfo adsEcpmInfo2= (AdsEcpmInfo) ecpmList.get(ecpmList.size() - 2);
                        sendZhangYuWin(adsEcpmInfo2.getEcpm());
                    } else {
                        sendZhangYuWin(((AdsEcpmInfo) ecpmList.get(ecpmList.size() - 1)).getEcpm());
                    }
                    listener.onInterstitialADLoad(new LanmeLorInterstitialAd() {
                        @Override
                        public void show(Activity activity) {
                            if (zhangyuAd.isValid()) {
                                // The wrapper shows through the stored context cast to Activity,
                                // not through the activity passed to show.
                                zhangyuAd.show((Activity) appContext);
                            }
                        }
                        @Override
                        public int getEcpm() {
                            return 0;
                        }
                        @Override
                        public void winNotice(String tag) {
                        }
                        @Override
                        public void failNotice(String tag) {
                        }
                    });
                    if (zhangyuCached) {
                        listener.onInterstitialCached();
                    }
                    // 广点通
                    sendGdtLoss(adsEcpmInfo.getEcpm());
                }
            }
        }
    };

    @Override
    public void excute(String msg, Object param) {
        // Expects param to be an Object[] of {Context, LanmeLorAD, listener}; the context must be
        // an Activity for the gdt, domob and meishu loads, which cast it inside their try blocks.
        super.excute(msg, param);
        Object[] objects= (Object[]) param;
        appContext = (Context) objects[0];
        lanmeLorAd = (LanmeLorAD) objects[1];
        listener = (LanmeLorNative.LanmeLorInterstitialADListener) objects[2];
        // With a per-request source config, every known key starts off, and putAll then turns on
        // only what the config enables, so a source the config leaves out stays off.
        if (lanmeLorAd.getAdSourceConfig() != null) {
            adSourceSwitches.put("csj", false);
            adSourceSwitches.put("gdt", false);
            adSourceSwitches.put("baidu", false);
            adSourceSwitches.put("ks", false);
            adSourceSwitches.put("domob", false);
            adSourceSwitches.put("qumeng", false);
            adSourceSwitches.put("beizi", false);
            adSourceSwitches.put("zhangyu", false);
            adSourceSwitches.put("sigmob", false);
            adSourceSwitches.put("meishu", false);
            adSourceSwitches.putAll(lanmeLorAd.getAdSourceConfig());
            lanmeLorAd.getAdSourceConfig().forEach((key, value) -> {
                MgLog.logDebug("LanmeLorChaPingBiddingSer", "excute: " + key + ":" + value);
            });
        } else {
            adSourceSwitches.put("csj", true);
            adSourceSwitches.put("gdt", true);
            adSourceSwitches.put("baidu", true);
            adSourceSwitches.put("ks", true);
            adSourceSwitches.put("domob", true);
            adSourceSwitches.put("qumeng", true);
            adSourceSwitches.put("beizi", true);
            adSourceSwitches.put("zhangyu", true);
            adSourceSwitches.put("sigmob", true);
            adSourceSwitches.put("meishu", true);
        }
        // The global SDK config must already be loaded in ImageLoader; each entry whose MgPosId
        // string equals the request's code id starts one load, and entries of the same type load
        // more than once.
        List<SdksDTO> adConfigList = ImageLoader.getInstance().adConfig.getData().getSdks();
        for (SdksDTO adConfig : adConfigList) {
            if (adConfig.getMgPosId().toString().equals(lanmeLorAd.getCodeId())) {
                int type = adConfig.getType();
                Log.d("LanmeLorChaPingBiddingSer", "excute: type:" + type);
                // Boolean.TRUE.equals treats a missing or null switch as off; type numbers with no
                // branch, or whose switch is off, are skipped.
                if (type == 0 && Boolean.TRUE.equals(adSourceSwitches.get("csj"))) {
                    Log.d("LanmeLorChaPingBiddingSer", "excute: csj");
                    loadCsj(adConfig.getPosId(), adConfig.getECPM().intValue());
                } else if (type == 1 && Boolean.TRUE.equals(adSourceSwitches.get("gdt"))) {
                    loadGdt(adConfig.getPosId());
                } else if (type == 2 && Boolean.TRUE.equals(adSourceSwitches.get("baidu"))) {
                    loadBaidu(adConfig.getPosId());
                } else if (type == 3 && Boolean.TRUE.equals(adSourceSwitches.get("ks"))) {
                    loadKs(adConfig.getPosId());
                } else if (type == 9 && Boolean.TRUE.equals(adSourceSwitches.get("domob"))) {
                    loadDomob(adConfig.getPosId());
                } else if (type == 8 && Boolean.TRUE.equals(adSourceSwitches.get("qumeng"))) {
                    loadHailiang(adConfig.getPosId());
                } else if (type == 11 && Boolean.TRUE.equals(adSourceSwitches.get("zhangyu"))) {
                    loadZhangyu(adConfig.getPosId());
                } else if (type == 7 && Boolean.TRUE.equals(adSourceSwitches.get("sigmob"))) {
                    loadSigmob(adConfig.getPosId());
                } else if (type == 10 && Boolean.TRUE.equals(adSourceSwitches.get("meishu"))) {
                    loadMeishu(adConfig.getPosId());
                }
            }
        }
        // The deadline is scheduled only after every load has started; bids that arrive after it
        // fires are still added to the list but never compared.
        ecpmHandler.sendEmptyMessageDelayed(1001, 2500);
        // Registers for the destroy result, which excuteResult handles.
        LanmeLorDispatcher.addListener("InterstitialDestory", this);
    }

    @Override
    public void excuteResult(String msg, Object param) {
        super.excuteResult(msg, param);
        MgLog.logDebug("LanmeLorChaPingBiddingSer", "excuteResult: " + msg);
        // Only the destroy result tears down; any other msg skips straight to removeListener.
        if (msg.equals("InterstitialDestory")) {
            MgLog.logDebug("LanmeLorChaPingBiddingSer", "excuteResult: " + " ondestory");
            // Removing the pending 1001 message stops a destroyed request from running the auction
            // and calling the listener later.
            ecpmHandler.removeMessages(1001);
            if (sigmobAd != null) {
                sigmobAd.destroy();
                // Fields are nulled after destroy so later null checks, such as the sigmob
                // wrapper's and the loss notices', treat the ad as gone.
                sigmobAd = null;
                MgLog.logDebug("LanmeLorChaPingBiddingSer", "sigmob:" + "  ondestory");
            }
            if (baiduAd != null) {
                baiduAd.destroy();
                baiduAd = null;
                MgLog.logDebug("LanmeLorChaPingBiddingSer", "baidu:" + "  ondestory");
            }
            if (gdtInterstitialAd != null) {
                gdtInterstitialAd.destroy();
                gdtInterstitialAd = null;
                MgLog.logDebug("LanmeLorChaPingBiddingSer", "gdt:" + "  ondestory");
            }
            if (beiziAd != null) {
                beiziAd.destroy();
                beiziAd = null;
                MgLog.logDebug("LanmeLorChaPingBiddingSer", "beizi" + "  ondestory");
            }
            if (hailiangRequest != null) {
                // The hailiang ad is torn down by dispatching "hailiangCPdestory" rather than
                // through a call on the request object.
                LanmeLorDispatcher.dispatcherResult("hailiangCPdestory", null);
                MgLog.logDebug("LanmeLorChaPingBiddingSer", "qumeng" + "  ondestory");
            }
            if (meishuAdLoader != null) {
                MgLog.logDebug("LanmeLorChaPingBiddingSer", "meishu" + "" +
                        " ondestory: ");
                meishuAdLoader.destroy();
            }
            if (zhangyuAd != null) {
                zhangyuAd.destroy();
                MgLog.logDebug("LanmeLorChaPingBiddingSer", "excuteResult: zhangyuInterstitialAd" + " destroy");
            }
            // The domob destroy result is dispatched every time, whether or not a domob load ran.
            LanmeLorDispatcher.dispatcherResult("domobCPdestory", null);
        }
        // Runs for every msg, so the destroy message's registration is dropped once it has been
        // handled.
        LanmeLorDispatcher.removeListener(msg);
    }

    /**
     * Loads a baidu express interstitial; its bid enters the list only from onADLoaded, and
     * failures just record their message.
     */
    public void loadBaidu(String posId) {
        try {
            baiduAd = new ExpressInterstitialAd(appContext, posId);
            baiduAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onADLoaded() {
                    // baidu reports its price as a string, which must parse as a number.
                    int ecpm = (int) Double.parseDouble(baiduAd.getECPMLevel());
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onADLoaded: " + "baiduecpm:" + ecpm);
                    // The bid stores no ad object because a baidu winner is shown through the
                    // baiduAd field.
                    ecpmList.add(new AdsEcpmInfo("baidu", null, ecpm));
                }
                public void onVideoDownloadSuccess() {
                }
                public void onVideoDownloadFailed() {
                }
                // onAdFailed and onNoAd both only record the message; neither adds a bid nor tells
                // the listener.
                @Override
                public void onAdFailed(int code, String s) {
                    errorMessage = s;
                }
                @Override
                public void onADExposed() {
                    listener.onADExposure();
                }
                @Override
                public void onADExposureFailed() {
                    // A failed exposure is reported to the caller as a close.
                    listener.onADClosed();
                }
                @Override
                public void onAdClick() {
                    listener.onADClicked();
                }
                @Override
                public void onAdClose() {
                    listener.onADClosed();
                }
                @Override
                public void onLpClosed() {

                }
                @Override
                public void onNoAd(int code, String s) {
                    errorMessage = s;
                }

                @Override
                public void onAdCacheSuccess() {
                    // Reports caching directly only when baidu has already won, and always sets
                    // the flag so a win decided later can report it.
                    if (currentSource == 2) {
                        listener.onInterstitialCached();
                    }
                    baiduCached = true;
                }
                @Override
                public void onAdCacheFailed() {
                }
            });
            baiduAd.load();
        } catch (Exception e) {
            MgLog.logError("LanmeLorChaPingBiddingSer", e.getMessage());
        }

    }

    /**
     * Requests a domob interaction template ad; the context cast to Activity happens inside the
     * try, so a non-Activity context is only logged.
     */
    public void loadDomob(String posId) {
        try {
            DMAdConfig dmAdConfig = new DMAdConfig()
                    .setCodeId(posId);
            DMAdSdk.getInstance().loadInteractionAdTemplate((Activity) appContext, dmAdConfig, new DMLoadTemplateAdListener() {
                public void onFailed(int code, String msg) {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onFailed: " + msg);
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onFailed: " + code);
                    errorMessage = msg;
                }

                public void onSuccess(DMTemplateAd dmTemplateAd) {
                    // The bid price is truncated to int, so a price of 12.9 enters the auction as
                    // 12.
                    int ecpm = (int) dmTemplateAd.getBidPrice();
                    ecpmList.add(new AdsEcpmInfo("domob", dmTemplateAd, ecpm));
                }
            });
        } catch (Exception e) {
            MgLog.logError("LanmeLorChaPingBiddingSer", e.getMessage());
        }
    }

    /**
     * Builds a gdt unified interstitial and loads it full screen; its bid enters the list only
     * once rendering succeeds, not on onADReceive.
     */
    public void loadGdt(String posId) {
        try {
            gdtInterstitialAd = new UnifiedInterstitialAD((Activity) appContext, posId, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onADReceive: ");
                }

                @Override
                public void onVideoCached() {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onVideoCached: ");
                    // Reports caching directly only when gdt has already won, and the flag covers
                    // the case where it wins later.
                    if (currentSource == 1) {
                        listener.onInterstitialCached();
                    }
                    gdtCached = true;
                }

                @Override
                public void onNoAD(AdError adError) {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onNoAD: ");
                    errorMessage = adError.getErrorMsg();
                }

                @Override
                public void onADOpened() {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onADOpened: ");
                    listener.onAdShow();
                }

                @Override
                public void onADExposure() {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onADExposure: ");
                    listener.onADExposure();
                }

                @Override
                public void onADClicked() {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onADClicked: ");
                    listener.onADClicked();
                }

                @Override
                public void onADLeftApplication() {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onADLeftApplication: ");
                }

                @Override
                public void onADClosed() {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onADClosed: ");
                    listener.onADClosed();
                }

                @Override
                public void onRenderSuccess() {
                    // The price read after rendering is the gdt bid compared in the auction; the
                    // ad itself stays reachable through gdtInterstitialAd.
                    int ecpm = gdtInterstitialAd.getECPM();
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onRenderSuccess: ecpm:" + ecpm);
                    ecpmList.add(new AdsEcpmInfo("gdt", null, ecpm));
                }

                @Override
                public void onRenderFail() {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onRenderFail: ");
                }
            });
            gdtInterstitialAd.loadFullScreenAD();
        } catch (Exception e) {
            MgLog.logError("LanmeLorChaPingBiddingSer", e.getMessage());
        }

    }

    /**
     * Requests a hailiang ad with ad type 2; the loaded IMultiAdObject is stored in the bid so the
     * winning dispatch can use it.
     */
    public void loadHailiang(String posId) {
        try {
            AdRequestParam params = new AdRequestParam.Builder()
                    .adslotID(posId) // 广告位ID
                    .adType(2)
                    // 设置广告加载回调口
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        public void onADLoaded(IMultiAdObject objects) {
                            int ecpm = objects.getECPM();
                            ecpmList.add(new AdsEcpmInfo("hailiang", objects, ecpm));
                        }

                        public void onAdFailed(String error) {
                            // 加载失败回调
                            errorMessage = error;
                        }
                    }).build();
            // When createAdRequest returns null, no request is sent and no bid or error is
            // recorded, but hailiangRequest stays null, so destroy skips it.
            hailiangRequest = AiClkAdManager.getInstance().createAdRequest();
            if (hailiangRequest != null) {
                hailiangRequest.invokeADV(params);
            }
        } catch (Exception e) {
            MgLog.logError("LanmeLorChaPingBiddingSer", e.getMessage());
        }

    }

    // 美数
    public void loadMeishu(String posId) {
        try {
            // Loads a meishu interstitial; onAdReady supplies the bid, while onAdLoaded is left
            // empty.
            meishuAdLoader = new InterstitialAdLoader((Activity) appContext, posId, new InterstitialAdListener() {
                public void onAdReady(cn.haorui.sdk.core.ad.interstitial.InterstitialAd o) {
                    if (o != null) {
                        // The ecpm string must hold an integer, because it is parsed with parseInt
                        // and a decimal value would fail.
                        int ecpm = Integer.parseInt(o.getData().getEcpm());
                        ecpmList.add(new AdsEcpmInfo("meishu", o, ecpm));
                    } else {
                        Log.d("LanmeLorChaPingBiddingSer", "onAdLoaded: meishu ad  data is null");
                    }
                }

                public void onAdLoaded(cn.haorui.sdk.core.ad.interstitial.InterstitialAd o) {

                }

                public void onAdRenderFail(String s, int i) {

                }

                public void onAdExposure() {
                    // Exposure and close are forwarded as dispatcher results instead of direct
                    // listener calls.
                    LanmeLorDispatcher.dispatcherResult("meishuShowChaping", null);
                }

                public void onAdClosed() {
                    LanmeLorDispatcher.dispatcherResult("meishuCloseChaping", null);
                }

                public void onAdError() {
                    errorMessage = "";
                }

                public void onAdPlatformError(AdPlatformError err) {
                }
            });
            meishuAdLoader.loadAd();
        } catch (Exception e) {
            MgLog.logError("LanmeLorChaPingBiddingSer", e.getMessage());
        }

    }

    /**
     * Loads a zhangyu interstitial whose price is read from the ad after onAdLoaded; a failure
     * stores its numeric code as the error message.
     */
    public void loadZhangyu(String posId) {
        try {
            MgLog.logDebug("LanmeLorChaPingBiddingSer", "requestZhangYuChaPing: " + posId);
            zhangyuAd = new com.octopus.ad.InterstitialAd(appContext, posId, new com.octopus.ad.InterstitialAdListener() {
                public void onAdCacheLoaded(boolean cached) {
                    // Reports caching directly only when zhangyu has already won and the cache
                    // succeeded; a false result changes nothing.
                    if (currentSource == 9 && cached) {
                        listener.onInterstitialCached();
                    }
                    if (cached) {
                        zhangyuCached = true;
                    }
                }

                public void onAdFailedToLoad(int error) {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onAdFailedToLoad: " + error);
                    errorMessage = String.valueOf(error);
                }

                public void onAdLoaded() {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onAdLoaded: ");
                    int ecpm = zhangyuAd.getPrice();
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onAdLoaded: " + ecpm);
                    ecpmList.add(new AdsEcpmInfo("zhangyu", null, ecpm));
                }

                public void onAdClicked() {
                    listener.onADClicked();
                }

                public void onAdShown() {
                    listener.onAdShow();
                }

                public void onAdClosed() {
                    listener.onADClosed();
                }
            });
            // Set before loadAd so the ad opens its landing pages in the browser.
            zhangyuAd.openAdInNativeBrowser(true);
            zhangyuAd.loadAd();
        } catch (Exception e) {
            MgLog.logError("LanmeLorChaPingBiddingSer", e.getMessage());
        }

    }

    /**
     * Unlike the other sources, csj bids with the ecpm taken from the config entry, not from the
     * SDK, so the auction compares its configured price.
     */
    public void loadCsj(String posId, int ecpm) {
        Log.d("LanmeLorChaPingBiddingSer", "requestCSJChaPing: " + posId + ":" + ecpm);
        // Preset so that, if nothing at all loads, the caller's error still names csj unless a
        // later failure overwrites it.
        errorMessage = "csj is null";
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(appContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
        // This load runs outside any try, so an exception while creating or loading propagates
        // into excute before the deadline is scheduled.
        adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                //视频广告加载失败
                Log.d("LanmeLorChaPingBiddingSer", "onError: " + i + ":" + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d("LanmeLorChaPingBiddingSer", "onFullScreenVideoAdLoad: ");
                // The loaded video ad travels in the bid so CsjInterstitialLoader can show it
                // after a win.
                ecpmList.add(new AdsEcpmInfo("csj", ttFullScreenVideoAd, ecpm));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
            // A cache after a win is announced by dispatching "csjChaPingCache" instead of calling
            // the listener, and the flag lets the handler report an earlier cache.
            @Override
            public void onFullScreenVideoCached() {
                Log.d("LanmeLorChaPingBiddingSer", "onFullScreenVideoCached: ");
                if (currentSource == 0) {
                    LanmeLorDispatcher.dispatcherResult("csjChaPingCache", null);
                }
                csjCached = true;
            }
        });
    }
    public void loadKs(String posId) {
        // posId must be a decimal long; parseLong throws otherwise, and with no try here the
        // exception reaches excute.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(posId));
        KsAdSDK.getLoadManager().loadInterstitialAd(builder.build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                errorMessage = msg;
            }
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // Only the first ad returned is bid, at that ad's own ecpm; an empty list would
                // throw on get(0).
                ecpmList.add(new AdsEcpmInfo("ks", list.get(0), list.get(0).getECPM()));
            }
        });
    }

    /**
     * Loads a sigmob interstitial from a request with no user id and empty options; the ad object
     * is stored both in the field and in the bid.
     */
    public void loadSigmob(String posId) {
        try {
            HashMap<String, Object> options = new HashMap<String, Object>();
            WindNewInterstitialAdRequest chaPingAdRequest = new WindNewInterstitialAdRequest(posId, null, options);
            sigmobAd = new WindNewInterstitialAd(chaPingAdRequest);
            sigmobAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
                @Override
                public void onInterstitialAdLoadSuccess(String s) {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onInterstitialAdLoadSuccess: ");
                    // sigmob's ecpm is a string and must parse as a number.
                    int ecpm = (int) Double.parseDouble(sigmobAd.getEcpm());
                    ecpmList.add(new AdsEcpmInfo("sigmob", sigmobAd, ecpm));
                }

                @Override
                public void onInterstitialAdPreLoadSuccess(String s) {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onInterstitialAdPreLoadSuccess: ");
                }

                @Override
                public void onInterstitialAdPreLoadFail(String s) {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onInterstitialAdPreLoadFail: ");
                }

                @Override
                public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onInterstitialAdLoadError: " + windAdError.getErrorCode());
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onInterstitialAdLoadError: " + windAdError.getMessage());
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onInterstitialAdLoadError: " + s);
                    errorMessage = s;
                }

                @Override
                public void onInterstitialAdShow(String s) {
                    listener.onAdShow();
                }

                @Override
                public void onInterstitialAdShowError(WindAdError windAdError, String s) {
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onInterstitialAdShowError: " + windAdError.getErrorCode());
                    MgLog.logDebug("LanmeLorChaPingBiddingSer", "onInterstitialAdShowError: " + windAdError.getMessage());
                }

                @Override
                public void onInterstitialAdClicked(String s) {
                    listener.onADClicked();
                }

                @Override
                public void onInterstitialAdClosed(String s) {
                    listener.onADClosed();
                }
            });
            // sigmobAd was just assigned, so loadAd always runs here; the check only matters if
            // assignment failed, which throws into the catch instead.
            if (sigmobAd != null) {
                sigmobAd.loadAd();
            }
        } catch (Exception e) {
            MgLog.logError("LanmeLorChaPingBiddingSer", e.getMessage());
        }

    }
    /**
     * Tells zhangyu it won, passing the price given by the handler, which is the runner-up's price
     * when there is one; it does nothing if no zhangyu ad was created.
     */
    public void sendZhangYuWin(int ecpm) {
        MgLog.logDebug("LanmeLorChaPingBiddingSer", "sendZhangYuWin: " + ecpm);
        if (zhangyuAd != null) {
            zhangyuAd.sendWinNotice(ecpm);
        }
    }
    /**
     * Sends gdt a loss notice holding the winning price, loss reason 1 and a fixed winner id
     * string; it does nothing when no gdt ad was created.
     */
    public void sendGdtLoss(int winPrice) {
        Map winInfo = new HashMap<>();
        winInfo.put("winPrice", winPrice);
        winInfo.put("lossReason", 1);
        winInfo.put("adnId", "WinAdnID"); //竞胜方ADN ID
        if (gdtInterstitialAd!= null) {
            Log.d("LanmeLorChaPingBiddingSer", "sendGDTLoss: " + winPrice);
            gdtInterstitialAd.sendLossNotification(winInfo);
        }

    }

    /**
     * Sends zhangyu a loss notice with the winning price and a fixed reason code and label.
     */
    public void sendZhangYuLoss(int ecpm) {
        MgLog.logDebug("LanmeLorChaPingBiddingSer", "sendZhangYuLoss: " + ecpm);
        if (zhangyuAd != null) {
            zhangyuAd.sendLossNotice(ecpm, "1002","OTHER");
        }
    }

    /**
     * expectPrice is gdt's own winning price and lossPrice the best losing price, 0 when gdt was
     * the only bid.
     */
    public void sendGdtWin(int expectPrice, int lossPrice) {
        Map winInfo = new HashMap<>();
        winInfo.put("expectCostPrice", expectPrice); //竞胜广告的出价
        winInfo.put("highestLossPrice", lossPrice); //竞败广告的出价
        if (gdtInterstitialAd != null) {
            Log.d("LanmeLorChaPingBiddingSer", "sendGDTWin: " + expectPrice + ":" + lossPrice);
            gdtInterstitialAd.sendWinNotification(winInfo);
        }
    }
}
