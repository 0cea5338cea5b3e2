/*
 * Shows a page that lists ad slots and tasks fetched from the server, fills two banner slots and a
 * native slot according to the stored ad-style config, and runs a reward-ad flow when a slot is
 * tapped. A tapped slot is routed by its data code to one provider; each slot flow first posts
 * GetOvvApi for a slot id, a key and an optional follow-up insert id. Most flows record the reward
 * transaction id in transId and then call showCsjInsert or showZyInsert, which end in showEcom.
 * showEcom reports transId with mShowEcpmKey, shows the server's message in a full-screen dialog,
 * clears the key and reloads the list through initFull, whose request end refreshes balances via
 * getUserInfo and closes the wait dialog. transId, mShowEcpmKey and insertAdIdZY are shared by
 * these asynchronous callbacks, so several flows reset transId to empty before loading a new ad.
 */
package com.zensario.ahkh.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeView;
import com.baidu.webkit.sdk.WebView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.mmkv.MMKV;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.bean.AdAndTaskListBean;
import com.zensario.ahkh.bean.RewardBean;
import com.zensario.ahkh.eggad.gromore.banner.CsjBannerAdListener;
import com.zensario.ahkh.eggad.gromore.banner.CsjMediationBanner;
import com.zensario.ahkh.eggad.gromore.banner.LoadTakuBannerListens;
import com.zensario.ahkh.eggad.gromore.banner.LoadTobidBannerListens;
import com.zensario.ahkh.eggad.gromore.banner.TOBIDBanner;
import com.zensario.ahkh.eggad.gromore.banner.TakuTopBannerManagerHolder;
import com.zensario.ahkh.eggad.gromore.banner.TakuTopThreeBannerManagerHolder;
import com.zensario.ahkh.eggad.gromore.draw.TakuNative;
import com.zensario.ahkh.eggad.gromore.draw.ToBidNative;
import com.zensario.ahkh.eggad.gromore.feed.CsjFeedAdListener;
import com.zensario.ahkh.eggad.gromore.feed.CsjMediationNoFeed;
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
import com.zensario.ahkh.http.api.GetAdListPlayApi;
import com.zensario.ahkh.http.api.GetAdPriceApi;
import com.zensario.ahkh.http.api.GetAddErrorApi;
import com.zensario.ahkh.http.api.GetEcpmListApi;
import com.zensario.ahkh.http.api.GetGuangaoApi;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetOvvKeyApi;
import com.zensario.ahkh.http.api.GetShow2Ecpm2Api;
import com.zensario.ahkh.http.api.GetShowEcpm2Api;
import com.zensario.ahkh.http.api.UserInfoApi;
import com.zensario.ahkh.http.api.putAdTaskApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.LoadZyAdManager;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.ui.activity.WebActivity;
import com.zensario.ahkh.ui.adapter.AdAndTaskListBoxAdapter;
import com.zensario.ahkh.ui.dialog.H5CackDialog;
import com.zensario.ahkh.widget.layout.MaxLayout;
import com.zensario.ahkh.widget.view.SmartTextView;
import com.mimevio.infomercial.zy.AdObject;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.pool.ZyRewardAdPoolControl;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Fragment hosted in TabHomeActivity; initView wires views, click routing and banners, then
 * initData starts the list and balance requests, and every later refresh goes back through
 * initFull.
 */
public final class AdPageBoxFragment extends TitleBarFragment<TabHomeActivity> {

    public static final String TAG = "AdPageBoxFragment";

    private boolean isEnd = false;

    /**
     * Single adapter holding both ad-slot rows (typeList 1), task rows (typeList 2) and the layout
     * placeholder rows built in initFull; click positions and the ids passed to the show methods
     * index into this adapter.
     */
    private AdAndTaskListBoxAdapter adapterAll;
    private CountDownTimer countDownTimer;
    /**
     * Follow-up insert id decoded in boxShow; a field rather than a local because the reward
     * listener created there reads it later when the reward ad closes or fails.
     */
    private String insertAdIdZY;
    private int toBTaskReward;
    /**
     * Refresh interval taken from the app config in initView, with values under 10 replaced by
     * 120.
     */
    private int reTime;

    private TextView jinbi;
    private TextView jifen;
    private TextView yb;
    private TextView zs;
    private TextView zz;
    private TextView tx_1;

    private WebView webView;

    private RecyclerView rv_list;

    /**
     * MMKV key; the adapter's save listener writes false under it before starting a Zy reward
     * flow.
     */
    public static final String AD_PAGE_FRAGMENT_RE_STATE = "ad_page_fragment_re_state";
    public static final String AD_PAGE_FRAGMENT_RE_TIME = "ad_page_fragment_re_time";

    /**
     * Page id read from the fragment's int argument "page_id_to_info", defaulting to 0 when
     * absent.
     */
    private int mPageId;

    private String pageKey;

    boolean isFirstIn;
    /**
     * Server key from the latest GetOvvApi response; passed to showEcom together with transId so
     * the report matches the slot request, and cleared to empty once showEcom's request returns or
     * fails.
     */
    private String mShowEcpmKey;

    private FrameLayout banner_layout;
    private ATNativeView nativeAdView;

    private View mSelfRenderView;
    /**
     * Reward transaction id for the ad currently playing; reward callbacks store the provider's id
     * here, "-2" marks a reward whose id could not be read, and showCsjInsert and showZyInsert
     * report only when it is not blank.
     */
    private String transId;

    /**
     * Factory used by the hosting activity; the fragment takes no constructor arguments, so
     * per-page values such as the page id come from its arguments.
     */
    public static AdPageBoxFragment newInstance() {
        return new AdPageBoxFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_banner;
    }

