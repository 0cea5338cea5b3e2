/*
 * Loads a Baidu express native ad, renders it into a given container or a full-screen dialog, and
 * reports client-side bidding results. showNativeAd creates the manager and sends the request.
 * onNativeLoad keeps the first response, parses its ECPM and passes both to listens. showAd
 * installs the interaction listener and calls render; on render success the view is attached, and
 * in the dialog case a close button appears 3 seconds after exposure through
 * HandlerAction.postDelayed. Load failures go to listens and also to listensBack once showAd has
 * set it, while display events go only to listensBack.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

public class BaiduNativeLoad implements BaiduNativeManager.ExpressAdListener, HandlerAction {

    private BaiduNativeManager mBaiduNativeManager;
    private static final String TAG = "BaiduNativeLoad";
    /**
     * The first response of the last successful load; it stays null until onNativeLoad stores one.
     */
    private ExpressResponse expressResponse;
    private AdBiddingBean adBiddingBean;
    private int price;
    /**
     * The close button is assigned when the full-screen dialog binds its layout; in the container
     * path it is never assigned here.
     */
    private ImageView close;
    private KhAdLoadListens listens;
    /**
     * Set by showAd to receive display events; listens is set by showNativeAd to receive load
     * results.
     */
    private KhAdLoadListens listensBack;


    /**
     * The request carries the single extra "sex" = "0". Each call replaces the manager, the bean
     * and listens, but expressResponse keeps the previous result until onNativeLoad replaces it.
     */
    public void showNativeAd(AdBiddingBean adBiddingBean , KhAdLoadListens callback) {
        this.adBiddingBean = adBiddingBean;
        this.listens = callback;
        mBaiduNativeManager = new BaiduNativeManager(ActivityUtils.getTopActivity(), adBiddingBean.getAdId());
        RequestParameters parameters = new RequestParameters.Builder()
                .addExtra("sex", "0")
                .build();
        mBaiduNativeManager.loadExpressAd(parameters, this);
    }

    /**
     * Needs a prior successful load; otherwise it reports error code 0 with message "null" and
     * returns before rendering.
     */
    public void showAd(Activity activity,final ViewGroup adView, final KhAdLoadListens listens) {
        if (mBaiduNativeManager == null || expressResponse ==null) {
            listens.onError(0,"null");
            return;
        }
        if (listens != null){
            this.listensBack = listens;
        }
        // 设置广告展示的监听器
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdUnionClick() {
            }

            /**
             * 广告曝光回调，3秒后显示关闭按钮
             */
            @Override
            public void onAdExposed() {
                if (listensBack != null ){
                    listensBack.onAdExposed();
                }
                // The close button is revealed 3000 ms after exposure, and only if a dialog has
                // already assigned it.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (close != null){
                            close.setVisibility(View.VISIBLE);
                        }
                    }
                },3000);
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdClick() {
                if (listensBack != null ){
                    listensBack.onAdClick();
                }
            }

            /**
             * 广告渲染失败回调
             */
            @Override
            public void onAdRenderFail(View view, String reason, int code) {
                if (listensBack != null ){
                    listensBack.onError(code,reason);
                }
            }

            /**
             * 广告渲染成功回调；未传入容器时以全屏弹窗展示
             */
            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                // The view added is taken from getExpressAdView, not from the callback's view
                // parameter.
                View showView = expressResponse.getExpressAdView();
                // A null container selects a full-screen dialog built from ad_show, whose adShow
                // frame holds the ad and whose close button dismisses it.
                if (adView==null){
                    FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show) {
                        @Override
                        public void onBind(FullScreenDialog dialog, View v) {
                            FrameLayout adShow = v.findViewById(R.id.adShow);
                            close = v.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v1) {
                                    if (listensBack != null ){
                                        listensBack.onAdClose(adBiddingBean);
                                    }
                                    // Closing notifies listensBack, and the listener passed to
                                    // showAd only when it is a different object.
                                    if (listens != null && listens != listensBack) {
                                        listens.onAdClose(adBiddingBean);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            adShow.addView(showView);
                        }
                    });
                }else {
                    // A caller-supplied container gets no close button from this class, so
                    // removing the ad is left to the caller.
                    adView.addView(showView);
                }
            }
        });

        // 渲染广告
        expressResponse.render();
    }

    /**
     * Uses the same winner fields as the interstitial report, sent through the loaded response, so
     * it requires onNativeLoad to have stored one.
     */
    public void clientBiddingWin(AdBiddingBean bean){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("ecpm", bean.getPrice());
        map.put("adn", AdvSdkUtil.baiduNetWorkId(bean.getAdNetWork()));    //竞胜方
        map.put("ad_t", 3);    //广告类型
        map.put("ad_n", AdvSdkUtil.baiduNetWorkName(bean.getAdNetWork()));    //竞胜方名称
        map.put("ad_time",  System.currentTimeMillis()/1000); //广告时间戳（秒）

        BiddingListener listener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean success, String msg, HashMap<String, Object> extData) {
                Timber.e(TAG+"onBiddingResult-win: " + success + " msg信息：" + msg);
            }
        };
        if (bean.isBidding()){
            map.put("bid_t", 3);
        }else {
            map.put("bid_t", 2);
        }
        map.put("ad_ti", bean.getAdId());   //代码位id
        expressResponse.biddingSuccess(map,listener);
    }

    /**
     * Adds reason 203, is_s 1 and is_c 0 to the winner fields and reports the loss through the
     * loaded response.
     */
    public void clientBiddingLoser(AdBiddingBean bean){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("ecpm", bean.getPrice());

        map.put("adn", AdvSdkUtil.baiduNetWorkId(bean.getAdNetWork()));    // 竞胜方
        map.put("ad_t", 3);    // 广告类型
        map.put("ad_n", AdvSdkUtil.baiduNetWorkName(bean.getAdNetWork()));    // 竞胜方名称
        map.put("ad_time", System.currentTimeMillis()/1000); // 广告时间戳（秒）

        BiddingListener listener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean success, String msg, HashMap<String, Object> extData) {
                Timber.e(TAG+"onBiddingResult-win: " + success + " msg信息：" + msg);
            }
        };
        if (bean.isBidding()){
            map.put("bid_t", 3);
        }else {
            map.put("bid_t", 2);
        }
        map.put("reason", 203);
        map.put("is_s", 1);
        map.put("is_c", 0);
        map.put("ad_ti", bean.getAdId());
        expressResponse.biddingFail(map,listener);
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        // Only the first response is used and any others are ignored. A null or empty list reports
        // "广告数据为空" with code 0 to listens.
        if(list != null && !list.isEmpty()) {
            ExpressResponse expressResponse = list.get(0);
            if (expressResponse == null){
                listens.onError(0,"广告数据为空");
                return;
            }
            this.expressResponse = expressResponse;

            // Same parsing as the interstitial: "8.9" gives 8, and a null or blank level ends as
            // -1, because isTrimEmpty is also true for null.
            if (expressResponse.getECPMLevel() != null &&!StringUtils.isTrimEmpty(expressResponse.getECPMLevel())) {
                price = (int) Double.parseDouble(expressResponse.getECPMLevel());
            }else {
                if (expressResponse.getECPMLevel()==null){
                    price = -2;
                }
                if (StringUtils.isTrimEmpty(expressResponse.getECPMLevel())){
                    price = -1;
                }
            }
            if (listens != null){
                listens.success(expressResponse,price);
            }

        } else {
            listens.onError(0,"广告数据为空");
        }
    }

    /**
     * A load failure is passed to both listeners, so a caller already in the display phase also
     * hears of it.
     */
    @Override
    public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
        if (listens != null) {
            listens.onError(i, s);
        }
        if (listensBack != null ){
            listensBack.onError(i,s);
        }
    }

    /**
     * No-fill is routed to the same two listeners as onNativeFail.
     */
    @Override
    public void onNoAd(int errorCode, String msg, ExpressResponse response) {

        if (listens != null) {
            listens.onError(errorCode, msg);
        }
        if (listensBack != null ){
            listensBack.onError(errorCode,msg);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onLpClosed() {

    }
}
