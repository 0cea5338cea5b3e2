/*
 * Maintains one shared pool of preloaded ads that a concurrent bidding round fills and each show
 * call drains by one. setConfig supplies the slot list, the price floor and the pool cap.
 * loadAdCache drops pool entries older than an hour and, if the pool is then empty and no round is
 * running, starts one XTask concurrent group holding a task per matching network and ad type. Task
 * callbacks append results to adLoadObjOriginal; once the group completes, DataHandling orders
 * them, moves up to maxCount into adLoadObjManage and clears runTask. loadingAd shows the pool's
 * head by its loader class, then removes it.
 */
package com.mimevio.infomercial.zy.pool;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.czhj.sdk.common.ClientMetadata;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.api.TaskChainEngine;
import com.xuexiang.xtask.api.step.ConcurrentGroupTaskStep;
import com.xuexiang.xtask.core.ITaskChainEngine;
import com.xuexiang.xtask.core.ThreadType;
import com.xuexiang.xtask.core.param.ITaskResult;
import com.xuexiang.xtask.core.step.impl.TaskChainCallbackAdapter;
import com.mimevio.infomercial.R;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.AdObject;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.ZyAdTypeEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduInsertLoad;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduRewardLoad;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduSplashLoad;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziInsertLoad;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziSplashLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjDrawFeedLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjInsertLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjRewardLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjSplashLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsDrawFeedLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsInsertLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsRewardLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsSplashLoad;
import com.mimevio.infomercial.zy.loader.mg.ZyMgInsertLoad;
import com.mimevio.infomercial.zy.loader.mg.ZyMgSplashLoad;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobInsertLoad;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobRewardLoad;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobSplashLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhInsertLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhRewardLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhSplashLoad;
import com.mimevio.infomercial.zy.task.drawfeed.ZyCsjDrawFeedAdTask;
import com.mimevio.infomercial.zy.task.drawfeed.ZyKsDrawFeedAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyBaiduInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyBeiziInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyCsjInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyKsInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyMgInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZySigmobInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyYlhInsertAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyBaiduRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyCsjRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyKsRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyMgRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZySigmobRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyYlhRewardAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyBaiduSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyBeiziSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyCsjSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyKsSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyMgSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZySigmobSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyYlhSplashAdTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Every caller shares the pool state through getInstance. The unqualified postDelayed calls in the
 * show callbacks resolve through ZyHandlerAction, because this class declares no such method
 * itself.
 */
public class ZyRewardAdPoolControl implements ZyHandlerAction {
    /**
     * Appended after the log prefix in the Timber messages below, so pool messages can be told
     * apart from other classes' messages.
     */
    private static final String TAG = ZyRewardAdPoolControl.class.getSimpleName() + " :";
    /**
     * Key passed to XTask.getTaskChain each time loadAdCache starts a bidding round.
     */
    private static final String TASK_NAME = "bannerAdPool";
    /**
     * volatile is what makes the double-checked locking in getInstance hold: a thread that reads a
     * non-null value also sees the fully constructed object, not one whose fields are still being
     * set.
     */
    private static volatile ZyRewardAdPoolControl sInstance;
    /**
     * Price floor checked with >= in every callback except the CSJ ones, which add results at any
     * price. It stays 200 until setConfig is called. With the floor at 200, a bid of 199 is
     * dropped and a bid of 200 is kept.
     */
    private int mixPrice = 200;
    /**
     * Upper bound on how many ranked results DataHandling copies into adLoadObjManage per round.
     * It stays 6 until setConfig replaces it.
     */
    private int maxCount = 6;
    /**
     * Set when a round starts. Every AdObject built in that round receives it as a constructor
     * argument, and the completion log measures elapsed time from it. Callbacks read the field
     * when they fire, not when they are created.
     */
    private long startBidTime;
    /**
     * True from the start of a round until DataHandling ends. While it is set, loadAdCache on an
     * empty pool reports -16 instead of starting a second round.
     */
    private boolean runTask;
    //竞价后原始数据
    private List<AdObject> adLoadObjOriginal = new CopyOnWriteArrayList<>();
    //竞价后数据管理
    private List<AdObject> adLoadObjManage = new CopyOnWriteArrayList<>();
    //标准化数据
    private List<ZyAdSlot> adSlots = new ArrayList<>();

    /**
     * Private so that getInstance is the only way to obtain the pool.
     */
    private ZyRewardAdPoolControl() {
    }

    //单例
    public static ZyRewardAdPoolControl getInstance() {
        // Unsynchronized first check: once the instance exists, callers return without taking the
        // class lock.
        if (sInstance == null) {
            synchronized (ZyRewardAdPoolControl.class) {
                // Second check under the lock: two threads can both pass the first check, but only
                // the one that enters first constructs the instance.
                if (sInstance == null) {
                    sInstance = new ZyRewardAdPoolControl();
                }
            }
        }
        // Returns the same instance on every call after the first construction.
        return sInstance;
    }


    /**
     * 设置列表广告数据
     *
     * @param adSlots 标准化数据
     * @param price   竞价金额
     */
    public void setConfig(List<ZyAdSlot> adSlots, int price, int maxCount) {
        // A different old list is emptied before the reference is swapped. The new list is then
        // held by reference, not copied, so later changes the caller makes to it are seen by the
        // next round.
        if (this.adSlots != adSlots) {
            // Clearing happens before the reassignment because afterwards the old list is no
            // longer reachable from here. If the same list is passed again, it is kept intact.
            this.adSlots.clear();
        }
        // adLoadObjManage and adLoadObjOriginal are not touched, so ads already pooled under the
        // previous slots stay available to loadingAd.
        this.adSlots = adSlots;
        // Takes effect for callbacks that fire after this assignment, including those of a round
        // already in progress, because each callback reads the field at call time.
        this.mixPrice = price;
        // Read only when a round finishes in DataHandling, so a change made mid-round applies to
        // that round's result.
        this.maxCount = maxCount;
    }

