/*
 * Keeps a singleton pool of one preloaded banner ad, filled by an asynchronous bidding round
 * across the configured ad slots. setConfig must supply slots and a price floor before loadAdCache
 * can start a round. loadAdCache drops entries older than an hour and reports success at once if
 * an entry survives; otherwise it runs one concurrent task per YLH or CSJ slot, whose callbacks
 * stage bids at or above the floor. When the chain completes, DataHandling ranks the staged bids,
 * moves the best into the managed pool and notifies the listener. loadingAd then shows the head
 * entry and removes it, so each cached ad is shown once.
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
import com.mimevio.infomercial.zy.loader.csj.ZyCsjBannerLoad;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhBannerLoad;
import com.mimevio.infomercial.zy.task.banner.ZyCsjBannerAdTask;
import com.mimevio.infomercial.zy.task.banner.ZyYlhBannerAdTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * banner ad创建池
 *
 */
public class ZyBannerAdPoolControl implements ZyHandlerAction {

    private static final String TAG = ZyBannerAdPoolControl.class.getSimpleName() + " :";

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ZyBannerAdPoolControl sInstance;

    /**
     * 设置广告平台报价阀值
     * 价格大于等于的会加入缓存中
     */
    private int mixPrice = 200;

    /**
     * 缓存上限 banner未使用
     */
    private int maxCount = 1;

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

