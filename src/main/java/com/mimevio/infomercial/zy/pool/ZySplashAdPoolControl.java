/*
 * Keeps one shared pool of preloaded splash ads gathered by bidding across several ad networks.
 * loadAdCache first drops pool entries older than an hour and reports success if any remain.
 * Otherwise it starts one concurrent task per configured slot, and each network's listener stages
 * results priced at or above mixPrice. When the task chain completes, DataHandling orders the
 * staged bids, copies at most maxCount of them into the pool and clears the staging list.
 * loadingAd shows the head of the pool and removes it, and setConfig must supply slots first or
 * loading fails with -16.
 */
package com.mimevio.infomercial.zy.pool;

import android.app.Activity;
import android.view.ViewGroup;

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
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduSplashLoad;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziSplashLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjSplashLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsSplashLoad;
import com.mimevio.infomercial.zy.loader.mg.ZyMgSplashLoad;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobSplashLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhSplashLoad;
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

public class ZySplashAdPoolControl implements ZyHandlerAction {

    /**
     * Prefix added to each log line so this pool's messages can be picked out.
     */
    private static final String TAG = ZySplashAdPoolControl.class.getSimpleName() + " :";
    /**
     * Name passed to XTask.getTaskChain to obtain the chain that runs each load.
     */
    private static final String TASK_NAME = "bannerAdPool";

    /**
     * Lowest price a bid may have to be staged; the check is >=, so with the default 10 a bid of
     * exactly 10 is kept and 9 is dropped.
     */
    private int mixPrice = 10;
    /**
     * Upper bound on how many staged bids one load copies into the pool.
     */
    private int maxCount = 6;

    /**
     * Set at the start of each load, passed to every AdObject built during that load and used for
     * the elapsed-time log.
     */
    private long startBidTime;
    private List<ZyAdSlot> adSlots = new ArrayList<>();

    /**
     * Blocks a second load while one is in flight; it is set just before the chain starts and
     * cleared only at the end of DataHandling.
     */
    private boolean runTask;
    /**
     * Staging list filled from asynchronous network callbacks; copy-on-write allows those adds,
     * and removal while iterating in DataHandling, without ConcurrentModificationException.
     */
    private List<AdObject> adLoadObjOriginal = new CopyOnWriteArrayList<>();
    /**
     * Pool served by loadingAd in order; copy-on-write lets loadAdCache remove expired entries
     * while iterating over it.
     */
    private List<AdObject> adLoadObjManage = new CopyOnWriteArrayList<>();

    private static volatile ZySplashAdPoolControl sInstance = null;

    private ZySplashAdPoolControl() {

    }

    /**
     * Double-checked locking on the volatile field so only one instance is created even if several
     * threads call this at once.
     */
    public static ZySplashAdPoolControl getInstance() {
        if (sInstance == null) {
            synchronized (ZySplashAdPoolControl.class) {
                if (sInstance == null) {
                    sInstance = new ZySplashAdPoolControl();
                }
            }
        }
        return sInstance;
    }

    /**
     * New values apply to the next load; mixPrice is read inside the callbacks, so a change during
     * a running load also affects bids that arrive afterwards.
     */
    public void setConfig(List<ZyAdSlot> adSlots, int mixPrice, int maxCount) {
        if (this.adSlots != adSlots) {
            this.adSlots.clear();
        }
        // clear() empties the list that was passed in earlier unless it is the same list, and then
        // the caller's new list is held by reference.
        this.adSlots = adSlots;
        this.mixPrice = mixPrice;
        this.maxCount = maxCount;
    }