    /**
     * 加载广告
     */
    public void loadAdCache(Activity activity, ZyLoadAdListener loadAdListener) {
        // Each call first prunes stale entries, then either reports success at once or starts a
        // new bidding round.
        Timber.d("ZY_任务" + TAG + "loadAdCache");
        //剔除过期数据
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            // One timestamp serves the whole pass, so all entries are aged against the same
            // instant.
            long newTime = System.currentTimeMillis();
            for (AdObject object : adLoadObjManage) {
                // 60 * 60 * 1000 is 3,600,000 ms, one hour, and fits in an int. With a createTime
                // of T, an entry is kept at T + 3,600,000 and removed at T + 3,600,001 because the
                // test is strictly greater.
                if ((newTime - object.getCreateTime()) > 60 * 60 * 1000) {
                    // Removing inside the for-each does not throw ConcurrentModificationException,
                    // because a CopyOnWriteArrayList iterator walks a snapshot taken when the loop
                    // began. remove(Object) drops the first element equal to this object.
                    adLoadObjManage.remove(object);
                }
            }
        }
        // A new round starts only when pruning left the pool empty. If any entry survived, the
        // else branch reports success without bidding again.
        if (adLoadObjManage == null || adLoadObjManage.isEmpty()) {
            // Guards against overlapping rounds. The caller gets -16 and no callback is kept, so
            // it is not told when the running round ends.
            if (runTask) {
                loadAdListener.callLoadFail(-16, "加载中");
                return;
            }
            // With no slots configured there is nothing to bid on, so the caller gets -16 and
            // runTask stays false.
            if (adSlots == null || adSlots.isEmpty()) {
                loadAdListener.callLoadFail(-16, "参数错误");
                return;
            }
            //开启竞价任务
            runTask = true;
            // Taken after runTask is set and before any task is built, so every result from this
            // round carries the same start time.
            startBidTime = System.currentTimeMillis();
            // XTask debug output is switched on only when the app is debuggable. It is never
            // switched off here.
            if (AppUtils.isAppDebug()) {
                XTask.debug(true);
            }
            //创建任务链引擎
            TaskChainEngine chainEngine = XTask.getTaskChain(TASK_NAME);
            //创建异步任务组
            ConcurrentGroupTaskStep groupTaskStep = XTask.getConcurrentGroupTask(ThreadType.ASYNC);

            //构建请求任务
            for (int i = 0; i < adSlots.size(); i++) {
                // Each slot is matched first on network id and then on ad type. A pair with no
                // branch adds no task, for example BEIZI with REWARD, or DRAWFLOW on any network
                // other than CSJ and KUAISHOU.
                ZyAdSlot zyAdSlot = adSlots.get(i);
                Timber.d("任务组准备 adId:" + zyAdSlot.getCodeId());
                // In the CSJ branch, unlike every other network, the callbacks skip the mixPrice
                // check, so CSJ results enter adLoadObjOriginal at any price, including 0.
                if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()) {
                    Timber.d("ZY_任务" + TAG + "穿山甲流量请求");
                    // The CSJ tasks below all receive the activity together with the slot.
                    if (zyAdSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                        //穿山甲-激励广告
                        Timber.d("ZY_任务" + TAG + "穿山甲流量请求 激励");
                        // Each task is added to the concurrent group only; nothing runs until
                        // chainEngine.start at the end of this method.
                        groupTaskStep.addTask(new ZyCsjRewardAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                Timber.d("ZY_任务" + TAG + "穿山甲流量返回 激励");
                                // adLoadObjOriginal is a CopyOnWriteArrayList, so add calls
                                // arriving from different tasks each complete under the list's own
                                // lock without losing elements.
                                adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                        //穿山甲-开屏广告
                        Timber.d("ZY_任务" + TAG + "穿山甲流量请求 开屏");
                        // A CSJ splash result is pooled the same way as a reward result. loadingAd
                        // later tells them apart by the loader class stored in the AdObject.
                        groupTaskStep.addTask(new ZyCsjSplashAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                Timber.d("ZY_任务" + TAG + "穿山甲流量返回 开屏");
                                // Unfiltered add, as in the other CSJ callbacks; a zero price here
                                // is what DataHandling later repositions.
                                adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                        //穿山甲-插屏广告
                        Timber.d("ZY_任务" + TAG + "穿山甲流量请求 插屏");
                        // CSJ interstitial task. Its result is later shown by loadingAd through
                        // the activity.
                        groupTaskStep.addTask(new ZyCsjInsertAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                Timber.d("ZY_任务" + TAG + "穿山甲流量返回 插屏");
                                // Same unfiltered add as the other CSJ callbacks.
                                adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.DRAWFLOW.getAdType()) {
                        //穿山甲-视频流广告
                        Timber.d("ZY_任务" + TAG + "穿山甲流量请求 视频流");
                        // Only CSJ and KUAISHOU have draw-feed branches; loadingAd shows these
                        // results inside a dialog.
                        groupTaskStep.addTask(new ZyCsjDrawFeedAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                Timber.d("ZY_任务" + TAG + "穿山甲流量返回 视频流");
                                // Same unfiltered add as the other CSJ callbacks.
                                adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                            }
                        }));
                    }
                } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.KUAISHOU.getNewWorkId()) {
                    // KUAISHOU tasks are built from the slot and listener alone; unlike every
                    // other network here, no activity is passed.
                    if (zyAdSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                        //快手-激励广告
                        groupTaskStep.addTask(new ZyKsRewardAdTask(zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Results below the floor are dropped silently: nothing is logged
                                // and the task still counts as finished. With mixPrice 200, a
                                // price of 180 is discarded and 250 is kept.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                        //快手-开屏广告
                        groupTaskStep.addTask(new ZyKsSplashAdTask(zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Same floor check as the KUAISHOU reward callback.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                        //快手-插屏广告
                        groupTaskStep.addTask(new ZyKsInsertAdTask(zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Same floor check as the KUAISHOU reward callback.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.DRAWFLOW.getAdType()) {
                        //快手-视频流广告
                        groupTaskStep.addTask(new ZyKsDrawFeedAdTask(zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Same floor check; an accepted draw-feed result is later shown in
                                // a dialog by loadingAd.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    }
                } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.YLH.getNewWorkId()) {
                    // YLH handles reward, splash and interstitial only; a DRAWFLOW slot on this
                    // network adds no task.
                    if (zyAdSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                        //优量汇-激励广告
                        groupTaskStep.addTask(new ZyYlhRewardAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks; an equal price
                                // passes.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                        //优量汇-开屏广告
                        groupTaskStep.addTask(new ZyYlhSplashAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                        //优量汇-插屏广告
                        groupTaskStep.addTask(new ZyYlhInsertAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    }
                } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.BAIDU.getNewWorkId()) {
                    // BAIDU handles reward, splash and interstitial only; a DRAWFLOW slot on this
                    // network adds no task.
                    if (zyAdSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                        //百度-激励广告
                        groupTaskStep.addTask(new ZyBaiduRewardAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                        //百度-开屏广告
                        groupTaskStep.addTask(new ZyBaiduSplashAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                        //百度-插屏广告
                        groupTaskStep.addTask(new ZyBaiduInsertAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    }
                } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.SIGMOB.getNewWorkId()) {
                    // SIGMOB handles reward, splash and interstitial only; a DRAWFLOW slot on this
                    // network adds no task.
                    if (zyAdSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                        //Sigmob-激励广告
                        groupTaskStep.addTask(new ZySigmobRewardAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                        //Sigmob-开屏广告
                        groupTaskStep.addTask(new ZySigmobSplashAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                        //Sigmob-插屏广告
                        groupTaskStep.addTask(new ZySigmobInsertAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));

                                }
                            }
                        }));
                    }
                } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.BEIZI.getNewWorkId()) {
                    // BEIZI handles only splash and interstitial, so REWARD and DRAWFLOW slots on
                    // this network add no task.
                    if (zyAdSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                        //倍孜-开屏广告
                        groupTaskStep.addTask(new ZyBeiziSplashAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                        //倍孜-插屏广告
                        groupTaskStep.addTask(new ZyBeiziInsertAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    }
                } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.MG.getNewWorkId()) {
                    // MG handles reward, splash and interstitial; a DRAWFLOW slot on this network
                    // adds no task.
                    if (zyAdSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                        //Mg-激励广告
                        groupTaskStep.addTask(new ZyMgRewardAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                        //Mg-开屏广告
                        groupTaskStep.addTask(new ZyMgSplashAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));
                                }
                            }
                        }));
                    } else if (zyAdSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                        //Mg-插屏广告
                        groupTaskStep.addTask(new ZyMgInsertAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                            @Override
                            public void callAdObject(Object adLoad, int price, int adNetWorkId, String expiredDate) {
                                // Floor check as in the other non-CSJ callbacks.
                                if (price >= mixPrice) {
                                    adLoadObjOriginal.add(new AdObject(adLoad, price, adNetWorkId, startBidTime, expiredDate));

                                }
                            }
                        }));
                    }
                }
            }