    private ZyBannerAdPoolControl() {
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check inside the lock
     * stops two racing first callers from each creating one.
     */
    public static ZyBannerAdPoolControl getInstance() {
        if (sInstance == null) {
            synchronized (ZyBannerAdPoolControl.class) {
                if (sInstance == null) {
                    sInstance = new ZyBannerAdPoolControl();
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
     * @param mixCount 未使用 缓存数量固定为1
     */
    public void setConfig(List<ZyAdSlot> adSlots, int mixPrice, int mixCount) {
        // When a different list is passed, the previously held list is emptied before the
        // reference is replaced. The new list is kept by reference, so changes the caller makes to
        // it later show up in the next round.
        if (this.adSlots != adSlots) {
            this.adSlots.clear();
        }
        this.adSlots = adSlots;
        this.mixPrice = mixPrice;
        // The cache size argument is ignored here: the pool always keeps at most one banner per
        // round.
        this.maxCount = 1;
    }

    /**
     * 检测缓存是存在 在指定时间内的 没存在的加载广告，存在的就忽略
     */
    public void loadAdCache(Activity activity, ZyLoadAdListener zyLoadAdListener) {

        // Iteration over a CopyOnWriteArrayList runs on a snapshot, so removing expired entries
        // inside this loop does not throw ConcurrentModificationException.
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            //如果有数据 检测时效性
            long currentTimeMillis = System.currentTimeMillis();
            for (AdObject obj : adLoadObjManage) {
                // An entry expires once more than 3,600,000 ms have passed since its recorded
                // creation time. An ad created at t=0 is still kept at t=3,600,000 and is dropped
                // at t=3,600,001.
                if (currentTimeMillis - obj.getCreateTime() > 60 * 60 * 1000) {
                    //超过一小时 要删除
                    Timber.d("ZY_任务" + TAG + "超时数据 ");
                    adLoadObjManage.remove(obj);
                }
            }
        }
        //检测缓存
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            //有缓存 播放
            Timber.d("ZY_任务" + TAG + "有缓存 播放 ");
            // A surviving entry counts as a hit: the listener gets success without a new round,
            // and loadingAd will show that entry.
            zyLoadAdListener.callLoadSuccess();
            return;
        }
        // runTask is only reset at the end of DataHandling, so a call made during a round fails
        // with -16 instead of starting a second round.
        if (runTask) {
            //不能重复加载
            Timber.d("ZY_任务" + TAG + "加载中 ");
            zyLoadAdListener.callLoadFail(-16,"加载中");
            return;
        }
        if (adSlots == null || adSlots.isEmpty()) {
            //没有代码位参数
            Timber.d("ZY_任务" + TAG + "参数错误 ");
            zyLoadAdListener.callLoadFail(-16,"参数错误");
            return;
        }

        //开启竞价任务
        adLoadObjOriginal.clear();
        // Both lists are emptied before the round, so entries from an earlier round cannot mix
        // into this round's ranking.
        adLoadObjManage.clear();
        runTask = true;
        // Every AdObject created in this round receives this same timestamp, so all of them expire
        // together. The timestamp also feeds the elapsed-time log.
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
            // A slot whose network id is neither YLH nor CSJ adds no task.
            if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.YLH.getNewWorkId()) {
                taskStep.addTask(new ZyYlhBannerAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int price, int type, String bid) {
                        Timber.d("ZY_任务" + TAG + "加载成功 ylh " + price);
                        // Bids below mixPrice are discarded: with the default 200, a bid of 199 is
                        // dropped and a bid of 200 is staged. The staging list is copy-on-write
                        // because tasks in the ASYNC group may call back from different threads.
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, price, type, startBidTime, bid));
                        }
                    }
                }));
            }

            if (zyAdSlot.getNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()) {
                taskStep.addTask(new ZyCsjBannerAdTask(activity, zyAdSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int price, int type, String bid) {
                        Timber.d("ZY_任务" + TAG + "加载成功 csj " + price);
                        if (price >= mixPrice) {
                            adLoadObjOriginal.add(new AdObject(object, price, type, startBidTime, bid));
                        }
                    }
                }));
            }
        }

        //设置任务链属性
        taskChain.addTask(taskStep);


        // DataHandling runs from the chain's completion callback, so ranking starts only after the
        // concurrent group has finished.
        taskChain.setTaskChainCallback(new TaskChainCallbackAdapter() {
            @Override
            public void onTaskChainCompleted(ITaskChainEngine chain, ITaskResult result) {
                /**
                 * 任务结束 开始处理
                 */
                Timber.d("ZY_任务" + TAG + "总共耗时:" + (System.currentTimeMillis() - startBidTime) + "ms");
                Timber.d("ZY_任务" + TAG + "任务链执行完毕 广告数量：" + adLoadObjOriginal.size());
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

        // An empty staging list fails with -14. runTask is still reset below, so the next call can
        // start a new round.
        if (adLoadObjOriginal.isEmpty()) {
            //没数据返回
            zyLoadAdListener.callLoadFail(-14,"请求结束, 数据为空");
        } else {
            Timber.d("ZY_任务" + TAG + "任务链执行完毕 数据处理中：" + adLoadObjOriginal.size());
            //价格不为0的模拟排序
            Collections.sort(adLoadObjOriginal, new Comparator<AdObject>() {
                // Subtracting p1 from p2 orders the highest price first: prices 500, 0, 300 become
                // 500, 300, 0.
                @Override
                public int compare(AdObject p1, AdObject p2) {
                    //降序排列 从大到小 从高到低 价格从高往低排
                    return p2.getPrice() - p1.getPrice();
                }
            });
            //找家平台价格为0且为csj平台的数据 插入
            List<AdObject> adObjectTemp = new ArrayList<>();
            // Zero-price CSJ entries are pulled out in their sorted order; such entries exist only
            // when mixPrice is 0 or less. Removing inside the loop is allowed because the iterator
            // works on a snapshot.
            for (AdObject obj : adLoadObjOriginal) {
                if (obj.getAdNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()
                        && obj.getPrice() == 0) {
                    adObjectTemp.add(obj);
                    adLoadObjOriginal.remove(obj);
                }
            }
            Timber.d("ZY_任务" + TAG + "任务链执行完毕 数据处理中 排序完毕：" + adLoadObjOriginal.size());


            //找到的csj为0的 添加到第二位 没数据就加到后面
            if (adLoadObjOriginal.size() > 1) {
                // With two or more priced entries, the zero-price CSJ ads go right after the top
                // bid, so [500, 300] plus one CSJ zero becomes [500, CSJ0, 300]. With one priced
                // entry or none, they are appended, so a lone priced bid stays first.
                adLoadObjOriginal.addAll(1, adObjectTemp);
            } else {
                adLoadObjOriginal.addAll(adObjectTemp);
            }

            //maxCount是最大缓存量 如果本次加载数据量小于最大量就保存全部数据 否则就抽取排序好的前n个
            if (adLoadObjOriginal.size() < maxCount) {
                // The list is never empty at this point and maxCount is 1, so the else branch runs
                // and caches only the first entry after reordering.
                adLoadObjManage.addAll(adLoadObjOriginal);
            } else {
                for (int i = 0; i < maxCount; i++) {
                    adLoadObjManage.add(adLoadObjOriginal.get(i));
                }
            }
            // The leftover staged bids are discarded, leaving the staging list empty for the next
            // round.
            adLoadObjOriginal.clear();
            Timber.d("ZY_任务" + TAG + "任务链执行完毕 数据处理完毕 处理后数据：" + adLoadObjManage.size());
            zyLoadAdListener.callLoadSuccess();
        }


        runTask = false;
    }

    /**
     * 广告轮播加载
     * 播放缓存里面最上面的
     * 没有缓存就回调失败
     */
    public void loadingAd(ViewGroup viewGroup, ZyGetAdListener adListener) {
        if (adLoadObjManage.isEmpty()) {
            //没有缓存 先加载
            Timber.d("ZY_任务" + TAG + "请先加载 ");
            adListener.callLoadFail(-15, "请先加载");
        } else {
            Timber.d("ZY_任务" + TAG + "加载 ");
            // Dispatches on the loader type held in the head entry. The entry is removed
            // afterwards whichever branch ran, so the next call moves on to the next cached ad.
            if (adLoadObjManage.get(0).getObject() instanceof ZyCsjBannerLoad) {
                Timber.d("ZY_任务" + TAG + "加载csj ");
                ((ZyCsjBannerLoad) adLoadObjManage.get(0).getObject()).show(viewGroup, adListener);
            } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhBannerLoad) {
                Timber.d("ZY_任务" + TAG + "加载ylh ");
                ((ZyYlhBannerLoad) adLoadObjManage.get(0).getObject()).show(viewGroup, adListener);
            }
            //播放完移除 进行下一次广告轮播
            adLoadObjManage.remove(0);
        }
    }

    /**
     * Counts only the managed pool; bids staged during a running round are not included.
     */
    public int getAdPoolCount() {
        return adLoadObjManage.size();
    }

}
