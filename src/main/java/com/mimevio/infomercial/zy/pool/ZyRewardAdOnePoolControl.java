/*
 * Runs one concurrent bidding round across the configured ad slots, keeps the best-priced ads that
 * came back in an in-memory pool, and later shows the pool's head entry while forwarding its
 * callbacks to the caller. setConfig supplies the slots, and loadAdCache builds one async task per
 * matching slot. Each task callback appends an AdObject to a staging list; when the task chain
 * completes, DataHandling sorts that list by price, moves zero-priced CSJ entries to second place,
 * and copies at most maxCount entries into the pool. loadingAd then takes the first pool entry,
 * picks a way to show it from its loader class (reward, splash, insert or draw-feed), and removes
 * it. The runTask flag is set in loadAdCache and cleared only in DataHandling, which stops a
 * second round from starting while one is running; all of this state lives on one process-wide
 * instance.
 */
package com.mimevio.infomercial.zy.pool;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduOneInsertLoad;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduOneRewardLoad;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduOneSplashLoad;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziOneInsertLoad;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziOneSplashLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjOneDrawFeedLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjOneInsertLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjOneRewardLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjOneSplashLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsDrawOneFeedLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsOneInsertLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsOneRewardLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsOneSplashLoad;
import com.mimevio.infomercial.zy.loader.mg.ZyMgOneInsertLoad;
import com.mimevio.infomercial.zy.loader.mg.ZyMgOneSplashLoad;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobOneInsertLoad;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobOneRewardLoad;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobOneSplashLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhOneInsertLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhOneRewardLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhOneSplashLoad;
import com.mimevio.infomercial.zy.task.drawfeed.ZyCsjOneDrawFeedAdTask;
import com.mimevio.infomercial.zy.task.drawfeed.ZyKsOneDrawFeedAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyBaiduOneInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyBeiziOneInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyCsjOneInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyKsOneInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyMgOneInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZySigmobOneInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyYlhOneInsertAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyBaiduOneRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyCsjOneRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyKsOneRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyMgOneRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZySigmobOneRewardAdTask;
import com.mimevio.infomercial.zy.task.reward.ZyYlhOneRewardAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyBaiduOneSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyBeiziOneSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyCsjOneSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyKsOneSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyMgOneSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZySigmobOneSplashAdTask;
import com.mimevio.infomercial.zy.task.splash.ZyYlhOneSplashAdTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * A process-wide singleton: every caller shares the slot configuration, the staging list, the pool
 * and the in-flight flag, so a round started from one screen fills the pool that another screen
 * reads through loadingAd.
 */
public class ZyRewardAdOnePoolControl implements ZyHandlerAction {
    private static final String TAG = ZyRewardAdOnePoolControl.class.getSimpleName() + " :";
    /**
     * Passed to XTask.getTaskChain on every round, so each round asks for its chain under this
     * same name.
     */
    private static final String TASK_NAME = "bannerAdPool";
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ZyRewardAdOnePoolControl sInstance;
    /**
     * The threshold that result callbacks test for every network except CSJ: a result is kept only
     * when its ecpm is at least this value. With the default 200, an ecpm of 199 is dropped and
     * 200 is kept. setConfig replaces it.
     */
    private int mixPrice = 200;//最低ECPM
    /**
     * True from the moment loadAdCache starts a round until DataHandling finishes with it. While
     * it is set, loadAdCache refuses a new round with -16. DataHandling is the only place that
     * clears it.
     */
    private boolean runTask;
    /**
     * Wall-clock start of the current round. The completion log subtracts it to report elapsed
     * time, and every AdObject built during the round receives this same value.
     */
    private long startBidTime;
    /**
     * Upper bound on how many sorted results DataHandling copies into the pool each round. The
     * default is 6; setConfig replaces it.
     */
    private int maxCount = 6;
    /**
     * Staging list for a single round. Task callbacks append to it, possibly from ASYNC worker
     * threads, and DataHandling sorts, reorders, copies and then clears it. Being a
     * CopyOnWriteArrayList, it lets those concurrent appends and the remove-inside-for-each loops
     * iterate over snapshots instead of throwing ConcurrentModificationException.
     */
    private List<AdObject> adLoadObjOriginal = new CopyOnWriteArrayList<>();
    /**
     * The pool itself, ordered best first. loadingAd consumes index 0, loadAdCache drops entries
     * older than an hour, and getAdPoolLoadData hands out this very list.
     */
    private List<AdObject> adLoadObjManage = new CopyOnWriteArrayList<>();
    /**
     * Slots to request in the next round. It starts empty, so loadAdCache fails with -16 until
     * setConfig provides at least one slot.
     */
    private List<ZyAdSlot> adSlots = new ArrayList<>();

