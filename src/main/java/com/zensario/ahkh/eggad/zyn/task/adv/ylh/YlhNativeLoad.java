/*
 * Loads one YLH native express ad, offers its eCPM for client-side bidding, and renders it into a
 * container or a full-screen dialog. showNativeAd starts the load, and onADLoaded keeps the first
 * returned view, which showAd, clientBiddingWin and clientBiddingLoser all need. Load results go
 * to the load-time listener, while exposure, click and close go to the show-time listener; render
 * failures and no-fill reach both. In the dialog case, the close button appears three seconds
 * after exposure.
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
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import java.util.HashMap;
import java.util.List;

public class YlhNativeLoad implements NativeExpressAD.NativeExpressADListener, HandlerAction {
    private static final String TAG = "YlhNativeLoad";

    private int price;
    private NativeExpressAD mNativeExpressAD;
    private KhAdLoadListens listens;
    /**
     * The single loaded ad view; it stays null until onADLoaded succeeds, and showAd and the
     * bidding reports all depend on it.
     */
    private NativeExpressADView expressResponse;
    private AdBiddingBean adBiddingBean;
    private ImageView close;
    private KhAdLoadListens listensBack;

    public YlhNativeLoad() {

    }

    public void showNativeAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        this.listens = listens;

        // Requests a full-width ad whose height adapts to its content, built on the current top
        // activity.
        mNativeExpressAD = new NativeExpressAD(ActivityUtils.getTopActivity(),
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                adBiddingBean.getAdId(), this);

        // Asks for exactly one ad, which is why onADLoaded only looks at the first list entry.
        mNativeExpressAD.loadAD(1);
    }

    public void showAd(Activity activity, ViewGroup containerView, KhAdLoadListens listens) {
        // Both the loader and a loaded view are required; if either is missing, nothing is shown
        // and an error goes to the show listener.
        if (mNativeExpressAD == null || expressResponse == null) {
            listens.onError(0, "null");
            return;
        }


        if (listens != null) {
            listensBack = listens;
        }
        // The view is rendered before it is attached to either the container or the dialog.
        expressResponse.render();

        // 没有容器时用全屏弹窗展示
        if (containerView == null) {
            FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show) {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {
                    FrameLayout adShow = v.findViewById(R.id.adShow);
                    // Kept in a field so the delayed task in onADExposure can make it visible
                    // after the ad is exposed.
                    close = v.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Unlike the banner loader, only the show-time listener hears the
                            // dialog close.
                            if (listensBack != null) {
                                listensBack.onAdClose(adBiddingBean);
                            }
                            dialog.dismiss();
                        }
                    });
                    adShow.addView(expressResponse);
                }
            });
        } else {
            containerView.addView(expressResponse);
        }

    }

    public void clientBiddingWin(AdBiddingBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        // Bidding reports go through the loaded view, not the loader, so they need onADLoaded to
        // have succeeded.
        map.put("expectCostPrice", expressResponse.getECPM());
        map.put("highestLossPrice", bean.getPrice());
        expressResponse.sendWinNotification(map);

    }

    public void clientBiddingLoser(AdBiddingBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("winPrice", bean.getPrice());
        // lossReason is 1 when the winner is another YLH bean and 2 for any other network, for
        // example a rival network's bean.
        map.put("lossReason", bean.getAdNetWork() == KHAdNetWorkEnum.YLH.getNewWorkId() ? 1 : 2);
        map.put("adnId", bean.getAdNetWork());
        expressResponse.sendLossNotification(map);

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null list, an empty list, or a null first entry are all treated as a failed load.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            listens.onError(0, "广告数据为空");
            return;
        }

        // Only the first ad is kept; a later load replaces it.
        expressResponse = list.get(0);
        if (listens != null) {
            listens.success(expressResponse, expressResponse.getECPM());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

        if (listens != null) {
            listens.onError(0, "onRenderFail");
        }

        if (listensBack != null) {
            listensBack.onError(0, "onRenderFail");
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        if (listensBack != null) {
            listensBack.onAdExposed();
        }


        // 曝光 3 秒后显示关闭按钮
        postDelayed(new Runnable() {
            @Override
            public void run() {

                // close exists only when the full-screen dialog has bound, so container displays
                // skip this.
                if (close != null) {
                    close.setVisibility(View.VISIBLE);
                }
            }
        }, 3000);
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        if (listensBack != null) {
            listensBack.onAdClick();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A no-fill may come before or after showAd, so both listeners are told with the SDK's
        // code and message.
        if (listens != null) {
            listens.onError(adError.getErrorCode(), adError.getErrorMsg());
        }

        if (listensBack != null) {
            listensBack.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

}
