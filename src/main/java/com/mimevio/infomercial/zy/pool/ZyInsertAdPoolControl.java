/*
 * Runs a round of concurrent ad requests, one per configured slot, and keeps the results in a
 * singleton pool of ready ads. loadAdCache first drops ads older than an hour and returns at once
 * if any remain; otherwise it starts an XTask chain with one async group task per slot. Each
 * task's callback keeps bids at or above the floor price in a staging list. When the chain
 * completes, DataHandling ranks the staged bids, moves at most maxCount of them into the pool and
 * reports to the listener. loadingAd then shows and removes the pool's head, one ad per call.
 */
package com.mimevio.infomercial.zy.pool;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.api.TaskChainEngine;
import com.xuexiang.xtask.api.step.ConcurrentGroupTaskStep;
import com.xuexiang.xtask.core.ITaskChainEngine;
import com.xuexiang.xtask.core.ThreadType;
import com.xuexiang.xtask.core.param.ITaskResult;
import com.xuexiang.xtask.core.step.impl.TaskChainCallbackAdapter;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.AdObject;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduInsertLoad;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziInsertLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjInsertLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsInsertLoad;
import com.mimevio.infomercial.zy.loader.mg.ZyMgInsertLoad;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobInsertLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhInsertLoad;
import com.mimevio.infomercial.zy.task.insert.ZyBaiduInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyBeiziInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyCsjInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyKsInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyMgInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZySigmobInsertAdTask;
import com.mimevio.infomercial.zy.task.insert.ZyYlhInsertAdTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * 插屏广告池控制
 */
public class ZyInsertAdPoolControl implements ZyHandlerAction {

    private static final String TAG = ZyInsertAdPoolControl.class.getSimpleName() + " :";
    /**
     * Name of the XTask chain fetched in loadAdCache for each loading round.
     */
    private static final String TASK_NAME = "bannerAdPool";
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile ZyInsertAdPoolControl sInstance;
    /**
     * Bids are kept only when realPrice >= mixPrice; with 200, a bid of 199 is dropped and a bid
     * of 200 is kept.
     */
    private int mixPrice = 200;   //底价
    /**
     * Cap on how many ranked bids one round moves into the pool; with 6 and 8 staged bids, only
     * the top 6 are kept.
     */
    private int maxCount = 6;
    private List<ZyAdSlot> adSlots = new ArrayList<>();
    /**
     * Staging list for one round's bids. The async tasks append to it from their callbacks, and
     * DataHandling sorts it, reorders it and clears it.
     */
    private List<AdObject> adLoadObjOriginal = new CopyOnWriteArrayList<>();
    /**
     * Pool of servable ads with the best at index 0. loadingAd takes entries from the front, and
     * loadAdCache removes entries older than an hour.
     */
    private List<AdObject> adLoadObjManage = new CopyOnWriteArrayList<>();
    /**
     * Set when a round starts and reset only at the end of DataHandling, so a second loadAdCache
     * call during a round fails with -16.
     */
    private boolean runTask;
    /**
     * Start time of the current round, used for the duration log and passed into every AdObject
     * created in that round.
     */
    private long startBidTime;

    private ZyInsertAdPoolControl() {
    }

    public static ZyInsertAdPoolControl getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the inner check stops two threads from both constructing it.
        if (sInstance == null) {
            synchronized (ZyInsertAdPoolControl.class) {
                if (sInstance == null) {
                    sInstance = new ZyInsertAdPoolControl();
                }
            }
        }

