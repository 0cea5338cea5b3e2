/*
 * Plays one short drama in the DJX SDK's drama-detail widget and answers each locked-episode
 * unlock with an ad flow picked by the stored app ad style. initView reads the drama id and start
 * index from the launch JSON, and initData loads the drama config (free episodes, lock step,
 * banner and ecpm flags) before initDrama builds the widget. The SDK's unlockFlowStart stores its
 * drama and callback and confirms an ad unlock; showCustomAd then alternates between an immediate
 * verified reward and showADPlay. showADPlay fetches a slot from the server and chains a reward
 * ad, then an interstitial, through showCsjReward and showCsjInsert. The reward's transaction id
 * is kept in transId for showECPM, and unDramaCallBack finally tells the SDK whether the reward
 * counts.
 */
package com.zensario.ahkh.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppActivity;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.bean.RewardBean;
import com.zensario.ahkh.eggad.gromore.insert.CsjInsertAdListener;
import com.zensario.ahkh.eggad.gromore.insert.CsjMediationInsert;
import com.zensario.ahkh.eggad.gromore.insert.LoadTakuInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.LoadToBidInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.TakuTTInManagerHolder;
import com.zensario.ahkh.eggad.gromore.insert.ToBidInterstitial;
import com.zensario.ahkh.eggad.gromore.reward.CsjMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.CsjRewardAdListener;
import com.zensario.ahkh.eggad.gromore.reward.TakuReward;
import com.zensario.ahkh.eggad.gromore.reward.TakuRewardAdListener;
import com.zensario.ahkh.eggad.gromore.reward.ToBidMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.ToBidRewardAdListener;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.ShowAdManager;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdOther;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetShowEcpm2Api;
import com.zensario.ahkh.http.api.SdkConfigApi;
import com.zensario.ahkh.http.api.UnLockDrama;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.LoadZyAdManager;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.ui.adapter.DramaLvAdapter;
import com.zensario.ahkh.widget.layout.MaxLayout;
import com.zensario.ahkh.widget.view.SmartTextView;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import timber.log.Timber;

/**
 * Full-screen drama player whose lock handling is driven by callbacks from the SDK widget and by
 * several ad mediation listeners that all share the transId and mShowEcpmKey fields.
 */
public final class SpecificDramaPlayActivity extends AppActivity {
    /**
     * Extra key under which start stores the drama JSON that initView parses back.
     */
    private static final String INTENT_KEY_DRAMA_INFO = "intent_key_drama_info";
    /**
     * Container for the banner ad, filled only when the drama config's showBanner is 1.
     */
    private MaxLayout banner;
    /**
     * Overlay that unlockFlowEnd hides once an unlock flow finishes, whatever its outcome.
     */
    private RelativeLayout block_view;
    private AppCompatButton vipLock, unlock, leave;
    private TextView tv_info;

    /**
     * Set by unlockFlowStart; the three button listeners confirm through it, so they depend on an
     * unlock flow having started first.
     */
    private IDJXDramaUnlockListener.UnlockCallback unlockCallbackALL;
    /**
     * Drama passed to the latest unlockFlowStart; the buttons read its id and index.
     */
    private DJXDrama djxDramaALL;

    /**
     * Stored drama config read in initData; the ad ids and the showBanner, showEcpm and
     * showAdReward flags are all read from it.
     */
    private SdkConfigApi.json cjsDramaConfig;

    private IDJXWidget idjxWidget;


    /**
     * The defaults 20 and 10 are replaced in initData by the config; lockSetThis flips between 0
     * and 1 in showCustomAd to decide whether an ad is needed.
     */
    private int freeSet = 20, lockSet = 10, lockSetThis = 0;
    /**
     * Drama id and start episode taken from the launch JSON and passed to the widget in initDrama.
     */
    private long dramaId = 0;
    private int dramaIndex = 1;
    /**
     * mShowEcpmKey holds the key returned by the slot request in showADPlay and is sent back to
     * the server in showECPM.
     */
    private String mShowEcpmKey, mRewardInfo;

    private List<Integer> tempDramaTotal;
    /**
     * Reward transaction id captured by the reward listeners. It is reset to empty before each
     * reward ad and set to "-2" when reading it throws, so any non-empty value tells showCsjInsert
     * that a reward arrived.
     */
    private String transId;