    /**
     * 预加载广告
     *
     * @param activity 加载广告所用的Activity
     */
    public void loadAdCache(Activity activity, ZyLoadAdListener loadAdListener) {
        //1.检测是否有过期数据，有的话清除
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            //去除过期
            long time = System.currentTimeMillis();
            // The for-each walks a snapshot of the copy-on-write list, so removing inside it is
            // allowed; an entry created 61 minutes ago exceeds 3,600,000 ms and is removed.
            for (AdObject adObject : adLoadObjManage) {
                if (time - adObject.getCreateTime() > (3600 * 1000)) {
                    adLoadObjManage.remove(adObject);
                }
            }
        }
        //二、广告池内有数据，直接使用
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            // A non-expired pool is reused, so no network request is made.
            loadAdListener.callLoadSuccess();
            return;
        }
        //三、加载中
        if (this.runTask) {
            // Loading in progress and missing slots share code -16 and differ only in the message.
            loadAdListener.callLoadFail(-16, "加载中");
            return;
        }
        if (adSlots == null || adSlots.isEmpty()) {
            loadAdListener.callLoadFail(-16, "参数错误");
            return;
        }
        // Claimed before any task is built so that a second call made during the bid sees the
        // flag.
        this.runTask = true;
        startBidTime = System.currentTimeMillis();

        // XTask debug logging is switched on only in debuggable builds.
        if (AppUtils.isAppDebug()) {
            XTask.debug(true);
        }
        TaskChainEngine taskChain = XTask.getTaskChain(TASK_NAME);
        //并行任务组
        ConcurrentGroupTaskStep concurrentGroupTaskStep = XTask.getConcurrentGroupTask(ThreadType.ASYNC);
        // Each slot adds one task when its network id matches a known network; a slot with any
        // other id adds nothing.
        for (int i = 0; i < adSlots.size(); i++) {
            ZyAdSlot adSlot = adSlots.get(i);
            if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()) {
                // Every branch follows the same pattern: the task reports a loaded ad, and only
                // bids reaching mixPrice are staged with this load's startBidTime.
                concurrentGroupTaskStep.addTask(new ZyCsjSplashAdTask(activity, adSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String abRequestId) {
                        Timber.d("ZY_任务" + TAG + " CSJ加载成功:" + price + " mixPrice:" + mixPrice);
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, abRequestId));
                        }
                    }
                }));
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.KUAISHOU.getNewWorkId()) {
                concurrentGroupTaskStep.addTask(new ZyKsSplashAdTask(adSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String abRequestId) {
                        Timber.d("ZY_任务" + TAG + " KUAISHOU加载成功:" + price + " mixPrice:" + mixPrice);
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, abRequestId));
                        }
                    }
                }));
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.YLH.getNewWorkId()) {
                concurrentGroupTaskStep.addTask(new ZyYlhSplashAdTask(activity, adSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String abRequestId) {
                        Timber.d("ZY_任务" + TAG + " YLH加载成功:" + price + " mixPrice:" + mixPrice);
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, abRequestId));
                        }
                    }
                }));
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.BAIDU.getNewWorkId()) {
                concurrentGroupTaskStep.addTask(new ZyBaiduSplashAdTask(activity, adSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String abRequestId) {
                        Timber.d("ZY_任务" + TAG + " BAIDU加载成功:" + price + " mixPrice:" + mixPrice);
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, abRequestId));
                        }
                    }
                }));
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.SIGMOB.getNewWorkId()) {
                concurrentGroupTaskStep.addTask(new ZySigmobSplashAdTask(activity, adSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String abRequestId) {
                        Timber.d("ZY_任务" + TAG + " SIGMOB加载成功:" + price + " mixPrice:" + mixPrice);
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, abRequestId));
                        }
                    }
                }));
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.BEIZI.getNewWorkId()) {
                concurrentGroupTaskStep.addTask(new ZyBeiziSplashAdTask(activity, adSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String abRequestId) {
                        Timber.d("ZY_任务" + TAG + " BEIZI加载成功:" + price + " mixPrice:" + mixPrice);
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, abRequestId));
                        }
                    }
                }));
            } else if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.MG.getNewWorkId()) {
                // Unlike the other branches, this listener writes no log line before the price
                // check.
                concurrentGroupTaskStep.addTask(new ZyMgSplashAdTask(activity, adSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String abRequestId) {
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, abRequestId));
                        }
                    }
                }));
            }
        }
        // All network tasks run inside one concurrent group step, so the chain's completion
        // callback comes after the group step finishes.
        taskChain.addTask(concurrentGroupTaskStep);
        taskChain.setTaskChainCallback(new TaskChainCallbackAdapter() {
            @Override
            public void onTaskChainCompleted(ITaskChainEngine taskChain, ITaskResult result) {
                Timber.d("ZY_任务" + TAG + "总共耗时:" + ((System.currentTimeMillis() - startBidTime)) + "ms 获取到数据：" + adLoadObjOriginal.size());
                // Staged results are processed only here, once the chain has completed.
                DataHandling(loadAdListener);
            }
        });
        taskChain.start();
    }

    /**
     * 对广告进行排序
     */
    private void DataHandling(ZyLoadAdListener loadAdListener) {
        // No bid reached mixPrice, so the caller gets -14; runTask is still reset at the end.
        if (adLoadObjOriginal.isEmpty()) {
            loadAdListener.callLoadFail(-14, "请求结束, 数据为空");
        } else {
            //排序
            Collections.sort(adLoadObjOriginal, new Comparator<AdObject>() {
                @Override
                public int compare(AdObject o1, AdObject o2) {
                    // Subtracting gives descending price order: o1 priced 30 and o2 priced 50
                    // yields 20, which is positive, so o2 sorts first.
                    return o2.getPrice() - o1.getPrice(); // 按照价格进行降序排序
                }
            });
            Timber.d("ZY_任务" + TAG + "总共数据：" + adLoadObjOriginal.size());
            List<AdObject> adObjectTempList = new ArrayList<>();
            // Zero-priced CSJ bids are pulled out of the sorted list; they can only be present
            // when mixPrice is 0 or lower.
            for (AdObject adObject : adLoadObjOriginal) {
                if (adObject.getAdNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId() && adObject.getPrice() == 0) {
                    //增加CSJ 0竞价，放到第二条
                    adObjectTempList.add(adObject);
                    adLoadObjOriginal.remove(adObject);
                }
            }
            // With more than one other bid left, the zero-priced CSJ bids go in right after the
            // top bid: sorted [80, 50, CSJ 0] becomes [80, CSJ 0, 50]. With one bid left or none,
            // they are appended to the end.
            if (adLoadObjOriginal.size() > 1) {
                adLoadObjOriginal.addAll(1, adObjectTempList);
            } else {
                adLoadObjOriginal.addAll(adObjectTempList);
            }

            // Eight staged bids with maxCount 6 put the first six into the pool; below the cap,
            // all of them are added.
            if (adLoadObjOriginal.size() < maxCount) {
                adLoadObjManage.addAll(adLoadObjOriginal);
            } else {
                for (int i = 0; i < maxCount; i++) {
                    adLoadObjManage.add(adLoadObjOriginal.get(i));
                }
            }
            // Staging is emptied so the next load starts with no bids left over from this one.
            adLoadObjOriginal.clear();
            loadAdListener.callLoadSuccess();
        }
        // Cleared on both the empty and the success path, so a new load can start.
        this.runTask = false;
    }

    /**
     * Shows the first pool entry, which is the highest-ranked bid, by checking which loader type
     * it holds; the KS and MG loaders also take the Activity.
     */
    public void loadingAd(Activity activity, ViewGroup viewGroup,ZyGetAdListener adListener) {
        if (adLoadObjManage.isEmpty()) {
            adListener.callLoadFail(-15, "请先加载");
            return;
        } else {
            // Only these seven loader classes are handled; an entry holding any other type reaches
            // the removal below without a show call.
            if (adLoadObjManage.get(0).getObject() instanceof ZyCsjSplashLoad) {
                ((ZyCsjSplashLoad) adLoadObjManage.get(0).getObject()).show(viewGroup,adListener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhSplashLoad) {
                ((ZyYlhSplashLoad) adLoadObjManage.get(0).getObject()).show(viewGroup,adListener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyBaiduSplashLoad) {
                ((ZyBaiduSplashLoad) adLoadObjManage.get(0).getObject()).show(viewGroup,adListener);
            }else if (adLoadObjManage.get(0).getObject() instanceof ZyKsSplashLoad) {
                ((ZyKsSplashLoad) adLoadObjManage.get(0).getObject()).show(activity,viewGroup,adListener);
            }else if (adLoadObjManage.get(0).getObject() instanceof ZySigmobSplashLoad) {
                ((ZySigmobSplashLoad) adLoadObjManage.get(0).getObject()).show(viewGroup,adListener);
            }else if (adLoadObjManage.get(0).getObject() instanceof ZyBeiziSplashLoad) {
                ((ZyBeiziSplashLoad) adLoadObjManage.get(0).getObject()).show(viewGroup,adListener);
            }else if (adLoadObjManage.get(0).getObject() instanceof ZyMgSplashLoad) {
                ((ZyMgSplashLoad) adLoadObjManage.get(0).getObject()).show(activity,viewGroup,adListener);
            }
        }
        // The head is removed right after the show call, so each pooled ad is handed out once and
        // the next call gets the following entry.
        adLoadObjManage.remove(0);
    }

    /**
     * Lets callers see how many ads remain before deciding whether to call loadAdCache again.
     */
    public int getAdPoolCount() {
        return adLoadObjManage.size();
    }

}
