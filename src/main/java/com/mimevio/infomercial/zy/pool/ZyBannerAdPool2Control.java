/*
 * Runs a process-wide bidding round for banner ads. loadAdCache fans one task per configured slot
 * out to a concurrent XTask group and collects every result priced at or above the floor; when the
 * chain finishes, DataHandling sorts them by price and keeps the best in adLoadObjManage.
 * loadingAd then shows the head of that cache and removes it. The runTask flag blocks a second
 * round while one runs, and cached entries older than one hour are dropped before each new round.
 * setConfig must supply slots before loadAdCache can start a round.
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
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhBanner2Load;
import com.mimevio.infomercial.zy.task.banner.ZyCsjBannerAdTask;
import com.mimevio.infomercial.zy.task.banner.ZyYlhBanner2AdTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * 描述：竞价广告池 控制类
 */
public class ZyBannerAdPool2Control implements ZyHandlerAction {
    private static final String TAG = ZyBannerAdPool2Control.class.getSimpleName() + " :";
    private static final String TASK_NAME = "bannerAdPool";

    /**
     * Slot list given by setConfig; each slot whose network id matches YLH or CSJ becomes one
     * bidding task, others are skipped.
     */
    private List<ZyAdSlot> adSlots;
    /**
     * Raw results of the current round, added from worker threads by the task callbacks; the
     * copy-on-write list takes those concurrent adds and the later remove-while-iterating without
     * locking.
     */
    private List<AdObject> adLoadObjOriginal;
    /**
     * 缓存队列, 超时数据会被移除
     */
    private List<AdObject> adLoadObjManage;

    /**
     * 保底价
     */
    private int mixPrice = 200;
    /**
     * 最大的缓存数量
     */
    private int maxCount = 1;

    /**
     * 竞价开始的时间
     */
    private long startBidTime;
    /**
     * 当前是否正在运行任务
     */
    private boolean runTask;

    /**
     * volatile pairs with the double-checked lock in getInstance so no thread sees a partly built
     * instance.
     */
    private volatile static ZyBannerAdPool2Control sInstance;

    //构造方法
    private ZyBannerAdPool2Control() {
        // Don't allow instantiation.
        adSlots = new ArrayList<>();
        adLoadObjOriginal = new CopyOnWriteArrayList<>();
        adLoadObjManage = new CopyOnWriteArrayList<>();
    }

    //单例实例化
    public static ZyBannerAdPool2Control getInstance() {
        if (sInstance == null) {
            synchronized (ZyBannerAdPool2Control.class) {
                if (sInstance == null) {
                    sInstance = new ZyBannerAdPool2Control();
                }
            }
        }
        return sInstance;
    }

    public void setConfig(List<ZyAdSlot> adSlots, int mixPrice, int maxCount) {
        // A different list replaces the old one, and the old list is emptied first; passing the
        // same list keeps it as is. The maxCount argument has no effect.
        if (this.adSlots != adSlots)
            this.adSlots.clear();
        this.adSlots = adSlots;
        this.mixPrice = mixPrice;
        // 这个类只缓存单个广告
        this.maxCount = 1;
    }

    /**
     * 加载广告缓存
     *
     * @param activity   上下文
     * @param listener 回调
     */
    public void loadAdCache(Activity activity, ZyLoadAdListener listener) {

        //先检测有没有过期缓存
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            long currentTime = System.currentTimeMillis();
            for (AdObject adObject : adLoadObjManage) {
                // 1000 * 60 * 60 is 3,600,000 ms, one hour measured from each entry's
                // getCreateTime(); removing inside the loop works because the copy-on-write
                // iterator walks a snapshot.
                if (currentTime - adObject.getCreateTime() > 1000 * 60 * 60) { //超过1小时失效
                    Timber.d("ZY_任务" + TAG + "2" + "超时数据 ");
                    adLoadObjManage.remove(adObject);
                }
            }
        }