    /**
     * Private, so getInstance is the only way to obtain the pool.
     */
    private ZyRewardAdOnePoolControl() {
    }

    public static ZyRewardAdOnePoolControl getInstance() {
        // Double-checked locking. The unsynchronized null test skips the lock once the instance
        // exists. The second test inside the lock stops two threads that both saw null from
        // creating two instances.
        if (sInstance == null) {
            synchronized (ZyRewardAdOnePoolControl.class) {
                if (sInstance == null) {
                    sInstance = new ZyRewardAdOnePoolControl();
                }
            }
        }
        return sInstance;
    }


    //配置池参数
    public void setConfig(List<ZyAdSlot> adSlots, int mixPrice, int maxCount) {
        // This clears the list held before the assignment, unless the caller passes the same list
        // instance again. After this call the pool keeps the caller's list itself, not a copy.
        if (this.adSlots != adSlots) {
            this.adSlots.clear();
        }
        this.adSlots = adSlots;
        // Result callbacks read mixPrice when they fire, not when their task is created. Changing
        // it while a round is running therefore changes the threshold for results that have not
        // arrived yet.
        this.mixPrice = mixPrice;
        // Read only when DataHandling runs, so a value set mid-round applies to that round's copy
        // into the pool.
        this.maxCount = maxCount;
    }

    //开始任务
    public void loadAdCache(Activity activity, ZyLoadOneAdListener loadAdListener) {
        Timber.d("ZY_任务" + TAG + "loadAdCache");
        // Drops pool entries whose create time is more than 3,600,000 ms (one hour) old. For
        // example, an entry created at time T is still kept at T+3,600,000 and removed at
        // T+3,600,001. Removing inside the for-each is allowed because the copy-on-write iterator
        // walks a snapshot.
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            long time = System.currentTimeMillis();
            for (AdObject entity : adLoadObjManage) {
                if (time - entity.getCreateTime() > 3600000) {
                    adLoadObjManage.remove(entity);
                }
            }
        }

