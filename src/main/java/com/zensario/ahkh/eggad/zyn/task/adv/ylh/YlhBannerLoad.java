/*
 * Loads a banner ad from the ad network named YLH, offers its eCPM for client-side bidding, and
 * displays it once the caller decides to. One listener, given at load time, receives the load
 * result. A second listener, given at show time, receives exposure, click, close and error events.
 * The banner goes into a caller's container or, when none is given, into a full-screen dialog
 * whose close button is made visible three seconds after exposure. After the bidding ends, the win
 * or loss outcome is reported back to the SDK.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.ylh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import java.util.HashMap;

public class YlhBannerLoad implements UnifiedBannerADListener, HandlerAction {

    private static final String TAG = "YlhBannerLoad";
    private int price;

    /**
     * Load-time listener; it gets success or error from loading and also hears the dialog close.
     */
    private KhAdLoadListens listens;
    private UnifiedBannerView mUnifiedBannerView;
    private AdBiddingBean adBiddingBean;
    private ImageView close;
    /**
     * Show-time listener; a null argument to showAd keeps the earlier one rather than clearing it.
     */
    private KhAdLoadListens listensBack;

    public YlhBannerLoad() {
    }

    public void showNativeAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        this.listens = listens;
        // The banner view is built on the current top activity, and this object receives its
        // callbacks; onADReceive or onNoAD later reports the outcome to listens.
        mUnifiedBannerView = new UnifiedBannerView(ActivityUtils.getTopActivity(), adBiddingBean.getAdId(), this);

        mUnifiedBannerView.loadAD();
    }

    public void showAd(Activity activity, ViewGroup containerView, KhAdLoadListens listens) {


        if (mUnifiedBannerView == null) {
            listens.onError(0, "null");
            return;
        }
        // Only replaces the show listener when one is given, so repeat calls with null keep
        // earlier callbacks wired.
        if (listens != null) {
            listensBack = listens;
        }


        // 没有容器时用全屏弹窗展示
        if (containerView == null) {
            FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show) {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {
                    FrameLayout adShow = v.findViewById(R.id.adShow);
                    // Kept in a field so the delayed task in onADExposure can reveal it once the
                    // ad has been exposed.
                    close = v.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Both the show-time and load-time listeners are told of the close,
                            // each with the same bidding bean.
                            if (listensBack != null) {
                                listensBack.onAdClose(adBiddingBean);
                            }
                            if (YlhBannerLoad.this.listens != null) {
                                YlhBannerLoad.this.listens.onAdClose(adBiddingBean);
                            }
                            dialog.dismiss();
                        }
                    });
                    adShow.addView(mUnifiedBannerView);
                }
            });
        } else {

            // With a container, no close button is created, and closing is left to the caller.
            containerView.addView(mUnifiedBannerView);
        }

    }

    public void clientBiddingWin(AdBiddingBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        // The win report sends this banner's own eCPM as the expected cost and the bean's price as
        // the highest losing bid.
        map.put("expectCostPrice", mUnifiedBannerView.getECPM());
        map.put("highestLossPrice", bean.getPrice());
        mUnifiedBannerView.sendWinNotification(map);
    }

    public void clientBiddingLoser(AdBiddingBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("winPrice", bean.getPrice());
        // lossReason is 1 when the winning bean comes from this same network (for example a rival
        // YLH slot) and 2 for any other network.
        map.put("lossReason", bean.getAdNetWork() == KHAdNetWorkEnum.YLH.getNewWorkId() ? 1 : 2);
        map.put("adnId", bean.getAdNetWork());
        mUnifiedBannerView.sendLossNotification(map);

    }

    /**
     * 广告关闭后的回调
     */
    @Override
    public void onADClosed() {

    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onNoAD(AdError adError) {
            // A no-fill is reported to both listeners, since it can arrive either during loading
            // or after showAd has been called.
            if (listens != null) {
                listens.onError(adError.getErrorCode(), adError.getErrorMsg());
            }

        if (listensBack != null) {
            listensBack.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADReceive() {
        if (listens != null) {
            // The banner view itself is handed over as the ad object, with its eCPM as the bid
            // price.
            listens.success(mUnifiedBannerView, mUnifiedBannerView.getECPM());
        }
    }

    @Override
    public void onADExposure() {
        if (listensBack != null) {
            listensBack.onAdExposed();
        }

        // 曝光 3 秒后显示关闭按钮
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // close is only set when the full-screen dialog binds, so for a container display
                // this delayed task does nothing.
                if (close!=null) {
                    close.setVisibility(View.VISIBLE);
                }
            }
        }, 3000);
    }

    /**
     * 广告点击的回调
     */
    @Override
    public void onADClicked() {
        if (listensBack != null) {
            listensBack.onAdClick();
        }
    }

}