            //添加异步组，当组内所有子任务都执行完后，才会执行后续的任务
            chainEngine.addTask(groupTaskStep);

            //添加任务链回调
            chainEngine.setTaskChainCallback(new TaskChainCallbackAdapter() {
                // Completion fires only after every task in the group has ended, so DataHandling
                // sees the full set of accepted bids for the round.
                @Override
                public void onTaskChainCompleted(ITaskChainEngine chainEngine, ITaskResult response) {
                    // Elapsed time is measured from startBidTime, which was set when this round
                    // began.
                    Timber.d("ZY_任务" + TAG + "总共耗时:" + (System.currentTimeMillis() - startBidTime) + "ms");
                    // The loadAdListener captured here is the one from the call that started the
                    // round. Callers turned away with -16 in the meantime are not notified.
                    DataHandling(loadAdListener);
                }
            });
            //启动任务链引擎
            chainEngine.start();
        } else {
            // The pool already holds at least one unexpired entry, so success is reported
            // immediately and no round is started.
            loadAdListener.callLoadSuccess();
        }
    }

    /**
     * 任务完成结束数据整理
     */
    private void DataHandling(ZyLoadAdListener loadAdListener) {
        // Either every task failed or every result fell below the floor. The caller gets -14, and
        // runTask is still cleared at the end of the method.
        if (adLoadObjOriginal.isEmpty()) {
            loadAdListener.callLoadFail(-14, "请求结束, 数据为空");
        } else {
            // The parameters are named in reverse, so compare(a, b) returns b.price - a.price and
            // the highest price comes first. For prices 300 and 500, compare gives 200, which puts
            // 500 ahead of 300. Collections.sort on a CopyOnWriteArrayList replaces its contents
            // in one step.
            Collections.sort(adLoadObjOriginal, new Comparator<AdObject>() {
                @Override
                public int compare(AdObject o2, AdObject o1) {
                    int d1 = o1.getPrice();
                    int d2 = o2.getPrice();
                    return d1 - d2;
                }
            });
            // Collects CSJ results priced 0. Because CSJ skips the floor, these can be present
            // even when mixPrice is above 0.
            List<AdObject> csj = new ArrayList<>();
            for (AdObject object : adLoadObjOriginal) {
                // After the descending sort, zero-priced CSJ entries sit at or near the tail. A
                // CSJ entry with a non-zero price keeps its sorted place.
                if (object.getAdNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId() && object.getPrice() == 0) {
                    csj.add(object);
                    // Safe to remove while iterating because the for-each walks a snapshot of the
                    // CopyOnWriteArrayList; every matching element is still visited.
                    adLoadObjOriginal.remove(object);
                }
            }
            // Zero-priced CSJ entries go directly after the top bid. Example: [500, 300, CSJ 0]
            // becomes [500, 300] and then [500, CSJ 0, 300]. If one or zero entries remain,
            // appending gives the same placement: [500] becomes [500, CSJ 0], and an empty list
            // becomes just the CSJ entries.
            if (adLoadObjOriginal.size() > 1) {
                adLoadObjOriginal.addAll(1, csj);
            } else {
                adLoadObjOriginal.addAll(csj);
            }
            // Caps the pool at maxCount. With 4 results and maxCount 6, all 4 are copied; with 8
            // results, only the first 6 in ranked order are. With maxCount 0 nothing is copied,
            // but success is still reported below.
            if (adLoadObjOriginal.size() < maxCount) {
                // Entries are appended after anything already in adLoadObjManage, not used to
                // replace it.
                adLoadObjManage.addAll(adLoadObjOriginal);
            } else {
                for (int i = 0; i < maxCount; i++) {
                    adLoadObjManage.add(adLoadObjOriginal.get(i));
                }
            }
            // Stores the fill time in whole seconds under this MMKV key, and only when the pool
            // actually holds entries.
            if (!adLoadObjManage.isEmpty()) {
                // MMKV.defaultMMKV needs MMKV to have been initialised before this point.
                MMKV.defaultMMKV().encode("ad_page_fragment_re_time", System.currentTimeMillis() / 1000);
            }
            // Cleared so the next round starts from an empty list. The pooled AdObjects remain
            // reachable through adLoadObjManage.
            adLoadObjOriginal.clear();
            // Success is reported even if the cap left the pool empty.
            loadAdListener.callLoadSuccess();
        }
        // Reset on both the empty and non-empty paths, so the next loadAdCache on an empty pool
        // can start a fresh round.
        runTask = false;
    }

    /**
     * 展示广告
     */
    public void loadingAd(Activity activity, String userId, String transId, ZyGetAdListener getAdListener) {
        // Nothing is pooled, so the caller gets -15. The early return also skips the remove(0) at
        // the end, which would otherwise fail on an empty list.
        if (adLoadObjManage.isEmpty()) {
            //无广告
            getAdListener.callLoadFail(-15, "请先加载");
            return;
        } else {
            // Dispatches on the runtime class of the head entry's object, checked in a fixed
            // order. Reward loaders receive getAdListener directly, so this method issues no
            // callRewardVerify for them. Every other type is wrapped so that a reward-verify bean
            // is built from the slot data.
            if (adLoadObjManage.get(0).getObject() instanceof ZyCsjRewardLoad) {
                //穿山甲加载广告
                ZyCsjRewardLoad zyCsjRewardLoad = (ZyCsjRewardLoad) adLoadObjManage.get(0).getObject();
                // The CSJ reward loader reports straight to the caller's listener.
                zyCsjRewardLoad.show(getAdListener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhRewardLoad) {
                //优量汇加载广告
                ZyYlhRewardLoad zyYlhRewardLoad = (ZyYlhRewardLoad) adLoadObjManage.get(0).getObject();
                // The YLH reward loader reports straight to the caller's listener.
                zyYlhRewardLoad.show(getAdListener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBaiduRewardLoad) {
                //百度加载广告
                ZyBaiduRewardLoad zyBaiduRewardLoad = (ZyBaiduRewardLoad) adLoadObjManage.get(0).getObject();
                // The BAIDU reward loader reports straight to the caller's listener.
                zyBaiduRewardLoad.show(getAdListener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsRewardLoad) {
                //快手加载广告
                ZyKsRewardLoad zyKsRewardLoad = (ZyKsRewardLoad) adLoadObjManage.get(0).getObject();
                // The KUAISHOU reward loader is the only reward branch given the activity.
                zyKsRewardLoad.show(activity, getAdListener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZySigmobRewardLoad) {
                //Sigmob加载广告
                ZySigmobRewardLoad zySigmobRewardLoad = (ZySigmobRewardLoad) adLoadObjManage.get(0).getObject();
                // The SIGMOB reward loader reports straight to the caller's listener.
                zySigmobRewardLoad.show(getAdListener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyCsjSplashLoad) {
                //穿山甲加载开屏广告
                ZyCsjSplashLoad zyCsjSplashLoad = (ZyCsjSplashLoad) adLoadObjManage.get(0).getObject();
                //广告布局
                FrameLayout viewSplash = new FrameLayout(activity);
                // A new full-screen container is built for every splash show and is not reused
                // between calls.
                viewSplash.setVisibility(View.VISIBLE);
                // Gives the container an id produced by ClientMetadata.generateViewId instead of
                // leaving it without one.
                viewSplash.setId(ClientMetadata.generateViewId());
                // The same MATCH_PARENT parameters are passed again to addContentView just below.
                viewSplash.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                // addContentView layers the container over the activity's current content, so the
                // splash covers the whole window.
                activity.addContentView(viewSplash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The wrapper overrides only show-fail, show and close, so other listener
                // callbacks, such as clicks, do not reach getAdListener.
                zyCsjSplashLoad.show(viewSplash, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // The show is reported first, then the reward bean is sent at once, with
                        // no delay.
                        getAdListener.callAdShow(price);
                        // The bean carries transId in three positions, plus userId, the slot's
                        // code id, its network id and the price as decimal strings, its ad id and
                        // its media extra.
                        getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                zyCsjSplashLoad.getZyAdSlot().getCodeId(), zyCsjSplashLoad.getZyAdSlot().getNetWorkId() + "",
                                zyCsjSplashLoad.getZyAdSlot().getAdId(), transId, zyCsjSplashLoad.getZyAdSlot().getMediaExtra(), price + ""));
                    }

                    @Override
                    public void callAdClose() {
                        // Clears the ad's views from the container before reporting close.
                        viewSplash.removeAllViews();
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyCsjInsertLoad) {
                //穿山甲加载插屏广告
                ZyCsjInsertLoad zyCsjInsertLoad = (ZyCsjInsertLoad) adLoadObjManage.get(0).getObject();
                // The CSJ interstitial is shown through the activity. Its wrapper also forwards
                // clicks, which the splash wrappers do not.
                zyCsjInsertLoad.show(activity, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // The show is reported at once; the reward bean follows only when the
                        // delayed runnable runs.
                        getAdListener.callAdShow(price);
                        // Unlike the splash branches, reward verification is deferred by 1000
                        // through postDelayed.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Built from the same slot fields and captured ids as the splash
                                // beans.
                                getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                        zyCsjInsertLoad.getZyAdSlot().getCodeId(), zyCsjInsertLoad.getZyAdSlot().getNetWorkId() + "",
                                        zyCsjInsertLoad.getZyAdSlot().getAdId(), transId, zyCsjInsertLoad.getZyAdSlot().getMediaExtra(), price + ""));
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        // Clicks pass through unchanged.
                        getAdListener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        // Close passes through unchanged; there is no container for this branch to
                        // clear.
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyCsjDrawFeedLoad) {
                //穿山甲加载视频流广告
                ZyCsjDrawFeedLoad zyCsjDrawFeedLoad = (ZyCsjDrawFeedLoad) adLoadObjManage.get(0).getObject();
                // The draw-feed ad is shown inside a modal dialog rather than an overlay added to
                // the activity.
                try {
                    // setCancelable(false) keeps the dialog from being cancelled, so the close
                    // button in the layout is the way out. The mask colour dims the content behind
                    // the dialog.
                    CustomDialog.build()
                            .setCustomView(new OnBindView<CustomDialog>(R.layout.zy_ad_show_custom) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {
                                    // close and adShow are looked up in the zy_ad_show_custom
                                    // layout bound to this dialog.
                                    ImageView close = v.findViewById(R.id.close);
                                    FrameLayout adShow = v.findViewById(R.id.adShow);
                                    // The close order is: clear the ad's views, report close, then
                                    // dismiss the dialog.
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adShow.removeAllViews();
                                            getAdListener.callAdClose();
                                            dialog.dismiss();
                                        }
                                    });
                                    // The ad renders into the adShow frame of the dialog layout.
                                    zyCsjDrawFeedLoad.show(adShow, new ZyGetAdListener() {
                                        @Override
                                        public void callShowFail(int code, String message) {
                                            // Show failures pass through, but the dialog stays
                                            // open.
                                            getAdListener.callShowFail(code, message);
                                        }

                                        @Override
                                        public void callAdShow(int price) {
                                            // The show is reported at once; reward verification
                                            // and the close button wait for the delayed runnable.
                                            getAdListener.callAdShow(price);
                                            // The wait here is 5000, longer than the 1000 used for
                                            // interstitials, and it also gates
                                            // close.setVisibility.
                                            postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                                            zyCsjDrawFeedLoad.getZyAdSlot().getCodeId(), zyCsjDrawFeedLoad.getZyAdSlot().getNetWorkId() + "",
                                                            zyCsjDrawFeedLoad.getZyAdSlot().getAdId(), transId, zyCsjDrawFeedLoad.getZyAdSlot().getMediaExtra(), price + ""));
                                                    // The close button is made visible only after the
                                                    // reward bean has been sent.
                                                    close.setVisibility(View.VISIBLE);
                                                }
                                            }, 5000);
                                        }
                                    });

                                }
                            })
                            .setMaskColor(Color.parseColor("#4D000000"))
                            .setCancelable(false).show();
                } catch (Exception e) {
                    // Catches only exceptions thrown while the dialog is being built and shown.
                    // Exceptions from later callbacks and the delayed runnable run after this
                    // block has exited and are not caught here.
                    getAdListener.callShowFail(-18, "播放异常");
                }

            } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsSplashLoad) {
                //快手加载开屏广告
                ZyKsSplashLoad zyKsSplashLoad = (ZyKsSplashLoad) adLoadObjManage.get(0).getObject();
                //广告布局
                FrameLayout viewSplash = new FrameLayout(activity);
                // Same full-screen overlay setup as the CSJ splash branch.
                viewSplash.setVisibility(View.VISIBLE);
                // Container id comes from ClientMetadata.generateViewId, as in the CSJ splash
                // branch.
                viewSplash.setId(ClientMetadata.generateViewId());
                // The same MATCH_PARENT parameters are given to addContentView below.
                viewSplash.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                // Layers the container over the activity's content.
                activity.addContentView(viewSplash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The KUAISHOU splash loader takes the activity as well as the container. Only
                // show-fail, show and close are forwarded.
                zyKsSplashLoad.show(activity, viewSplash, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // Reports the show, then sends the reward bean at once, as in the other
                        // splash branches.
                        getAdListener.callAdShow(price);
                        // Same bean layout as the CSJ splash branch.
                        getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                zyKsSplashLoad.getZyAdSlot().getCodeId(), zyKsSplashLoad.getZyAdSlot().getNetWorkId() + "",
                                zyKsSplashLoad.getZyAdSlot().getAdId(), transId, zyKsSplashLoad.getZyAdSlot().getMediaExtra(), price + ""));
                    }

                    @Override
                    public void callAdClose() {
                        // Clears the container's children before reporting close.
                        viewSplash.removeAllViews();
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsInsertLoad) {
                //快手加载插屏广告
                ZyKsInsertLoad zyKsInsertLoad = (ZyKsInsertLoad) adLoadObjManage.get(0).getObject();
                // The KUAISHOU interstitial is shown without an activity argument.
                zyKsInsertLoad.show(new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // The show is reported at once; the reward bean follows after the delay.
                        getAdListener.callAdShow(price);
                        // Deferred by 1000, as in the other interstitial branches.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same bean layout as the other branches, built from the KUAISHOU
                                // slot.
                                getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                        zyKsInsertLoad.getZyAdSlot().getCodeId(), zyKsInsertLoad.getZyAdSlot().getNetWorkId() + "",
                                        zyKsInsertLoad.getZyAdSlot().getAdId(), transId, zyKsInsertLoad.getZyAdSlot().getMediaExtra(), price + ""));
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        // Clicks pass through unchanged.
                        getAdListener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        // Close passes through unchanged.
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsDrawFeedLoad) {
                //快手加载视频流广告
                ZyKsDrawFeedLoad zyKsDrawFeedLoad = (ZyKsDrawFeedLoad) adLoadObjManage.get(0).getObject();
                // Same dialog flow as the CSJ draw-feed branch, but this loader also receives the
                // activity.
                try {
                    // Non-cancelable dialog with the same layout and mask as the CSJ draw-feed
                    // branch.
                    CustomDialog.build()
                            .setCustomView(new OnBindView<CustomDialog>(R.layout.zy_ad_show_custom) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {
                                    // Views are looked up in the bound layout.
                                    ImageView close = v.findViewById(R.id.close);
                                    // adShow is the frame the KUAISHOU draw-feed ad renders into.
                                    FrameLayout adShow = v.findViewById(R.id.adShow);
                                    // Close clears adShow, reports close, then dismisses the
                                    // dialog.
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adShow.removeAllViews();
                                            getAdListener.callAdClose();
                                            dialog.dismiss();
                                        }
                                    });
                                    // The activity and the frame are both passed to the KUAISHOU
                                    // draw-feed loader.
                                    zyKsDrawFeedLoad.show(activity,adShow, new ZyGetAdListener() {
                                        @Override
                                        public void callShowFail(int code, String message) {
                                            // Show failures pass through unchanged.
                                            getAdListener.callShowFail(code, message);
                                        }

                                        @Override
                                        public void callAdShow(int price) {
                                            // The show is reported now; reward verification and
                                            // the close button wait 5000.
                                            getAdListener.callAdShow(price);
                                            // The runnable sends the reward bean first and then
                                            // reveals the close button.
                                            postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // Same bean layout as the other branches, built from
                                                    // the KUAISHOU draw-feed slot.
                                                    getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                                            zyKsDrawFeedLoad.getZyAdSlot().getCodeId(), zyKsDrawFeedLoad.getZyAdSlot().getNetWorkId() + "",
                                                            zyKsDrawFeedLoad.getZyAdSlot().getAdId(), transId, zyKsDrawFeedLoad.getZyAdSlot().getMediaExtra(), price + ""));
                                                    // Until this line runs, the close button is the only
                                                    // exit the layout provides and it is not made
                                                    // visible.
                                                    close.setVisibility(View.VISIBLE);
                                                }
                                            }, 5000);
                                        }
                                    });

                                }
                            })
                            .setMaskColor(Color.parseColor("#4D000000"))
                            .setCancelable(false).show();
                } catch (Exception e) {
                    // Covers only failures while the dialog is built and shown, as in the CSJ
                    // draw-feed branch.
                    getAdListener.callShowFail(-18, "播放异常");
                }

            } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhSplashLoad) {
                //优量汇加载开屏广告
                ZyYlhSplashLoad zyYlhSplashLoad = (ZyYlhSplashLoad) adLoadObjManage.get(0).getObject();
                //广告布局
                FrameLayout viewSplash = new FrameLayout(activity);
                // Same full-screen overlay setup as the other splash branches.
                viewSplash.setVisibility(View.VISIBLE);
                // Container id comes from ClientMetadata.generateViewId.
                viewSplash.setId(ClientMetadata.generateViewId());
                // The same MATCH_PARENT parameters are given to addContentView below.
                viewSplash.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                // Layers the container over the activity's content.
                activity.addContentView(viewSplash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The YLH splash loader takes only the container; show-fail, show and close are
                // forwarded.
                zyYlhSplashLoad.show(viewSplash, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // Reports the show, then sends the reward bean immediately.
                        getAdListener.callAdShow(price);
                        // Same bean layout as the other splash branches.
                        getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                zyYlhSplashLoad.getZyAdSlot().getCodeId(), zyYlhSplashLoad.getZyAdSlot().getNetWorkId() + "",
                                zyYlhSplashLoad.getZyAdSlot().getAdId(), transId, zyYlhSplashLoad.getZyAdSlot().getMediaExtra(), price + ""));
                    }

                    @Override
                    public void callAdClose() {
                        // Clears the container's children before reporting close.
                        viewSplash.removeAllViews();
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhInsertLoad) {
                //优量汇加载插屏广告
                ZyYlhInsertLoad zyYlhInsertLoad = (ZyYlhInsertLoad) adLoadObjManage.get(0).getObject();
                // The YLH interstitial is shown without an activity argument.
                zyYlhInsertLoad.show(new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // The show is reported at once; the reward bean follows after the delay.
                        getAdListener.callAdShow(price);
                        // Deferred by 1000, as in the other interstitial branches.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same bean layout, built from the YLH slot.
                                getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                        zyYlhInsertLoad.getZyAdSlot().getCodeId(), zyYlhInsertLoad.getZyAdSlot().getNetWorkId() + "",
                                        zyYlhInsertLoad.getZyAdSlot().getAdId(), transId, zyYlhInsertLoad.getZyAdSlot().getMediaExtra(), price + ""));
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        // Clicks pass through unchanged.
                        getAdListener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        // Close passes through unchanged.
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBaiduSplashLoad) {
                //百度加载开屏广告
                ZyBaiduSplashLoad zyBaiduSplashLoad = (ZyBaiduSplashLoad) adLoadObjManage.get(0).getObject();
                //广告布局
                FrameLayout viewSplash = new FrameLayout(activity);
                // Same full-screen overlay setup as the other splash branches.
                viewSplash.setVisibility(View.VISIBLE);
                // Container id comes from ClientMetadata.generateViewId.
                viewSplash.setId(ClientMetadata.generateViewId());
                // The same MATCH_PARENT parameters are given to addContentView below.
                viewSplash.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                // Layers the container over the activity's content.
                activity.addContentView(viewSplash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The BAIDU splash loader takes only the container; show-fail, show and close are
                // forwarded.
                zyBaiduSplashLoad.show(viewSplash, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // Reports the show, then sends the reward bean immediately.
                        getAdListener.callAdShow(price);
                        // Same bean layout as the other splash branches.
                        getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                zyBaiduSplashLoad.getZyAdSlot().getCodeId(), zyBaiduSplashLoad.getZyAdSlot().getNetWorkId() + "",
                                zyBaiduSplashLoad.getZyAdSlot().getAdId(), transId, zyBaiduSplashLoad.getZyAdSlot().getMediaExtra(), price + ""));
                    }

                    @Override
                    public void callAdClose() {
                        // Clears the container's children before reporting close.
                        viewSplash.removeAllViews();
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBaiduInsertLoad) {
                //百度加载插屏广告
                ZyBaiduInsertLoad zyBaiduInsertLoad = (ZyBaiduInsertLoad) adLoadObjManage.get(0).getObject();
                // The BAIDU interstitial is shown without an activity argument.
                zyBaiduInsertLoad.show(new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // The show is reported at once; the reward bean follows after the delay.
                        getAdListener.callAdShow(price);
                        // Deferred by 1000, as in the other interstitial branches.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same bean layout, built from the BAIDU slot.
                                getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                        zyBaiduInsertLoad.getZyAdSlot().getCodeId(), zyBaiduInsertLoad.getZyAdSlot().getNetWorkId() + "",
                                        zyBaiduInsertLoad.getZyAdSlot().getAdId(), transId, zyBaiduInsertLoad.getZyAdSlot().getMediaExtra(), price + ""));
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        // Clicks pass through unchanged.
                        getAdListener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        // Close passes through unchanged.
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZySigmobSplashLoad) {
                //Sigmob加载开屏广告
                ZySigmobSplashLoad zySigmobSplashLoad = (ZySigmobSplashLoad) adLoadObjManage.get(0).getObject();
                //广告布局
                FrameLayout viewSplash = new FrameLayout(activity);
                // Same full-screen overlay setup as the other splash branches.
                viewSplash.setVisibility(View.VISIBLE);
                // Container id comes from ClientMetadata.generateViewId.
                viewSplash.setId(ClientMetadata.generateViewId());
                // The same MATCH_PARENT parameters are given to addContentView below.
                viewSplash.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                // Layers the container over the activity's content.
                activity.addContentView(viewSplash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The SIGMOB splash loader takes only the container; show-fail, show and close are
                // forwarded.
                zySigmobSplashLoad.show(viewSplash, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // Reports the show, then sends the reward bean immediately.
                        getAdListener.callAdShow(price);
                        // Same bean layout as the other splash branches.
                        getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                zySigmobSplashLoad.getZyAdSlot().getCodeId(), zySigmobSplashLoad.getZyAdSlot().getNetWorkId() + "",
                                zySigmobSplashLoad.getZyAdSlot().getAdId(), transId, zySigmobSplashLoad.getZyAdSlot().getMediaExtra(), price + ""));
                    }

                    @Override
                    public void callAdClose() {
                        // Clears the container's children before reporting close.
                        viewSplash.removeAllViews();
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZySigmobInsertLoad) {
                //Sigmob加载插屏广告
                ZySigmobInsertLoad zySigmobInsertLoad = (ZySigmobInsertLoad) adLoadObjManage.get(0).getObject();
                // The SIGMOB interstitial is shown without an activity argument.
                zySigmobInsertLoad.show(new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // The show is reported at once; the reward bean follows after the delay.
                        getAdListener.callAdShow(price);
                        // Deferred by 1000, as in the other interstitial branches.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same bean layout, built from the SIGMOB slot.
                                getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                        zySigmobInsertLoad.getZyAdSlot().getCodeId(), zySigmobInsertLoad.getZyAdSlot().getNetWorkId() + "",
                                        zySigmobInsertLoad.getZyAdSlot().getAdId(), transId, zySigmobInsertLoad.getZyAdSlot().getMediaExtra(), price + ""));
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        // Clicks pass through unchanged.
                        getAdListener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        // Close passes through unchanged.
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBeiziSplashLoad) {
                //倍孜加载开屏广告
                ZyBeiziSplashLoad zyBeiziSplashLoad = (ZyBeiziSplashLoad) adLoadObjManage.get(0).getObject();
                //广告布局
                FrameLayout viewSplash = new FrameLayout(activity);
                // Same full-screen overlay setup as the other splash branches.
                viewSplash.setVisibility(View.VISIBLE);
                // Container id comes from ClientMetadata.generateViewId.
                viewSplash.setId(ClientMetadata.generateViewId());
                // The same MATCH_PARENT parameters are given to addContentView below.
                viewSplash.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                // Layers the container over the activity's content.
                activity.addContentView(viewSplash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The BEIZI splash loader takes only the container; show-fail, show and close are
                // forwarded.
                zyBeiziSplashLoad.show(viewSplash, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // Reports the show, then sends the reward bean immediately.
                        getAdListener.callAdShow(price);
                        // Same bean layout as the other splash branches.
                        getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                zyBeiziSplashLoad.getZyAdSlot().getCodeId(), zyBeiziSplashLoad.getZyAdSlot().getNetWorkId() + "",
                                zyBeiziSplashLoad.getZyAdSlot().getAdId(), transId, zyBeiziSplashLoad.getZyAdSlot().getMediaExtra(), price + ""));
                    }

                    @Override
                    public void callAdClose() {
                        // Clears the container's children before reporting close.
                        viewSplash.removeAllViews();
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBeiziInsertLoad) {
                //倍孜加载插屏广告
                ZyBeiziInsertLoad zyBeiziInsertLoad = (ZyBeiziInsertLoad) adLoadObjManage.get(0).getObject();
                // The BEIZI interstitial is shown through the activity, as the CSJ and MG
                // interstitials are.
                zyBeiziInsertLoad.show(activity, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // The show is reported at once; the reward bean follows after the delay.
                        getAdListener.callAdShow(price);
                        // Deferred by 1000, as in the other interstitial branches.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same bean layout, built from the BEIZI slot.
                                getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                        zyBeiziInsertLoad.getZyAdSlot().getCodeId(), zyBeiziInsertLoad.getZyAdSlot().getNetWorkId() + "",
                                        zyBeiziInsertLoad.getZyAdSlot().getAdId(), transId, zyBeiziInsertLoad.getZyAdSlot().getMediaExtra(), price + ""));
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        // Clicks pass through unchanged.
                        getAdListener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        // Close passes through unchanged.
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyMgSplashLoad) {
                //Mg加载开屏广告
                ZyMgSplashLoad zyMgSplashLoad = (ZyMgSplashLoad) adLoadObjManage.get(0).getObject();
                //广告布局
                FrameLayout viewSplash = new FrameLayout(activity);
                // Same full-screen overlay setup as the other splash branches.
                viewSplash.setVisibility(View.VISIBLE);
                // Container id comes from ClientMetadata.generateViewId.
                viewSplash.setId(ClientMetadata.generateViewId());
                // The same MATCH_PARENT parameters are given to addContentView below.
                viewSplash.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                // Layers the container over the activity's content.
                activity.addContentView(viewSplash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The MG splash loader takes the activity and the container, as the KUAISHOU
                // splash loader does.
                zyMgSplashLoad.show(activity, viewSplash, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // Reports the show, then sends the reward bean immediately.
                        getAdListener.callAdShow(price);
                        // Same bean layout as the other splash branches.
                        getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                zyMgSplashLoad.getZyAdSlot().getCodeId(), zyMgSplashLoad.getZyAdSlot().getNetWorkId() + "",
                                zyMgSplashLoad.getZyAdSlot().getAdId(), transId, zyMgSplashLoad.getZyAdSlot().getMediaExtra(), price + ""));
                    }

                    @Override
                    public void callAdClose() {
                        // Clears the container's children before reporting close.
                        viewSplash.removeAllViews();
                        getAdListener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyMgInsertLoad) {
                //Mg加载插屏广告
                ZyMgInsertLoad zyMgInsertLoad = (ZyMgInsertLoad) adLoadObjManage.get(0).getObject();
                // The MG interstitial is shown through the activity.
                zyMgInsertLoad.show(activity, new ZyGetAdListener() {
                    @Override
                    public void callShowFail(int code, String message) {
                        // Show failures pass through unchanged.
                        getAdListener.callShowFail(code, message);
                    }

                    @Override
                    public void callAdShow(int price) {
                        // The show is reported at once; the reward bean follows after the delay.
                        getAdListener.callAdShow(price);
                        // Deferred by 1000, as in the other interstitial branches.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same bean layout, built from the MG slot.
                                getAdListener.callRewardVerify(new ZyRewardBean(transId, userId, transId,
                                        zyMgInsertLoad.getZyAdSlot().getCodeId(), zyMgInsertLoad.getZyAdSlot().getNetWorkId() + "",
                                        zyMgInsertLoad.getZyAdSlot().getAdId(), transId, zyMgInsertLoad.getZyAdSlot().getMediaExtra(), price + ""));
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        // Clicks pass through unchanged.
                        getAdListener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        // Close passes through unchanged.
                        getAdListener.callAdClose();
                    }
                });
            }
        }
        // Runs right after the show call is dispatched, whatever branch ran, including when the
        // head's class matched no branch and nothing was shown. Each entry is therefore used at
        // most once, and the next call takes the following entry.
        adLoadObjManage.remove(0);
    }

    /**
     * 获取广告数量
     */
    public int getAdPoolCount() {
        // Counts the live pool without pruning it, so entries older than an hour are included
        // until the next loadAdCache removes them.
        return adLoadObjManage.size();
    }

    /**
     * 获取剩余广告数据
     */
    public List<AdObject> getAdPoolLoadData() {
        // Returns the pool list itself, not a copy, so a caller that changes it changes what
        // loadingAd will show next.
        return adLoadObjManage;
    }

    /**
     * 删除保存数据
     */
    public void delSaveData() {
        // Drops both lists but leaves runTask, adSlots, mixPrice and maxCount unchanged. A round
        // still in progress keeps appending to adLoadObjOriginal, and its DataHandling will refill
        // the pool.
        adLoadObjOriginal.clear();
        // After this, getAdPoolCount returns 0 and loadingAd reports -15 until a round completes.
        adLoadObjManage.clear();
    }
}
