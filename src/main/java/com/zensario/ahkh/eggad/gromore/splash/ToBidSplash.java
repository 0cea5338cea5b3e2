/*
 * Requests a WindMill splash ad sized to the screen as soon as the object is constructed, and
 * loads and shows it on the current top activity with one loadAdAndShow call. Presentation, load
 * failure and close are forwarded to LoadToBidSplashListens; load success and clicks are ignored.
 * An exception thrown while the request is built or started is reported as a failure with code
 * "-1".
 */
package com.zensario.ahkh.eggad.gromore.splash;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

public class ToBidSplash {

    private static final String TAG = "TOBIDSplashAD";

    public ToBidSplash(String toBidCodeId, LoadToBidSplashListens listener) {
        try {
            Map<String, Object> options = new HashMap<>();
            // Width and height are passed as raw screen sizes from ScreenUtils, under the option
            // keys the request reads.
            options.put("ad_key_width", ScreenUtils.getScreenWidth());
            options.put("ad_key_height", ScreenUtils.getScreenHeight());
            WMSplashAdRequest request = new WMSplashAdRequest(toBidCodeId, "", options);
            request.setDisableAutoHideAd(true);
            WMSplashAdListener adListener = new WMSplashAdListener() {


                @Override
                public void onSplashAdSuccessPresent(AdInfo adInfo) {
                    listener.onShow();
                }

                @Override
                public void onSplashAdSuccessLoad(String s) {

                }

                @Override
                public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
                    // The error code is converted to a String by concatenation to fit onFail's
                    // parameters.
                    listener.onFail(windMillError.getErrorCode() + "", windMillError.getMessage());
                }



                @Override
                public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                    listener.onClose();
                }

                @Override
                public void onSplashAdClicked(AdInfo adInfo) {

                }

            };
            // No Activity is passed in; the ad is bound to whichever activity is on top when the
            // constructor runs.
            WMSplashAd wmSplashAd = new WMSplashAd(ActivityUtils.getTopActivity(), request, adListener);
            wmSplashAd.loadAdAndShow(null);
        } catch (Exception e) {
            // Setup exceptions become code "-1" with a fixed message; the exception's own details
            // are not passed on.
            listener.onFail("-1", "获取失败");
        }
    }
}