    /**
     * Launches the player with the drama serialized as JSON.
     */
    public static void start(Context context, String dramaInfo) {
        Intent intent = new Intent(context, SpecificDramaPlayActivity.class);
        intent.putExtra(INTENT_KEY_DRAMA_INFO, dramaInfo);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drama_play_specific;
    }

    @Override
    protected void initView() {
        // Stops the screen from dimming during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        banner = findViewById(R.id.banner);
        block_view = findViewById(R.id.block_view);

        vipLock = findViewById(R.id.viplock);
        unlock = findViewById(R.id.unlock);
        leave = findViewById(R.id.leave);

        tv_info = findViewById(R.id.tv_info);

        // Parses the JSON stored by start back into a DJXDrama; only its id and index are kept,
        // and they select the drama and the episode to open first.
        String dramaInfoJson = getString(INTENT_KEY_DRAMA_INFO);
        DJXDrama drama = GsonFactory.getSingletonGson().fromJson(dramaInfoJson, DJXDrama.class);
        dramaId = drama.id;
        dramaIndex = drama.index;

    }

    @Override
    protected void initData() {
        // The free count and lock step must be read before initDrama, because the widget config
        // captures freeSet and the unlock info captures lockSet.
        cjsDramaConfig = MMkvManager.getCsjDramaConfig();
        freeSet = cjsDramaConfig.getFreeSet();
        lockSet = cjsDramaConfig.getLockSet();

        // The banner ad is requested only when the config's showBanner is 1.
        if (cjsDramaConfig.getShowBanner() == 1) {
            ShowAdManager.getInstance().loadAndShowAD(false, getActivity(), MMkvManager.getAppIdConfig().getBannerAdId(), banner, false, true, null, new KhAdLoadListens() {
            });
        }

        // Reports the unlock to the server with duanju set to the drama id, qudao "csj", status
        // "0" and jiesuo set to the current episode index, and confirms an unlock of lockSet
        // episodes only after the request succeeds.
        vipLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnLockDrama unLockDrama = new UnLockDrama();
                unLockDrama.setDuanju(djxDramaALL.id + "").setQudao("csj").setStatus("0").setJiesuo(djxDramaALL.index + "");

                EasyHttp.get(SpecificDramaPlayActivity.this).api(unLockDrama).request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                        unlockCallbackALL.onConfirm(new DJXDramaUnlockInfo(djxDramaALL.id, lockSet, DJXDramaUnlockMethod.METHOD_AD, false, null, false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT));
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        toast("解锁失败 - e1 : " + e.getMessage());
                    }
                });

            }
        });

        // Confirms the same ad unlock directly, with no server request.
        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockCallbackALL.onConfirm(new DJXDramaUnlockInfo(djxDramaALL.id, lockSet, DJXDramaUnlockMethod.METHOD_AD, false, null, false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT));
            }
        });
        // Differs from the unlock button only in passing true as the sixth DJXDramaUnlockInfo
        // argument.
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockCallbackALL.onConfirm(new DJXDramaUnlockInfo(djxDramaALL.id, lockSet, DJXDramaUnlockMethod.METHOD_AD, false, null, true, DJXUnlockModeType.UNLOCKTYPE_DEFAULT));
            }
        });
        initDrama();
    }

    /**
     * Builds the drama-detail widget in MODE_SPECIFIC with freeSet free episodes, plus a listener
     * that stores the unlock state, hides the overlay and decides per request whether to show an
     * ad.
     */
    private void initDrama() {
        DJXDramaDetailConfig config = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC, freeSet, new IDJXDramaUnlockListener() {
            @Override
            public void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, ?> map) {
                // Kept so that the buttons can later confirm through the same drama and callback.
                djxDramaALL = drama;
                unlockCallbackALL = callback;
                // Confirms at once with METHOD_AD for lockSet episodes.
                callback.onConfirm(new DJXDramaUnlockInfo(drama.id, lockSet, DJXDramaUnlockMethod.METHOD_AD, false, null, false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT));
            }

            @Override
            public void unlockFlowEnd(DJXDrama djxDrama, UnlockErrorStatus dramaUnlockStatue, Map<String, ?> map) {
                // 解锁流程结束后隐藏遮挡层
                block_view.setVisibility(View.GONE);
            }


            // Alternates on lockSetThis: the call that finds it 0 sets it to 1 and runs a real ad
            // through showADPlay; the next call finds 1, resets it to 0 and grants the reward
            // without an ad.
            @Override
            public void showCustomAd(DJXDrama djxDrama, CustomAdCallback customAdCallback) {
                //每两次解锁只播放一次广告
                if (lockSetThis == 1) {
                    // On the skipped round, onShow gets a random number from 0 to 999 as a string
                    // (for example "417"), and the reward is verified as true with an empty map.
                    customAdCallback.onShow(new Random().nextInt(1000) + "");
                    customAdCallback.onRewardVerify(new DJXRewardAdResult(true, new HashMap()));
                    lockSetThis = 0;
                } else {
                    lockSetThis = 1;
                    showADPlay(djxDrama, customAdCallback);
                }
            }

        });

        // Hides the SDK's own reward dialog and bottom info bar.
        config.hideRewardDialog(true);
        config.hideBottomInfo(true);

        // Opens the widget at the drama and episode taken from the launch JSON.
        idjxWidget = DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(dramaId, dramaIndex, config));


        // commitAllowingStateLoss lets the fragment swap go ahead even if the activity state has
        // already been saved, accepting that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, idjxWidget.getFragment()).commitAllowingStateLoss();
        // Tapping the info text opens the episode picker.
        tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDramaLv();
            }
        });

    }

    /**
     * Requests the drama's details by id, builds one status entry per episode and shows them in a
     * four-column grid inside a full-screen dialog; tapping an entry moves the widget to that
     * episode.
     */
    private void createDramaLv() {
        // 获取剧集信息
        List<Long> list = new ArrayList<>();
        list.add(dramaId);
        DJXSdk.service().requestDrama(list, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
            @Override
            public void onSuccess(List<? extends DJXDrama> djxDramas, DJXOthers djxOthers) {
                if (djxDramas != null && !djxDramas.isEmpty()) {
                    // The drama gives its episode count, not each episode's state: the episodes
                    // past the free ones are shown locked.
                    List<DJXEpisodeStatus> dramaLockInfo = new ArrayList<>();
                    // With total 30 and freeSet 20, episodes 1 to 20 get false and 21 to 30 get
                    // true; a total of 0 leaves the list empty.
                    for (int i = 1; i <= djxDramas.get(0).total; i++) {
                        dramaLockInfo.add(new DJXEpisodeStatus(i, i > freeSet));
                    }

                    FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.custom_bottom_popup) {
                        @Override
                        public void onBind(FullScreenDialog dialog, View v) {
                            RecyclerView recyclerView = v.findViewById(R.id.recyclerView);

                            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                            DramaLvAdapter lvAdapter = new DramaLvAdapter(getActivity());
                            lvAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView adapterRecyclerView, View itemView, int position) {
                                    // Entries were added in episode order starting at 1, so
                                    // position 0 maps to episode 1, position 4 to episode 5, and
                                    // so on.
                                    idjxWidget.setCurrentDramaIndex(dramaLockInfo.get(position).getIndex());
                                }
                            });
                            recyclerView.setAdapter(lvAdapter);

                            lvAdapter.setData(dramaLockInfo);
                        }
                    });

                } else {
                    // An empty or null result only shows a toast and opens no dialog.
                    toast("获取短剧信息失败");
                }
            }

            @Override
            public void onError(DJXError djxError) {
                toast(djxError.code + ":" + djxError.msg);
            }
        });
    }


    /**
     * Branches on the app ad style: style 1 fetches a slot from the server and hands it to
     * showCsjReward, style 3 fetches a slot and runs a Taku reward inline, and any other style
     * shows ad id "31" through ShowAdManager.
     */
    private void showADPlay(DJXDrama djxDrama, IDJXDramaUnlockListener.CustomAdCallback unlockCallback) {
        // A missing reward ad id only shows a tip; the flow continues either way.
        if (StringUtils.isTrimEmpty(cjsDramaConfig.getRewardAdId())) {
            PopTip.show("未配置解锁广告");
        }

        if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {

            WaitDialog.show("请等待!");
            GetOvvApi articleApi = new GetOvvApi();
            // Requests a reward slot with the configured reward ad id, "1", the user's OAID and
            // the Android id.
            articleApi.setShowid(cjsDramaConfig.getRewardAdId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId());

            EasyHttp.post(SpecificDramaPlayActivity.this).api(articleApi).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                @Override
                public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                    // A null body or an empty guanggaoweiid counts as a failed fetch and only
                    // shows a toast.
                    if (result == null || result.getData() == null || TextUtils.isEmpty(result.getData().getGuanggaoweiid())) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常");
                    } else {
                        mShowEcpmKey = result.getData().getKey();
                        // An empty insert id makes showCsjInsert skip the interstitial and go
                        // straight to reporting.
                        String finalInsertAdId = cjsDramaConfig.getInsertAdId() != null && !StringUtils.isTrimEmpty(cjsDramaConfig.getInsertAdId()) ? cjsDramaConfig.getInsertAdId() : "";

                        showCsjReward(finalInsertAdId, result.getData(), unlockCallback);
                    }
                }

                @Override
                public void onHttpFail(Throwable e) {
                    WaitDialog.dismiss();
                    // On a failed slot request the SDK is told the reward failed first; showNextAd
                    // then gets isDrama false, so it shows an interstitial without reporting
                    // anything.
                    unDramaCallBack(unlockCallback, false);
                    showNextAd(false, djxDrama, null, unlockCallback, e.getMessage());
                }
            });

        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {
            GetOvvApi articleApi = new GetOvvApi();
            articleApi.setShowid(cjsDramaConfig.getRewardAdId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId());

            EasyHttp.post(SpecificDramaPlayActivity.this).api(articleApi).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                @Override
                public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                    if (result == null || result.getData() == null || TextUtils.isEmpty(result.getData().getGuanggaoweiid())) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常");
                    } else {
                        mShowEcpmKey = result.getData().getKey();
                        String finalInsertAdId = cjsDramaConfig.getInsertAdId() != null && !StringUtils.isTrimEmpty(cjsDramaConfig.getInsertAdId()) ? cjsDramaConfig.getInsertAdId() : "";

                        // 解密失败时使用原始广告位 id
                        String slotId =result.getData().getGuanggaoweiid() != null && !StringUtils.isTrimEmpty(result.getData().getGuanggaoweiid())?
                                (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(result.getData().getGuanggaoweiid())) ? result.getData().getGuanggaoweiid() : AccessibilityUtils.decrypt(result.getData().getGuanggaoweiid())) : "";
                        // The bidding extra is built from the user id, the resolved slot id and
                        // the server key; the Taku ad itself still receives the raw guanggaoweiid.
                        String userSession = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(slotId, result.getData().getKey()));

                        // Cleared so that a transaction id left over from an earlier unlock cannot
                        // be reported for this ad.
                        transId = "";
                        new TakuReward(getActivity(), userSession, result.getData().getGuanggaoweiid(), new TakuRewardAdListener() {
                            @Override
                            public void onShow() {
                                WaitDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(RewardBean bean) {
                                try {
                                    transId = bean.getTransIdRewarded();
                                } catch (Exception e) {
                                    transId = "-2";
                                }

                            }

                            @Override
                            public void onClose() {
                                // Closing the reward ad hands over to showCsjInsert, which decides
                                // from transId whether to report.
                                showCsjInsert(finalInsertAdId, unlockCallback);

                            }

                            @Override
                            public void onFail(String code, String s) {
                                PopTip.show("激励广告 获取失败!");
                                // A failed reward still goes through showCsjInsert; with transId
                                // still empty, and if no insert id is set, that ends in a false
                                // reward.
                                showCsjInsert(finalInsertAdId, unlockCallback);
                            }
                        });

                    }
                }

                @Override
                public void onHttpFail(Throwable e) {
                    WaitDialog.dismiss();
                    unDramaCallBack(unlockCallback, false);
                    showNextAd(false, djxDrama, null, unlockCallback, e.getMessage());
                }
            });

        } else {
            // The first argument is true only when the config's showAdReward is 1; an error
            // reports the reward as failed.
            ShowAdManager.getInstance().loadAndShowAD(cjsDramaConfig.getShowAdReward() == 1, getActivity(), "31", null, true, false, null, new KhAdLoadListens() {

                @Override
                public void onError(int code, String msg) {
                    unDramaCallBack(unlockCallback, false);
                }

                @Override
                public void onAdClose(AdBiddingBean adBean) {
                    // Runs 500 ms after the close callback. Without an insert id it reports at
                    // once with the bidding key; otherwise showNextAd shows the interstitial and
                    // reports after it.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isTrimEmpty(cjsDramaConfig.getInsertAdId())) {
                                showECPM(adBean.getKey(), unlockCallback,mShowEcpmKey);
                            } else {
                                showNextAd(true, djxDrama, adBean, unlockCallback,"");
                            }
                        }
                    }, 500);

                }
            });
        }

    }

    /**
     * Loads and shows a reward ad for the server slot on the mediation chosen by the app ad style.
     * Every close or failure path ends in showCsjInsert, so the interstitial and the reporting
     * always follow from one place, and transId records whether a reward arrived.
     */
    private void showCsjReward(String insertAdId, GetOvvApi.Bean bean, IDJXDramaUnlockListener.CustomAdCallback unlockCallback) {
        Timber.d("csj短剧 showCsjReward");
        transId = "";
        WaitDialog.show("加载中!");
        // The extra carries the user id plus a bidding bean of slot id and server key, and is
        // passed to each mediation as the user session.
        String userSession = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(bean.getGuanggaoweiid(), bean.getKey()));

        if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
            // Style 0 runs three chained steps (configure, load, show); a failure at any step
            // shows an error tip and moves on to showCsjInsert.
            new LoadZyAdManager().setAdConfigReward(getActivity(), bean.getGuanggaoweiid(), userSession, bean.getKey(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    new LoadZyAdManager().loadReward(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            new LoadZyAdManager().ShowReward(getActivity(), "", "", new ZyGetAdListener() {
                                @Override
                                public void callAdShow(int adPlat) {
                                    WaitDialog.dismiss();
                                }

                                @Override
                                public void callShowFail(int platform, String msg) {
                                    TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                                    showCsjInsert(insertAdId, unlockCallback);
                                }

                                @Override
                                public void callLoadFail(int platform, String msg) {
                                    TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                                    showCsjInsert(insertAdId, unlockCallback);
                                }

                                @Override
                                public void callAdClose() {
                                    showCsjInsert(insertAdId, unlockCallback);
                                }

                                @Override
                                public void callRewardVerify(ZyRewardBean zyRewardBean) {
                                    // The reward key becomes the transaction id that showCsjInsert
                                    // later reports.
                                    transId = zyRewardBean.getKey();

                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int platform, String msg) {
                            TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                            showCsjInsert(insertAdId, unlockCallback);
                        }
                    });
                }

                @Override
                public void callLoadFail(int platform, String msg) {
                    TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                    showCsjInsert(insertAdId, unlockCallback);
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {

            new CsjMediationReward().createCsjReward(getActivity(), bean.getGuanggaoweiid(), userSession, new CsjRewardAdListener() {
                @Override
                public void onError(int code, String message) {
                    TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                    showCsjInsert(insertAdId, unlockCallback);
                }

                @Override
                public void onVideoError() {
                    TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                    showCsjInsert(insertAdId, unlockCallback);
                }

                @Override
                public void onAdShow() {
                    CsjRewardAdListener.super.onAdShow();
                }

                @Override
                public void onAdClose() {
                    showCsjInsert(insertAdId, unlockCallback);
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    try {
                        // The transaction id is read from the reward bundle; if that throws, "-2"
                        // keeps transId non-empty so that reporting still happens.
                        transId = extraInfo.getString("transId");
                    } catch (Exception ignored) {
                        transId = "-2";
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd csjRewardVideoAd) {

                    // Once the ad has loaded, the SDK is given the mediation's show ecpm through
                    // onShow.
                    unlockCallback.onShow(csjRewardVideoAd.getMediationManager().getShowEcpm().getEcpm());

                    WaitDialog.dismiss();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    CsjRewardAdListener.super.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {

            new ToBidMediationReward(getActivity(), bean.getGuanggaoweiid(), userSession, new ToBidRewardAdListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSuccess(RewardBean bean) {
                    try {
                        transId = bean.getTransIdRewarded();
                    } catch (Exception ignored) {
                        transId = "-2";
                    }
                }

                @Override
                public void onClose() {
                    showCsjInsert(insertAdId, unlockCallback);
                }

                @Override
                public void onFail(String msg) {
                    PopTip.show(msg + "加载失败!");

                    showCsjInsert(insertAdId, unlockCallback);
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {

            // Style 3 uses the same Taku reward as showADPlay's inline branch, with the unresolved
            // slot id.
            new TakuReward(getActivity(), userSession, bean.getGuanggaoweiid(), new TakuRewardAdListener() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onSuccess(RewardBean bean) {
                    try {
                        transId = bean.getTransIdRewarded();
                    } catch (Exception ignored) {
                        transId = "-2";
                    }
                }

                @Override
                public void onClose() {
                    showCsjInsert(insertAdId, unlockCallback);

                }

                @Override
                public void onFail(String code, String s) {
                    PopTip.show(code + "加载失败!");
                    showCsjInsert(insertAdId, unlockCallback);
                }
            });
        }
    }


    /**
     * Shows the interstitial after a reward ad and reports the reward when it ends. With no insert
     * id it either reports through showECPM, when transId is set, or tells the SDK the reward
     * failed. With an insert id, every close or failure callback calls showECPM only when transId
     * is non-empty.
     */
    private void showCsjInsert(String insertAdId, IDJXDramaUnlockListener.CustomAdCallback unlockCallback) {
        Timber.d("csj短剧 showCsjInsert");
        if (StringUtils.isTrimEmpty(insertAdId)) {
            if (!StringUtils.isTrimEmpty(transId)) {
                showECPM(transId, unlockCallback, mShowEcpmKey);
            } else {
                unDramaCallBack(unlockCallback, false);
            }
            return;
        }
        if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
            // Style 0 again chains configure, load and show, and each failure is treated like a
            // close.
            new LoadZyAdManager().setAdConfigInsert(getActivity(), insertAdId, new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    new LoadZyAdManager().loadInsert(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            new LoadZyAdManager().ShowInsert(getActivity(), new ZyGetAdListener() {
                                @Override
                                public void callAdShow(int adPlat) {
                                    WaitDialog.dismiss();
                                }

                                @Override
                                public void callShowFail(int platform, String msg) {
                                    if (!StringUtils.isTrimEmpty(transId)) {
                                        showECPM(transId, unlockCallback, mShowEcpmKey);
                                    }
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    if (!StringUtils.isTrimEmpty(transId)) {
                                        showECPM(transId, unlockCallback, mShowEcpmKey);
                                    }
                                }

                                @Override
                                public void callAdClose() {
                                    if (!StringUtils.isTrimEmpty(transId)) {
                                        showECPM(transId, unlockCallback, mShowEcpmKey);
                                    }
                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int code, String msg) {
                            if (!StringUtils.isTrimEmpty(transId)) {
                                showECPM(transId, unlockCallback, mShowEcpmKey);
                            }
                        }
                    });
                }

                @Override
                public void callLoadFail(int code, String msg) {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showECPM(transId, unlockCallback, mShowEcpmKey);
                    }
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {

            new CsjMediationInsert().createCsjReward(getActivity(), insertAdId, new CsjInsertAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showECPM(transId, unlockCallback, mShowEcpmKey);
                    }

                }

                @Override
                public void onAdClose() {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showECPM(transId, unlockCallback, mShowEcpmKey);
                    }
                }
            });

        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
            // The ToBid interstitial is created with an empty second argument; only close and fail
            // lead on to reporting.
            new ToBidInterstitial(insertAdId, "", new LoadToBidInsertListens() {
                @Override
                public void onShow() {

                    Timber.d("tobid_insert code: onShow:");
                }

                @Override
                public void onSuccess() {

                    Timber.d("tobid_insert code: onSuccess:");
                }

                @Override
                public void onClose() {

                    if (!StringUtils.isTrimEmpty(transId)) {
                        showECPM(transId, unlockCallback, mShowEcpmKey);
                    }
                }

                @Override
                public void onFail(String msg) {
                    Timber.d("tobid_insert code: msg:" + msg);
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showECPM(transId, unlockCallback, mShowEcpmKey);
                    }
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {
            new TakuTTInManagerHolder(getActivity(), insertAdId, new LoadTakuInsertListens() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    Timber.d("taku_insert code: onShow:");
                }

                @Override
                public void onSuccess() {
                    Timber.d("taku_insert code: onSuccess:");
                }

                @Override
                public void onClose() {

                    if (!StringUtils.isTrimEmpty(transId)) {
                        showECPM(transId, unlockCallback, mShowEcpmKey);
                    }
                }

                @Override
                public void onFail(String msg) {
                    // The wait dialog is dismissed on failure whichever branch follows.
                    WaitDialog.dismiss();
                    Timber.d("taku_insert code: msg:" + msg);
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showECPM(transId, unlockCallback, mShowEcpmKey);
                    } else {
                        WaitDialog.dismiss();
                    }
                }

                @Override
                public void onShowAd(String platform, int ecpm, String adType) {

                }
            });
        }
    }

    /**
     * Shows an interstitial for the configured insert id through ShowAdManager. Only when isDrama
     * is true does it report with the bidding bean's key, either on error or 500 ms after the
     * close.
     */
    private void showNextAd(boolean isDrama, DJXDrama drama, AdBiddingBean adBean, IDJXDramaUnlockListener.CustomAdCallback unlockCallback, String msg) {
        Timber.d("csj短剧 showNextAd");
        ShowAdManager.getInstance().loadAndShowAD(false, getActivity(), cjsDramaConfig.getInsertAdId(), null, true, false, null, new KhAdLoadListens() {

            @Override
            public void onError(int code, String msg) {
                if (isDrama) {
                    // adBean is dereferenced only when isDrama is true; the callers that pass null
                    // also pass false.
                    showECPM(adBean.getKey(), unlockCallback,mShowEcpmKey);
                }
            }

            @Override
            public void onAdClose(AdBiddingBean bean) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDrama) {
                            showECPM(bean.getKey(), unlockCallback,mShowEcpmKey);
                        }

                    }
                }, 500);


            }
        });
    }

    /**
     * When showEcpm is 1, sends the transaction id and key to the server and shows the returned
     * message in a full-screen dialog, together with a native ad if one is configured. The unlock
     * is granted straight after the request is queued, without waiting for its answer.
     */
    private void showECPM(String transId, IDJXDramaUnlockListener.CustomAdCallback unlockCallback, String mShowEcpmKey) {
        Timber.d("csj短剧 showECPM");
        if (cjsDramaConfig.getShowEcpm() == 1) {
            GetShowEcpm2Api showEcpmApi = new GetShowEcpm2Api();
            // The parameters shadow the fields of the same names, so the values passed in by the
            // caller are used here.
            showEcpmApi.setRequestid(transId,mShowEcpmKey);
            EasyHttp.get(this).api(showEcpmApi).request(new OnHttpListener<HttpData<Object>>() {
                @Override
                public void onHttpSuccess(HttpData<Object> result) {
                    // A missing message shows a toast and opens no dialog.
                    if (result == null || result.getMessage() == null) {
                        toast("获取失败 0");
                    } else {

                        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show_msg) {
                            @Override
                            public void onBind(FullScreenDialog dialog, View v) {

                                FrameLayout adDialogShow = v.findViewById(R.id.adDialogShow);
                                SmartTextView dialogCancel = v.findViewById(R.id.dialogCancel);
                                AppCompatTextView dialogConfirm = v.findViewById(R.id.dialogConfirm);
                                AppCompatTextView dialogMessage = v.findViewById(R.id.dialogMessage);
                                ImageView close = v.findViewById(R.id.close);

                                // Only the confirm button stays visible, relabelled to close; the
                                // cancel listener is attached to a hidden view.
                                close.setVisibility(View.GONE);
                                dialogCancel.setVisibility(View.GONE);
                                if (result.getMessage() != null && !StringUtils.isTrimEmpty(result.getMessage())) {
                                    dialogMessage.setText(result.getMessage());
                                }
                                dialogConfirm.setText("关闭");

                                dialogCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialogConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                // The native ad fills the dialog's frame only when a native ad id
                                // is configured.
                                if (!StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getNativeAdId())) {
                                    ShowAdManager.getInstance().loadAndShowAD(false, SpecificDramaPlayActivity.this, MMkvManager.getAppIdConfig().getNativeAdId(), adDialogShow, true, false, null, new KhAdLoadListens() {
                                    });


                                }

                            }
                        });
                    }
                }

                @Override
                public void onHttpFail(Throwable e) {
                    // A failed request closes any open dialog and shows the error, but the unlock
                    // has already been granted below.
                    hideDialog();
                    toast("获取失败 " + e.getMessage());
                }
            });
        }
        // Called whether showEcpm is on or off and before the request returns, so reporting never
        // blocks the episode unlock.
        unDramaCallBack(unlockCallback, true);
    }

    /**
     * Completes the SDK's custom ad step: true verifies the reward and unlocks the episodes, false
     * leaves them locked; the extra map is always empty.
     */
    private void unDramaCallBack(IDJXDramaUnlockListener.CustomAdCallback unlockCallback, boolean result) {
        Timber.d("csj短剧 unDramaCallBack");
        unlockCallback.onRewardVerify(new DJXRewardAdResult(result, new HashMap()));
    }


}