    @Override
    protected void initView() {
        // Hides the blue header strip only when the running app's package name equals one fixed
        // id; every other package keeps it visible.
        if (AppUtils.getAppPackageName().equals("com.haoyou.henan")) {
            findViewById(R.id.blue_view).setVisibility(View.GONE);
        }

        // Refresh interval guard: a configured value of 5 (or 0 when unset) is under 10 and
        // becomes 120, while 30 is kept as 30.
        int adRefreshListTime = MMkvManager.getAppIdConfig().getAdRefreshListTime();
        if (adRefreshListTime < 10) {
            adRefreshListTime = 120;
        }
        reTime = adRefreshListTime;

        mPageId = getInt("page_id_to_info", 0);

        rv_list = findViewById(R.id.rv_list);
        jinbi = findViewById(R.id.jinbi);
        tx_1 = findViewById(R.id.tx_1);
        jifen = findViewById(R.id.jifen);
        yb = findViewById(R.id.tv_yb);
        zs = findViewById(R.id.tv_zs);
        zz = findViewById(R.id.tv_zz);
        webView = findViewById(R.id.webview_gg);

        // These two views belong to the page's own native slot and are filled by the TakuNative
        // load at the end of initView.
        mSelfRenderView = findViewById(R.id.native_selfrender_view_red);
        nativeAdView = findViewById(R.id.native_ad_view_top);

        // Top banner container; every provider branch below only toggles its visibility, showing
        // it on a successful load or show and hiding it on failure.
        MaxLayout banner_layout_top = findViewById(R.id.banner_layout_top);

        // Back button calls finish() and then onBackPressed() in that order.
        findViewById(R.id.re_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                onBackPressed();
            }
        });

        findViewById(R.id.iv_webview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WebActivity.class);
            }
        });
        banner_layout = findViewById(R.id.banner_layout);

        adapterAll = new AdAndTaskListBoxAdapter(getContext());
        // Ad-slot button handler: runs only for rows whose typeList is 1, so taps that land on
        // task or placeholder rows sharing the view id do nothing.
        adapterAll.setOnChildClickListener(R.id.ad_ad_ck, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // DebouncingUtils rejects a second click on the same view within its debounce
                // window, so a double tap cannot start two ad requests at once.
                if (DebouncingUtils.isValid(childView)) {
                    if (adapterAll.getItem(position).getTypeList() == 1) {
                        try {
                            // Both counters arrive as strings and are parsed on each tap; with
                            // cishu "5" and cishu_count "3", 5 >= 3 passes and the slot is routed,
                            // while cishu "1" with cishu_count "3" shows the limit toast.
                            if (Integer.parseInt(adapterAll.getItem(position).getCishu()) >= Integer.parseInt(adapterAll.getItem(position).getCishu_count())) {
                                // Routing by the row's data code: "9" and "10" open external
                                // pages, "14" plays a pooled Zy reward, "0" uses Csj, "7" the
                                // voice ad, "15" Taku, and any other code, including null, falls
                                // through to ToBid.
                                if (StringUtils.equals(adapterAll.getItem(position).getData(), "9")) {
                                    openWxMiniV2();
                                } else if (StringUtils.equals(adapterAll.getItem(position).getData(), "10")) {
                                    openDyV2();
                                } else if (StringUtils.equals(adapterAll.getItem(position).getData(), "14")) {
                                    boxShow(position);
                                } else if (StringUtils.equals(adapterAll.getItem(position).getData(), "0")) {
                                    showCsjAd(position);
                                } else if (StringUtils.equals(adapterAll.getItem(position).getData(), "7")) {
                                    showSpeechVoiceAD(position);
                                } else if(StringUtils.equals(adapterAll.getItem(position).getData(), "15")){
                                    showTakuAd(position);
                                }else {
                                    showToBidAd(position);
                                }
                            } else {
                                toast("当日次数上限");
                            }
                        } catch (Exception e) {
                            toast("获取广告失败 01");
                        }
                    }
                }
            }
        });


        // Task button handler: only rows whose typeList is 2 are claimed, and only while cishu is
        // not above cishu_count; for example cishu "2" with cishu_count "2" passes, "3" with "2"
        // is ignored.
        adapterAll.setOnChildClickListener(R.id.task_ad_ck, (recyclerView, childView, position) -> {
            if (DebouncingUtils.isValid(childView)) {
                if (adapterAll.getItem(position).getTypeList() == 2) {
                    if (Integer.parseInt(adapterAll.getItem(position).getCishu()) <= Integer.parseInt(adapterAll.getItem(position).getCishu_count())) {
                        putTask(adapterAll.getItem(position).getId());
                    }
                }
            }
        });
        // Callback from the adapter with a row position; it marks the refresh state false in MMKV,
        // drops the Zy pool's saved data and then starts the Zy reward flow, in that order so the
        // new load does not reuse stale pool data.
        adapterAll.setSaveListener(new AdAndTaskListBoxAdapter.OnClickListener() {
            @Override
            public void end(int id) {
                MMKV.defaultMMKV().encode(AD_PAGE_FRAGMENT_RE_STATE, false);
                ZyRewardAdPoolControl.getInstance().delSaveData();
                showZyAd(id);

            }
        });

        // Refresh button on a row only logs here; the adapter itself handles any countdown tied to
        // it.
        adapterAll.setOnChildClickListener(R.id.reAd, (recyclerView, childView, position) -> {
            if (DebouncingUtils.isValid(childView)) {
                Timber.d("countDownTimer - " + "  :adapterAll");
            }
        });
        rv_list.setAdapter(adapterAll);


        Timber.d("banner--1111Tobid onCsjInit" + MMkvManager.getAppIdConfig().getBannerAdId3() + "<-------->" + MMkvManager.getAppIdConfig().getAppAdStyleTaku());
        // Top banner provider choice: the Taku style flag is checked first, so getAppAdStyleTaku()
        // == 2 picks TOBIDBanner even when getAppAdStyle() is 1; only when the Taku flag is
        // neither 1 nor 2 does getAppAdStyle() 1, 2, 3 or 0 decide, and any other combination
        // loads no top banner.
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            new TakuTopBannerManagerHolder(getActivity(),
                    banner_layout_top,
                    MMkvManager.getAppIdConfig().getBannerAdId3(),
                    new LoadTakuBannerListens() {
                        @Override
                        public void onTakuInit() {
                        }

                        @Override
                        public void onTakutartSuccess() {
                            Timber.d("banner-taku-onTakutartSuccess");
                            banner_layout_top.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTakuStartFail(String msg) {
                            Timber.d("banner-taku11-" + msg);
                        }

                        @Override
                        public void onShowAd(String msg, int code, String ecpmId) {
                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 2) {
            new TOBIDBanner(banner_layout_top,
                    MMkvManager.getAppIdConfig().getBannerAdId3(),
                    new LoadTobidBannerListens() {
                        @Override
                        public void onCsjInit() {
                            Timber.d("banner--Tobid onCsjInit");
                        }

                        @Override
                        public void onCsjStartSuccess() {
                            banner_layout_top.setVisibility(View.VISIBLE);
                            Timber.d("banner--Tobid onCsjStartSuccess");

                        }

                        @Override
                        public void onCsjStartFail(String msg) {
                            banner_layout_top.setVisibility(View.GONE);
                            Timber.d("banner--Tobid onCsjStartFail");

                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
            // Csj banner is created on whichever activity is on top, not this fragment's own
            // activity; onSelected hides the slot, as the error and render-failure callbacks do.
            new CsjMediationBanner().createCsjFeed(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getBannerAdId3(),
                    banner_layout_top, new CsjBannerAdListener() {

                        @Override
                        public void onError(int code, String message) {
                            banner_layout_top.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            banner_layout_top.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            banner_layout_top.setVisibility(View.GONE);
                        }

                        @Override
                        public void onShow() {
                            banner_layout_top.setVisibility(View.VISIBLE);

                        }


                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            banner_layout_top.setVisibility(View.GONE);
                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
            new TOBIDBanner(banner_layout_top,
                    MMkvManager.getAppIdConfig().getBannerAdId3(),
                    new LoadTobidBannerListens() {
                        @Override
                        public void onCsjInit() {
                            Timber.d("banner--Tobid onCsjInit");
                        }

                        @Override
                        public void onCsjStartSuccess() {
                            banner_layout_top.setVisibility(View.VISIBLE);
                            Timber.d("banner--Tobid onCsjStartSuccess");

                        }

                        @Override
                        public void onCsjStartFail(String msg) {
                            banner_layout_top.setVisibility(View.GONE);
                            Timber.d("banner--Tobid onCsjStartFail");

                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {
            new TakuTopBannerManagerHolder(getActivity(),
                    banner_layout_top,
                    MMkvManager.getAppIdConfig().getBannerAdId3(),
                    new LoadTakuBannerListens() {
                        @Override
                        public void onTakuInit() {
                        }

                        @Override
                        public void onTakutartSuccess() {
                            banner_layout_top.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTakuStartFail(String msg) {
                            Timber.d("banner-taku-" + msg);
                        }

                        @Override
                        public void onShowAd(String msg, int code, String ecpmId) {
                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
            // Zy banners need three chained steps: setAdConfigBanner registers the slot id,
            // loadBanner2 fetches it, and ShowBanner2 renders it into the container; a failure at
            // any step hides the container and stops the chain.
            Timber.d("    banner------>--" + TAG);
            new LoadZyAdManager().setAdConfigBanner(getActivity(), MMkvManager.getAppIdConfig().getBannerAdId3(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    new LoadZyAdManager().loadBanner2(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            new LoadZyAdManager().ShowBanner2(banner_layout_top, new ZyGetAdListener() {
                                @Override
                                public void callAdShow(int ecpm) {
                                    banner_layout_top.setVisibility(View.VISIBLE);
                                    // Calls the interface's default callAdShow after making the
                                    // banner visible, so any shared handling it does still runs.
                                    ZyGetAdListener.super.callAdShow(ecpm);
                                }

                                @Override
                                public void callShowFail(int code, String msg) {
                                    banner_layout_top.setVisibility(View.GONE);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    banner_layout_top.setVisibility(View.GONE);
                                }
                            });
                        }
                        @Override
                        public void callLoadFail(int code, String msg) {
                            banner_layout_top.setVisibility(View.GONE);

                        }
                    });
                }

                @Override
                public void callLoadFail(int code, String msg) {
                    banner_layout_top.setVisibility(View.GONE);

                }
            });
        }


        // Second banner slot at the lower container uses the same provider priority as the top
        // slot, but with BannerAdId2 and TakuTopThreeBannerManagerHolder for the Taku-flag case.
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            new TakuTopThreeBannerManagerHolder(getActivity(),
                    banner_layout,
                    MMkvManager.getAppIdConfig().getBannerAdId2(),
                    new LoadTakuBannerListens() {
                        @Override
                        public void onTakuInit() {
                        }

                        @Override
                        public void onTakutartSuccess() {
                            banner_layout.setVisibility(View.VISIBLE);
                            Timber.d("banner-taku--2---onTakutartSuccess");

                        }

                        @Override
                        public void onTakuStartFail(String msg) {
                            Timber.d("banner-taku--2---" + msg);
                        }

                        @Override
                        public void onShowAd(String msg, int code, String ecpmId) {
                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 2) {
            new TOBIDBanner(banner_layout,
                    MMkvManager.getAppIdConfig().getBannerAdId2(),
                    new LoadTobidBannerListens() {
                        @Override
                        public void onCsjInit() {
                            Timber.d("banner--Tobid onCsjInit");
                        }

                        @Override
                        public void onCsjStartSuccess() {
                            banner_layout.setVisibility(View.VISIBLE);
                            Timber.d("banner--Tobid onCsjStartSuccess");

                        }

                        @Override
                        public void onCsjStartFail(String msg) {
                            banner_layout.setVisibility(View.GONE);
                            Timber.d("banner--Tobid onCsjStartFail");

                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
            new CsjMediationBanner().createCsjFeed(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getBannerAdId2(),
                    banner_layout, new CsjBannerAdListener() {

                        @Override
                        public void onError(int code, String message) {
                            banner_layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            banner_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            banner_layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onShow() {
                            banner_layout.setVisibility(View.VISIBLE);

                        }


                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            banner_layout.setVisibility(View.GONE);
                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
            new TOBIDBanner(banner_layout,
                    MMkvManager.getAppIdConfig().getBannerAdId2(),
                    new LoadTobidBannerListens() {
                        @Override
                        public void onCsjInit() {
                            Timber.d("banner--Tobid onCsjInit");
                        }

                        @Override
                        public void onCsjStartSuccess() {
                            banner_layout.setVisibility(View.VISIBLE);
                            Timber.d("banner--Tobid onCsjStartSuccess");

                        }

                        @Override
                        public void onCsjStartFail(String msg) {
                            banner_layout.setVisibility(View.GONE);
                            Timber.d("banner--Tobid onCsjStartFail");

                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {
            // With getAppAdStyle() 3 the lower slot uses TakuTopBannerManagerHolder, the same
            // holder as the top slot, while the Taku-flag branch above uses the three-slot holder.
            new TakuTopBannerManagerHolder(getActivity(),
                    banner_layout,
                    MMkvManager.getAppIdConfig().getBannerAdId2(),
                    new LoadTakuBannerListens() {
                        @Override
                        public void onTakuInit() {
                        }

                        @Override
                        public void onTakutartSuccess() {
                            banner_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTakuStartFail(String msg) {
                            Timber.d("banner-taku-" + msg);
                        }

                        @Override
                        public void onShowAd(String msg, int code, String ecpmId) {
                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
            Timber.d("    banner------>--" + TAG);
            // The Zy branch of the lower slot registers getBannerAdId(), while every other branch
            // of this slot uses getBannerAdId2().
            new LoadZyAdManager().setAdConfigBanner(getActivity(), MMkvManager.getAppIdConfig().getBannerAdId(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    new LoadZyAdManager().loadBanner2(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            new LoadZyAdManager().ShowBanner2(banner_layout, new ZyGetAdListener() {
                                @Override
                                public void callAdShow(int ecpm) {
                                    banner_layout.setVisibility(View.VISIBLE);
                                    ZyGetAdListener.super.callAdShow(ecpm);
                                }

                                @Override
                                public void callShowFail(int code, String msg) {
                                    banner_layout.setVisibility(View.GONE);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    banner_layout.setVisibility(View.GONE);
                                }
                            });
                        }
                        @Override
                        public void callLoadFail(int code, String msg) {
                            banner_layout.setVisibility(View.GONE);

                        }
                    });
                }

                @Override
                public void callLoadFail(int code, String msg) {
                    banner_layout.setVisibility(View.GONE);

                }
            });
        }
        // Loads the page's own native ad with NativeAdId2 into the views found above regardless of
        // the style flags, after both banner chains have been started.
        new TakuNative().loadAd(getContext(), MMkvManager.getAppIdConfig().getNativeAdId2(), nativeAdView, mSelfRenderView);
    }

    /**
     * Shows a Taku interstitial with the configured insert id first, then moves on to the Taku
     * reward flow for the same row when the interstitial closes or fails to load; the wait dialog
     * closes on show or failure.
     */
    private void showTakuAdXL(int id) {
        WaitDialog.show("请等待!");
        new TakuTTInManagerHolder(getActivity(), MMkvManager.getAppIdConfig().getInsertAdId(), new LoadTakuInsertListens() {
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
                showTakuAd(id);
            }

            @Override
            public void onFail(String code) {
                WaitDialog.dismiss();
                Timber.d("taku_insert code: msg:" + code);
                showTakuAd(id);
            }

            @Override
            public void onShowAd(String msg, int code, String ecpmId) {
            }
        });
    }

    /**
     * Zy reward flow, started from the adapter's save listener: posts GetOvvApi with mode "2" (the
     * other slot flows send "1"), decodes the follow-up insert id, and hands the response to
     * showZyReward.
     */
    private void showZyAd(int id) {
        WaitDialog.show("请等待!");
        AdAndTaskListBean adAndTaskListBean = adapterAll.getItem(id);
        ((PostRequest) EasyHttp.post(this)
                .api(new GetOvvApi()
                        .setShowid(adAndTaskListBean.getId(), "2", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId())))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        // A response counts as usable only when it has data and a non-empty slot
                        // id; otherwise the wait dialog closes and a toast reports a data error.
                        if (result != null && result.getData() != null
                                && (!TextUtils.isEmpty(result.getData().getGuanggaoweiid()))) {

                            mShowEcpmKey = result.getData().getKey();
                            String insertAdId = "";
                            // Id decoding rule used throughout: blank values stay empty; otherwise
                            // decrypt is tried and, if it yields a blank string, the raw value is
                            // kept, else the decrypted value is used.
                            if (result.getData().getAppid() != null &&
                                    (!StringUtils.isTrimEmpty(result.getData().getAppid()))) {
                                if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(result.getData().getAppid()))) {
                                    insertAdId = result.getData().getAppid();
                                } else {
                                    insertAdId = AccessibilityUtils.decrypt(result.getData().getAppid());
                                }
                            }
                            Timber.d("获取广告 -  insertAdId :" + insertAdId);
                            showZyReward(id, insertAdId, result.getData());
                        } else {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + e.getMessage());
                    }
                });
    }

    /**
     * Loads a Zy reward ad in two steps, setAdConfigReward then loadReward, and once loaded moves
     * to showRedTip; a failure at either step shows a tip with the code and closes the wait
     * dialog.
     */
    private void showZyReward(int id, String insertAdId, GetOvvApi.Bean data) {
        // Cleared so that a transaction id left from an earlier ad cannot be reported for this
        // one.
        transId = "";
        WaitDialog.show("加载中!");
        String adId = "";
        if (data.getGuanggaoweiid() != null &&
                (!StringUtils.isTrimEmpty(data.getGuanggaoweiid()))) {
            if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(data.getGuanggaoweiid()))) {
                adId = data.getGuanggaoweiid();
            } else {
                adId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
            }
        }
        Timber.d("获取广告 -  id :" + id + "<---->" + adId);

        // Extra payload built from the user id and a bidding bean of the decoded slot id and
        // server key, passed to the loader with the key.
        String extra1 = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(adId, data.getKey()));

        new LoadZyAdManager().setAdConfigReward(getActivity(), adId, extra1,data.getKey(), new ZyLoadAdListener() {
            @Override
            public void callLoadSuccess() {
                new LoadZyAdManager().loadReward(getActivity(), new ZyLoadAdListener() {
                    @Override
                    public void callLoadSuccess() {
                        WaitDialog.dismiss();
                        showRedTip(id, insertAdId);
                    }

                    @Override
                    public void callLoadFail(int code, String msg) {
                        PopTip.show(code+"加载失败!" + msg);
                        WaitDialog.dismiss();
                    }
                });
            }

            @Override
            public void callLoadFail(int code, String msg) {
                PopTip.show(code+"加载失败!" + msg);
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Reports the prices and types of the ads now in the Zy pool and, when the server returns a
     * value, refreshes the pooled row through loadSSSSSS; an empty pool only shows a reload tip.
     */
    private void showRedTip(int id, String insertAdId) {
        List<AdObject> es = ZyRewardAdPoolControl.getInstance().getAdPoolLoadData();
        if (es.isEmpty()) {
            PopTip.show("请重新加载!!");
            return;
        }
        StringBuilder sb = new StringBuilder();

        // Prices are joined in pool order with commas and no trailing comma: a pool with prices 0,
        // 120 and 35 produces "0,120,35".
        for (int i = 0; i < es.size(); i++) {
            if (i == es.size() - 1) {
                if (es.get(i).getPrice() == 0) {
                    sb.append("0");
                } else {
                    sb.append(es.get(i).getPrice());

                }
            } else {
                if (es.get(i).getPrice() == 0) {
                    sb.append("0").append(",");
                } else {
                    sb.append(es.get(i).getPrice()).append(",");
                }
            }
        }
        // Reads the pool a second time for the type list; if it is empty by now the method stops
        // before posting anything.
        List<AdObject> es2 = ZyRewardAdPoolControl.getInstance().getAdPoolLoadData();

        if (es2.isEmpty()) {
            return;
        }
        StringBuilder sb2 = new StringBuilder();

        // Types are joined in pool order with the same comma rule as the prices, so index i of
        // both strings describes the same pooled ad.
        for (int i = 0; i < es2.size(); i++) {
            if (i == es2.size() - 1) {
                if (es2.get(i).getType() == "") {
                    sb2.append("0");
                } else {
                    sb2.append(es2.get(i).getType());

                }
            } else {
                if (es2.get(i).getType() == "") {
                    sb2.append("0").append(",");
                } else {
                    sb2.append(es2.get(i).getType()).append(",");
                }
            }
        }

        ((PostRequest) EasyHttp.post(this)
                .api(new GetAdPriceApi()
                        .setPrice(sb.toString(), sb2.toString())))
                .request(new OnHttpListener<HttpData<GetAdPriceApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAdPriceApi.Bean> result) {
                        // Only a non-empty jiazhi in the reply triggers loadSSSSSS; a failed post
                        // is ignored.
                        if (result != null && result.getData() != null
                                && (!TextUtils.isEmpty(result.getData().getJiazhi()))) {
                            loadSSSSSS();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                    }
                });
    }

    /**
     * Shows H5CackDialog for a result bean; confirming reports its ecpm id through showEcom2 and
     * then dismisses the dialog.
     */
    private void H5CackDialog(GetShowEcpm2Api.Bean data) {
        new H5CackDialog().show(getContext(), data, new H5CackDialog.onPopListener() {

            @Override
            public void confirm(CustomDialog dialog) {
                showEcom2(data.getEcpm_id());
                dialog.dismiss();
            }
        });
    }

    /**
     * Plays an ad already sitting in the Zy reward pool for rows with data "14"; it refuses when
     * the pool is empty, since ShowReward plays pooled ads rather than loading one.
     */
    private void boxShow(int id) {

        if (ZyRewardAdPoolControl.getInstance().getAdPoolCount() == 0) {
            PopTip.show("加载失败! 请重新加载");
            return;
        }
        WaitDialog.show("请等待!");

        // Asks GetOvvApi for this row's slot data with mode "1"; the response supplies the slot
        // id, the key and the follow-up insert id.
        AdAndTaskListBean adAndTaskListBean = adapterAll.getItem(id);
        ((PostRequest) EasyHttp.post(this)
                .api(new GetOvvApi()
                        .setShowid(adAndTaskListBean.getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId())))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        if (result != null && result.getData() != null
                                && (!TextUtils.isEmpty(result.getData().getGuanggaoweiid()))) {
                            String adId = "";

                            if (result.getData().getGuanggaoweiid() != null &&
                                    (!StringUtils.isTrimEmpty(result.getData().getGuanggaoweiid()))) {
                                if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(result.getData().getGuanggaoweiid()))) {
                                    adId = result.getData().getGuanggaoweiid();
                                } else {
                                    adId = AccessibilityUtils.decrypt(result.getData().getGuanggaoweiid());
                                }
                            }
                            // Key saved before ShowReward so that showEcom, reached through
                            // showCsjInsert after the ad, reports under this slot's key.
                            mShowEcpmKey = result.getData().getKey();
                            String extra1 = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(adId, result.getData().getKey()));

                            if (result.getData().getAppid() != null &&
                                    (!StringUtils.isTrimEmpty(result.getData().getAppid()))) {
                                if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(result.getData().getAppid()))) {
                                    insertAdIdZY = result.getData().getAppid();
                                } else {
                                    insertAdIdZY = AccessibilityUtils.decrypt(result.getData().getAppid());
                                }
                            }
                            Timber.d("获取广告 -  insertAdId :" + insertAdIdZY);

                            // Every outcome of the pooled ad except a plain show (show failure,
                            // load failure, close) continues to showCsjInsert with the decoded
                            // insert id.
                            new LoadZyAdManager().ShowReward(getActivity(), extra1, result.getData().getKey(), new ZyGetAdListener(){

                                @Override
                                public void callShowFail(int code, String msg) {
                                    PopTip.show(code+"加载失败!" + msg);
                                    showCsjInsert(insertAdIdZY);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    PopTip.show(code+"加载失败!" + msg);
                                    showCsjInsert(insertAdIdZY);
                                }

                                @Override
                                public void callAdClose() {
                                    showCsjInsert(insertAdIdZY);
                                }

                                @Override
                                public void callAdShow(int ecpm) {
                                    Timber.d("callAdShow ecpm:" + ecpm);

                                }
                                @Override
                                public void callRewardVerify(ZyRewardBean bean) {
                                    Timber.d("callAdShow ---->id:" + bean.getKey() + "<----------->" + bean.getPrice()+ "<------>" + result.getData().getKey());
                                    // The reward is recorded under the server key of this response
                                    // rather than an id from the ad callback.
                                    transId = result.getData().getKey();
                                }


                            }
                            );

                        } else {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + e.getMessage());
                    }
                });
    }

    /**
     * Loads list and balances once the view is ready; the same initFull call reloads the page
     * after each report and task claim.
     */
    @Override
    protected void initData() {
        initFull();
    }

    /**
     * Loads the page: the list request rebuilds the adapter and, when it ends whether or not it
     * succeeded, fetches user info; a second request fills the web view with server HTML.
     */
    private void initFull() {
        WaitDialog.show("加载中!");
        ((GetRequest) EasyHttp.get(this).api(new GetAdListPlayApi())).request(new OnHttpListener<HttpData<GetAdListPlayApi.BeanAll>>() {
            @Override
            public void onHttpSuccess(HttpData<GetAdListPlayApi.BeanAll> result) {
                // The list is rebuilt only when the slot list is non-empty; a reply with no slots
                // leaves the current adapter rows as they are.
                if (result.getData().getGuanggaowei() != null &&
                        !result.getData().getGuanggaowei().isEmpty()) {
                    List<AdAndTaskListBean> items = new ArrayList<>();
                    //第一个任务置顶
                    if(result.getData().getRenwu() != null &&
                            !result.getData().getRenwu().isEmpty()) {
                        // The loop runs once, so only the first task is pinned above the slots.
                        for (int i = 0; i < 1; i++) {
                            items.add(new AdAndTaskListBean(result.getData().getRenwu().get(i), 2));
                        }
                    }
                    if(result.getData().getGuanggaowei() != null &&
                            !result.getData().getGuanggaowei().isEmpty()) {
                        // Placeholder rows are inserted before slot 0 (type 4) and before slot 1
                        // (type 3); tasks [T0, T1] and slots [A, B, C] give T0, 4, A, 3, B, C, T1.
                        for (int i = 0; i < result.getData().getGuanggaowei().size(); i++) {
                            if (i == 0) {
                                items.add(new AdAndTaskListBean(4));
                            }
                            if (i == 1) {
                                items.add(new AdAndTaskListBean(3));
                            }
                            // Slots whose id is "45" get no row, but a placeholder due before that
                            // index is still added: slots [A, 45, C] give 4, A, 3, C.
                            if (!StringUtils.equals(result.getData().getGuanggaowei().get(i).getId(), "45")) {
                                items.add(new AdAndTaskListBean(result.getData().getGuanggaowei().get(i), 1));
                            }
                        }
                    }
                    // Tasks from index 1 onward go after all slots, keeping the server's order.
                    if(result.getData().getRenwu() != null) {
                        // The remaining tasks from index 1 are appended whenever there is more
                        // than one task.
                        if (result.getData().getRenwu().size() > 1) {
                            for (int j = 1; j < result.getData().getRenwu().size(); j++) {
                                items.add(new AdAndTaskListBean(result.getData().getRenwu().get(j), 2));
                            }
                        }
                    }
                    adapterAll.setData(items);
                }

            }

            @Override
            public void onHttpFail(Throwable throwable) {

                toast(throwable.getMessage());
            }

            // Fetching user info here chains the balance refresh after the list request ends, and
            // getUserInfo's end closes the wait dialog shown at the start of initFull.
            @Override
            public void onHttpEnd(Call call) {
                getUserInfo();
            }
        });
        ((GetRequest) EasyHttp.get(this).api(new GetGuangaoApi())).request(new OnHttpListener<HttpData<GetGuangaoApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetGuangaoApi.Bean> result) {
                // The HTML from hongyun_jiangli is loaded straight into the web view as UTF-8
                // text.
                webView.loadData(result.getData().getHongyun_jiangli(), "text/html", "utf-8");
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
            }

            @Override
            public void onHttpEnd(Call call) {
            }
        });
    }


    /**
     * Refreshes the balance views yb and zs from the server; it is the step that closes the wait
     * dialog when its request ends, whatever the outcome.
     */
    private void getUserInfo() {
        ((GetRequest) EasyHttp.get(this).api(new UserInfoApi())).request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<UserInfoApi.Bean> result) {
                if (result != null && result.getData() != null) {
                    // A blank day score is shown as "0"; the total score is set as returned.
                    if (TextUtils.isEmpty(result.getData().getDay_score())) {
                        yb.setText("0");
                    } else {
                        yb.setText(result.getData().getDay_score());
                    }
                    zs.setText(result.getData().getScore());
                }
            }

            @Override
            public void onHttpEnd(Call call) {
                WaitDialog.dismiss();
            }

            @Override
            public void onHttpFail(Throwable throwable) {

            }
        });
    }

    /**
     * Voice ad flow: clears transId, asks GetOvvApi for this row and passes the appid, undecoded,
     * as the follow-up insert id to loadSpeechVoiceAD; a response without a slot id only closes
     * the wait dialog.
     */
    private void showSpeechVoiceAD(int id) {
        WaitDialog.show("请等待!");
        transId = "";
        AdAndTaskListBean adAndTaskListBean = adapterAll.getItem(id);
        ((PostRequest) EasyHttp.post(this)
                .api(new GetOvvApi()
                        .setShowid(adAndTaskListBean.getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId())))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        // The key is logged only when both the result and its data are present.
                        Timber.d("onHttpSuccess:" + (result != null && result.getData() != null ? result.getData().getKey() : null));
                        if (result != null && result.getData() != null
                                && (!TextUtils.isEmpty(result.getData().getGuanggaoweiid()))) {
                            mShowEcpmKey = result.getData().getKey();
                            String appid = "";
                            if (result.getData().getAppid() != null &&
                                    (!StringUtils.isTrimEmpty(result.getData().getAppid()))) {
                                appid = result.getData().getAppid();
                            }

                            loadSpeechVoiceAD(appid, result.getData());
                        } else {
                            WaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + e.getMessage());
                    }
                });

    }



    /**
     * Loads a voice ad for the decoded slot id and shows it once ready; every path that does not
     * show it, and each show error, falls back to an insert ad, Zy when getAppAdStyle() is 0 and
     * showCsjInsert otherwise.
     */
    private void loadSpeechVoiceAD(String insertAdId, GetOvvApi.Bean data) {
        // The extra payload is built from the raw slot value, before decoding, and serves as both
        // user id and nickname in the slot.
        String extra1 = AdOther.getExtra(MMkvUserManager.getUserId(),
                new AdBiddingBean(data.getGuanggaoweiid(), data.getKey()));
        String adId = "";
        if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(data.getGuanggaoweiid()))) {
            adId = data.getGuanggaoweiid();
        } else {
            adId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
        }

        // Media extra is the decoded slot id followed by a fixed suffix; a decoded id of "123"
        // gives "123," plus that suffix.
        String extra2 = adId + ",xinliangxiang";


        SpeechVoiceSdk.getAdManger().loadVoiceAd(getApplication(), new AdSlot.Builder()
                .setUserId(extra1)
                .setResourceId(adId)
                .setNickname(extra1)
                .setMediaExtra(extra2)
                .build(), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(String adSlotId) {
                // A successful load is not enough to show: if the manager reports not ready, the
                // user sees a tip and the flow goes straight to the insert fallback.
                if (!SpeechVoiceSdk.getAdManger().isReady()) {
                    PopTip.show("当前广告不可用!");
                    if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
                        showZyInsert(insertAdId);
                    } else {
                        showCsjInsert(insertAdId);
                    }
                    return;
                }
                SpeechVoiceSdk.getAdManger()
                        .showVoiceAd(getActivity(), new VoiceAdListener() {

                            @Override
                            public void onAdShow() {
                                WaitDialog.dismiss();
                            }

                            @Override
                            public void onAdError(int code) {
                                Timber.d("广告展示失败回调" + code);
                                PopTip.show(code+"展示失败!");

                                if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
                                    showZyInsert(insertAdId);
                                } else {
                                    showCsjInsert(insertAdId);
                                }

                            }

                            @Override
                            public void onAdClose() {
                                // Closing the voice ad always continues to showCsjInsert, whatever
                                // the app ad style.
                                showCsjInsert(insertAdId);
                            }

                            @Override
                            public void onRewardVerify(String transId, String aduserInfo, String originAduserInfo) {
                                try {
                                    // Stores the provider's transaction id for the report; the
                                    // catch writes "-2" if the assignment throws.
                                    AdPageBoxFragment.this.transId = transId;
                                } catch (Exception e) {
                                    AdPageBoxFragment.this.transId = "-2";
                                }
                            }
                        });
            }

            @Override
            public void onAdLoadError(int code, String message) {
                PopTip.show(code + message);

                if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
                    showZyInsert(insertAdId);
                } else {
                    showCsjInsert(insertAdId);
                }
            }
        });

    }

    /**
     * Posts the slot key to GetOvvKeyApi before the Taku reward is shown; success plays the
     * reward, failure restarts showTakuAd for the same row.
     */
    private void setKey(String key, GetOvvApi.Bean data, String insertAdId, int id) {
        ((PostRequest) EasyHttp.post(this).api(new GetOvvKeyApi()
                .setKey(key)))
                .request(new OnHttpListener<HttpData<GetOvvKeyApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvKeyApi.Bean> result) {
                        showTakuReward(insertAdId, data);
                    }
                    @Override
                    public void onHttpFail(Throwable e) {
                        // Because a failed key post calls showTakuAd again, each failure repeats
                        // both the slot request and the key post.
                        showTakuAd(id);
                    }
                });
    }

    /**
     * Taku slot flow: asks GetOvvApi for the row, saves the key, decodes the insert id and goes
     * through setKey before the reward is shown.
     */
    private void showTakuAd(int id) {
        WaitDialog.show("请等待!");
        AdAndTaskListBean adAndTaskListBean = adapterAll.getItem(id);
        ((PostRequest) EasyHttp.post(this)
                .api(new GetOvvApi()
                        .setShowid(adAndTaskListBean.getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId())))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        if (result != null && result.getData() != null
                                && (!TextUtils.isEmpty(result.getData().getGuanggaoweiid()))) {
                            mShowEcpmKey = result.getData().getKey();
                            String insertAdId = "";
                            if (result.getData().getAppid() != null &&
                                    (!StringUtils.isTrimEmpty(result.getData().getAppid()))) {
                                if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(result.getData().getAppid()))) {
                                    insertAdId = result.getData().getAppid();
                                } else {
                                    insertAdId = AccessibilityUtils.decrypt(result.getData().getAppid());
                                }
                            }
                            Timber.d("获取广告 -  insertAdId :" + insertAdId);
                            setKey(mShowEcpmKey, result.getData(), insertAdId, id);

                        } else {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + e.getMessage());
                    }
                });
    }

    /**
     * ToBid slot flow, used for every data code not matched by another route: same GetOvvApi and
     * decoding steps, then showTobidReward.
     */
    private void showToBidAd(int id) {
        WaitDialog.show("请等待!");
        AdAndTaskListBean adAndTaskListBean = adapterAll.getItem(id);
        ((PostRequest) EasyHttp.post(this)
                .api(new GetOvvApi()
                        .setShowid(adAndTaskListBean.getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId())))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        if (result != null && result.getData() != null
                                && (!TextUtils.isEmpty(result.getData().getGuanggaoweiid()))) {
                            mShowEcpmKey = result.getData().getKey();
                            String insertAdId = "";
                            if (result.getData().getAppid() != null &&
                                    (!StringUtils.isTrimEmpty(result.getData().getAppid()))) {
                                if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(result.getData().getAppid()))) {
                                    insertAdId = result.getData().getAppid();
                                } else {
                                    insertAdId = AccessibilityUtils.decrypt(result.getData().getAppid());
                                }
                            }
                            Timber.d("获取广告 -  insertAdId :" + insertAdId);
                            showTobidReward(insertAdId, result.getData());

                        } else {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + e.getMessage());
                    }
                });
    }
    /**
     * Csj slot flow for data "0": same GetOvvApi and decoding steps, then showCsjReward with the
     * decoded insert id.
     */
    private void showCsjAd(int id) {
        WaitDialog.show("请等待!");
        AdAndTaskListBean adAndTaskListBean = adapterAll.getItem(id);
        ((PostRequest) EasyHttp.post(this)
                .api(new GetOvvApi()
                        .setShowid(adAndTaskListBean.getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId())))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        if (result != null && result.getData() != null
                                && (!TextUtils.isEmpty(result.getData().getGuanggaoweiid()))) {
                            mShowEcpmKey = result.getData().getKey();
                            String insertAdId = "";
                            if (result.getData().getAppid() != null &&
                                    (!StringUtils.isTrimEmpty(result.getData().getAppid()))) {
                                if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(result.getData().getAppid()))) {
                                    insertAdId = result.getData().getAppid();
                                } else {
                                    insertAdId = AccessibilityUtils.decrypt(result.getData().getAppid());
                                }
                            }
                            Timber.d("获取广告 -  insertAdId :" + insertAdId);

                            showCsjReward(insertAdId, result.getData());


                        } else {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + e.getMessage());
                    }
                });
    }

    /**
     * Plays a Taku reward for the decoded slot id, records its transaction id, and on close or
     * failure continues to showCsjInsert with the follow-up insert id.
     */
    private void showTakuReward(String insertAdId, GetOvvApi.Bean data) {

        transId = "";
        WaitDialog.show("加载中!");
        String adId = "";
        if (data.getGuanggaoweiid() != null &&
                (!StringUtils.isTrimEmpty(data.getGuanggaoweiid()))) {
            if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(data.getGuanggaoweiid()))) {
                adId = data.getGuanggaoweiid();
            } else {
                adId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
            }
        }
        // Unlike the other reward flows, the extra payload uses the user's new id from
        // MMkvUserManager.
        String extra1 = AdOther.getExtra(MMkvUserManager.getUserNewId(), new AdBiddingBean(adId, data.getKey()));

        new TakuReward(getActivity(), extra1, adId, new TakuRewardAdListener() {
            @Override
            public void onShow() {
                // The key held in the response bean is cleared on show, reward, close and failure.
                data.setKey("");
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(RewardBean code) {
                data.setKey("");
                try {
                    AdPageBoxFragment.this.transId = code.getTransIdRewarded();
                } catch (Exception e) {
                    AdPageBoxFragment.this.transId = "-2";
                }
            }

            @Override
            public void onClose() {
                showCsjInsert(insertAdId);
                data.setKey("");
            }

            @Override
            public void onFail(String code, String msg) {
                data.setKey("");
                // Reports the failure to GetAddErrorApi; the key read here is taken after the
                // setKey("") above.
                showTakuError(data.getKey(), msg);
                PopTip.show("激励广告 获取失败!");
                showCsjInsert(insertAdId);

            }
        });
    }

    /**
     * Posts a key and a failure message to GetAddErrorApi; both the reply and any failure are
     * ignored.
     */
    private void showTakuError(String key, String msg) {
        ((PostRequest) EasyHttp.post(this).api(new GetAddErrorApi().setShowid(key, msg)))
                .request(new OnHttpListener<HttpData<GetAddErrorApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAddErrorApi.Bean> result) {
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                    }
                });
    }

    /**
     * Plays a ToBid reward for the decoded slot id, storing the transaction id from the reward
     * callback; close and failure both continue to showCsjInsert.
     */
    private void showTobidReward(String insertAdId, GetOvvApi.Bean data) {

        transId = "";
        WaitDialog.show("加载中!");
        String adId = "";
        if (data.getGuanggaoweiid() != null &&
                (!StringUtils.isTrimEmpty(data.getGuanggaoweiid()))) {
            if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(data.getGuanggaoweiid()))) {
                adId = data.getGuanggaoweiid();
            } else {
                adId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
            }
        }
        String extra1 = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(adId, data.getKey()));

        new ToBidMediationReward(getActivity(),adId,extra1, new ToBidRewardAdListener() {
            @Override
            public void onShow() {
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(RewardBean code) {
                try {
                    AdPageBoxFragment.this.transId = code.getTransIdRewarded();
                } catch (Exception e) {
                    AdPageBoxFragment.this.transId = "-2";
                }
            }

            @Override
            public void onClose() {
                showCsjInsert(insertAdId);
            }

            @Override
            public void onFail(String code) {
                PopTip.show(code + "加载失败!");
                showCsjInsert(insertAdId);
            }
        });
    }

    /**
     * Plays a Csj reward, storing the transaction id from the reward bundle; close, video error
     * and load error continue to showCsjInsert.
     */
    private void showCsjReward(String insertAdId, GetOvvApi.Bean data) {
        transId = "";
        WaitDialog.show("加载中!");
        String adId = "";
        if (data.getGuanggaoweiid() != null &&
                (!StringUtils.isTrimEmpty(data.getGuanggaoweiid()))) {
            if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(data.getGuanggaoweiid()))) {
                adId = data.getGuanggaoweiid();
            } else {
                adId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
            }
        }
        String extra1 = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(adId, data.getKey()));

        new CsjMediationReward().createCsjReward(getActivity(), data.getGuanggaoweiid() ,extra1  , new CsjRewardAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                WaitDialog.dismiss();
            }

            @Override
            public void onAdShow() {
                CsjRewardAdListener.super.onAdShow();
            }

            @Override
            public void onAdClose() {
                // A close with no reward id yet sets "-2", so the non-blank check in showCsjInsert
                // still sends a report after a closed Csj reward.
                if (TextUtils.isEmpty(AdPageBoxFragment.this.transId)) {
                    AdPageBoxFragment.this.transId = "-2";
                }
                showCsjInsert(insertAdId);

            }

            @Override
            public void onVideoError() {
                PopTip.show("播放失败!");
                showCsjInsert(insertAdId);
            }

            @Override
            public void onError(int code, String message) {
                PopTip.show(code + "加载失败!");
                showCsjInsert(insertAdId);
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                try {
                    // The id is read from the "transId" entry of the reward bundle; if reading it
                    // throws, "-2" is stored instead.
                    AdPageBoxFragment.this.transId = extraInfo.getString("transId");
                } catch (Exception e) {
                    AdPageBoxFragment.this.transId = "-2";
                }
            }
        });
    }

    /**
     * Shows the follow-up interstitial for insertAdId and, when it closes or fails, reports the
     * reward through showEcom; with a blank insert id it reports at once if transId is set,
     * otherwise it only closes the wait dialog.
     */
    private void showCsjInsert(String insertAdId) {
        WaitDialog.show("加载中!");
        if (StringUtils.isTrimEmpty(insertAdId)) {
            if (!StringUtils.isTrimEmpty(transId)) {
                showEcom(transId, mShowEcpmKey);
            } else {
                WaitDialog.dismiss();
            }
            return;
        }

        // Provider choice follows the banner priority: the Taku flag 1 or 2 wins, then
        // getAppAdStyle() 0 to 3; in each branch every close or failure callback calls showEcom
        // with transId and mShowEcpmKey.
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            new TakuTTInManagerHolder(getActivity(), insertAdId, new LoadTakuInsertListens() {
                @Override
                public void onShow() {
                    Timber.d("taku_insert code: onShow:");
                }

                @Override
                public void onSuccess() {
                    WaitDialog.dismiss();

                    Timber.d("taku_insert code: onSuccess:");

                }

                @Override
                public void onClose() {
                    Timber.d("showTakuAd:---->key----222-->" + mShowEcpmKey);

                    showEcom(transId, mShowEcpmKey);
                }

                @Override
                public void onFail(String code) {
                    WaitDialog.dismiss();
                    Timber.d("taku_insert code: msg:" + code);
                    showEcom(transId, mShowEcpmKey);
                }

                @Override
                public void onShowAd(String msg, int code, String ecpmId) {
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 2) {
            new ToBidInterstitial(insertAdId,"", new LoadToBidInsertListens() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: onShow:");
                }

                @Override
                public void onSuccess() {
                    Timber.d("tobid_insert code: onSuccess:");

                }

                @Override
                public void onClose() {
                    showEcom(transId, mShowEcpmKey);
                }

                @Override
                public void onFail(String code) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: msg:" + code);
                    showEcom(transId, mShowEcpmKey);
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
            // The Zy insert is configured, loaded and shown in sequence, and a failure at any of
            // those steps still calls showEcom so the reward report is not lost.
            new LoadZyAdManager().setAdConfigInsert(getActivity(), insertAdId, new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {

                    new LoadZyAdManager().loadInsert(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            WaitDialog.dismiss();

                            new LoadZyAdManager().ShowInsert(getActivity(), new ZyGetAdListener() {

                                @Override
                                public void callAdShow(int ecpm) {
                                    Timber.d("zy_insert callAdShow ecpm:" + ecpm);
                                }

                                @Override
                                public void callShowFail(int code, String msg) {
                                    Timber.d("zy_insert callShowFail code:" + code + " msg:" + msg);
                                    showEcom(transId, mShowEcpmKey);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    Timber.d("zy_insert callShowFail code:" + code + " msg:" + msg);
                                    showEcom(transId, mShowEcpmKey);
                                }

                                @Override
                                public void callAdClose() {
                                    Timber.d("callAdShow ----？>callAdClose->:" + transId);

                                    showEcom(transId, mShowEcpmKey);

                                }

                            });
                        }

                        @Override
                        public void callLoadFail(int code, String msg) {
                            Timber.d("zy_insert code:" + code + " msg:" + msg);
                            showEcom(transId, mShowEcpmKey);
                        }
                    });
                }

                @Override
                public void callLoadFail(int code, String msg) {
                    showEcom(transId, mShowEcpmKey);
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
            // Csj insert closes the wait dialog on load; both an error and a close lead to
            // showEcom.
            new CsjMediationInsert().createCsjReward(getActivity(), insertAdId, new CsjInsertAdListener() {

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    WaitDialog.dismiss();
                }

                @Override
                public void onError(int code, String message) {
                    showEcom(transId, mShowEcpmKey);
                }

                @Override
                public void onAdClose() {
                    showEcom(transId, mShowEcpmKey);
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
            new ToBidInterstitial(insertAdId,"", new LoadToBidInsertListens() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: onShow:");
                }

                @Override
                public void onSuccess() {
                    Timber.d("tobid_insert code: onSuccess:");

                }

                @Override
                public void onClose() {
                    showEcom(transId, mShowEcpmKey);
                }

                @Override
                public void onFail(String code) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: msg:" + code);
                    showEcom(transId, mShowEcpmKey);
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
                    Timber.d("showTakuAd:---->key----222-->" + mShowEcpmKey);

                    showEcom(transId, mShowEcpmKey);
                }

                @Override
                public void onFail(String code) {
                    WaitDialog.dismiss();
                    Timber.d("taku_insert code: msg:" + code);
                    showEcom(transId, mShowEcpmKey);
                }

                @Override
                public void onShowAd(String msg, int code, String ecpmId) {
                }
            });
        }
    }

    /**
     * Refreshes rows whose data is "14" with the value from GetEcpmListApi and the comma-joined
     * types of the pooled ads; an empty pool skips the request.
     */
    private void loadSSSSSS() {
        List<AdObject> es = ZyRewardAdPoolControl.getInstance().getAdPoolLoadData();

        if (es.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();


        // Types are joined in pool order with commas and no trailing comma, the same format as in
        // showRedTip.
        for (int i = 0; i < es.size(); i++) {
            if (i == es.size() - 1) {
                if (es.get(i).getType() == "") {
                    sb.append("0");
                } else {
                    sb.append(es.get(i).getType());

                }
            } else {
                if (es.get(i).getType() == "") {
                    sb.append("0").append(",");
                } else {
                    sb.append(es.get(i).getType()).append(",");

                }
            }
        }

        ((PostRequest) EasyHttp.post(this)
                .api(new GetEcpmListApi()))
                .request(new OnHttpListener<HttpData<GetEcpmListApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetEcpmListApi.Bean> result) {
                        if (result != null && result.getData() != null
                                && result.getData().getJiazhi() != null) {
                            // Rows are updated in place in the adapter's own list and the list is
                            // set again so the adapter rebinds them.
                            List<AdAndTaskListBean> data = adapterAll.getData();
                            if (data != null) {
                                for (int i1 = 0; i1 < data.size(); i1++) {
                                    Timber.d("GetEcpmListApi:---->" + data.get(i1).getData());
                                    // Only rows with data "14" get the server's jiazhi as coins
                                    // and the type string as codeType; other rows stay as they
                                    // are.
                                    if (StringUtils.equals("14",data.get(i1).getData())) {
                                        data.get(i1).setCoins(String.valueOf(result.getData().getJiazhi()));
                                        data.get(i1).setCodeType(String.valueOf(sb));
                                    }

                                }
                            }
                            adapterAll.setData(data);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                    }
                });

    }

    /**
     * Zy-only version of showCsjInsert: the same blank-id shortcut, but every failure or close
     * reports only when transId is not blank and otherwise just closes the wait dialog.
     */
    private void showZyInsert(String insertAdId) {
        WaitDialog.show("加载中!");
        if (StringUtils.isTrimEmpty(insertAdId)) {
            if (!StringUtils.isTrimEmpty(transId)) {
                showEcom(transId, mShowEcpmKey);
            } else {
                WaitDialog.dismiss();
            }
            return;
        }

        new LoadZyAdManager().setAdConfigInsert(getActivity(), insertAdId, new ZyLoadAdListener() {
            @Override
            public void callLoadSuccess() {

                new LoadZyAdManager().loadInsert(getActivity(), new ZyLoadAdListener() {
                    @Override
                    public void callLoadSuccess() {
                        WaitDialog.dismiss();

                        new LoadZyAdManager().ShowInsert(getActivity(), new ZyGetAdListener() {

                            @Override
                            public void callAdShow(int ecpm) {
                                Timber.d("zy_insert callAdShow ecpm:" + ecpm);
                            }

                            @Override
                            public void callShowFail(int code, String msg) {
                                Timber.d("zy_insert callShowFail code:" + code + " msg:" + msg);

                                if (!StringUtils.isTrimEmpty(transId)) {
                                    showEcom(transId, mShowEcpmKey);
                                } else {
                                    WaitDialog.dismiss();
                                }
                            }

                            @Override
                            public void callLoadFail(int code, String msg) {
                                Timber.d("zy_insert callShowFail code:" + code + " msg:" + msg);


                                if (!StringUtils.isTrimEmpty(transId)) {
                                    showEcom(transId, mShowEcpmKey);
                                } else {
                                    WaitDialog.dismiss();
                                }
                            }

                            @Override
                            public void callAdClose() {


                                if (!StringUtils.isTrimEmpty(transId)) {
                                    showEcom(transId, mShowEcpmKey);
                                } else {
                                    WaitDialog.dismiss();
                                }

                            }
                        });
                    }

                    @Override
                    public void callLoadFail(int code, String msg) {
                        Timber.d("zy_insert code:" + code + " msg:" + msg);
                        if (!StringUtils.isTrimEmpty(transId)) {
                            showEcom(transId, mShowEcpmKey);
                        } else {
                            WaitDialog.dismiss();
                        }
                    }
                });
            }
            @Override
            public void callLoadFail(int code, String msg) {
                if (!StringUtils.isTrimEmpty(transId)) {
                    showEcom(transId, mShowEcpmKey);
                } else {
                    WaitDialog.dismiss();
                }
            }
        });

    }

    /**
     * Loads and shows a reward through ShowAdManager for this row's id; an error goes to
     * showNextAd with the error text, and a close waits 500 ms before either reporting directly or
     * showing the configured insert.
     */
    private void showKhAd(int id) {
        AdAndTaskListBean adAndTaskListBean = adapterAll.getItem(id);
        ShowAdManager.getInstance().loadAndShowAD(true, getActivity(), adAndTaskListBean.getId(), null, true, false, null, new KhAdLoadListens() {
            @Override
            public void onError(int code, String message) {
                showNextAd(false, null, code + message);
            }

            @Override
            public void onAdClose(AdBiddingBean adBiddingBean) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no insert id configured the reward is reported at once under the
                        // bidding bean's key; otherwise the insert runs first and reports on its
                        // close.
                        if (StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getInsertAdId())) {
                            showEcom(adBiddingBean.getKey(), mShowEcpmKey);
                        } else {
                            showNextAd(true, adBiddingBean, "");
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Shows the configured insert through ShowAdManager; after it closes or fails, and a 500 ms
     * delay, it reports the reward when isShow is true or shows msgReward in a dialog when false.
     */
    private void showNextAd(boolean isShow, AdBiddingBean adBiddingBeanReward, String msgReward) {
        ShowAdManager.getInstance().loadAndShowAD(false, getActivity(),
                MMkvManager.getAppIdConfig().getInsertAdId(), null, true, false, null, new KhAdLoadListens() {
                    @Override
                    public void onError(int code, String message) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // adBiddingBeanReward is null when isShow is false, so it is read
                                // only in the isShow branch.
                                if (isShow) {
                                    showEcom(adBiddingBeanReward.getKey(), mShowEcpmKey);
                                } else {
                                    showPop(msgReward);
                                }
                            }
                        }, 500);
                    }

                    @Override
                    public void onAdClose(AdBiddingBean adBiddingBeanInsert) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isShow) {
                                    showEcom(adBiddingBeanReward.getKey(), mShowEcpmKey);
                                } else {
                                    showPop(msgReward);
                                }
                            }
                        }, 500);
                    }
                });
    }

    /**
     * Reports the reward transaction id fuArr with the slot key to GetShowEcpm2Api and shows the
     * server's message in a full-screen dialog; success and failure both clear mShowEcpmKey.
     */
    private void showEcom(String fuArr, String key) {
        try {
            ((GetRequest) EasyHttp.get(this).api(new GetShowEcpm2Api().setRequestid(fuArr, key))).request(new OnHttpListener<HttpData<GetShowEcpm2Api.Bean>>() {
                @Override
                public void onHttpSuccess(HttpData<GetShowEcpm2Api.Bean> result) {
                    if (result != null && result.getMessage() != null) {
                        // A null result or message is replaced by a fallback text that includes
                        // fuArr.
                        showPop1(result.getMessage());
                    } else {
                        showPop1("获取失败 " + "返回数据为空：" + fuArr);
                    }
                    mShowEcpmKey = "";
                }

                @Override
                public void onHttpFail(Throwable throwable) {
                    mShowEcpmKey = "";

                    showPop1(throwable.getMessage());

                }
            });
        } catch (Exception e) {
            showPop1("获取失败 ：" + e.getMessage() + fuArr);
        } finally {
            // The finally block runs as soon as the request call returns, so the list reload and
            // the dialog dismissal happen whatever the outcome of the call.
            initFull();
            WaitDialog.dismiss();
        }
    }

    /**
     * Reports an ecpm id to GetShow2Ecpm2Api and, on success, refreshes the balance views;
     * failures are ignored.
     */
    private void showEcom2(String ecpm) {
        ((GetRequest) EasyHttp.get(this).api(new GetShow2Ecpm2Api().setEcpm(ecpm))).request(new OnHttpListener<HttpData<GetShow2Ecpm2Api.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetShow2Ecpm2Api.Bean> result) {
                getUserInfo();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }



    /**
     * Full-screen message dialog whose close, cancel and confirm buttons all just dismiss it, with
     * a native ad loaded into it by the same provider priority as the banners.
     */
    private void showPop1(String msg) {
        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show_msg) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                final FrameLayout adShowView = v.findViewById(R.id.adDialogShow);
                final View mSelfRenderView = v.findViewById(R.id.native_selfrender_view_red);
                final ATNativeView nativeAddView = v.findViewById(R.id.native_ad_view_top);
                final ImageView cancel = v.findViewById(R.id.close);
                final SmartTextView dialogCancel = v.findViewById(R.id.dialogCancel);
                final AppCompatTextView dialogConfirm = v.findViewById(R.id.dialogConfirm);
                final AppCompatTextView dialogMessage = v.findViewById(R.id.dialogMessage);
                dialogMessage.setText(msg);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialogConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The Taku flag is checked first; only when it is neither 1 nor 2 does
                // getAppAdStyle() pick Csj (1), ToBid (2), Taku (3) or, for any other value, the
                // Zy chain.
                if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
                    new TakuNative().loadAd(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), nativeAddView, mSelfRenderView);
                } else if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 2) {
                    new ToBidNative().ToBidNativeAuto(ActivityUtils.getTopActivity(),
                            MMkvManager.getAppIdConfig().getNativeAdId(),
                            adShowView);
                } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
                    Timber.d(TAG + "--穿山甲 加载");

                    new CsjMediationNoFeed()
                            .createCsjFeed(ActivityUtils.getTopActivity(),
                                    MMkvManager.getAppIdConfig().getNativeAdId(),
                                    adShowView,
                                    new CsjFeedAdListener() {
                                        @Override
                                        public void onFeedAdLoad(List<TTFeedAd> list) {
                                            adShowView.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onRenderFail(View view, String msg, int code) {
                                            adShowView.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            adShowView.setVisibility(View.GONE);
                                        }

                                    });
                } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
                    Timber.d(TAG + "--Tobid 加载");

                    new ToBidNative().ToBidNativeAuto(ActivityUtils.getTopActivity(),
                            MMkvManager.getAppIdConfig().getNativeAdId(),
                            adShowView);

                }  else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {

                    new TakuNative().loadAd(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), nativeAddView, mSelfRenderView);

                } else {
                    Timber.d(TAG + "--自研 加载");
                    // The Zy feed needs setAdConfigFeed, loadFeed and ShowFeed in sequence;
                    // failures keep the listeners' default handling, so the ad area just stays
                    // unfilled.
                    new LoadZyAdManager().setAdConfigFeed(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            new LoadZyAdManager().loadFeed(getActivity(), new ZyLoadAdListener() {
                                @Override
                                public void callLoadSuccess() {
                                    new LoadZyAdManager().ShowFeed(getActivity(), adShowView, new ZyGetAdListener() {


                                    });
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same dialog as showPop1, used after showNextAd for an unreported reward, but the native ad
     * choice looks only at getAppAdStyle(), and style 1 loads a Csj banner into the ad area.
     */
    private void showPop(String msg) {
        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show_msg) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                final FrameLayout adShowView = v.findViewById(R.id.adDialogShow);
                final View mSelfRenderView = v.findViewById(R.id.native_selfrender_view_red);
                final ATNativeView nativeAddView = v.findViewById(R.id.native_ad_view_top);
                final ImageView cancel = v.findViewById(R.id.close);
                final SmartTextView dialogCancel = v.findViewById(R.id.dialogCancel);
                final AppCompatTextView dialogConfirm = v.findViewById(R.id.dialogConfirm);
                final AppCompatTextView dialogMessage = v.findViewById(R.id.dialogMessage);
                dialogMessage.setText(msg);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialogConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
                    Timber.d(TAG + "--穿山甲 加载");

                    new CsjMediationBanner()
                            .createCsjFeed(getActivity(),
                                    MMkvManager.getAppIdConfig().getNativeAdId(),
                                    adShowView,
                                    new CsjBannerAdListener(){
                                    });

                } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
                    Timber.d(TAG + "--Tobid 加载");

                    new ToBidNative().ToBidNativeAuto(ActivityUtils.getTopActivity(),
                            MMkvManager.getAppIdConfig().getNativeAdId(),
                            adShowView);

                }  else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {

                    new TakuNative().loadAd(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), nativeAddView, mSelfRenderView);

                } else {
                    Timber.d(TAG + "--自研 加载");
                    new LoadZyAdManager().setAdConfigFeed(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            new LoadZyAdManager().loadFeed(getActivity(), new ZyLoadAdListener() {
                                @Override
                                public void callLoadSuccess() {
                                    new LoadZyAdManager().ShowFeed(getActivity(), adShowView, new ZyGetAdListener() {

                                    });
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens a fixed web page with the user's token appended as the token query value, through a
     * VIEW intent handled by whatever app the system picks.
     */
    private void openDyV2() {
        String url = "https://h5.app.example/apptody/#/?token=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Same as openDyV2 but for the other fixed page; the token is appended without encoding.
     */
    private void openWxMiniV2() {
        String url = "https://h5.app.example/apptoxcx/#/?token=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Claims a task by id; a blank id sends nothing, and on success the server message is toasted
     * and the list is reloaded so counts update.
     */
    private void putTask(String id) {
        if (StringUtils.isTrimEmpty(id)) {
            return;
        }

        ((GetRequest) EasyHttp.get(this).api(new putAdTaskApi().setId(id))).request(new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onHttpSuccess(HttpData<Object> result) {
                toast(result.getMessage());
                initFull();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
            }
        });
    }

    /**
     * Task reward flow with the configured task reward id: a close or load error moves on to the
     * task insert, while a video error goes through showCsjInsert and so may send a report.
     */
    private void loadTaskRewardAd() {
        WaitDialog.show("加载中!");
        String extra1 = AdOther.getExtra(MMkvUserManager.getUserId(),
                new AdBiddingBean(MMkvManager.getAppIdConfig().getAdTaskReward(), ""));
        new CsjMediationReward().
                createCsjReward(getActivity(),
                        MMkvManager.getAppIdConfig().getAdTaskReward(),
                        extra1  , new CsjRewardAdListener() {
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onAdClose() {
                        loadTaskInsertAd(MMkvManager.getAppIdConfig().getAdTaskInsert());
                    }

                    @Override
                    public void onVideoError() {
                        showCsjInsert(MMkvManager.getAppIdConfig().getAdTaskInsert());

                    }

                    @Override
                    public void onError(int code, String message) {
                        // The error tip is shown before the insert load starts, and the insert
                        // still runs after a failed reward.
                        TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                        loadTaskInsertAd(MMkvManager.getAppIdConfig().getAdTaskInsert());

                    }
                });
    }

    /**
     * Loads a Csj insert for the task flow; a blank code only closes the wait dialog, and each
     * callback closes it with no report.
     */
    private void loadTaskInsertAd(String code) {
        WaitDialog.show("加载中!");
        if (StringUtils.isTrimEmpty(code)) {
            WaitDialog.dismiss();
            return;
        }
        new CsjMediationInsert().createCsjReward(getActivity(), code, new CsjInsertAdListener() {

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                WaitDialog.dismiss();

            }

            @Override
            public void onAdClose() {
                WaitDialog.dismiss();

            }

            @Override
            public void onError(int code, String message) {
                WaitDialog.dismiss();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the adapter release its own resources, after the superclass has run its destroy
        // steps.
        adapterAll.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class setting, so the status bar handling is turned off
        // where the base enables it and on where it does not.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected ImmersionBar getStatusBarConfig() {
        // Extends the base status bar config so content fits the system windows under a white
        // status bar.
        return super.getStatusBarConfig()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff");
    }
}
