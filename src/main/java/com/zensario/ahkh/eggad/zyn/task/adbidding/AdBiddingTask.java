/*
 * Loads one ad slot in two phases and hands the best loaded ad to the caller. The server's
 * candidate list for the slot is split into real-time bidding entries and fixed-price waterfall
 * entries. The bidding phase starts every bidding entry at once in an XTask concurrent group, and
 * each ad that loads is appended to backAdBiddingBeans. When that group completes or a 15-second
 * timer fires, the waterfall phase runs, one after another and highest price first, the
 * fixed-price entries that beat the best bid, appending to the same list. callBack then sorts the
 * results by price, sends win and loss notices when the app config enables them, and returns the
 * top result or a failure.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.api.TaskChainEngine;
import com.xuexiang.xtask.api.step.ConcurrentGroupTaskStep;
import com.xuexiang.xtask.core.ITaskChainEngine;
import com.xuexiang.xtask.core.ThreadType;
import com.xuexiang.xtask.core.param.ITaskResult;
import com.xuexiang.xtask.core.step.impl.TaskChainCallbackAdapter;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.task.adbidding.baidu.BaiduInsertBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.baidu.BaiduNativeBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.baidu.BaiduRewardBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.baidu.BaiduSplashBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.csj.CsjBannerBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.csj.CsjDrawNativeBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.csj.CsjInsertBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.csj.CsjNativeBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.csj.CsjRewardBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.csj.CsjSplashBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ks.KsDrawNativeBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ks.KsInsertBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ks.KsNativeBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ks.KsRewardBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ks.KsSplashBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.xlx.XlxSpeakRewardBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ylh.YlhBannerBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ylh.YlhInsertBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ylh.YlhNativeBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ylh.YlhRewardBidTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.ylh.YlhSplashBidTask;
import com.zensario.ahkh.eggad.zyn.task.adv.AdOther;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdTypeEnum;
import com.zensario.ahkh.eggad.zyn.task.http.KHBiddingApi;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class AdBiddingTask implements HandlerAction {

    /**
     * Set once when loading starts and used only for the total elapsed time logged in callBack.
     */
    private long startTime;
    /**
     * Shared result list for both phases: every task listener appends the ad it loaded. It is
     * sorted by descending price before the waterfall threshold is read and again in callBack, so
     * index 0 is the highest-priced result. Nothing here clears it, so one instance serves one
     * load.
     */
    private final List<BackAdBiddingBean> backAdBiddingBeans = new ArrayList<>();
    /**
     * The server list as received, after each entry has been tagged in the HTTP success handler.
     * Every entry is also placed in exactly one of the two lists below.
     */
    private List<AdBiddingBean> adMainBeans;
    /**
     * Entries whose isBidding() is true. nextBidding starts all of them at the same time.
     */
    private final List<AdBiddingBean> adBiddingBeans = new ArrayList<>();
    /**
     * Entries whose isBidding() is false. Their price has already been multiplied by 100 when they
     * are stored here.
     */
    private final List<AdBiddingBean> adWaterfallBeans = new ArrayList<>();
    /**
     * The waterfall entries priced strictly above bidPrice, sorted high to low. Only these are run
     * in the waterfall chain.
     */
    private final List<AdBiddingBean> adLoadWaterfallBeans = new ArrayList<>();

    /**
     * Caller's listener; it receives exactly one onSuccess or onFail from callBack per completed
     * run.
     */
    private AdLoadBiddingListener adLoadBiddingListener;
    /**
     * Highest price among the bid results when the waterfall starts. It stays 0 when no bid
     * loaded, so then every waterfall entry priced above 0 qualifies.
     */
    private int bidPrice;

    /**
     * Becomes true when the waterfall ends by itself: no entries, no entry above bidPrice, or
     * chain completion. The waterfall timer calls callBack only while this is still false.
     */
    private boolean timeOutBidWaterfall;
    /**
     * Shared guard between the bid timer and the bid chain callback. Whichever sees it false first
     * sets it and moves on to the waterfall, and the other then does nothing.
     */
    private boolean timeOutBid;

    private String userId;
    /**
     * Also used, as a string, as the name of the waterfall XTask chain, so callBack can cancel
     * that chain by name.
     */
    private long startWaterfallTime;//瀑布流开始时间
    /**
     * Also the name of the bid chain, so the bid timer and callBack can cancel it through
     * XTask.cancelTaskChain.
     */
    private long startBidTime;//竞价开始时间

    /**
     * Slot key from the ad data. It is copied onto each entry and used as an MMKV key that is
     * written false before the waterfall chain starts and removed when that chain completes.
     */
    private String keys;

    /**
     * Remembered so that callBack dismisses the wait dialog only when this run showed it.
     */
    private boolean showLoading;

    /**
     * Entry point; results come back only through the listener. The activity must also be a
     * LifecycleOwner because it is cast for EasyHttp, which binds the request to that lifecycle.
     * bannerHeight is copied onto every entry for the load tasks to use.
     */
    public void initAdnTask(Activity activity, GetOvvApi.Bean adData,boolean showLoading,int bannerHeight, AdLoadBiddingListener adLoadBiddingListener) {
        this.showLoading = showLoading;
        // Shown before the request; every path that finishes the run goes through callBack, which
        // dismisses it.
        if (showLoading){
            WaitDialog.show("加载中!");
        }
        this.adLoadBiddingListener = adLoadBiddingListener;
        this.keys = adData.getKey();
        // Read once per run; each entry gets its own extra value built from it through
        // AdOther.getExtra.
        this.userId = MMkvUserManager.getUserId();
        // Taken before the request, so the total time logged in callBack includes the server round
        // trip.
        this.startTime = System.currentTimeMillis();
        // A failed cast throws here, before any request is sent and before the listener is called.
        EasyHttp.post((LifecycleOwner) activity)
           .api(new KHBiddingApi().setAdId(adData.getGuanggaoweiid()))
           .request(new OnHttpListener<HttpData<List<AdBiddingBean>>>() {

               @Override
               public void onHttpSuccess(HttpData<List<AdBiddingBean>> data) {
                   // A null response, null data or empty list skips both phases; callBack then
                   // finds no results and reports onFail with code 0.
                   if (data == null
                      || data.getData() == null
                      || data.getData().isEmpty()) {
                       callBack();
                       return;
                   }
                   // The entries are tagged and split before any phase starts, because the bid and
                   // waterfall tasks read key, bannerHeight and userId from the bean.
                   adMainBeans = data.getData();

                   for (int i = 0; i < adMainBeans.size(); i++) {
                       AdBiddingBean bean = adMainBeans.get(i);
                       // The same slot key goes on every entry.
                       bean.setKey(adData.getKey());
                       bean.setBannerHeight(bannerHeight);
                       // The per-entry extra depends on both the user id and the entry itself, so
                       // it is computed inside the loop.
                       bean.setUserId(AdOther.getExtra(userId, bean));
                       // Each entry goes to exactly one list, chosen by its bidding flag.
                       if (bean.isBidding()) {
                           Timber.d("添加竞价 adid:" + bean.getAdId());
                           adBiddingBeans.add(bean);
                       } else {
                           // Only waterfall prices are scaled. A server price of 12 becomes 1200,
                           // and in nextWaterfall it is compared with the raw prices of the loaded
                           // bid results, so it beats a bid that loaded at 1000.
                           bean.setPrice(bean.getPrice() * 100);
                           Timber.d("添加瀑布流 adid:" + bean.getAdId());
                           adWaterfallBeans.add(bean);
                       }
                   }
                   // Runs even when no entry is a bidding one; the concurrent group is then empty
                   // and its chain completes without loading anything.
                   nextBidding();
               }

               @Override
               public void onHttpFail(Throwable throwable) {
                   // A network or parse failure ends the run at once with nothing loaded, which
                   // leads callBack to report onFail.
                   callBack();
               }
           });

    }

    private void nextBidding() {
        // The timestamp doubles as the chain name, so this value must not change before the chain
        // is cancelled.
        startBidTime = System.currentTimeMillis();
        // Safety timer on the main handler from HandlerAction: after 15 seconds, if the chain has
        // not finished, it cancels the chain and goes on to the waterfall with whatever bids have
        // already been appended.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!timeOutBid) {
                    timeOutBid = true;
                    // Cancels by the same name used in getTaskChain below.
                    XTask.cancelTaskChain(String.valueOf(startBidTime));
                    Timber.d("酷幻任务执行 :bid 超时");
                    nextWaterfall();
                }
            }
        }, 15000);

        // A named chain built for this phase only.
        TaskChainEngine taskChain = XTask.getTaskChain(String.valueOf(startBidTime));
        // Every task added to this group is started together, so the phase takes about as long as
        // its slowest bid or the 15-second timer, not the sum of them.
        ConcurrentGroupTaskStep concurrentGroupTask = XTask.getConcurrentGroupTask(ThreadType.SYNC);

        // Each entry is matched on network id and ad type; a pair with no branch adds no task and
        // so yields no result.
        for (int i = 0; i < adBiddingBeans.size(); i++) {
            AdBiddingBean bean = adBiddingBeans.get(i);
            if (bean.getAdNetWork() == KHAdNetWorkEnum.BAIDU.getNewWorkId()) {
                if (bean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                    // Every task gets the same kind of listener, which appends the loaded ad to
                    // the shared result list; a task that fails adds nothing.
                    concurrentGroupTask.addTask(new BaiduRewardBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                    concurrentGroupTask.addTask(new BaiduInsertBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                    concurrentGroupTask.addTask(new BaiduNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                    concurrentGroupTask.addTask(new BaiduSplashBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
            } else if (bean.getAdNetWork() == KHAdNetWorkEnum.KUAISHOU.getNewWorkId()) {
                if (bean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                    concurrentGroupTask.addTask(new KsRewardBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                    concurrentGroupTask.addTask(new KsInsertBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                    concurrentGroupTask.addTask(new KsSplashBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                    concurrentGroupTask.addTask(new KsNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.DRAWFLOW.getAdType()) {
                    concurrentGroupTask.addTask(new KsDrawNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
            } else if (bean.getAdNetWork() == KHAdNetWorkEnum.XLX.getNewWorkId()) {
                if (bean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                    concurrentGroupTask.addTask(new XlxSpeakRewardBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
            } else if (bean.getAdNetWork() == KHAdNetWorkEnum.CSJ.getNewWorkId()) {
                if (bean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                    concurrentGroupTask.addTask(new CsjRewardBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                    concurrentGroupTask.addTask(new CsjInsertBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                    concurrentGroupTask.addTask(new CsjSplashBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                    concurrentGroupTask.addTask(new CsjNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.DRAWFLOW.getAdType()) {
                    concurrentGroupTask.addTask(new CsjDrawNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.BANNER.getAdType()) {
                    concurrentGroupTask.addTask(new CsjBannerBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
            } else if (bean.getAdNetWork() == KHAdNetWorkEnum.YLH.getNewWorkId()) {
                if (bean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                    concurrentGroupTask.addTask(new YlhRewardBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                    concurrentGroupTask.addTask(new YlhInsertBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                    concurrentGroupTask.addTask(new YlhSplashBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                    concurrentGroupTask.addTask(new YlhNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.BANNER.getAdType()) {
                    concurrentGroupTask.addTask(new YlhBannerBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
            }
        }

        // The whole concurrent group is one step of the chain, so the chain completes once all bid
        // tasks in it have finished.
        taskChain.addTask(concurrentGroupTask);
        taskChain.setTaskChainCallback(new TaskChainCallbackAdapter() {

            //全部节点执行完成
            @Override
            public void onTaskChainCompleted(ITaskChainEngine chain, ITaskResult response) {
                Timber.d("酷幻任务执行 :竞价总共耗时:" + (System.currentTimeMillis() - startBidTime) + "ms");
                if (timeOutBid) {
                    return;
                }
                timeOutBid = true;
                nextWaterfall();
            }

        });
        // The tasks start here; none of them run while the group and callback are being set up.
        taskChain.start();
    }

    //瀑布流
    private void nextWaterfall() {
        // Waterfall phase, reached once from the bid phase. Its timestamp is also this chain's
        // name.
        startWaterfallTime = System.currentTimeMillis();
        // Posted before the early-return checks. Those returns set timeOutBidWaterfall first, so
        // this timer then does nothing; otherwise after 15 seconds it finishes with whatever has
        // loaded.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!timeOutBidWaterfall) {
                    Timber.d("酷幻任务执行 :nextWaterfall 超时");
                    callBack();
                }
            }
        }, 15000);

        // With no fixed-price entries, the run finishes with the bid results alone.
        if (adWaterfallBeans.isEmpty()) {
            timeOutBidWaterfall = true;
            callBack();
            return;
        }
        // Sorts by the price stored on each result's entry, highest first, so index 0 gives the
        // threshold.
        Collections.sort(backAdBiddingBeans, new Comparator<BackAdBiddingBean>() {
            @Override
            public int compare(BackAdBiddingBean o1, BackAdBiddingBean o2) {
                return o2.getAdBiddingBean().getPrice() - o1.getAdBiddingBean().getPrice();
            }
        });
        if (!backAdBiddingBeans.isEmpty()) {//如果有最高价格的竞价值
            // Example: bids loaded at 800 and 650 give a threshold of 800.
            bidPrice = backAdBiddingBeans.get(0).getAdBiddingBean().getPrice();
        }
        for (int i = 0; i < adWaterfallBeans.size(); i++) {
            AdBiddingBean bean = adWaterfallBeans.get(i);

            // Strictly greater. With a threshold of 800, an entry scaled to 800 is skipped and one
            // scaled to 900 is kept.
            if (bean.getPrice() > bidPrice) {
                adLoadWaterfallBeans.add(bean);
            }
        }
        // When no waterfall entry beats the best bid, no waterfall load runs and the bid results
        // are returned.
        if (adLoadWaterfallBeans.isEmpty()) {
            timeOutBidWaterfall = true;
            callBack();
            return;
        }

        // Runs the higher-priced fixed entries first; with prices 1500, 900 and 1200 the run order
        // is 1500, 1200, 900.
        Collections.sort(adLoadWaterfallBeans, new Comparator<AdBiddingBean>() {
            @Override
            public int compare(AdBiddingBean o1, AdBiddingBean o2) {
                return o2.getPrice() - o1.getPrice();
            }
        });

        Timber.d("酷幻任务执行 :Waterfall size:" + adLoadWaterfallBeans.size());
        // Written false for the slot key while the waterfall chain runs; the chain's completion
        // callback removes the key.
        MMKV.defaultMMKV().encode(keys, false);
        // Tasks go straight into this chain with no concurrent group, so XTask runs them one after
        // another in the sorted order.
        TaskChainEngine taskChain = XTask.getTaskChain(String.valueOf(startWaterfallTime));
        // Same network and type matching as the bidding phase, but with no branch for the
        // reward-only network, so such an entry adds no task here.
        for (int i = 0; i < adLoadWaterfallBeans.size(); i++) {
            AdBiddingBean bean = adLoadWaterfallBeans.get(i);
            if (bean.getAdNetWork() == KHAdNetWorkEnum.BAIDU.getNewWorkId()) {
                if (bean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                    // Waterfall results are appended to the same list as the bid results, so
                    // callBack ranks both phases together.
                    taskChain.addTask(new BaiduRewardBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                    taskChain.addTask(new BaiduNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                    taskChain.addTask(new BaiduInsertBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                    taskChain.addTask(new BaiduSplashBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
            } else if (bean.getAdNetWork() == KHAdNetWorkEnum.KUAISHOU.getNewWorkId()) {
                if (bean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                    taskChain.addTask(new KsRewardBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                    taskChain.addTask(new KsInsertBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                    taskChain.addTask(new KsSplashBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                    taskChain.addTask(new KsNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.DRAWFLOW.getAdType()) {
                    taskChain.addTask(new KsDrawNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
            } else if (bean.getAdNetWork() == KHAdNetWorkEnum.CSJ.getNewWorkId()) {
                if (bean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                    taskChain.addTask(new CsjRewardBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                    taskChain.addTask(new CsjInsertBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                    taskChain.addTask(new CsjSplashBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                    taskChain.addTask(new CsjNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.DRAWFLOW.getAdType()) {
                    taskChain.addTask(new CsjDrawNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.BANNER.getAdType()) {
                    taskChain.addTask(new CsjBannerBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
            } else if (bean.getAdNetWork() == KHAdNetWorkEnum.YLH.getNewWorkId()) {
                if (bean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                    taskChain.addTask(new YlhRewardBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                    taskChain.addTask(new YlhInsertBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                    taskChain.addTask(new YlhSplashBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                    taskChain.addTask(new YlhNativeBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
                if (bean.getAdType() == KHAdTypeEnum.BANNER.getAdType()) {
                    taskChain.addTask(new YlhBannerBidTask(bean, new AdLoadBiddingListener() {
                        @Override
                        public void onSuccess(BackAdBiddingBean bean) {
                            backAdBiddingBeans.add(bean);
                        }
                    }));
                }
            }

        }

        taskChain.setTaskChainCallback(new TaskChainCallbackAdapter() {

            //全部节点执行完成
            @Override
            public void onTaskChainCompleted(ITaskChainEngine chain, ITaskResult response) {
                // Clears the slot key written before the chain started, then logs the phase time.
                MMKV.defaultMMKV().remove(keys);
                Timber.d("酷幻任务执行 :瀑布流总共耗时:" + (System.currentTimeMillis() - startWaterfallTime) + "ms");
                // Set before callBack so the pending waterfall timer does not call it again.
                timeOutBidWaterfall = true;
                callBack();
            }
        });
        // The waterfall tasks are only started here, after the callback is attached.
        taskChain.start();
    }

    /**
     * Final step of every run. It is reached from an empty or failed server response, an empty or
     * unqualified waterfall, the waterfall timer, and waterfall completion.
     */
    private void callBack() {
        if (showLoading){
            WaitDialog.dismiss();
        }
        // Stops any bid or waterfall task still running, by the names given to the chains from
        // their start timestamps.
        XTask.cancelTaskChain(String.valueOf(startBidTime));
        XTask.cancelTaskChain(String.valueOf(startWaterfallTime));
        // Sorted again because waterfall results may have been appended after the sort in
        // nextWaterfall.
        Collections.sort(backAdBiddingBeans, new Comparator<BackAdBiddingBean>() {
            @Override
            public int compare(BackAdBiddingBean o1, BackAdBiddingBean o2) {
                return o2.getAdBiddingBean().getPrice() - o1.getAdBiddingBean().getPrice();
            }
        });

        Timber.d("酷幻任务执行 :总共耗时:" + (System.currentTimeMillis() - startTime) + "ms");

        // No ad loaded in either phase, so the caller gets code 0 with a fixed message.
        if (backAdBiddingBeans.isEmpty()) {
            adLoadBiddingListener.onFail(0, "数据为空");
        } else {
            List<AdBiddingBean> adBiddingBeans = new ArrayList<>();
            // Logs every result in ranked order and, when there are at least two, sends the
            // notices for that index.
            for (int i = 0; i < backAdBiddingBeans.size(); i++) {
                Timber.d("酷幻任务执行 :BiddingTask getAdNetWork:" + backAdBiddingBeans.get(i).getAdBiddingBean().getAdNetWork());
                Timber.d("酷幻任务执行 :BiddingTask getAdType:" + backAdBiddingBeans.get(i).getAdBiddingBean().getAdType());
                Timber.d("酷幻任务执行 :BiddingTask getAdId:" + backAdBiddingBeans.get(i).getAdBiddingBean().getAdId());
                Timber.d("酷幻任务执行 :BiddingTask getPrice:" + backAdBiddingBeans.get(i).getAdBiddingBean().getPrice());

                // With a single result no notice is sent. Example with prices 900, 700 and 500:
                // i=0 tells the 900 result it won against the 700 entry, i=1 tells the 700 result
                // it lost to 900, and i=2 does the same for 500.
                if (backAdBiddingBeans.size() >1){
                    // Index 0 is always passed as the winner. On i == 0 the result at index 1 is
                    // passed as the other bean, and that call sends only the win notices.
                    bidCallBack(i,backAdBiddingBeans.get(0),backAdBiddingBeans.get(i == 0 ? 1 : i));
                }

            }
            // The highest-priced result goes to the caller after all notices have been sent.
            adLoadBiddingListener.onSuccess(backAdBiddingBeans.get(0));
        }
    }

    /**
     * Sends the notices for one index of the ranked results, but only when the app config's
     * doBidPut value is 1; otherwise it does nothing. Each load-handle getter on a result is
     * checked, and every non-null handle is notified.
     */
    private void bidCallBack(int i,BackAdBiddingBean backAdBiddingBean ,BackAdBiddingBean otherBean){
        if (MMkvManager.getAppIdConfig().getDoBidPut() == 1){
            // Winner branch: each non-null handle on the top result is told it won, passing the
            // entry of the runner-up.
            if (i == 0){
                if (backAdBiddingBean.getBaiduSplashLoad()!= null){
                    backAdBiddingBean.getBaiduSplashLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getBaiduInsertLoad()!= null){
                    backAdBiddingBean.getBaiduInsertLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getBaiduNativeLoad()!= null){
                    backAdBiddingBean.getBaiduNativeLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getBaiduReward()!= null){
                    backAdBiddingBean.getBaiduReward().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getKsNativeLoad()!= null){
                    backAdBiddingBean.getKsNativeLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getKsDrawNativeLoad()!= null){
                    backAdBiddingBean.getKsDrawNativeLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getKsSplashLoad()!= null){
                    backAdBiddingBean.getKsSplashLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getKsRewardLoad()!= null){
                    backAdBiddingBean.getKsRewardLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getKsInsertLoad()!= null){
                    backAdBiddingBean.getKsInsertLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getCsjBannerLoad()!= null){
                    backAdBiddingBean.getCsjBannerLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getCsjInsertLoad()!= null){
                    backAdBiddingBean.getCsjInsertLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getCsjDrawNativeLoad()!= null){
                    backAdBiddingBean.getCsjDrawNativeLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getCsjNativeLoad()!= null){
                    backAdBiddingBean.getCsjNativeLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getCsjRewardLoad()!= null){
                    backAdBiddingBean.getCsjRewardLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                if (backAdBiddingBean.getCsjSplashLoad()!= null){
                    backAdBiddingBean.getCsjSplashLoad().clientBiddingWin(otherBean.getAdBiddingBean());
                }
                // Return here so the winner's own call does not also send loss notices.
                return;
            }

            // Runs for every index except 0, where only the win notices are sent.
            if (otherBean.getBaiduSplashLoad()!= null){
                // Each non-null handle on the losing result is told it lost, passing the winning
                // entry so its data goes with the notice.
                otherBean.getBaiduSplashLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getBaiduInsertLoad()!= null){
                otherBean.getBaiduInsertLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getBaiduNativeLoad()!= null){
                otherBean.getBaiduNativeLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getBaiduReward()!= null){
                otherBean.getBaiduReward().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getKsNativeLoad()!= null){
                otherBean.getKsNativeLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getKsDrawNativeLoad()!= null){
                otherBean.getKsDrawNativeLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getKsSplashLoad()!= null){
                otherBean.getKsSplashLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getKsRewardLoad()!= null){
                otherBean.getKsRewardLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getKsInsertLoad()!= null){
                otherBean.getKsInsertLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getCsjBannerLoad()!= null){
                otherBean.getCsjBannerLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getCsjInsertLoad()!= null){
                otherBean.getCsjInsertLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getCsjDrawNativeLoad()!= null){
                otherBean.getCsjDrawNativeLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getCsjNativeLoad()!= null){
                otherBean.getCsjNativeLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getCsjRewardLoad()!= null){
                otherBean.getCsjRewardLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }
            if (otherBean.getCsjSplashLoad()!= null){
                otherBean.getCsjSplashLoad().clientBiddingLoser(backAdBiddingBean.getAdBiddingBean());
            }

        }
    }

    /**
     * Callback for both the caller of initAdnTask and the per-task load listeners. All methods
     * default to no-ops, so implementers override only what they need; onStart is not called by
     * this class.
     */
    public interface AdLoadBiddingListener {

        default void onStart() {
        }

        /**
         * Called with the top-ranked result at the end of a run, and by each load task with the ad
         * it loaded.
         */
        default void onSuccess(BackAdBiddingBean backAdBiddingBean) {
        }

        /**
         * Called here only with code 0, when neither phase loaded an ad.
         */
        default void onFail(int errorCode, String msg) {
        }
    }
}