        // Any entry left after expiry counts as loaded: the listener gets success at once and no
        // new round starts. The pool is therefore refilled only after it has been fully consumed
        // or has expired.
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            loadAdListener.callLoadSuccess();
            return;
        }

        // Only one round runs at a time. A call made during a round fails with -16 rather than
        // waiting for that round or sharing its result.
        if (runTask) {
            loadAdListener.callLoadFail(-16, "加载中");
            return;
        }
        // This check comes after the in-flight test, so a call made during a running round reports
        // the in-flight message even when the slot list is empty.
        if (adSlots == null || adSlots.isEmpty()) {
            loadAdListener.callLoadFail(-16, "参数错误");
            return;
        }
        // runTask and startBidTime are set before any task is built, and every callback created
        // below reads this same startBidTime.
        runTask = true;
        startBidTime = System.currentTimeMillis();
        // Task-chain debug logging is switched on only in debuggable builds.
        if (AppUtils.isAppDebug()) {
            XTask.debug(true);
        }
        // The chain holds one concurrent group step. Each slot adds at most one task to that
        // group, and the group is requested with ThreadType.ASYNC.
        TaskChainEngine engine = XTask.getTaskChain(TASK_NAME);
        ConcurrentGroupTaskStep step = XTask.getConcurrentGroupTask(ThreadType.ASYNC);
        // Dispatch is first on network id, then on ad type. A slot whose pair matches no branch
        // below adds no task and is skipped without any report to the listener.
        for (int i = 0; i < adSlots.size(); i++) {
            ZyAdSlot adSlot = adSlots.get(i);
            Timber.d("任务组准备 " + "adId:" + adSlot.getCodeId());
            // CSJ results are appended with no test against mixPrice, unlike every other network
            // below. Results with ecpm 0 therefore enter the staging list, and DataHandling later
            // moves them to second place.
            if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()) {//csj
                Timber.d("ZY_任务" + TAG + "穿山甲流量请求");
                // CSJ covers REWARD, SPLASH, INSERT and DRAWFLOW, and its task constructors
                // receive the activity.
                if (adSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                    Timber.d("ZY_任务" + TAG + "穿山甲流量请求 激励");
                    // Each task gets a callback. The object the callback delivers becomes the
                    // AdObject's payload, and loadingAd later picks how to show the ad by testing
                    // that payload's class.
                    step.addTask(new ZyCsjOneRewardAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            Timber.d("ZY_任务" + TAG + "穿山甲流量返回 激励");
                            // Wraps the returned object together with its ecpm, network id, this
                            // round's startBidTime and ad id.
                            adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                    Timber.d("ZY_任务" + TAG + "穿山甲流量请求 开屏");
                    step.addTask(new ZyCsjOneSplashAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            Timber.d("ZY_任务" + TAG + "穿山甲流量返回 开屏");
                            adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                    Timber.d("ZY_任务" + TAG + "穿山甲流量请求 插屏");
                    step.addTask(new ZyCsjOneInsertAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            Timber.d("ZY_任务" + TAG + "穿山甲流量返回 插屏");
                            adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.DRAWFLOW.getAdType()) {
                    Timber.d("ZY_任务" + TAG + "穿山甲流量请求 视频流");
                    // Only CSJ and KUAISHOU have DRAWFLOW branches in this dispatch.
                    step.addTask(new ZyCsjOneDrawFeedAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            Timber.d("ZY_任务" + TAG + "穿山甲流量返回 视频流");
                            adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                        }
                    }));
                }
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.KUAISHOU.getNewWorkId()) {//准入控制ecpm

                // KUAISHOU covers the same four types as CSJ, but its task constructors take no
                // activity, and each result is kept only when its ecpm reaches mixPrice.
                if (adSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                    step.addTask(new ZyKsOneRewardAdTask(adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            // With mixPrice 200, an ecpm of 250 is appended, while an ecpm of 150
                            // is discarded and never reaches the pool.
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                    step.addTask(new ZyKsOneSplashAdTask(adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                    step.addTask(new ZyKsOneInsertAdTask(adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.DRAWFLOW.getAdType()) {
                    step.addTask(new ZyKsOneDrawFeedAdTask(adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                }
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.YLH.getNewWorkId()) {//wx准入控制ecpm

                // YLH covers REWARD, SPLASH and INSERT. A DRAWFLOW slot for this network adds no
                // task.
                if (adSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                    step.addTask(new ZyYlhOneRewardAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                    step.addTask(new ZyYlhOneSplashAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                    step.addTask(new ZyYlhOneInsertAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                }
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.BAIDU.getNewWorkId()) {//百度
                // BAIDU covers REWARD, SPLASH and INSERT, and each result is filtered by mixPrice.
                if (adSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                    step.addTask(new ZyBaiduOneRewardAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                    step.addTask(new ZyBaiduOneSplashAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                    step.addTask(new ZyBaiduOneInsertAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                }
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.SIGMOB.getNewWorkId()) {//sigmob
                // SIGMOB covers REWARD, SPLASH and INSERT with the same mixPrice filter.
                if (adSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                    step.addTask(new ZySigmobOneRewardAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                    step.addTask(new ZySigmobOneSplashAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                    step.addTask(new ZySigmobOneInsertAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                }
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.BEIZI.getNewWorkId()) {//BEIZI
                // BEIZI covers only SPLASH and INSERT. A REWARD or DRAWFLOW slot for this network
                // adds no task.
                if (adSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                    step.addTask(new ZyBeiziOneSplashAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                    step.addTask(new ZyBeiziOneInsertAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                }
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.MG.getNewWorkId()) {//mogu
                // MG covers REWARD, SPLASH and INSERT, and every result passes through the
                // mixPrice filter.
                if (adSlot.getAdType() == ZyAdTypeEnum.REWARD.getAdType()) {
                    step.addTask(new ZyMgOneRewardAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.SPLASH.getAdType()) {
                    step.addTask(new ZyMgOneSplashAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                } else if (adSlot.getAdType() == ZyAdTypeEnum.INSERT.getAdType()) {
                    step.addTask(new ZyMgOneInsertAdTask(activity, adSlot, new ZyGetOneAdListener() {
                        @Override
                        public void callAdObject(Object obj, int ecpm, int adNetWorkId, String adId) {
                            if (ecpm >= mixPrice) {
                                adLoadObjOriginal.add(new AdObject(obj, ecpm, adNetWorkId, startBidTime, adId));
                            }
                        }
                    }));
                }
            }
        }
        // The concurrent group is the chain's only step.
        engine.addTask(step);
        // Only completion is overridden here, so DataHandling runs only from this callback. That
        // includes resetting runTask and answering the listener.
        engine.setTaskChainCallback(new TaskChainCallbackAdapter() {
            @Override
            public void onTaskChainCompleted(ITaskChainEngine chainEngine, ITaskResult lastTaskResult) {
                // Logs the round's wall-clock duration, measured from startBidTime.
                Timber.d("ZY_任务" + TAG + "总共耗时:" + (System.currentTimeMillis() - startBidTime) + "ms");
                // The listener's load callbacks are invoked from inside this completion callback,
                // on whatever thread delivers it.
                DataHandling(loadAdListener);
            }
        });
        // The chain is started last, after its callback is attached, so a fast completion always
        // finds the callback in place.
        engine.start();
    }



    //数据处理,排序
    private void DataHandling(ZyLoadOneAdListener loadAdListener) {
        // An empty staging list means no task returned an ad that passed its filter. The listener
        // gets -14 and the pool is left as it was.
        if (adLoadObjOriginal.isEmpty()) {
            loadAdListener.callLoadFail(-14, "请求结束, 数据为空");
        } else {
            // Sorts by descending price: the comparator returns o2 minus o1, so prices 300, 500, 0
            // become 500, 300, 0. Collections.sort is stable, so equal prices keep their arrival
            // order.
            Collections.sort(adLoadObjOriginal, new Comparator<AdObject>() {
                @Override
                public int compare(AdObject o1, AdObject o2) {
                    return o2.getPrice() - o1.getPrice();
                }
            });

            //csj 价格为0提前到第二
            List<AdObject> newObjectList = new ArrayList<>();
            // Pulls every CSJ entry priced 0 out of the sorted list, keeping their relative order
            // in newObjectList. Removing during the for-each works because the iterator reads a
            // snapshot.
            for (AdObject object : adLoadObjOriginal) {
                if (object.getAdNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId() && object.getPrice() == 0) {
                    newObjectList.add(object);
                    adLoadObjOriginal.remove(object);
                }
            }
            // With two or more other entries, the zero-priced CSJ group goes right after the first
            // entry: sorted 500 (KS), 300 (YLH), 0 (CSJ) becomes 500, 0 (CSJ), 300. With one other
            // entry or none, the group is appended, because addAll at index 1 would throw on an
            // empty list (index 1 exceeds size 0).
            if (adLoadObjOriginal.size() > 1) {
                adLoadObjOriginal.addAll(1, newObjectList);
            } else {
                adLoadObjOriginal.addAll(newObjectList);
            }

            // Copies at most maxCount entries from the front. With maxCount 6, four results are
            // all copied; with nine results, indexes 0 to 5 are copied and the other three are
            // dropped by the clear below. A maxCount of 0 or less copies nothing.
            if (adLoadObjOriginal.size() < maxCount) {
                // addAll appends to the pool. loadAdCache starts a round only after finding the
                // pool empty, so in that flow the pool ends up holding just this round's entries,
                // in sorted order.
                adLoadObjManage.addAll(adLoadObjOriginal);
            } else {
                for (int i = 0; i < maxCount; i++) {
                    adLoadObjManage.add(adLoadObjOriginal.get(i));
                }
            }

            // Stores the refill moment in seconds (milliseconds divided by 1000) under this MMKV
            // key, and only when the pool ended up non-empty. With at least one result, the pool
            // stays empty only when maxCount is 0 or less.
            if (!adLoadObjManage.isEmpty()) {
                MMKV.defaultMMKV().encode("ad_page_fragment_re_time", System.currentTimeMillis() / 1000L);
            }

            // The clear releases the entries beyond maxCount and leaves staging empty for the next
            // round. Success is then reported whenever at least one result arrived, even if
            // maxCount let none of them into the pool.
            adLoadObjOriginal.clear();
            loadAdListener.callLoadSuccess();
        }

        // Reached on both the empty and non-empty paths, after the listener has been called. A
        // listener that calls loadAdCache from inside callLoadFail therefore still meets runTask
        // set and gets -16. Calling it from callLoadSuccess gets success, because the pool check
        // comes first.
        runTask = false;
    }

    //获取广告
    public void loadingAd(Activity activity, String userId, String transId, ZyGetOneAdListener listener) {
        // Showing needs a prior successful loadAdCache. An empty pool fails with -15 and nothing
        // is removed.
        if (adLoadObjManage.isEmpty()) {
            listener.callLoadFail(-15, "请先加载");
        } else {
            //csj
            if (adLoadObjManage.get(0).getObject() instanceof ZyCsjOneRewardLoad) {
                // Dispatch is on the runtime class of the head entry's payload, with reward
                // loaders tested first. The CSJ, YLH, BAIDU and SIGMOB reward loaders receive the
                // caller's listener unchanged, so their callbacks come straight from the loader,
                // with no wrapper in between.
                ZyCsjOneRewardLoad obj = (ZyCsjOneRewardLoad) adLoadObjManage.get(0).getObject();
                obj.show(listener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhOneRewardLoad) {//wx
                ZyYlhOneRewardLoad obj = (ZyYlhOneRewardLoad) adLoadObjManage.get(0).getObject();
                obj.show(listener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBaiduOneRewardLoad) {//baidu
                ZyBaiduOneRewardLoad obj = (ZyBaiduOneRewardLoad) adLoadObjManage.get(0).getObject();
                obj.show(listener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsOneRewardLoad) {//KS
                ZyKsOneRewardLoad obj = (ZyKsOneRewardLoad) adLoadObjManage.get(0).getObject();
                // The KS reward loader is the only reward branch that also takes the activity.
                obj.show(activity, listener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZySigmobOneRewardLoad) {//sigmob
                ZySigmobOneRewardLoad obj = (ZySigmobOneRewardLoad) adLoadObjManage.get(0).getObject();
                obj.show(listener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyCsjOneSplashLoad) {//csj
                ZyCsjOneSplashLoad obj = (ZyCsjOneSplashLoad) adLoadObjManage.get(0).getObject();
                // Splash ads need a host view. A full-size FrameLayout with a freshly generated id
                // is layered over the activity's content through addContentView, and the loader
                // renders into it.
                FrameLayout viewSplash = new FrameLayout(activity);
                viewSplash.setVisibility(View.VISIBLE);
                viewSplash.setId(ClientMetadata.generateViewId());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewSplash.setLayoutParams(params);
                activity.addContentView(viewSplash, params);
                // The wrapper forwards show failures and close. On show it also sends
                // callRewardVerify in the same callback, with no delay, so for splash ads the
                // reward goes out together with the impression.
                obj.show(viewSplash, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        // The reward bean is built from the request's transId (passed in several
                        // positions) and userId, plus the slot's code id, its network id as text,
                        // its ad id and its media extra. The ecpm is passed as text, so an ecpm of
                        // 320 becomes "320".
                        ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                        listener.callRewardVerify(data);
                    }

                    @Override
                    public void callAdClose() {
                        // Clears what the ad placed in the container before reporting close. The
                        // container itself stays in the activity's content.
                        viewSplash.removeAllViews();
                        listener.callAdClose();
                    }

                });

            } else if (adLoadObjManage.get(0).getObject() instanceof ZyCsjOneInsertLoad) {
                // Insert branches build no container. The CSJ insert loader takes the activity and
                // a wrapping listener.
                ZyCsjOneInsertLoad obj = (ZyCsjOneInsertLoad) adLoadObjManage.get(0).getObject();
                obj.show(activity, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        // For insert ads, the reward verification is posted 1000 ms after the show
                        // callback instead of being sent at once. postDelayed is not declared in
                        // this class, so it comes from the ZyHandlerAction interface the class
                        // implements.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                        obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                                listener.callRewardVerify(data);
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        // Insert wrappers forward clicks. The splash and draw-feed wrappers here
                        // do not override callAdClick.
                        listener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        listener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyCsjOneDrawFeedLoad) {
                //csj
                ZyCsjOneDrawFeedLoad obj = (ZyCsjOneDrawFeedLoad) adLoadObjManage.get(0).getObject();
                // Draw-feed ads are shown inside a DialogX CustomDialog inflated from
                // zy_ad_show_custom. Its adShow frame hosts the ad, and its close view ends the
                // ad.
                try {
                    CustomDialog.build()
                            .setCustomView(new OnBindView<CustomDialog>(R.layout.zy_ad_show_custom) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {
                                    final ImageView close = v.findViewById(R.id.close);
                                    final FrameLayout adShow = v.findViewById(R.id.adShow);
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Close clears the ad views, reports close, then
                                            // dismisses the dialog. This click handler is the only
                                            // dismiss call in the branch, and setCancelable(false)
                                            // below keeps the dialog from being cancelled any
                                            // other way.
                                            adShow.removeAllViews();
                                            listener.callAdClose();
                                            dialog.dismiss();
                                        }
                                    });

                                    obj.show(adShow, new ZyGetOneAdListener() {
                                        @Override
                                        public void callShowFail(int failCode, String failMsg) {
                                            listener.callShowFail(failCode, failMsg);
                                        }

                                        @Override
                                        public void callAdShow(int ecpm) {
                                            listener.callAdShow(ecpm);
                                            // Draw-feed reward verification waits 5000 ms after
                                            // the show callback. The close view is made visible in
                                            // that same runnable, only after the reward has been
                                            // sent.
                                            postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                                            obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                                                    listener.callRewardVerify(data);
                                                    close.setVisibility(View.VISIBLE);
                                                }
                                            }, 5000);


                                        }
                                    });


                                }
                            })
                            .setMaskColor(Color.parseColor("#4D000000"))
                            .setCancelable(false)
                            .show();
                } catch (Exception e) {
                    // An exception thrown while building or showing the dialog in this call
                    // becomes show failure -18. The entry is still removed from the pool below.
                    listener.callShowFail(-18, "播放异常");
                }


            } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsOneSplashLoad) { //ks

                // Same host-container setup as the CSJ splash branch, except that the KS splash
                // loader's show also takes the activity.
                ZyKsOneSplashLoad obj = (ZyKsOneSplashLoad) adLoadObjManage.get(0).getObject();
                FrameLayout viewSplash = new FrameLayout(activity);
                viewSplash.setVisibility(View.VISIBLE);
                viewSplash.setId(ClientMetadata.generateViewId());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewSplash.setLayoutParams(params);
                activity.addContentView(viewSplash, params);
                obj.show(activity, viewSplash, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                        listener.callRewardVerify(data);
                    }

                    @Override
                    public void callAdClose() {
                        viewSplash.removeAllViews();
                        listener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsOneInsertLoad) {//ks
                // The KS insert loader takes neither activity nor container. Its wrapper matches
                // the CSJ insert one, including the 1000 ms delayed reward.
                ZyKsOneInsertLoad obj = (ZyKsOneInsertLoad) adLoadObjManage.get(0).getObject();
                obj.show(new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                        obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                                listener.callRewardVerify(data);
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        listener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        listener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsDrawOneFeedLoad) {

                //ks
                ZyKsDrawOneFeedLoad obj = (ZyKsDrawOneFeedLoad) adLoadObjManage.get(0).getObject();
                // Same dialog flow as the CSJ draw-feed branch. Only the show call differs, since
                // it takes the activity as well.
                try {
                    CustomDialog.build()
                            .setCustomView(new OnBindView<CustomDialog>(R.layout.zy_ad_show_custom) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {
                                    final ImageView close = v.findViewById(R.id.close);
                                    final FrameLayout adShow = v.findViewById(R.id.adShow);
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            adShow.removeAllViews();
                                            listener.callAdClose();
                                            dialog.dismiss();
                                        }
                                    });


                                    obj.show(activity, adShow, new ZyGetOneAdListener() {
                                        @Override
                                        public void callShowFail(int failCode, String failMsg) {
                                            listener.callShowFail(failCode, failMsg);
                                        }

                                        @Override
                                        public void callAdShow(int ecpm) {
                                            listener.callAdShow(ecpm);
                                            postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                                            obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                                                    listener.callRewardVerify(data);
                                                    close.setVisibility(View.VISIBLE);
                                                }
                                            }, 5000);

                                        }
                                    });


                                }
                            })
                            .setMaskColor(Color.parseColor("#4D000000"))
                            .setCancelable(false)
                            .show();
                } catch (Exception e) {
                    listener.callShowFail(-18, "播放异常");
                }


            } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhOneSplashLoad) { //ylh

                // The YLH splash branch uses the shared container setup, and its loader's show
                // takes no activity.
                ZyYlhOneSplashLoad obj = (ZyYlhOneSplashLoad) adLoadObjManage.get(0).getObject();
                FrameLayout viewSplash = new FrameLayout(activity);
                viewSplash.setVisibility(View.VISIBLE);
                viewSplash.setId(ClientMetadata.generateViewId());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewSplash.setLayoutParams(params);
                activity.addContentView(viewSplash, params);
                obj.show(viewSplash, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                        listener.callRewardVerify(data);
                    }

                    @Override
                    public void callAdClose() {
                        viewSplash.removeAllViews();
                        listener.callAdClose();
                    }

                });

            } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhOneInsertLoad) {//wx
                // The YLH insert loader takes no activity; it has the same forwarding and 1000 ms
                // delayed reward as the other insert branches.
                ZyYlhOneInsertLoad obj = (ZyYlhOneInsertLoad) adLoadObjManage.get(0).getObject();
                obj.show(new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                        obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                                listener.callRewardVerify(data);
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        listener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        listener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBaiduOneSplashLoad) { //baidu

                // The BAIDU splash branch uses the container setup with the immediate reward
                // verification on show.
                ZyBaiduOneSplashLoad obj = (ZyBaiduOneSplashLoad) adLoadObjManage.get(0).getObject();
                FrameLayout viewSplash = new FrameLayout(activity);
                viewSplash.setVisibility(View.VISIBLE);
                viewSplash.setId(ClientMetadata.generateViewId());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewSplash.setLayoutParams(params);
                activity.addContentView(viewSplash, params);
                obj.show(viewSplash, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                        listener.callRewardVerify(data);
                    }

                    @Override
                    public void callAdClose() {
                        viewSplash.removeAllViews();
                        listener.callAdClose();
                    }
                });

            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBaiduOneInsertLoad) {//baidu
                // The BAIDU insert loader takes no activity and follows the common insert wrapper.
                ZyBaiduOneInsertLoad obj = (ZyBaiduOneInsertLoad) adLoadObjManage.get(0).getObject();
                obj.show(new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                        obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                                listener.callRewardVerify(data);
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        listener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        listener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZySigmobOneSplashLoad) { //sigmob

                // The SIGMOB splash branch uses the shared container setup, and its show takes no
                // activity.
                ZySigmobOneSplashLoad obj = (ZySigmobOneSplashLoad) adLoadObjManage.get(0).getObject();
                FrameLayout viewSplash = new FrameLayout(activity);
                viewSplash.setVisibility(View.VISIBLE);
                viewSplash.setId(ClientMetadata.generateViewId());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewSplash.setLayoutParams(params);
                activity.addContentView(viewSplash, params);
                obj.show(viewSplash, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                        listener.callRewardVerify(data);
                    }

                    @Override
                    public void callAdClose() {
                        viewSplash.removeAllViews();
                        listener.callAdClose();
                    }

                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZySigmobOneInsertLoad) {//sigmob
                // The SIGMOB insert loader takes no activity and uses the same delayed reward
                // verification as the other insert loaders.
                ZySigmobOneInsertLoad obj = (ZySigmobOneInsertLoad) adLoadObjManage.get(0).getObject();
                obj.show(new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                        obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                                listener.callRewardVerify(data);
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        listener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        listener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBeiziOneSplashLoad) { //beizi

                // The BEIZI splash branch follows the common splash flow, with the reward
                // verification sent together with the show callback.
                ZyBeiziOneSplashLoad obj = (ZyBeiziOneSplashLoad) adLoadObjManage.get(0).getObject();
                FrameLayout viewSplash = new FrameLayout(activity);
                viewSplash.setVisibility(View.VISIBLE);
                viewSplash.setId(ClientMetadata.generateViewId());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewSplash.setLayoutParams(params);
                activity.addContentView(viewSplash, params);
                obj.show(viewSplash, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                        listener.callRewardVerify(data);
                    }

                    @Override
                    public void callAdClose() {
                        viewSplash.removeAllViews();
                        listener.callAdClose();
                    }
                });

            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBeiziOneInsertLoad) {//beizi
                // The BEIZI insert loader takes the activity, like CSJ and MG insert.
                ZyBeiziOneInsertLoad obj = (ZyBeiziOneInsertLoad) adLoadObjManage.get(0).getObject();
                obj.show(activity, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                        obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                                listener.callRewardVerify(data);
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        listener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        listener.callAdClose();
                    }
                });
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyMgOneSplashLoad) { //mg

                // The MG splash loader's show takes the activity as well as the container, like
                // the KS splash branch.
                ZyMgOneSplashLoad obj = (ZyMgOneSplashLoad) adLoadObjManage.get(0).getObject();
                FrameLayout viewSplash = new FrameLayout(activity);
                viewSplash.setVisibility(View.VISIBLE);
                viewSplash.setId(ClientMetadata.generateViewId());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewSplash.setLayoutParams(params);
                activity.addContentView(viewSplash, params);
                obj.show(activity, viewSplash, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                        listener.callRewardVerify(data);
                    }

                    @Override
                    public void callAdClose() {
                        viewSplash.removeAllViews();
                        listener.callAdClose();
                    }
                });

            } else if (adLoadObjManage.get(0).getObject() instanceof ZyMgOneInsertLoad) {//mg
                // The MG insert loader takes the activity and uses the 1000 ms delayed reward.
                ZyMgOneInsertLoad obj = (ZyMgOneInsertLoad) adLoadObjManage.get(0).getObject();
                obj.show(activity, new ZyGetOneAdListener() {
                    @Override
                    public void callShowFail(int failCode, String failMsg) {
                        listener.callShowFail(failCode, failMsg);
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        listener.callAdShow(ecpm);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZyRewardBean data = new ZyRewardBean(transId, userId, transId, obj.getZyAdSlot().getCodeId(), obj.getZyAdSlot().getNetWorkId() + "",
                                        obj.getZyAdSlot().getAdId(), transId, obj.getZyAdSlot().getMediaExtra(), ecpm + "");
                                listener.callRewardVerify(data);
                            }
                        }, 1000);
                    }

                    @Override
                    public void callAdClick() {
                        listener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        listener.callAdClose();
                    }
                });
            }
            // The head entry is removed as soon as its show has been started, before any show,
            // reward or close callback arrives. Each call with a non-empty pool therefore consumes
            // exactly one entry, even if the show later fails. An entry whose payload matches none
            // of the branches above is removed too, and the listener gets no callback for it.
            adLoadObjManage.remove(0);
        }
    }

    /**
     * Counts the entries still available to loadingAd, including any older than one hour, which
     * stay until the next loadAdCache drops them.
     */
    public int getAdPoolCount() {
        return adLoadObjManage.size();
    }

    /**
     * Returns the pool list itself, so changes a caller makes to it change what loadingAd shows
     * next.
     */
    public List<AdObject> getAdPoolLoadData() {
        return adLoadObjManage;
    }

    /**
     * Empties both staging and pool but leaves runTask and the slot configuration untouched.
     * Callbacks from a round already started can still add to the staging list after this returns.
     */
    public void delSaveData() {
        adLoadObjOriginal.clear();
        adLoadObjManage.clear();
    }


}
