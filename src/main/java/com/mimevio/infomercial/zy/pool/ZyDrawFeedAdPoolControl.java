/*
 * Keeps a singleton pool of preloaded draw-feed ads, filled by an asynchronous bidding round over
 * Kuaishou and CSJ slots and capped at the configured count. setConfig supplies slots, a price
 * floor and the cap before loadAdCache runs. loadAdCache expires entries older than an hour,
 * reports success at once while any remain, and otherwise starts one concurrent task per matching
 * slot, whose callbacks stage bids at or above the floor. When the chain completes, DataHandling
 * sorts the staged bids, places zero-price CSJ ads second, and moves up to maxCount of them into
 * the managed pool. loadingAd shows and removes the head entry, and it needs an Activity for
 * Kuaishou ads.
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
import com.mimevio.infomercial.zy.loader.csj.ZyCsjDrawFeedLoad;
import com.mimevio.infomercial.zy.loader.ks.ZyKsDrawFeedLoad;
import com.mimevio.infomercial.zy.task.drawfeed.ZyCsjDrawFeedAdTask;
import com.mimevio.infomercial.zy.task.drawfeed.ZyKsDrawFeedAdTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * draw ad创建池
 *
 */
public class ZyDrawFeedAdPoolControl implements ZyHandlerAction {

    private static final String TAG = ZyDrawFeedAdPoolControl.class.getSimpleName() + " :";

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ZyDrawFeedAdPoolControl sInstance;

    /**
     * 设置广告平台报价阀值
     * 价格大于等于的会加入缓存中
     */
    private int mixPrice = 200;

    /**
     * 缓存上限
     */
    private int maxCount = 6;

    /**
     * 广告平台ID
     */
    private List<ZyAdSlot> adSlots = new ArrayList<>();

    /**
     * 异步任务名称
     */
    private static final String TASK_NAME = "bannerAdPool";

    /**
     * 任务开始时间
     */
    private long startBidTime;

    /**
     * 待处理的数据
     */
    private List<AdObject> adLoadObjOriginal = new CopyOnWriteArrayList<>();

    /**
     * 管理的广告加载
     */
    private List<AdObject> adLoadObjManage = new CopyOnWriteArrayList<>();

    /**
     * 是否正在执行任务
     */
    private boolean runTask;

    private ZyDrawFeedAdPoolControl() {
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check inside the lock
     * stops two racing first callers from each creating one.
     */
    public static ZyDrawFeedAdPoolControl getInstance() {
        if (sInstance == null) {
            synchronized (ZyDrawFeedAdPoolControl.class) {
                if (sInstance == null) {
                    sInstance = new ZyDrawFeedAdPoolControl();
                }
            }
        }
        return sInstance;
    }

    /**
     * 配置参数
     *
     * @param adSlots  平台代码位参数
     * @param mixPrice 最低价格 阈值 或者 竞胜价格
     * @param mixCount 最大缓存池数量
     */
    public void setConfig(List<ZyAdSlot> adSlots, int mixPrice, int mixCount) {
        // Clears the list held so far unless it is the same list, then keeps the caller's list by reference.
        if (this.adSlots != adSlots) {
            this.adSlots.clear();
        }
        this.adSlots = adSlots;
        this.mixPrice = mixPrice;
        // Unlike the banner pool, mixCount is applied as the cap. With a value of 0 or less, a
        // round caches nothing yet still reports success.
        this.maxCount = mixCount;
    }

    /**
     * 检测缓存是存在 在指定时间内的 没存在的加载广告，存在的就忽略
     */
    public void loadAdCache(Activity activity, ZyLoadAdListener zyLoadAdListener) {

        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            //如果有数据 检测时效性
            long currentTimeMillis = System.currentTimeMillis();
            // The loop walks a snapshot of the copy-on-write list, so removing expired entries
            // during iteration does not throw.
            for (AdObject obj : adLoadObjManage) {
                // An entry expires once more than 3,600,000 ms (one hour) have passed since its
                // recorded creation time.
                if (currentTimeMillis - obj.getCreateTime() > 60 * 60 * 1000) {
                    //超过一小时 要删除
                    adLoadObjManage.remove(obj);
                }
            }
        }
        //检测缓存
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            //有缓存 播放
            zyLoadAdListener.callLoadSuccess();
            return;
        }
        // The flag is cleared only in DataHandling, so a call made during a round fails with -16.
        if (runTask) {
            //不能重复加载
            zyLoadAdListener.callLoadFail(-16,"加载中");
            return;
        }
        if (adSlots == null || adSlots.isEmpty()) {
            //没有代码位参数
            zyLoadAdListener.callLoadFail(-16,"参数错误");
            return;
        }

        //开启竞价任务
        runTask = true;
        // Neither list is cleared before the round. A round starts only when the managed pool is
        // empty, and DataHandling empties the staging list after use. All ads from this round
        // share this timestamp, so they expire together.
        startBidTime = System.currentTimeMillis();
        if (AppUtils.isAppDebug()) {
            XTask.debug(true);
        }
        TaskChainEngine taskChain = XTask.getTaskChain(TASK_NAME);