        //检测是否有缓存 是否正在加载中
        if (adLoadObjManage != null && !adLoadObjManage.isEmpty()) {
            // A cached ad ends the call with success before the running check, so no new round
            // starts while an ad is waiting.
            Timber.d("ZY_任务" + TAG + "2" + "有缓存 播放 ");
            listener.callLoadSuccess();
            return;
        }
        // A caller that arrives mid-round gets -16 and hears nothing when the round ends; only the
        // listener of the caller that started the round reaches DataHandling.
        if (runTask) {
            Timber.d("ZY_任务" + TAG + "2" + "加载中 ");
            listener.callLoadFail(-16, "2加载中");
            return;
        }

        //校验参数正确性
        if (adSlots == null || adSlots.isEmpty()) {
            Timber.d("ZY_任务" + TAG + "2" + "参数错误 ");
            listener.callLoadFail(-16, "2参数错误");
            return;
        }
        // Both lists are emptied before the round, so leftovers from an earlier round cannot mix
        // in.
        adLoadObjOriginal.clear();
        adLoadObjManage.clear();
        runTask = true;
        //初始化xtask  竞价
        startBidTime = System.currentTimeMillis();
        if (AppUtils.isAppDebug()) {
            // 打开任务引擎的调试日志输出
            XTask.debug(true);
        }
        //这里时相同的tag
        TaskChainEngine taskChain = XTask.getTaskChain(TASK_NAME);
        // The group runs its slot tasks together on async threads, and the chain callback below
        // fires once the group step is done.
        ConcurrentGroupTaskStep task = XTask.getConcurrentGroupTask(ThreadType.ASYNC);
        for (int i = 0; i < adSlots.size(); i++) {
            ZyAdSlot adSlot = adSlots.get(i);
            if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.YLH.getNewWorkId()) {
                task.addTask(new ZyYlhBanner2AdTask(activity, adSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int price, int netWorkId, String codeId) {
                        Timber.d("ZY_任务" + TAG + "2" + "加载成功 ylh " + price + "<------>" + mixPrice);
                        // Results under the floor are dropped: with the default floor of 200, a
                        // bid of 150 never enters the pool. Each entry is stamped with
                        // startBidTime, which the whole round shares.
                        if (price >= mixPrice)
                            adLoadObjOriginal.add(new AdObject(object, price,
                                    netWorkId, startBidTime, codeId));
                    }

                }));
            }
            if (adSlot.getNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId()) {
                task.addTask(new ZyCsjBannerAdTask(activity, adSlot, new ZyGetAdListener() {
                    @Override
                    public void callAdObject(Object object, int price, int netWorkId, String codeId) {
                        Timber.d("ZY_任务" + TAG + "2" + "加载成功 csj " + price);
                        if (price >= mixPrice)
                            adLoadObjOriginal.add(new AdObject(object, price,
                                    netWorkId, startBidTime, codeId));
                    }
                }));
            }

        }
        taskChain.addTask(task);
        //任务链执行完成的回调处理
        taskChain.setTaskChainCallback(new TaskChainCallbackAdapter() {
            @Override
            public void onTaskChainCompleted(ITaskChainEngine engine, ITaskResult result) {
                //所有任务完成后，处理数据
                Timber.d("ZY_任务" + TAG + "2" + "总共耗时:" + (System.currentTimeMillis() - startBidTime) + "ms");
                Timber.d("ZY_任务" + TAG + "2" + "任务链执行完毕 广告数量：" + adLoadObjOriginal.size());
                // DataHandling is the only place that clears runTask once a round has started.
                DataHandling(listener);
            }
        });
        taskChain.start();
    }

    /**
     * 数据筛选处理
     */
    private void DataHandling(ZyLoadAdListener listener) {
        if (adLoadObjOriginal.isEmpty()) {
            listener.callLoadFail(-14, "请求结束, 数据为空");
            runTask = false;
            return;
        }
        Timber.d("ZY_任务" + TAG + "2" + "任务链执行完毕 数据处理中：" + adLoadObjOriginal.size());

        // 根据价格排序
        Collections.sort(adLoadObjOriginal, new Comparator<AdObject>() {
            @Override
            public int compare(AdObject o1, AdObject o2) {
                // Descending by price: o2 minus o1 puts 500 before 300.
                return o2.getPrice() - o1.getPrice();
            }
        });
        // csj 价格为 0 的广告排到第一条之后
        List<AdObject> bidFailCsj = new ArrayList<>();
        for (AdObject adObject : adLoadObjOriginal) {
            // Pulls out CSJ entries priced exactly 0 and puts them back after the top entry.
            // Example: sorted [500, 300, csj 0] becomes [500, 300], then [500, csj 0, 300]; if
            // only [500] remains, it becomes [500, csj 0].
            if (adObject.getAdNetWorkId() == ZyAdNetWorkEnum.CSJ.getNewWorkId() && adObject.getPrice() == 0) {
                bidFailCsj.add(adObject);
                adLoadObjOriginal.remove(adObject);
            }
        }
        Timber.d("ZY_任务" + TAG + "2" + "任务链执行完毕 数据处理中 排序完毕：" + adLoadObjOriginal.size());
        if (adLoadObjOriginal.size() > 1)
            adLoadObjOriginal.addAll(1, bidFailCsj);
        else
            adLoadObjOriginal.addAll(bidFailCsj);
        // 按照缓存数量获取加载广告
        if (adLoadObjOriginal.size() < maxCount) {
            // With maxCount at 1, only the top entry is copied into the cache; a round with fewer
            // entries than maxCount copies all of them.
            adLoadObjManage.addAll(adLoadObjOriginal);
        } else {
            for (int i = 0; i < maxCount; i++) {
                adLoadObjManage.add(adLoadObjOriginal.get(i));
            }
        }
        // The rest of the round's results are discarded here.
        adLoadObjOriginal.clear();
        Timber.d("ZY_任务" + TAG + "2" + "任务链执行完毕 数据处理完毕 处理后数据：" + adLoadObjManage.size());

        listener.callLoadSuccess();
        // runTask is cleared after callLoadSuccess, so a loadAdCache call made from inside that
        // callback finds the filled cache and returns success.
        runTask = false;
    }

    /**
     * 加载广告 传入广告容器, 加载完成会自动展示
     *
     * @param adView          广告容器
     * @param ZyGetAdListener 广告的回调
     */
    public void loadingAd(ViewGroup adView, ZyGetAdListener ZyGetAdListener) {
        if (adLoadObjManage.isEmpty()) {
            Timber.d("ZY_任务" + TAG + "2" + "请先加载 ");
            ZyGetAdListener.callLoadFail(-15, "2请先加载");
            return;
        }
        Timber.d("ZY_任务" + TAG + "2" + "加载 ");
        // Only ZyCsjBannerLoad and ZyYlhBanner2Load objects are shown, but the head is removed
        // whatever it holds, so each cached ad is used at most once.
        if (adLoadObjManage.get(0).getObject() instanceof ZyCsjBannerLoad) {
            Timber.d("ZY_任务" + TAG + "2" + "加载csj ");
            ((ZyCsjBannerLoad) adLoadObjManage.get(0).getObject()).show(adView, ZyGetAdListener);
        } else if (adLoadObjManage.get(0).getObject() instanceof ZyYlhBanner2Load) {
            Timber.d("ZY_任务" + TAG + "2" + "加载ylh ");
            ((ZyYlhBanner2Load) adLoadObjManage.get(0).getObject()).show(adView, ZyGetAdListener);
        }
        adLoadObjManage.remove(0);
    }

    /**
     * 返回缓存池的大小
     *
     * @return int
     */
    public int getAdPoolCount() {
        return adLoadObjManage.size();
    }

}
