/*
 * Loads one Sigmob native ad for a client-side bidding round, then renders it either inside a
 * given container or in a full-screen dialog. showSplashVideoAd must run first: it builds the
 * request and registers this instance as the load listener. onAdLoad keeps the first returned ad
 * and hands it, with an integer price, to the load listener. The bidding caller then settles the
 * round with clientBiddingWin or clientBiddingLoser, and the loser path also destroys the ad.
 * showAd renders only once an ad is held; events from the rendered view go to the show listener,
 * while load errors reach both listeners.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.tobid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigmobNativeLoad implements WindNativeUnifiedAd.WindNativeAdLoadListener, HandlerAction {

	/**
	 * Builds the request, registers this as load listener and starts loading a single ad.
	 */
	public void showSplashVideoAd(AdBiddingBean mAdBiddingBean, KhAdLoadListens listens){
		this.listens = listens;
		adBiddingBean = mAdBiddingBean;
		Map<String,Object> mOptions = new HashMap<>();
		mOptions.put("user_id", mAdBiddingBean.getUserId());
		nativeAd = new WindNativeUnifiedAd(new WindNativeAdRequest(mAdBiddingBean.getAdId(), mAdBiddingBean.getUserId(), mOptions));
		nativeAd.setNativeAdLoadListener(this);
		// Asks for exactly one ad; the result comes back through onAdLoad or onAdError on this
		// instance.
		nativeAd.loadAd(1);

	}

	/**
	 * Listener given at load time; it receives the loaded ad with its price, and load errors.
	 */
	private KhAdLoadListens listens;
	/**
	 * Listener given at show time. It is replaced only when showAd receives a non-null one, so
	 * later view, video and load-error events keep reaching the last one set.
	 */
	private KhAdLoadListens listensBack;
	private RelativeLayout view;
	private AdBiddingBean adBiddingBean;
	private int price;
	/**
	 * First ad from the latest successful load; while it is null, showAd reports error code 0
	 * instead of rendering.
	 */
	private WindNativeAdData expressResponse;
	private WindNativeUnifiedAd nativeAd;
	private static final String TAG = "SigmobNativeLoad";
	/**
	 * Close button of the full-screen dialog. It is set only when that dialog binds, and the
	 * delayed task in showAd reads it.
	 */
	private ImageView close;

	public void showAd(Activity mActivity, ViewGroup viewGroup, KhAdLoadListens adLoadListens){
		// Rendering needs both the request object and a loaded ad; otherwise the caller passed in
		// gets error code 0.
		if (nativeAd != null && expressResponse != null) {

			if (adLoadListens != null) {
				listensBack = adLoadListens;
			}

			NativeAdDemoRender render = new NativeAdDemoRender();
			// The listeners passed to the renderer forward exposure, click, ad errors and video
			// errors to the show listener; detail-page and other video events are ignored.
			View showView = render.getNativeAdView(mActivity, expressResponse, new NativeADEventListener() {
				@Override
				public void onAdExposed() {
					if (listensBack != null) {
						listensBack.onAdExposed();
					}
				}

				@Override
				public void onAdClicked() {
					if (listensBack != null) {
						listensBack.onAdClick();
					}
				}

				@Override
				public void onAdError(WindAdError adError) {
					if (listensBack != null) {
						listensBack.onError(adError.getErrorCode(), adError.getMessage());
					}
				}

				@Override
				public void onAdDetailShow() {

				}

				@Override
				public void onAdDetailDismiss() {

				}
			}, new WindNativeAdData.NativeADMediaListener() {
				@Override
				public void onVideoLoad() {

				}

				@Override
				public void onVideoError(WindAdError error) {
					if (listensBack != null) {
						listensBack.onError(error.getErrorCode(), error.getMessage());
					}
				}

				@Override
				public void onVideoStart() {

				}

				@Override
				public void onVideoPause() {

				}

				@Override
				public void onVideoResume() {

				}

				@Override
				public void onVideoCompleted() {

				}
			});
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// With no container, the ad goes into a full-screen dialog built from the ad_show
			// layout; its close button notifies both listeners and dismisses the dialog. Otherwise
			// the ad view is appended to the given container at full width and wrapped height.
			if (viewGroup == null) {
				FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show) {
					@Override
					public void onBind(FullScreenDialog dialog, View v) {

						FrameLayout adShow = v.findViewById(R.id.adShow);
						close = v.findViewById(R.id.close);
						close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (listensBack != null) {
									listensBack.onAdClose(adBiddingBean);
								}

								if (adLoadListens != null) {
									adLoadListens.onAdClose(adBiddingBean);
								}
								dialog.dismiss();
							}
						});
						adShow.addView(showView, layoutParams);

					}
				});
			} else {
				viewGroup.addView(showView, layoutParams);
			}

			// After 6000 ms the dialog's close button is made visible; postDelayed comes from
			// HandlerAction. If the ad went into a container, close is still null unless an
			// earlier dialog set it, so the task does nothing.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (close != null) {
						close.setVisibility(View.VISIBLE);
					}
				}
			}, 6000);

		}else {
			if (adLoadListens != null) {
				adLoadListens.onError(0,"null");
			}
		}
	}

	/**
	 * Reports a win in CNY. The auction price is this ad's own eCPM, or "0" when it is null or
	 * blank, and the highest losing price is the bean's price.
	 */
	public void clientBiddingWin(AdBiddingBean mAdBiddingBean){

		String price = "0";
		if (nativeAd.getEcpm() != null && !StringUtils.isTrimEmpty(nativeAd.getEcpm())){
			price = nativeAd.getEcpm();
		}

		Map<String,Object> info = new HashMap<>();
		info.put("AUCTION_PRICE",price);
		info.put("HIGHEST_LOSS_PRICE",mAdBiddingBean.getPrice());
		info.put("CURRENCY","CNY");

		nativeAd.sendWinNotificationWithInfo(info);
	}

	/**
	 * Reports a loss at the bean's winning price, with a low-price reason and the winner's network
	 * id mapped by AdvSdkUtil, then destroys the native ad object.
	 */
	public void clientBiddingLoser(AdBiddingBean mAdBiddingBean){

		Map<String,Object> info = new HashMap<>();
		info.put("AUCTION_PRICE",mAdBiddingBean.getPrice());
		info.put("CURRENCY","CNY");
		info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
		info.put("ADN_ID",AdvSdkUtil.SigmobNetWorkId(mAdBiddingBean.getAdNetWork()));

		nativeAd.sendLossNotificationWithInfo(info);
		nativeAd.destroy();
	}


	@Override
	public void onAdError(WindAdError error, String placementId) {
		if (listens != null) {
			listens.onError(error.getErrorCode(),error.getMessage());
		}

		if (listensBack != null) {
			listensBack.onError(error.getErrorCode(),error.getMessage());
		}
	}

	@Override
	public void onAdLoad(List<WindNativeAdData> infos, String placementId) {
		// Only the first ad in the list is used; a null or empty list, or a null first entry, goes
		// to the load listener as error code 0.
		if (infos != null && !infos.isEmpty() && infos.get(0) != null) {
			expressResponse = infos.get(0);
			// Price sentinels: a numeric eCPM is truncated to an int (a decimal like "12.5"
			// gives 12); -2 means null, -1 means blank.
			if (expressResponse.getEcpm() != null && !StringUtils.isTrimEmpty(expressResponse.getEcpm())) {
				price = (int) Double.parseDouble(expressResponse.getEcpm());
			} else {
				if (expressResponse.getEcpm() == null) {
					price = -2;
				}

				if (StringUtils.isTrimEmpty(expressResponse.getEcpm())) {
					price = -1;
				}
			}

			if (listens != null) {
				listens.success(expressResponse,price);
			}
		}else {
			listens.onError(0,"广告数据为空");
		}
	}



}
