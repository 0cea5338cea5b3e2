/*
 * Loads a WindMill interstitial for the placement id in msn and shows it as soon as loading
 * succeeds, reporting the outcome through the given listener. The constructor does all of the
 * work. It builds a request that carries the second argument as the user id, both directly and in
 * the parameter map. It then attaches a callback listener and starts loading. Nothing is stored in
 * fields, so the ad object lives only inside the listener's closure.
 */
package com.zensario.ahkh.eggad.gromore.insert;

import com.blankj.utilcode.util.ActivityUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class ToBidInterstitial {
    private static final String TAG = "TOBIDInterstitialAD";
    public ToBidInterstitial(String msn,String ab,LoadToBidInsertListens listens){
        // 透传参数，回调的时候会透传给广告商
        String userId = ab;

        // 声明广告请求
        HashMap<String,Object>parameters=new HashMap<>();//DSP流量分配数据字典
        parameters.put("user_id",userId);
        WMInterstitialAdRequest request = new WMInterstitialAdRequest(msn,userId,parameters);


        // The ad is bound to whichever activity is on top at construction time, while show() looks
        // up the top activity again when loading succeeds.
        WMInterstitialAd interstitialAd=new WMInterstitialAd(ActivityUtils.getTopActivity(),request);
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // 插屏广告加载成功，开始展示广告
                // 建议展示广告前，判断广告是否准备好，避免出现卡屏等异常情况
                HashMap<String,String>option=new HashMap<>();
                option.put("scene_id","hzy");
                option.put("scene_desc","hzy");
                // onShow is reported right after show() is called, because the SDK's own
                // play-start callback above is left empty.
                if (interstitialAd.isReady()) {
                    interstitialAd.show(ActivityUtils.getTopActivity(),option);
                    listens.onShow();
                } else {
                    // Any load that succeeds but is not ready ends in onFail, so the caller gets
                    // exactly one of onShow or onFail from this path.
                    listens.onFail("广告成功加载TOBIDInterstitialAD广告未准备好");
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                // The error code and message are joined with no separator, so code 1 with message
                // "timeout" gives "1timeout".
                listens.onFail(windMillError.getErrorCode()+windMillError.getMessage());
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                // onClose is forwarded only for a close, while clicks and play end are ignored.
                listens.onClose();
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                listens.onFail(windMillError.getErrorCode()+windMillError.getMessage());
            }
        });
        // Loading starts only after the listener is set, so load callbacks find it in place.
        interstitialAd.loadAd();
    }
}