        //组装异步任务
        ConcurrentGroupTaskStep taskStep =
                XTask.getConcurrentGroupTask(ThreadType.ASYNC);
        //绑定各个平台基础参数
        for (int i = 0; i < adSlots.size(); i++) {
            ZyAdSlot zyAdSlot = adSlots.get(i);

            // Kuaishou tasks are built without the Activity and CSJ tasks with it. Slots with
            // other network ids add no task.
            if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.KUAISHOU.getNewWorkId()) {
                taskStep.addTask(new ZyKsDrawFeedAdTask(zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int price, int type, String bid) {
                        // Only bids at or above mixPrice are staged: with a floor of 200, a bid of
                        // 150 is dropped.
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, price, type, startBidTime, bid));
                        }
                    }
                }));
            }

            if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()) {
                taskStep.addTask(new ZyCsjDrawFeedAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int price, int type, String bid) {
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, price, type, startBidTime, bid));
                        }
                    }
                }));
            }
        }

        //设置任务链属性
        taskChain.addTask(taskStep);


        // Ranking waits for the completion callback, so it runs after the concurrent group has
        // finished.
        taskChain.setTaskChainCallback(new TaskChainCallbackAdapter() {
            @Override
            public void onTaskChainCompleted(ITaskChainEngine chain, ITaskResult result) {
                /**
                 * 任务结束 开始处理
                 */
                Timber.d("ZY_任务" + TAG + "总共耗时:" + (System.currentTimeMillis() - startBidTime) + "ms");
                DataHandling(zyLoadAdListener);
            }
        });

        //启动
        taskChain.start();
    }


    /**
     * 处理 调用缓存
     *
     * @param zyLoadAdListener 处理结果回调
     */
    private void DataHandling(ZyLoadAdListener zyLoadAdListener) {

        // No staged bids means failure code -14. The flag reset at the end still runs.
        if (adLoadObjOriginal.isEmpty()) {
            //没数据返回
            zyLoadAdListener.callLoadFail(-14,"请求结束, 数据为空");
        } else {
            //价格不为0的模拟排序
            Collections.sort(adLoadObjOriginal, new Comparator<AdObject>() {
                // Descending by price: bids 120, 800, 300 sort to 800, 300, 120.
                @Override
                public int compare(AdObject p1, AdObject p2) {
                    //降序排列 从大到小 从高到低 价格从高往低排
                    return p2.getPrice() - p1.getPrice();
                }
            });

            //找家平台价格为0且为csj平台的数据 插入
            List<AdObject> adObjectTemp = new ArrayList<>();
            // Zero-price CSJ bids, possible only when mixPrice is 0 or less, are lifted out in
            // sorted order. The snapshot iterator lets the loop remove them.
            for (AdObject obj : adLoadObjOriginal) {
                if (obj.getAdNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()
                        && obj.getPrice() == 0) {
                    adObjectTemp.add(obj);
                    adLoadObjOriginal.remove(obj);
                }
            }

            //找到的csj为0的 添加到第二位 没数据就加到后面
            if (adLoadObjOriginal.size() > 1) {
                // They are inserted after the top bid when at least two priced bids remain, so
                // [800, 300] becomes [800, CSJ0, 300]; otherwise they are appended.
                adLoadObjOriginal.addAll(1, adObjectTemp);
            } else {
                adLoadObjOriginal.addAll(adObjectTemp);
            }

            //maxCount是最大缓存量 如果本次加载数据量小于最大量就保存全部数据 否则就抽取排序好的前n个
            if (adLoadObjOriginal.size() < maxCount) {
                // maxCount caps the pool. With maxCount 6, four entries are all kept; with nine,
                // the first six after reordering are kept and the other three are dropped by the
                // clear below.
                adLoadObjManage.addAll(adLoadObjOriginal);
            } else {
                for (int i = 0; i < maxCount; i++) {
                    adLoadObjManage.add(adLoadObjOriginal.get(i));
                }
            }
            adLoadObjOriginal.clear();
            zyLoadAdListener.callLoadSuccess();
        }
        // Clearing the flag lets the next loadAdCache start a new round.
        runTask = false;
    }

    /**
     * 广告轮播加载
     * 播放缓存里面最上面的
     * 没有缓存就回调失败
     */
    public void loadingAd(Activity activity, ViewGroup viewGroup, ZyGetAdListener adListener) {
        if (adLoadObjManage.isEmpty()) {
            //没有缓存 先加载
            adListener.callLoadFail(-15, "请先加载");
        } else {
            // The Kuaishou loader needs the Activity to show, the CSJ loader does not. The head
            // entry is removed afterwards in either case, so the next call shows the next ad.
            if (adLoadObjManage.get(0).getObject() instanceof ZyCsjDrawFeedLoad) {
                ZyCsjDrawFeedLoad drawFeedLoad = (ZyCsjDrawFeedLoad) adLoadObjManage.get(0).getObject();
                drawFeedLoad.show(viewGroup, adListener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyKsDrawFeedLoad) {
                ZyKsDrawFeedLoad drawFeedLoad = (ZyKsDrawFeedLoad) adLoadObjManage.get(0).getObject();
                drawFeedLoad.show(activity, viewGroup, adListener);
            }
            //播放完移除 进行下一次广告轮播
            adLoadObjManage.remove(0);
        }
    }

    /**
     * Reports only the managed pool, not bids staged by a running round.
     */
    public int getAdPoolCount() {
        return adLoadObjManage.size();
    }

}
