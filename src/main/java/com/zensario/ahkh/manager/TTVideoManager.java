/*
 * Starts three content SDKs in a fixed chain and reports the outcome through one listener. init
 * goes on only when TTAdSdk is already ready; initDrama brings up DJXSdk, then initVideo brings up
 * DPSdk, and NovSdk is started inside the DPSdk start callback. A stage skips its own init when
 * its SDK reports it has already started. Every stage uses the same MMkvManager.getCsjAppJson()
 * value and AppConfig debug flag, and a DJX failure stops the chain before DPSdk is touched.
 */
package com.zensario.ahkh.manager;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXSdkConfig;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.NovSdkConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zensario.ahkh.other.AppConfig;

import timber.log.Timber;

public class TTVideoManager {

    private static final String TAG = "TTAdManagerHolder";

    /**
     * One instance is passed down through every stage, so it must not be null, and it receives one
     * of these two calls per chain.
     */
    public interface InitCsjVideoListens {
        void onCsjStartSuccess();
        void onCsjStartFail(String s);
    }

    /**
     * Does not initialize TTAdSdk itself; if it is not ready yet, the listener fails at once and
     * no other SDK is started.
     */
    public static void init(InitCsjVideoListens listens) {
        if (TTAdSdk.isSdkReady()) {
            initDrama(listens);
        } else {
            listens.onCsjStartFail("启动失败，请检查配置信息");
        }
    }

    private static void initDrama(InitCsjVideoListens listens) {
        if(DJXSdk.isStartSuccess())
        {
            Timber.d("Drama启动中.initDrama.." + MMkvManager.getCsjAppJson());
            initVideo(listens);
        }else
        {
            Timber.d("Drama启动中.DJXSdkConfig.."+ MMkvManager.getCsjAppJson());
            DJXSdkConfig config = new DJXSdkConfig.Builder()
                    .debug(AppConfig.isDebug())
                    .build();
            DJXSdk.init(AppConfig.getApp(), MMkvManager.getCsjAppJson(),config);
            Timber.d("Drama启动中..."+ MMkvManager.getCsjAppJson());
            DJXSdk.start(new DJXSdk.StartListener() {
                @Override
                public void onStartComplete(boolean isSuccess, String msg, DJXError error) {
                    if (isSuccess) {
                        initVideo(listens);
                    } else {
                        listens.onCsjStartFail(
                                "Drama启动失败 :" + msg);
                    }
                }
            });
        }
    }

    private static void initVideo(InitCsjVideoListens listens) {
        if(DPSdk.isStartSuccess())
        {
            Timber.d("Drama启动中.initVideo.1."+ MMkvManager.getCsjAppJson());
            listens.onCsjStartSuccess();
        }else
        {
            Timber.d("Drama启动中.DPSdk.."+ MMkvManager.getCsjAppJson());
            DPSdkConfig config = new DPSdkConfig.Builder()
                    .debug(AppConfig.isDebug())
                    .aliveSeconds(1)
                    .build();
            DPSdk.init(AppConfig.getApp(), MMkvManager.getCsjAppJson(),config);
            DPSdk.start(new DPSdk.StartListener() {
                @Override
                public void onStartComplete(boolean isSuccess, String msg) {
                    if (isSuccess) {
                        Timber.d("Video启动成功");
                        listens.onCsjStartSuccess();
                    } else {
                        listens.onCsjStartFail(
                                "Video启动失败 :" + msg);
                    }
                    // The novel SDK is started once the video SDK start has completed
                    NovSdkConfig novSdkConfig = new NovSdkConfig.Builder()
                            .debug(AppConfig.isDebug())
                            .build();

                    NovSdk.init(AppConfig.getApp(),MMkvManager.getCsjAppJson(),novSdkConfig);

                    NovSdk.start(new NovSdk.StartListener() {
                        @Override
                        public void onStartComplete(boolean isSuccess, String s, DJXError djxError) {
                            Timber.d("穿山甲小说 初始化:"+isSuccess+"--info: "+s);
                        }
                    });
                }
            });
        }
    }
}
