/*
 * Loads a Sigmob splash ad for client-side bidding and shows it in a full-screen container laid
 * over the activity. showSplashVideoAd builds the request with this instance as listener and
 * starts loading; onSplashAdLoadSuccess reports the ad and an integer price to the load listener.
 * After the bidding caller calls clientBiddingWin or clientBiddingLoser, showAd attaches the
 * container and plays the ad in it. Close, skip and load failure all run delView, which detaches
 * the container and destroys the ad.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.tobid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.czhj.sdk.common.ClientMetadata;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class SigmobSplashLoad implements WindSplashADListener {


	public void showSplashVideoAd(AdBiddingBean mAdBiddingBean, KhAdLoadListens listens){

		this.listens = listens;
		adBiddingBean = mAdBiddingBean;
		Map<String,Object> mOptions = new HashMap<>();
		mOptions.put("user_id", mAdBiddingBean.getUserId());
		WindSplashAdRequest request =
				new WindSplashAdRequest(mAdBiddingBean.getAdId(), mAdBiddingBean.getUserId(),mOptions);
		// Passing this instance to the constructor routes every splash callback back to this
		// class.
		splashAd = new WindSplashAD(request, this);
		splashAd.loadAd();

	}

	private KhAdLoadListens listens;
	private KhAdLoadListens listensBack;
	private RelativeLayout view;
	private AdBiddingBean adBiddingBean;
	private int price;
	private WindSplashAD splashAd;
	private static final String TAG = "SigmobSplashLoad";

	public void showAd(Activity activity,KhAdLoadListens adLoadListens){

		if (splashAd == null){
			adLoadListens.onError(0,"null");
			return;
		}
		// Each call adds a new match-parent RelativeLayout with a generated id on top of the
		// activity content; the view field tracks the latest one so delView can remove it.
		view = new RelativeLayout(activity);
		view.setVisibility(View.VISIBLE);
		view.setId(ClientMetadata.generateViewId());
		view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		if (adLoadListens != null){
			listensBack = adLoadListens;
		}
		// The ad draws into the container just attached; its show-phase events reach listensBack,
		// which is set above.
		splashAd.show(view);
	}

	/**
	 * Reports a win in CNY, with the splash eCPM (or "0" when it is null or blank) as the auction
	 * price and the bean's price as the highest losing price.
	 */
	public void clientBiddingWin(AdBiddingBean mAdBiddingBean){

		String price = "0";
		if (splashAd.getEcpm() != null && !StringUtils.isTrimEmpty(splashAd.getEcpm())){
			price = splashAd.getEcpm();
		}

		Map<String,Object> info = new HashMap<>();
		info.put("AUCTION_PRICE",price);
		info.put("HIGHEST_LOSS_PRICE",mAdBiddingBean.getPrice());
		info.put("CURRENCY","CNY");

		splashAd.sendWinNotificationWithInfo(info);
	}

	/**
	 * Reports a loss at the bean's price with a low-price reason and the mapped network id, then
	 * destroys the splash ad.
	 */
	public void clientBiddingLoser(AdBiddingBean mAdBiddingBean){

		Map<String,Object> info = new HashMap<>();
		info.put("AUCTION_PRICE",mAdBiddingBean.getPrice());
		info.put("CURRENCY","CNY");
		info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
		info.put("ADN_ID", AdvSdkUtil.SigmobNetWorkId(mAdBiddingBean.getAdNetWork()));

		splashAd.sendLossNotificationWithInfo(info);
		splashAd.destroy();
	}

	/**
	 * A display counts as both exposure and show for the show listener.
	 */
	@Override
	public void onSplashAdShow(String placementId) {
		Timber.d("百度开屏 onAdExposed");
		if (listensBack != null) {
			listensBack.onAdExposed();
			listensBack.onAdShow();
		}
	}

	@Override
	public void onSplashAdLoadSuccess(String placementId) {
		Timber.d("百度开屏 onAdCacheSuccess");
		// listensBack is set only in showAd, so on a first load, before any show, this cache
		// notice is dropped.
		if (listensBack != null) {
			listensBack.onAdCached();
		}

		// The ad object missing at this point is reported to the load listener as error 10000
		// instead of success.
		if (splashAd == null) {
			if (listens != null){
				listens.onError(10000, "返回成功 未获取到填充数据");
			}
			return;
		}
		// A numeric eCPM is truncated to an int; non-numeric text throws. Null becomes -1 because
		// isTrimEmpty also matches null.
		if (splashAd.getEcpm() != null && !StringUtils.isTrimEmpty(splashAd.getEcpm())) {
			price = (int) Double.parseDouble(splashAd.getEcpm());
		} else {
			if (splashAd.getEcpm() == null) {
				price = -2;
			}

			if (StringUtils.isTrimEmpty(splashAd.getEcpm())) {
				price = -1;
			}
		}

		if (listens != null) {
			listens.success(splashAd,price);
		}
	}



	@Override
	public void onSplashAdLoadFail(WindAdError error, String placementId) {
		Timber.d("百度开屏 onAdCacheFailed");
		delView();
		if (listens != null) {
			listens.onError(error.getErrorCode(),error.getMessage());
		}

		if (listensBack != null) {
			listensBack.onError(error.getErrorCode(),error.getMessage());
		}
	}

	/**
	 * Unlike a load failure, a show error does not call delView; it only notifies both listeners.
	 */
	@Override
	public void onSplashAdShowError(WindAdError error, String placementId) {
		if (listens != null) {
			listens.onError(error.getErrorCode(),error.getMessage());
		}

		if (listensBack != null) {
			listensBack.onError(error.getErrorCode(),error.getMessage());
		}
	}

	@Override
	public void onSplashAdClick(String placementId) {
		Timber.d("百度开屏 onAdClick");
		if (listensBack != null) {
			listensBack.onAdClick();
		}
	}

	@Override
	public void onSplashAdClose(String placementId) {
		delView();
		if (listensBack != null) {
			listensBack.onAdClose(adBiddingBean);
		}
	}

	@Override
	public void onSplashAdSkip(String placementId) {
		Timber.d("百度开屏 onAdSkip");
		delView();
		if (listensBack != null) {
			listensBack.onAdSkip();
		}
	}

	/**
	 * The parent check makes repeated calls skip removal once the container is detached; the ad is
	 * destroyed whenever the field is non-null.
	 */
	private void delView() {
		if (view != null && view.getParent() != null) {
			((ViewGroup)view.getParent()).removeView(view);
		}
		if (splashAd != null) {
			splashAd.destroy();
		}
	}
}
