/*
 * Loads a Sigmob rewarded video for client-side bidding and plays it later. showSplashVideoAd
 * creates the ad and starts loading. Success is reported from onRewardAdPreLoadSuccess with an
 * integer price, and load errors go to both listeners. The bidding caller settles the round with
 * clientBiddingWin or clientBiddingLoser, and showAd plays the video once it is ready. Playback
 * start, end, click, reward and close go to the show listener; closing or losing destroys the ad
 * and clears the field.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.tobid;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class SigmobRewardLoad implements WindRewardVideoAdListener {

	public void showSplashVideoAd(AdBiddingBean mAdBiddingBean, KhAdLoadListens listens){

		this.listens = listens;
		adBiddingBean = mAdBiddingBean;
		Map<String,Object> mOptions = new HashMap<>();
		mOptions.put("user_id", mAdBiddingBean.getUserId());
		rewardAd = new WindRewardVideoAd(new WindRewardAdRequest(mAdBiddingBean.getAdId(), mAdBiddingBean.getUserId(), mOptions));
		rewardAd.setWindRewardVideoAdListener(this);
		// Load results come back through this class's listener methods, not through a return
		// value.
		rewardAd.loadAd();

	}

	private KhAdLoadListens listens;
	/**
	 * Show-phase listener, kept from the last showAd call that passed one; play callbacks use it,
	 * and it is the fallback target for show errors.
	 */
	private KhAdLoadListens listensBack;
	private RelativeLayout view;
	private AdBiddingBean adBiddingBean;
	private int price;
	private WindRewardVideoAd rewardAd;
	private static final String TAG = "SigmobRewardLoad";

	public void showAd(Activity mActivity, KhAdLoadListens adLoadListens){

		// isReady gates playback. After onRewardAdClosed or a loss, rewardAd is null, so a later
		// show ends in error code 0.
		if (rewardAd != null && rewardAd.isReady()){

			if (adLoadListens != null) {
				listensBack = adLoadListens;
			}
			HashMap<String, String> options = new HashMap<>();
			// A fixed scene id and description go with every show request.
			options.put("scene_id", "567");
			options.put("scene_desc", "转盘抽奖");

			rewardAd.show(options);

		}else {
			// Without a listener passed in, the error goes to the one kept from an earlier show.
			KhAdLoadListens errorListens = adLoadListens != null ? adLoadListens : listensBack;
			if (errorListens != null) {
				errorListens.onError(0,"null");
			}
		}
	}

	/**
	 * Reports a win in CNY, with this ad's eCPM (or "0" when it is null or blank) as the auction
	 * price and the bean's price as the highest losing price.
	 */
	public void clientBiddingWin(AdBiddingBean mAdBiddingBean){

		String price = "0";
		if (rewardAd.getEcpm() != null && !StringUtils.isTrimEmpty(rewardAd.getEcpm())){
			price = rewardAd.getEcpm();
		}

		Map<String,Object> info = new HashMap<>();
		info.put("AUCTION_PRICE",price);
		info.put("HIGHEST_LOSS_PRICE",mAdBiddingBean.getPrice());
		info.put("CURRENCY","CNY");

		rewardAd.sendWinNotificationWithInfo(info);
	}

	/**
	 * Reports the loss at the bean's price with a low-price reason and the mapped network id. It
	 * then destroys and clears the ad, so a later showAd reports error code 0.
	 */
	public void clientBiddingLoser(AdBiddingBean mAdBiddingBean){

		Map<String,Object> info = new HashMap<>();
		info.put("AUCTION_PRICE",mAdBiddingBean.getPrice());
		info.put("CURRENCY","CNY");
		info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
		info.put("ADN_ID",AdvSdkUtil.SigmobNetWorkId(mAdBiddingBean.getAdNetWork()));

		rewardAd.sendLossNotificationWithInfo(info);

		if (rewardAd != null) {
			rewardAd.destroy();
			rewardAd = null;
		}
	}


	/**
	 * Left empty; success is reported from onRewardAdPreLoadSuccess instead.
	 */
	@Override
	public void onRewardAdLoadSuccess(String placementId) {

	}

	@Override
	public void onRewardAdPreLoadSuccess(String placementId) {
		Timber.d(TAG + "onAdLoaded");
		// The ad object may already have been cleared by a close or a loss; that case is reported
		// as error 10000 instead of success.
		if (rewardAd == null) {
			if (listens != null){
				listens.onError(10000, "返回成功 未获取到填充数据");
			}
			return;
		}
		// A numeric eCPM is truncated to an int; non-numeric text throws. Null becomes -1 because
		// isTrimEmpty also matches null.
		if (rewardAd.getEcpm() != null && !StringUtils.isTrimEmpty(rewardAd.getEcpm())) {
			price = (int) Double.parseDouble(rewardAd.getEcpm());
		} else {
			if (rewardAd.getEcpm() == null) {
				price = -2;
			}

			if (StringUtils.isTrimEmpty(rewardAd.getEcpm())) {
				price = -1;
			}
		}

		if (listens != null) {
			// Hands the load listener the ad object together with the parsed price.
			listens.success(rewardAd,price);
		}

	}

	@Override
	public void onRewardAdPreLoadFail(String placementId) {
		Timber.d(TAG + "onAdFailed :");
		if (listens != null) {
			listens.onError(0,"onRewardAdPreLoadFail");
		}
		if (listensBack != null) {
			listensBack.onError(0,"onRewardAdPreLoadFail");
		}
	}

	@Override
	public void onRewardAdPlayStart(String placementId) {
		Timber.d(TAG + "onAdShow");
		if (listensBack != null) {
			listensBack.onAdShow();
		}
	}

	@Override
	public void onRewardAdPlayEnd(String placementId) {

		Timber.d(TAG + "playCompletion");
		if (listensBack != null) {
			listensBack.onAdPlayCompletion();
		}

	}

	@Override
	public void onRewardAdClicked(String placementId) {
		Timber.d(TAG + "onAdClick");
		if (listensBack != null) {
			listensBack.onAdClick();
		}
	}

	@Override
	public void onRewardAdClosed(String placementId) {

		Timber.d(TAG + "onAdClose :");

		if (listens != null) {
			listens.onAdClose(adBiddingBean);
		}

		if (listensBack != null) {
			listensBack.onAdClose(adBiddingBean);
		}

		// Destroying and clearing the ad after both listeners hear of the close means a new load
		// is needed before another show.
		if (rewardAd != null) {
			rewardAd.destroy();
			rewardAd = null;
		}

	}

	@Override
	public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
		// The reward info is only logged; the show listener is told through onAdRewardVerify
		// without its contents.
		Timber.d(TAG + "onAdLoaded :" + windRewardInfo.toString());
		if (listensBack != null) {
			listensBack.onAdRewardVerify();
		}
	}

	@Override
	public void onRewardAdLoadError(WindAdError error, String placementId) {
		Timber.d(TAG + "onAdFailed :" + error.getMessage());
		if (listens != null) {
			listens.onError(error.getErrorCode(),error.getMessage());
		}

		if (listensBack != null) {
			listensBack.onError(error.getErrorCode(),error.getMessage());
		}
	}

	@Override
	public void onRewardAdPlayError(WindAdError error, String placementId) {
		Timber.d(TAG + "onAdFailed :" + error.getMessage());
		if (listens != null) {
			listens.onError(error.getErrorCode(),error.getMessage());
		}

		if (listensBack != null) {
			listensBack.onError(error.getErrorCode(),error.getMessage());
		}
	}
}