        return sInstance;
    }

    /**
     * @param adSlots  参数
     * @param mixPrice 底价
     */
    public void setConfig(List<ZyAdSlot> adSlots, int mixPrice, int maxCount) {
        // The previous slot list is emptied only when a different list is passed. The caller's
        // list is then stored by reference, so later changes the caller makes to it reach the next
        // round.
        if (this.adSlots != adSlots) {
            this.adSlots.clear();
        }
        this.adSlots = adSlots;
        this.mixPrice = mixPrice;
        this.maxCount = maxCount;
    }

    /**
     * 加载压入的数据
     */
    public void loadAdCache(final Activity mActivity, final ZyLoadAdListener loadAdListener) {

        // Age is measured from getCreateTime. For example, an entry whose age is 3,600,001 ms is
        // removed, and one exactly 3,600,000 ms old stays.
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            //清理过期的广告
            long millis = System.currentTimeMillis();
            for (AdObject adObject : adLoadObjManage) {
                long adLiveTime = millis - adObject.getCreateTime();
                if (adLiveTime > 3600000L) {
                    //广告的存活时间为1个小时
                    adLoadObjManage.remove(adObject);
                }
            }
        }

        // Any unexpired ad left counts as success, and no new round starts until the pool is
        // empty.
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            loadAdListener.callLoadSuccess();
            return;
        }

        // A round is already in flight; its own completion callback will report to the listener
        // that started it.
        if (runTask) {
            loadAdListener.callLoadFail(-16, "加载中");
            return;
        }

        // The flag is not set on this path, so a later call with valid slots can still start a
        // round.
        if (adSlots == null || adSlots.isEmpty()) {
            loadAdListener.callLoadFail(-16, "参数错误");
            return;
        }

        // Set before the tasks are built so that any call arriving while this round runs sees the
        // flag.
        runTask = true;
        startBidTime = System.currentTimeMillis();

        //任务执行
        if (AppUtils.isAppDebug()) {
            XTask.debug(true); //开启XTask debug模式，会打印所有执行过程日志
        }

        // All slot tasks go into one concurrent group on async threads, so every request runs in
        // parallel and the chain completes only after the whole group finishes.
        TaskChainEngine engine = XTask.getTaskChain(TASK_NAME);
        ConcurrentGroupTaskStep group = XTask.getConcurrentGroupTask(ThreadType.ASYNC);
        for (int i = 0; i < adSlots.size(); i++) {
            ZyAdSlot slot = adSlots.get(i);
            // Slots are dispatched by network id, and a slot whose id matches none of these
            // branches gets no task.
            if (slot.getNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()) {
                group.addTask(new ZyCsjInsertAdTask(mActivity, slot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int realPrice, int adNetWorkId, String sDKVersionCode) {
                        // The floor is read when the callback fires, not when the task is created,
                        // so a setConfig call during the round changes the floor that applies.
                        if (realPrice >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, realPrice, adNetWorkId, startBidTime, sDKVersionCode));
                        }
                    }


                }));
            } else if (slot.getNetWorkId() == ZyAdNetWorkEnum.KUAISHOU.getNewWorkId()) {
                group.addTask(new ZyKsInsertAdTask(slot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int realPrice, int adNetWorkId, String sDKVersionCode) {
                        if (realPrice >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, realPrice, adNetWorkId, startBidTime, sDKVersionCode));
                        }
                    }

                }));
            } else if (slot.getNetWorkId() == ZyAdNetWorkEnum.YLH.getNewWorkId()) {
                group.addTask(new ZyYlhInsertAdTask(mActivity, slot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int realPrice, int adNetWorkId, String sDKVersionCode) {
                        if (realPrice >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, realPrice, adNetWorkId, startBidTime, sDKVersionCode));
                        }

                    }

                }));
            } else if (slot.getNetWorkId() == ZyAdNetWorkEnum.BAIDU.getNewWorkId()) {
                group.addTask(new ZyBaiduInsertAdTask(mActivity, slot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int realPrice, int adNetWorkId, String sDKVersionCode) {
                        if (realPrice >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, realPrice, adNetWorkId, startBidTime, sDKVersionCode));
                        }

                    }

                }));
            } else if (slot.getNetWorkId() == ZyAdNetWorkEnum.SIGMOB.getNewWorkId()) {
                group.addTask(new ZySigmobInsertAdTask(mActivity, slot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int realPrice, int adNetWorkId, String sDKVersionCode) {
                        if (realPrice >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, realPrice, adNetWorkId, startBidTime, sDKVersionCode));
                        }

                    }

                }));
            } else if (slot.getNetWorkId() == ZyAdNetWorkEnum.BEIZI.getNewWorkId()) {
                group.addTask(new ZyBeiziInsertAdTask(mActivity, slot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int realPrice, int adNetWorkId, String sDKVersionCode) {
                        if (realPrice >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, realPrice, adNetWorkId, startBidTime, sDKVersionCode));
                        }

                    }

                }));
            } else if (slot.getNetWorkId() == ZyAdNetWorkEnum.MG.getNewWorkId()) {
                group.addTask(new ZyMgInsertAdTask(mActivity, slot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int realPrice, int adNetWorkId, String sDKVersionCode) {
                        if (realPrice >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, realPrice, adNetWorkId, startBidTime, sDKVersionCode));
                        }

                    }

                }));
            }
        }

        // The callback is registered before start so that completion always reaches DataHandling.
        engine.addTask(group);
        engine.setTaskChainCallback(new TaskChainCallbackAdapter() {
            @Override
            public void onTaskChainCompleted(ITaskChainEngine engine, ITaskResult result) {
                Timber.d("ZY_任务" + TAG + "总共耗时:" + (System.currentTimeMillis() - startBidTime) + "ms");
                // Runs on whichever thread the chain uses for its completion callback, not
                // necessarily the caller's thread.
                DataHandling(loadAdListener);
            }
        });
        engine.start();
    }

    /**
     * 数据处理
     */
    private void DataHandling(ZyLoadAdListener loadAdListener) {

        // No staged bids means every request failed or bid below the floor; the listener gets -14
        // and the pool stays empty.
        if (adLoadObjOriginal.isEmpty()) {
            //数据是空的
            loadAdListener.callLoadFail(-14, "请求结束, 数据为空");
        } else {
            //排序
            Collections.sort(adLoadObjOriginal, new Comparator<AdObject>() {
                @Override
                public int compare(AdObject adObject, AdObject t1) {
                    // Descending by price: for prices 300, 500 and 0 the order becomes 500, 300,
                    // 0.
                    return t1.getPrice() - adObject.getPrice();
                }
            });


            List<AdObject> adObjects = new ArrayList<>();
            // Removing from the list inside the loop works because a CopyOnWriteArrayList iterator
            // walks a snapshot. Zero-priced entries reach this point only when the floor is 0 or
            // less.
            for (AdObject adObject : adLoadObjOriginal) {
                if (adObject.getAdNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId() && adObject.getPrice() == 0) {
                    adObjects.add(adObject);
                    adLoadObjOriginal.remove(adObject);
                }
            }

            //价格为0的穿山甲广告放在第二位
            if (adLoadObjOriginal.size() > 1) {
                // Zero-priced CSJ bids go after the top bid: 500, 300, 0(CSJ) becomes 500, 0, 300.
                // With one or no other bid they are appended, giving 500, 0 or only the
                // zero-priced entries.
                adLoadObjOriginal.addAll(1, adObjects);
            } else {
                adLoadObjOriginal.addAll(adObjects);
            }

            // Ranked bids are appended, not swapped in, so the pool keeps best-first order only
            // while it was empty before the round, which the early return in loadAdCache provides.
            if (adLoadObjOriginal.size() < maxCount) {
                adLoadObjManage.addAll(adLoadObjOriginal);
            } else {
                for (int i = 0; i < maxCount; i++) {
                    adLoadObjManage.add(adLoadObjOriginal.get(i));
                }
            }

            // Emptied so the next round starts from an empty staging list.
            adLoadObjOriginal.clear();

            loadAdListener.callLoadSuccess();
        }
        // Reset on both the success and the failure path, which allows the next round to start.
        runTask = false;
    }

    /**
     * 直接获取价格最高的广告
     */
    public void loadingAd(Activity mActivity, ZyGetAdListener getAdListener) {
        // The pool is not refilled here; the caller must run loadAdCache first and wait for its
        // success callback.
        if (adLoadObjManage.isEmpty()) {
            getAdListener.callLoadFail(-15, "请先加载");
            return;
        }

        // Only the head, the best-ranked entry, is shown. Some loaders also receive the Activity
        // and others only the listener.
        if (adLoadObjManage.get(0).getObject() instanceof ZyCsjInsertLoad) {
            ((ZyCsjInsertLoad) adLoadObjManage.get(0).getObject()).show(mActivity, getAdListener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhInsertLoad) {
            ((ZyYlhInsertLoad) adLoadObjManage.get(0).getObject()).show(getAdListener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyBaiduInsertLoad) {
            ((ZyBaiduInsertLoad) adLoadObjManage.get(0).getObject()).show(getAdListener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsInsertLoad) {
            ((ZyKsInsertLoad) adLoadObjManage.get(0).getObject()).show(getAdListener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZySigmobInsertLoad) {
            ((ZySigmobInsertLoad) adLoadObjManage.get(0).getObject()).show(getAdListener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyBeiziInsertLoad) {
            ((ZyBeiziInsertLoad) adLoadObjManage.get(0).getObject()).show(mActivity, getAdListener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyMgInsertLoad) {
            ((ZyMgInsertLoad) adLoadObjManage.get(0).getObject()).show(mActivity, getAdListener);
        }

        // The head is removed even when its object matches none of the listed loader types, so
        // each call takes exactly one entry.
        adLoadObjManage.remove(0);
    }


    /**
     * 获取可用广告数量
     */
    public int getAdPoolCount() {
        // Counts entries that may already be over an hour old, because expired entries are removed
        // only by loadAdCache.
        return adLoadObjManage.size();
    }

}
