/*
 * Loads a WindMill interstitial for the placement id in msn and shows it once loading succeeds,
 * passing results to the given listener. The request carries the second argument as the user id,
 * both directly and in its parameter map. Unlike a plain show callback, the show report here comes
 * from the SDK's play-start event and carries the ad's eCPM, network id and network placement id.
 * A load error, a play error, or a loaded-but-not-ready ad each become onFail. A close becomes
 * onClose, and play start and end are logged.
 */
package com.zensario.ahkh.eggad.gromore.insert;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class ToBidNewInterstitial {
    private static final String TAG = "TOBIDInterstitialAD";
    public ToBidNewInterstitial(String msn, String ab, LoadToBidNewInsertListens listens){
        // 透传参数，回调的时候会透传给广告商
        String userId = ab;

        // 声明广告请求
        HashMap<String,Object>parameters=new HashMap<>();//DSP流量分配数据字典
        parameters.put("user_id",userId);
        WMInterstitialAdRequest request = new WMInterstitialAdRequest(msn,userId,parameters);


        // The ad is created against the current top activity, and show() later fetches the top
        // activity again, which can be a different one.
        WMInterstitialAd interstitialAd=new WMInterstitialAd(ActivityUtils.getTopActivity(),request);
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {

                // Playback start is where a successful show is reported, so the caller hears of it
                // only once the SDK actually begins playing, not when show() is called.
                LogUtils.d(TAG+"onInterstitialAdPlayStart------>"+adInfo.toString());
                // The eCPM and network identifiers are read from the AdInfo of this impression and
                // passed straight to the caller.
                listens.onShow(adInfo.geteCPM(),adInfo.getNetworkId(), adInfo.getNetworkPlacementId());
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                LogUtils.d(TAG+"onInterstitialAdPlayEnd------>"+adInfo.toString());
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // 插屏广告加载成功，开始展示广告
                // 建议展示广告前，判断广告是否准备好，避免出现卡屏等异常情况
                HashMap<String,String>option=new HashMap<>();
                option.put("scene_id","hzy");
                option.put("scene_desc","hzy");
                // When the ad is ready nothing is reported here; the onShow report arrives later
                // from onInterstitialAdPlayStart.
                if (interstitialAd.isReady()) {
                    interstitialAd.show(ActivityUtils.getTopActivity(),option);
                } else {
                    listens.onFail("广告成功加载TOBIDInterstitialAD广告未准备好");
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                // The code and message are concatenated without a separator, so code 1 with
                // message "timeout" becomes "1timeout".
                listens.onFail(windMillError.getErrorCode()+windMillError.getMessage());
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                // Only a close is forwarded, while clicks produce no callback.
                listens.onClose();
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                listens.onFail(windMillError.getErrorCode()+windMillError.getMessage());
            }
        });
        // The request starts after the listener is attached, so every load outcome reaches it.
        interstitialAd.loadAd();
    }
}
