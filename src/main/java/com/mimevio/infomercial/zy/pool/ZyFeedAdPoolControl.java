/*
 * Keeps one process-wide pool of feed ads, filled by bidding on several ad networks at once.
 * loadAdCache first drops cached ads older than an hour and reports success at once if any remain.
 * Otherwise it runs one concurrent task group over the configured slots, and each task reports
 * back ads whose price reaches the floor. When the chain completes, DataHandling ranks those bids,
 * caps them at maxCount and moves them into the managed pool, which loadingAd consumes from the
 * head. setConfig must supply slots before loadAdCache can bid, and loadAdCache must succeed
 * before loadingAd has anything to show.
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
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduFeedLoad;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziFeedLoad;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjFeedLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsFeedLoad;
import com.mimevio.infomercial.zy.loader.mg.ZyMgFeedLoad;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobFeedLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhFeedLoad;
import com.mimevio.infomercial.zy.task.feed.ZyBaiduFeedAdTask;
import com.mimevio.infomercial.zy.task.feed.ZyBeiziFeedAdTask;
import com.mimevio.infomercial.zy.task.feed.ZyCsjFeedAdTask;
import com.mimevio.infomercial.zy.task.feed.ZyKsFeedAdTask;
import com.mimevio.infomercial.zy.task.feed.ZyMgFeedAdTask;
import com.mimevio.infomercial.zy.task.feed.ZySigmobFeedAdTask;
import com.mimevio.infomercial.zy.task.feed.ZyYlhFeedAdTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

public class ZyFeedAdPoolControl implements ZyHandlerAction {

    private final static String TAG = ZyFeedAdPoolControl.class.getSimpleName() + " :";

    /**
     * Floor price: every slot listener drops a bid whose price is below this value before it
     * reaches the original list.
     */
    private int mixPrice = 200;
    /**
     * Upper bound on how many ranked ads one bidding round moves into the managed pool.
     */
    private int maxCount = 6;
    private List<ZyAdSlot> adSlots = new ArrayList<>();
    /**
     * Written from the task callbacks while the group runs concurrently, so it is a copy-on-write
     * list; it is emptied at the end of every successful round.
     */
    private List<AdObject> adLoadObjOriginal = new CopyOnWriteArrayList<>();//原始广告列表
    /**
     * Ranked ads ready for display, highest price first; loadingAd always takes index 0.
     */
    private List<AdObject> adLoadObjManage = new CopyOnWriteArrayList<>(); //广告管理列表
    /**
     * Also passed as the creation time of every AdObject built in a round, so the one-hour expiry
     * counts from the start of bidding, not from each ad's arrival.
     */
    private long startBidTime;
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile ZyFeedAdPoolControl sInstance;
    private static final String TASK_NAME = "bannerAdPool";

    private ZyFeedAdPoolControl() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ZyFeedAdPoolControl getInstance() {
        // 大方向上是全局唯一
        if (sInstance == null) {
            synchronized (ZyFeedAdPoolControl.class) {
                if (sInstance == null) {
                    sInstance = new ZyFeedAdPoolControl();
                }
            }
        }
        return sInstance;
    }

    /**
     * When a different list is passed, the old one is cleared before the field is pointed at the
     * caller's list, which the pool then shares rather than copies.
     */
    public void setConfig(List<ZyAdSlot> adSlots, int mixPrice, int maxCount) {
        if (this.adSlots != adSlots) {
            this.adSlots.clear();
        }
        this.adSlots = adSlots;
        this.mixPrice = mixPrice;
        this.maxCount = maxCount;
    }

    /**
     * Guards against a second round starting while one is in flight; set just before the chain
     * starts and reset on both exits of DataHandling.
     */
    private boolean runTask;

    public void loadAdCache(final Activity activity, final ZyLoadAdListener listener) {
        //校验数据有效性
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            long mCurrentTime = System.currentTimeMillis();
            for (AdObject obj : adLoadObjManage) {
                // 1000 * 60 * 60 = 3,600,000 ms, so an ad whose bid started more than one hour ago
                // is discarded.
                if (mCurrentTime - obj.getCreateTime() > 1000 * 60 * 60) {
                    // Removing inside the for-each is allowed here because a copy-on-write list
                    // iterates over a snapshot and does not throw ConcurrentModificationException.
                    adLoadObjManage.remove(obj);
                }
            }
        }
        //判断本地池是否还有数据,如果有数据直接返回，减少广告竞价次数
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            listener.callLoadSuccess();
            return;
        }
        //判断是否已经正在执行竞价
        if(runTask) {
            // Both the busy case and the missing-slots case report code -16 and differ only in the
            // message.
            listener.callLoadFail(-16, "加载中");
            return;
        }
        //判断竞价传入参数是否合法
        if(adSlots == null || adSlots.isEmpty()) {
            listener.callLoadFail(-16, "参数错误");
            return;
        }

        runTask = true;

        //记录竞价开始时间
        startBidTime = System.currentTimeMillis();
        //声明，并发组任务
        if (AppUtils.isAppDebug()) {
            XTask.debug(true);//开启调试模式
        }
        TaskChainEngine taskChain = XTask.getTaskChain(TASK_NAME);
        ConcurrentGroupTaskStep concurrentGroupTask = XTask.getConcurrentGroupTask(ThreadType.ASYNC);
        // A slot whose network id matches none of the branches adds no task and is skipped without
        // error.
        for (int i = 0; i < adSlots.size(); i++) {
            final ZyAdSlot zyAdSlot = adSlots.get(i);
            if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()) {
                concurrentGroupTask.addTask(new ZyCsjFeedAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String msg) {
                        // The same floor check is repeated in each network's listener; an ad that
                        // passes is stamped with startBidTime.
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, msg));
                        }
                    }
                }));
            } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.KUAISHOU.getNewWorkId()) {
                // This network's task is the only one built without the Activity.
                concurrentGroupTask.addTask(new ZyKsFeedAdTask(zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String msg) {
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, msg));
                        }
                    }
                }));
            } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.YLH.getNewWorkId()) {
                concurrentGroupTask.addTask(new ZyYlhFeedAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String msg) {
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, msg));
                        }
                    }
                }));
            } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.BAIDU.getNewWorkId()) {
                concurrentGroupTask.addTask(new ZyBaiduFeedAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String msg) {
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, msg));
                        }
                    }
                }));
            } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.SIGMOB.getNewWorkId()) {
                concurrentGroupTask.addTask(new ZySigmobFeedAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String msg) {
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, msg));
                        }
                    }
                }));
            } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.BEIZI.getNewWorkId()) {
                concurrentGroupTask.addTask(new ZyBeiziFeedAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String msg) {
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, msg));
                        }
                    }
                }));
            } else if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.MG.getNewWorkId()) {
                concurrentGroupTask.addTask(new ZyMgFeedAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object obj, int price, int netWorkId, String msg) {
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(obj, price, netWorkId, startBidTime, msg));
                        }
                    }
                }));
            }
        }
        //添加到任务链中
        taskChain.addTask(concurrentGroupTask);
        //监听任务链的回调
        taskChain.setTaskChainCallback(new TaskChainCallbackAdapter() {
            @Override
            public void onTaskChainCompleted(ITaskChainEngine taskEngine, ITaskResult result) {

                // Logs the wall-clock time from startBidTime until the whole concurrent group has
                // finished.
                Timber.d("ZY_任务" + TAG + "总共耗时:" + (System.currentTimeMillis() - ZyFeedAdPoolControl.this.startBidTime) + "ms");

                // Ranking runs only after the chain reports completion, so it sees every bid that
                // was reported during the round.
                DataHandling(listener);
            }
        });
        //任务开始执行
        taskChain.start();
    }

    /**
     * With no bids, the listener fails with -14 and the flag is reset so a later call can bid
     * again. Otherwise the bids are sorted, some are reordered, the list is truncated and copied
     * into the managed pool, and then success is reported.
     */
    private void DataHandling(ZyLoadAdListener listener) {
        if (adLoadObjOriginal.isEmpty()) {
            listener.callLoadFail(-14, "请求结束, 数据为空");
            runTask = false;
            return;
        }
        Collections.sort(adLoadObjOriginal, new Comparator<AdObject>() {
            @Override
            public int compare(AdObject zyHomePageBannerFragmentModel, AdObject zyHomePageBannerFragmentModel1) {
                // Subtracting the first price from the second gives a descending order; for
                // example, prices 500, 800 and 300 sort to 800, 500, 300.
                return zyHomePageBannerFragmentModel1.getPrice() - zyHomePageBannerFragmentModel.getPrice();
            }
        });

        // Collects this network's ads that carry a price of 0, so they can be reinserted after the
        // top bid instead of sinking to the end.
        List<AdObject> tempCsjList = new ArrayList<>();
        for (AdObject mAdobj : adLoadObjOriginal) {
            if (mAdobj.getAdNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId() && mAdobj.getPrice() == 0) {
                tempCsjList.add(mAdobj);
                adLoadObjOriginal.remove(mAdobj);
            }
        }
        // For example, [A 800, B 500] with one zero-price ad C becomes [A, C, B]; with one or no
        // remaining ads, C is simply appended.
        if (adLoadObjOriginal.size() > 1) {
            adLoadObjOriginal.addAll(1, tempCsjList);
        } else {
            adLoadObjOriginal.addAll(tempCsjList);
        }

        // Keeps at most maxCount ads: with maxCount 6, eight bids keep the top six, while four
        // bids are all kept.
        if (adLoadObjOriginal.size() < maxCount) {
            adLoadObjManage.addAll(adLoadObjOriginal);
        } else {
            for (int i = 0; i < maxCount; i++) {
                adLoadObjManage.add(adLoadObjOriginal.get(i));
            }
        }

        // Clearing here lets the next round start from an empty bid list, so stale bids never mix
        // with new ones.
        adLoadObjOriginal.clear();
        listener.callLoadSuccess();
        runTask = false;
    }

    /**
     * Shows the pool's head ad in viewGroup and then removes it; with an empty pool it fails with
     * -15 and removes nothing.
     */
    public void loadingAd(Activity activity, ViewGroup viewGroup, final ZyGetAdListener listener) {
        if (adLoadObjManage.isEmpty()) {
            listener.callLoadFail(-15, "请先加载");
            return;
        }

        // Chooses the show call by the loader's runtime type; the listener is passed through so
        // the loader reports the display outcome itself.
        if (adLoadObjManage.get(0).getObject() instanceof ZyCsjFeedLoad) {
            ZyCsjFeedLoad mZyBannerLoad = (ZyCsjFeedLoad) adLoadObjManage.get(0).getObject();
            mZyBannerLoad.show(viewGroup, listener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhFeedLoad) {
            ZyYlhFeedLoad mZyBannerLoad = (ZyYlhFeedLoad) adLoadObjManage.get(0).getObject();
            mZyBannerLoad.show(viewGroup, listener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyBaiduFeedLoad) {
            ZyBaiduFeedLoad mZyBannerLoad = (ZyBaiduFeedLoad) adLoadObjManage.get(0).getObject();
            mZyBannerLoad.show(viewGroup, listener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsFeedLoad) {
            ZyKsFeedLoad mZyBannerLoad = (ZyKsFeedLoad) adLoadObjManage.get(0).getObject();
            mZyBannerLoad.show(viewGroup, listener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZySigmobFeedLoad) {
            ZySigmobFeedLoad mZyBannerLoad = (ZySigmobFeedLoad) adLoadObjManage.get(0).getObject();
            // This loader and the last branch's loader also take the Activity when showing.
            mZyBannerLoad.show(activity, viewGroup, listener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyBeiziFeedLoad) {
            ZyBeiziFeedLoad mZyBannerLoad = (ZyBeiziFeedLoad) adLoadObjManage.get(0).getObject();
            mZyBannerLoad.show(viewGroup, listener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyMgFeedLoad) {
            ZyMgFeedLoad mZyBannerLoad = (ZyMgFeedLoad) adLoadObjManage.get(0).getObject();
            mZyBannerLoad.show(activity, viewGroup, listener);
        }
        // Index 0 is removed after the branch chain runs, even when no branch matched the object,
        // so each call consumes exactly one ad.
        adLoadObjManage.remove(0);
    }

    /**
     * The count can drop without a display call, because loadAdCache evicts expired ads.
     */
    public int getAdPoolCount() {
        return adLoadObjManage.size();
    }

}
