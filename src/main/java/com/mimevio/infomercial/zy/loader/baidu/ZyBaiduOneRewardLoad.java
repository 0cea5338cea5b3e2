/*
 * Wraps one Baidu reward video ad. showNativeAd builds the ad with a listener, sets the user id,
 * extra info, bid floor and request parameters, and then loads it; show later plays it. The load
 * price, exposure, clicks, close and reward verification all go to the zyGetAdListener field. That
 * field is read when each callback fires, so a listener passed to show also gets the remaining
 * events. Load problems carry the SDK's reason with code -6, or code -7 when the video material
 * fails to download.
 */
package com.mimevio.infomercial.zy.loader.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduOneRewardLoad implements ZyHandlerAction{
    private static final String TAG= ZyBaiduOneRewardLoad.class.getSimpleName()+":";
    private int ecpm;
    private ZyGetOneAdListener zyGetAdListener;
    private ZyAdSlot adSlot;

    private long loadTime;
    private RewardVideoAd mRewardVideoAd;

    public void show(final ZyGetOneAdListener l) {
        Timber.d("ZY_任务"+TAG+"广告展示");
        this.zyGetAdListener =l;
        // With no ad object (never loaded, or after onAdDestroy) the caller gets show failure -3.
        if (mRewardVideoAd ==null){
            Timber.d("ZY_任务"+TAG+"没有广告");
            zyGetAdListener.callShowFail(-3,"流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.show();
            }
        });
    }

    public void showNativeAd(Context c, final ZyAdSlot slot, ZyGetOneAdListener l) {
        Timber.d("ZY_任务"+ TAG +" 广告加载"+" posID :"+ slot.getAdId());
        this.loadTime =System.currentTimeMillis();
        adSlot=slot;
        this.zyGetAdListener =l;

        // The listener goes in through the constructor, so it is in place before load() is called
        // at the end of this method.
        mRewardVideoAd = new RewardVideoAd(c, slot.getAdId(), new RewardVideoAd.RewardVideoAdListener() {
            /*
             * 成功加载广告后的回调
             */
            public void onAdLoaded() {
                // The price is computed before callLoadSuccess and kept in ecpm, which onAdShow
                // and the reward bean reuse later.
                if ( slot.isBidding()){
                    if (GeneralUtils.isTrimEmpty(mRewardVideoAd.getECPMLevel()))
                        ecpm =0;
                    else
                        ecpm =(int) Double.parseDouble(mRewardVideoAd.getECPMLevel());
                    slot.setPrice(ecpm);
                }else{
                    ecpm =slot.getPrice();
                }
                Timber.d("ZY_任务"+TAG+"广告加载成功"+" ecpm: "+ecpm);
                zyGetAdListener.callLoadSuccess(ecpm);
            }

            /*
             * 展示广告的时候回调
             */
            public void onAdShow() {
                Timber.d("ZY_任务"+TAG+"广告展示");
                zyGetAdListener.callAdShow(ecpm );
            }

            /*
             * 点击广告的时候回调
             */

            public void onAdClick() {
                Timber.d("ZY_任务"+TAG+"广告被点击");
                zyGetAdListener.callAdClick();
            }

            /*
             * 播放中途关闭广告，参数表示当前进度
             */
            public void onAdClose(float playScale) {
                // Close reports callAdClose and only logs the progress; skip and playCompletion
                // below just log and send nothing to the listener.
                Timber.d("ZY_任务"+TAG+"广告关闭 播放进度："+ playScale);
                zyGetAdListener.callAdClose();
            }

            /*
             * 广告跳过时候回调
             */
            public void onAdSkip(float playScale) {
                Timber.d("ZY_任务"+TAG+"广告 视频跳过 进度: "+ playScale);
            }

            /*
             * 当广告播放完整结束的时候回调
             */
            public void playCompletion() {
                Timber.d("ZY_任务"+TAG+"播放完成");
            }
            public void onAdFailed(String reason) {
                Timber.d("ZY_任务"+TAG+"广告加载失败"+" reason："+ reason);
                // The SDK gives only a reason string, so the fixed code -6 is attached to it.
                zyGetAdListener.callLoadFail(-6,reason);
            }
            public void onRewardVerify(boolean rewardVerify) {
                Timber.d("ZY_任务"+TAG+"广告 激励视频奖励 是否奖励: "+ (rewardVerify?"是":"否"));
                // The bean is built only when rewardVerify is true. Its ecpm is the one fixed at
                // load.
                if (!rewardVerify) {
                    return;
                }
                // The three timestamp fields each call System.currentTimeMillis separately, so
                // they can differ. The network id and ecpm are turned into strings by
                // concatenation.
                zyGetAdListener.callRewardVerify(new ZyRewardBean(String.valueOf(System.currentTimeMillis()),
                        slot.getUserID(),
                        String.valueOf(System.currentTimeMillis()),
                        slot.getCodeId(),
                        ""+slot.getNetWorkId(),
                        slot.getAdId(),
                        String.valueOf(System.currentTimeMillis()),
                        slot.getMediaExtra(),
                        ""+ecpm));
            }
            /*
             * 视频物料加载成功的回调
             */
            public void onVideoDownloadSuccess() {
                Timber.d("ZY_任务"+TAG+"视频物料缓存成功");
            }

            /*
             * 视频物料加载失败的回调
             */
            public void onVideoDownloadFailed() {
                Timber.d("ZY_任务"+TAG+"视频物料缓存失败");
                // Material download failure goes to callLoadFail with code -7, not to
                // callShowFail.
                zyGetAdListener.callLoadFail(-7,"视频物料缓存失败");
            }


        });
        // The slot's user id is set as both the user id and the extra info before loading.
        mRewardVideoAd.setUserId(slot.getUserID());
        mRewardVideoAd.setExtraInfo(slot.getUserID());
        // 初始化竞价底价
        mRewardVideoAd.setBidFloor(100);
        // 初始化请求参数
        RequestParameters requestParameters = new RequestParameters.Builder().addCustExt("sex","0").build();
        mRewardVideoAd.setRequestParameters(requestParameters);
        mRewardVideoAd.load();
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        return mRewardVideoAd.isReady();
    }
    /**
     * Only drops the reference, so show then reports -3 until another load.
     */
    public void onAdDestroy() {
        if (mRewardVideoAd !=null) {
            mRewardVideoAd =null;
        }
    }

    public ZyAdSlot getZyAdSlot(){
        return this.adSlot;
    }
}
