/*
 * Runs a home-tab screen that shows the user's score, a 180-second progress ring that unlocks a
 * red-packet dialog, and a chat-style list that replays messages fetched page by page from the
 * server. Opening a red packet loads a native ad inside the dialog. Claiming the packet chains a
 * rewarded video, then an interstitial, then a settlement request whose result appears in
 * H5NewCackDialog. Each shown ad reports its eCPM three seconds later through getEcpm. Many
 * callbacks share fields such as transId, mShowEcpmKeyRe, typeDate, packetRewardId, mAdList and
 * mCurrentAdIndex, so those values must be filled before the flows that read them run. Handler,
 * CountDownTimer and XTask timers drive the repeating work, and the lifecycle methods pause,
 * resume and cancel them.
 */
package com.zensario.ahkh.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.thread.pool.cancel.ICancelable;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.base.BaseDialog;
import com.zensario.ahkh.bean.RewardBean;
import com.zensario.ahkh.eggad.gromore.draw.TakuEcpmNative;
import com.zensario.ahkh.eggad.gromore.draw.TakuFeedAdListener;
import com.zensario.ahkh.eggad.gromore.draw.ToBidNative;
import com.zensario.ahkh.eggad.gromore.feed.FeedAdListener;
import com.zensario.ahkh.eggad.gromore.insert.LoadTakuInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.LoadToBidNewInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.TakuTTInManagerHolder;
import com.zensario.ahkh.eggad.gromore.insert.ToBidNewInterstitial;
import com.zensario.ahkh.eggad.gromore.reward.CsjMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.CsjRewardAdListener;
import com.zensario.ahkh.eggad.gromore.reward.TakuReward;
import com.zensario.ahkh.eggad.gromore.reward.TakuRewardAdListener;
import com.zensario.ahkh.eggad.gromore.reward.ToBidMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.ToBidRewardAdListener;
import com.zensario.ahkh.eggad.zyn.HttpManData;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdOther;
import com.zensario.ahkh.eggad.zyn.task.http.sendManManCaiFgApi;
import com.zensario.ahkh.http.api.GetAdApi;
import com.zensario.ahkh.http.api.GetAdListPlay3Api;
import com.zensario.ahkh.http.api.GetAdListPlayApi;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetShow3Ecpm2Api;
import com.zensario.ahkh.http.api.GetShowEcpm2Api;
import com.zensario.ahkh.http.api.GetShowEcpm3Api;
import com.zensario.ahkh.http.api.MessageListApi;
import com.zensario.ahkh.http.api.NativeAdBackApi;
import com.zensario.ahkh.http.api.PacketSettingApi;
import com.zensario.ahkh.http.api.RedbagAdvertApi;
import com.zensario.ahkh.http.api.UserInfoApi;
import com.zensario.ahkh.http.api.getUserAppScore;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.LoadZyAdManager;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.ui.activity.JsToActivity;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.ui.adapter.ChatListAdapter;
import com.zensario.ahkh.ui.dialog.H5NewCackDialog;
import com.zensario.ahkh.ui.dialog.MessageDialog;
import com.zensario.ahkh.widget.view.KHArcSeekBar;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import timber.log.Timber;

public class PacketNewFragment extends TitleBarFragment<TabHomeActivity> {
    public final static String TAG = AdPageFragment.class.getSimpleName();
    private TextView tx_coin;
    private ImageView iv_cs;
    private TextView tx_btn;
    private TextView add_money;
    private RecyclerView recyclerView;
    /**
     * Progress runs from 0 to 180 and equals the seconds elapsed in the current startRun cycle.
     */
    KHArcSeekBar arcSeekBar;
    /**
     * Each cycle assigns a new timer here, so pauseAllTasks can cancel only the cycle that is
     * running now.
     */
    CountDownTimer proBaeCountDown;
    // 适配器
    private ChatListAdapter adapter;
    /**
     * The shown code never assigns this field, so the null check in onDestroy is what stops a
     * crash there.
     */
    private Handler handler;
    private Runnable periodicTask;
    /**
     * new Handler() with no argument binds to the looper of the calling thread.
     * initPeriodicRequest runs from initView, so periodicTask runs on the UI thread.
     */
    private Handler mHandler;
    /**
     * 60,000 ms, or one minute. It is the gap between periodicTask runs and also the first delay
     * after a start or a resume.
     */
    private static final long INTERVAL = 60 * 1000;


    public static PacketFragment newInstance() {
        return new PacketFragment();
    }

    private String mInId;
    private String mInIdCsj;

    /**
     * Needs initPeriodicRequest to have run first, because mHandler and periodicTask are used
     * without a null check. The first run comes one INTERVAL later, not at once.
     */
    private void startPeriodicRequest() {
        // 延迟一分钟后执行
        mHandler.postDelayed(periodicTask, INTERVAL);
    }

    /**
     * Handler.removeCallbacks removes every pending post of periodicTask. That ends the
     * self-reposting chain no matter whether startPeriodicRequest or resumePeriodicRequest began
     * it.
     */
    private void stopPeriodicRequest() {
        if (mHandler != null && periodicTask != null) {
            mHandler.removeCallbacks(periodicTask);
        }
    }

    /**
     * Only builds the handler and the runnable and posts nothing. Scheduling is left to
     * startPeriodicRequest and resumePeriodicRequest.
     */
    private void initPeriodicRequest() {
        mHandler = new Handler();

        // 创建定时任务
        periodicTask = new Runnable() {
            @Override
            public void run() {
                // 每60秒执行一次
                getTime("1");

                // 再次发送相同的任务，形成循环
                mHandler.postDelayed(this, INTERVAL);
            }
        };

    }

    /**
     * 首次启动定时任务
     */
    final void startRun() {
        // The 500 ms post delays the timer. Each cycle then counts 180 s in 1 s ticks, which gives
        // about 180.5 s per lap.
        postDelayed(() -> {
            proBaeCountDown = new CountDownTimer(180 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Integer division drops the fraction. For example 179,400 ms left gives
                        // sec 179 and progress 1, and 1,000 ms left gives progress 179.
                        int sec = (int) (millisUntilFinished / 1000);
                        arcSeekBar.setProgress(180 - sec);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                    // startRun is called again right after this, which makes a new timer after
                    // another 500 ms. The ring therefore restarts from zero instead of stopping
                    // full.
                    proBaeCountDown.cancel();
                    // Set only here, after the first full cycle. From then on a tap on the arc
                    // opens the red-packet dialog.
                    isTrue = true;
                    // 继续循环开始
                    startRun();
                }
            };
            proBaeCountDown.start();
        }, 500);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_res_packet;
    }

    @Override
    protected void initView() {
        setTitle(AppUtils.getAppName());
        tx_coin = findViewById(R.id.tv_money);
        iv_cs = findViewById(R.id.iv_cs);
        add_money = findViewById(R.id.add_money);
        tx_btn = findViewById(R.id.iv_get);
        recyclerView = findViewById(R.id.rv_packet);
        //下方红包
        arcSeekBar = this.findViewById(R.id.arcSeekBar);
        // The maximum matches the 180 seconds in startRun, so the bar fills exactly once per
        // cycle.
        arcSeekBar.setMax(180);
        startRun();

        // initPeriodicRequest must come before startPeriodicRequest, which dereferences mHandler
        // and periodicTask. showCsjAdTime sits between them and starts an interstitial request as
        // soon as the view is built.
        initPeriodicRequest();
        showCsjAdTime();
        startPeriodicRequest();
        arcSeekBar.setOnClickListener(v -> {
            // Taps before the first cycle finishes are ignored, because isTrue starts false.
            if (isTrue) {
                showRedDialog();
            }
        });
        tx_btn.setOnClickListener(v -> {
            JsToActivity.start(getActivity(), "WebFragment", "", 9999, false);
        });
        // The listener only logs the eCPM the adapter reports. Nothing is sent to the server from
        // here.
        adapter = new ChatListAdapter(getContext(), new ChatListAdapter.NativeAdListener() {
            @Override
            public void onAdShow(String ecpm) {
                Timber.d("信息流广告展示 " + ecpm);
            }

        });
        // iv_cs calls the same getTime as the periodic task, but with flag "2" instead of "1".
        iv_cs.setOnClickListener(v -> getTime("2"));
        adapter.setOnChildClickListener(R.id.packet_content, (parent, view, position) -> {
            // DebouncingUtils rejects a repeat tap on the same view inside its debounce window, so
            // a double tap opens one dialog, not two.
            if (DebouncingUtils.isValid(view)) {
                // Only type 2 messages can be claimed. Taps on other message types do nothing.
                if (adapter.getItem(position).getType() == 2) {
                    if (adapter.getItem(position).isGet()) {
                        toast("红包已领取！");
                    } else {
                        // The row is marked as claimed before the dialog opens. Closing the dialog
                        // without watching the ad still leaves it claimed, and the next tap shows
                        // the toast instead.
                        MessageListApi.Bean copyBean = adapter.getItem(position).copy();
                        copyBean.setGet(true);
                        List<MessageListApi.Bean> data = adapter.getData();
                        // Guards against a position that is no longer inside the adapter list
                        // before the bean returned by copy() replaces it.
                        if (data != null && position < data.size()) {
                            data.set(position, copyBean);
                            adapter.setData(data);
                        }
                        adapter.notifyItemChanged(position);
                        CustomDialog.build().setCancelable(true).setCustomView(new OnBindView<CustomDialog>(R.layout.packet_dialog_new) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                View mSelfRenderViewDraw = v.findViewById(R.id.native_selfrender_view_red_draw);
                                ATNativeView nativeAdViewDraw = v.findViewById(R.id.native_ad_view_top_draw);
                                LinearLayout packetContainer = (LinearLayout) v.findViewById(R.id.packet_container);
                                TextView content = (TextView) v.findViewById(R.id.content);
                                TextView tvMoney = (TextView) v.findViewById(R.id.tv_money);
                                TextView tvLq = (TextView) v.findViewById(R.id.tv_lq);
                                TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
                                TextView tvTs = (TextView) v.findViewById(R.id.tv_ts);
                                ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                                ImageView ivClose1 = (ImageView) v.findViewById(R.id.iv_close_1);
                                FrameLayout ad_view = v.findViewById(R.id.ad_view);
                                // getMoney fills the amount on its own. timeClose, called next,
                                // sets the tvLq click listener again with the same action, so the
                                // later assignment is the one that remains.
                                getMoney(tvMoney, tvTs, dialog, tvLq);
                                // hb_msg comes from the last getUserInfo response. It is null
                                // until that request succeeds.
                                tv_count.setText(hb_msg);
                                // Arguments are matched by position. Here the ATNativeView from
                                // native_ad_view_top_draw goes into timeClose's parameter named
                                // mSelfRenderViewDraw, and the self-render view goes into
                                // nativeAdViewDraw.
                                timeClose(ivClose, ad_view, tvLq, dialog,
                                        nativeAdViewDraw, mSelfRenderViewDraw, ivClose1);
                                packetContainer.setOnClickListener(v2 -> {
                                    dialog.dismiss();
                                    // Unlike the tvLq path, this uses the overload that asks for
                                    // an ad with packetRewardId.
                                    showCsjAd(position);
                                });


                                // A tap on the dialog's root view, outside the inner views that
                                // have their own listeners, closes it and moves focus back to the
                                // notice text.
                                v.setOnClickListener(v2 -> {
                                    dialog.dismiss();
                                    textFocus();
                                });
                            }
                        }).show();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //红包弹框
    final void timeClose(ImageView ivClose, FrameLayout ad_view, TextView tvLq, CustomDialog dialog,
                         ATNativeView mSelfRenderViewDraw, View nativeAdViewDraw, ImageView ivClose1) {
        // 请求信息流广告
        EasyHttp.get(this).api(new GetAdApi().setTypeData("8")).request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
            // timeClose first asks GetAdApi for a type "8" slot. It then exchanges that slot id
            // with GetOvvApi for an encrypted app id and a report key, and loads a native ad into
            // the dialog views. The outer response is read without a null check on getData().
            @Override
            public void onHttpSuccess(HttpData<GetAdApi.Bean> data) {
                // The last GetOvvApi argument is "1" here, as in every interstitial and native
                // lookup. Only showCsjAd(CustomDialog) sends "2".
                EasyHttp.post(getViewLifecycleOwner()).api(new GetOvvApi().setShowid(data.getData().getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1")).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> dataIn) {
                        // An empty guanggaoweiid counts as "no ad". The wait dialog is closed and
                        // a toast is shown, but the red-packet dialog stays open.
                        if (dataIn != null && dataIn.getData() != null && !TextUtils.isEmpty(dataIn.getData().getGuanggaoweiid())) {
                            // The shared mShowEcpmKey field is overwritten by every ad lookup in
                            // this class, so it holds the key of the most recent one.
                            mShowEcpmKey = dataIn.getData().getKey();
                            String appid = AccessibilityUtils.decrypt(dataIn.getData().getAppid());
                            String showEcpmKey = dataIn.getData().getKey();
                            // The bidding extra is built from the decrypted appid plus the key.
                            // The same string is later sent as both appUserId and extraInfo in
                            // getEcpm.
                            String userId = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(appid, dataIn.getData().getKey()));
                            // getAppAdStyleTaku() == 1 picks the TakuEcpmNative path. Any other
                            // value uses ToBidNative.
                            if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
                                new TakuEcpmNative().loadAd(ActivityUtils.getTopActivity(), appid, mSelfRenderViewDraw, nativeAdViewDraw, new TakuFeedAdListener() {
                                    @Override
                                    public void onError(int code, String message) {
                                        TakuFeedAdListener.super.onError(code, message);
                                    }

                                    @Override
                                    public void onFeedAdLoad(List<ATNative> ad) {
                                        TakuFeedAdListener.super.onFeedAdLoad(ad);
                                    }

                                    @Override
                                    public void onRenderFail(String s, String s1) {
                                        TakuFeedAdListener.super.onRenderFail(s, s1);
                                    }

                                    @Override
                                    public void onAdClick() {
                                        TakuFeedAdListener.super.onAdClick();
                                    }

                                    @Override
                                    public void onAdShow() {
                                        // This is the only Taku callback that closes the wait
                                        // dialog. The others only call the interface defaults.
                                        WaitDialog.dismiss();
                                        TakuFeedAdListener.super.onAdShow();
                                    }


                                    @Override
                                    public void onRenderSuccess(View view, float v, float v1, boolean b) {
                                        TakuFeedAdListener.super.onRenderSuccess(view, v, v1, b);
                                    }

                                    @Override
                                    public void onAdClicked(View view) {
                                        TakuFeedAdListener.super.onAdClicked(view);
                                    }

                                    @Override
                                    public void onAdCreativeClick(View view, ATNative ad) {
                                        TakuFeedAdListener.super.onAdCreativeClick(view, ad);
                                    }

                                    @Override
                                    public void onAdShow(ATNative ad) {
                                        TakuFeedAdListener.super.onAdShow(ad);
                                    }

                                    @Override
                                    public void onAdShow(String s) {
                                        TakuFeedAdListener.super.onAdShow(s);
                                    }

                                    @Override
                                    public void onShowAd(String ecpm, int networkFirm, String adsourceId) {
                                        // 3秒回调
                                        new Handler().postDelayed(() -> {
                                            getEcpm(userId, showEcpmKey, appid, networkFirm, adsourceId, ecpm);
                                        }, 3000);
                                    }
                                });
                            } else {
                                // The ToBid path renders into ad_view and reports from
                                // onFeedAdLoad, so it reports on load rather than on show.
                                new ToBidNative().createToBidFeed(ad_view, "", appid, new FeedAdListener() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        FeedAdListener.super.onError(code, msg);
                                    }

                                    @Override
                                    public void onFeedAdLoad(String s, int i, String id) {
                                        // 3秒回调
                                        new Handler().postDelayed(() -> {
                                            getEcpm(userId, showEcpmKey, appid, i, id, s);
                                        }, 3000);
                                    }
                                });
                            }
                        } else {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Network failure of the second lookup. Only the wait dialog and a toast
                        // react, and the open red-packet dialog is left as it is.
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + throwable.getMessage());
                    }

                });
            }

            @Override
            public void onHttpFail(Throwable e) {
                toast(e.getMessage());
            }

            @Override
            public void onHttpEnd(Call call) {
                // onHttpEnd runs after success or failure of the outer request, so the balance is
                // refreshed either way.
                getUserInfo();
            }
        });
        //延时5秒显示关闭按钮
        Handler mHandler = new Handler(Looper.getMainLooper());
        // This local Handler hides the field with the same name. The 5-second reveal below is
        // therefore not removed by mHandler.removeCallbacksAndMessages in onDestroy.
        mHandler.postDelayed(() -> {
            ivClose.setVisibility(View.VISIBLE);
            // Both close icons are made visible and faded to full opacity over 500 ms, which
            // assumes the layout starts them hidden or transparent.
            ivClose.animate().alpha(1).setDuration(500).start();
            ivClose1.setVisibility(View.VISIBLE);
            ivClose1.animate().alpha(1).setDuration(500).start();
        }, 5000);
        // Closing the dialog first starts the interstitial waterfall in xLCsjInsert, then
        // dismisses.
        ivClose.setOnClickListener(v -> {
            xLCsjInsert();
            dialog.dismiss();
        });
        ivClose1.setOnClickListener(v -> {
            xLCsjInsert();
            dialog.dismiss();
        });
        // Same action as the tvLq listener set in getMoney. Whichever of the two runs last sets
        // the listener that stays.
        tvLq.setOnClickListener(v -> showCsjAd(dialog));
    }


    /**
     * Builds the timer-unlocked red packet. It differs from the list-row dialog in its layout, in
     * hiding tvTs and in not showing hb_msg.
     */
    private void showRedDialog() {
        CustomDialog.build().setCancelable(true).setCustomView(new OnBindView<CustomDialog>(R.layout.packet_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ATNativeView mSelfRenderViewDraw = v.findViewById(R.id.native_selfrender_view_red_draw);
                View nativeAdViewDraw = v.findViewById(R.id.native_ad_view_top_draw);
                LinearLayout packetContainer = (LinearLayout) v.findViewById(R.id.packet_container);
                TextView content = (TextView) v.findViewById(R.id.content);
                TextView tvMoney = (TextView) v.findViewById(R.id.tv_money);
                TextView tvLq = (TextView) v.findViewById(R.id.tv_lq);
                TextView tvTs = (TextView) v.findViewById(R.id.tv_ts);
                ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                ImageView ivClose1 = (ImageView) v.findViewById(R.id.iv_close_1);
                FrameLayout ad_view = v.findViewById(R.id.ad_view);
                getMoney(tvMoney, tvTs, dialog, tvLq);
                // Arguments are positional here too: the ATNativeView from
                // native_selfrender_view_red_draw fills the parameter named mSelfRenderViewDraw.
                timeClose(ivClose, ad_view, tvLq, dialog, mSelfRenderViewDraw, nativeAdViewDraw, ivClose1);
                // getMoney has already set a click listener on tvTs, but hiding it makes that
                // listener unreachable in this dialog.
                tvTs.setVisibility(View.GONE);
                v.setOnClickListener(v2 -> {
                    dialog.dismiss();
                    textFocus();
                });
            }
        }).show();
    }


    /**
     * Holds the score string from the last getMoney success.
     */
    String maxCount;

    /**
     * Reports a shown ad to sendManManCaiFgApi. Callers pass the network firm as adsourceId and
     * the ad source id as id, so the int goes into setNetworkId and the string into
     * setAggrplacementId.
     */
    private void getEcpm(String extra, String ecpmKey, String insertAdId, int adsourceId, String id, String ecpm) {
        int price;
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            // Taku eCPM is divided by 1000 at 10-digit scale, multiplied by 100000, then rounded
            // half-up, which is the same as eCPM × 100. For example "12.345" becomes 0.012345,
            // then 1234.5, then 1235.
            price = (new BigDecimal(ecpm)).divide(new BigDecimal("1000"), 10, RoundingMode.HALF_UP).multiply(new BigDecimal("100000")).setScale(0, RoundingMode.HALF_UP).intValue();
        } else {
            // Other styles drop the fraction with intValue(), so "12.9" becomes 12. In both
            // branches a null or non-numeric ecpm makes the BigDecimal constructor throw
            // NumberFormatException, and nothing here catches it.
            price = (new BigDecimal(ecpm)).intValue();
        }
        long time = System.currentTimeMillis();
        // One timestamp feeds both transId and the signed text, so the server sees matching
        // values. Two reports for the same key in the same millisecond would get the same transId.
        String key = ecpmKey + "_" + time;
        // The signed text is a fixed prefix followed by the same key_time value. getSHA256Str
        // turns it into lowercase hex before it is sent.
        String sign = "YOUR_SIGN_SECRET:" + ecpmKey + "_" + time;
        // The price goes out as the decimal string's bytes passed through
        // AccessibilityUtils.encode. Success is ignored and failure is only logged, so a report
        // that is not delivered is never retried.
        EasyHttp.get(this).api(new sendManManCaiFgApi().setKey(ecpmKey).setAppUserId(extra).setRewardAmount("1").setRewardName("1").setTransId(key).setPlacementId(insertAdId).setNetworkId(String.valueOf(adsourceId)).setAggrplacementId(id).setSign(getSHA256Str(sign)).setExtraInfo(extra).setPrice(AccessibilityUtils.encode(String.valueOf(price).getBytes())).setIs_risky("1")).request(new OnHttpListener<HttpManData<Object>>() {
            @Override
            public void onHttpSuccess(HttpManData<Object> data) {
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                Timber.d("sendManManCai onFail");
            }
        });
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 bytes as 64 lowercase hex characters.
     */
    private String getSHA256Str(String str) {
        String result;
        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = messageDigest.digest(str.getBytes(StandardCharsets.UTF_8));
            result = ConvertUtils.bytes2HexString(hash);
        } catch (Exception e) {
            // If the digest cannot be computed, the empty string is lowercased and returned, and
            // that empty sign is sent as is.
            result = "";
            e.printStackTrace();
        }
        // Forces lowercase whatever case ConvertUtils produced, so the sign always has one format.
        result = result.toLowerCase();
        return result;
    }

    /**
     * Shows the user's score in the dialog and wires its two action buttons. The score request and
     * the listener setup run independently, so the buttons work before the score arrives.
     */
    final void getMoney(TextView tvMoney, TextView tvTs, CustomDialog dialog, TextView tvLq) {
        EasyHttp.get(this).api(new getUserAppScore()).request(new OnHttpListener<HttpData<getUserAppScore.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<getUserAppScore.Bean> data) {
                // The score is shown as the raw string. No parsing happens here, unlike
                // getUserInfo.
                maxCount = data.getData().getScore();
                tvMoney.setText(data.getData().getScore());
            }

            @Override
            public void onHttpFail(Throwable e) {
                PacketNewFragment.this.toast(e.getMessage());
                WaitDialog.dismiss();
            }
        });
        // tvTs works like the close icons: interstitial waterfall first, then dismiss.
        tvTs.setOnClickListener(v -> {
            xLCsjInsert();
            dialog.dismiss();
        });
        tvLq.setOnClickListener(v ->
                showCsjAd(dialog));
    }

    /**
     * Slot list from GetAdListPlay3Api, tried in order by the interstitial waterfall. It stays
     * null until initFull succeeds with a non-empty list.
     */
    private List<GetAdListPlayApi.guanggaowei> mAdList;
    /**
     * Position inside mAdList. It is not reset after an ad shows successfully, so the next
     * waterfall starts from the slot that worked last.
     */
    private int mCurrentAdIndex = 0;

    /**
     * Tries mAdList slots one at a time. Any failure moves to the next slot through tryNextAd
     * until one loads or the list runs out.
     */
    private void xLCsjInsert() {
        WaitDialog.show("请等待!");

        // 确保广告列表已初始化
        if (mAdList != null && mCurrentAdIndex < mAdList.size()) {
            String currentAdId = mAdList.get(mCurrentAdIndex).getId();

            // 请求当前广告数据
            EasyHttp.post(this)
                    .api(new GetOvvApi().setShowid(currentAdId, "1",
                            MMkvUserManager.getUserOAID(),
                            AppConfig.getAndroidId(), "1"))
                    .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                        @Override
                        public void onHttpSuccess(HttpData<GetOvvApi.Bean> dataIn) {
                            // A missing body or an empty guanggaoweiid counts as a failure of this
                            // slot, not of the whole waterfall.
                            if (dataIn == null || dataIn.getData() == null
                                    || TextUtils.isEmpty(dataIn
                                    .getData().getGuanggaoweiid())) {
                                tryNextAd();
                                return;
                            }

                            String appid = AccessibilityUtils.decrypt(dataIn.getData().getAppid());
                            String showEcpmKey = dataIn.getData().getKey();
                            String userId = AdOther.getExtra(MMkvUserManager.getUserId(),
                                    new AdBiddingBean(appid, dataIn.getData().getKey()));
                            // The key and extra are passed on so the later eCPM report names this
                            // slot.
                            loadInterstitialAd(appid, userId, showEcpmKey);

                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            tryNextAd();
                        }
                    });
        } else {
            // Reached with a null list or an index past the end. For example, after slots 0, 1 and
            // 2 of a three-slot list fail, tryNextAd leaves the index at 3. The next call lands
            // here, resets it to 0 and shows the toast without making any request.
            WaitDialog.dismiss();
            mCurrentAdIndex = 0;
            toast("所有广告位请求失败");
        }
    }

    /**
     * Shows the interstitial for one resolved slot. Taku style goes through TakuTTInManagerHolder,
     * every other style through ToBidNewInterstitial. Both report eCPM 3 seconds after the show
     * callback.
     */
    private void loadInterstitialAd(String appid, String userId, String showEcpmKey) {
        // 加载插屏广告
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            new TakuTTInManagerHolder(getActivity(), appid, new LoadTakuInsertListens() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onSuccess() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onFail(String msg) {
                    // A load failure moves the waterfall to the next slot.
                    tryNextAd();
                    WaitDialog.dismiss();
                }

                @Override
                public void onShowAd(String ecpm, int networkFirm, String adsourceId) {
                    // Taku reports from onShowAd, ToBid from onShow, each delayed 3,000 ms.
                    new Handler().postDelayed(() -> {
                        getEcpm(userId, showEcpmKey, appid, networkFirm, adsourceId, ecpm);
                    }, 3000);
                }

                @Override
                public void onClose() {
                }
            });
        } else {
            // Unlike TakuTTInManagerHolder, ToBidNewInterstitial also receives userId.
            new ToBidNewInterstitial(appid, userId, new LoadToBidNewInsertListens() {
                @Override
                public void onShow(String ecpm, int networkFirm, String adsourceId) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: onShow");
                    new Handler().postDelayed(() -> {
                        getEcpm(userId, showEcpmKey, appid, networkFirm, adsourceId, ecpm);
                    }, 3000);
                }

                @Override
                public void onSuccess() {
                    Timber.d("tobid_insert code: onSuccess");
                }

                @Override
                public void onClose() {
                }

                @Override
                public void onFail(String msg) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: msg:" + msg);
                    // The wait dialog is closed before the retry, and xLCsjInsert shows it again
                    // for the next slot.
                    tryNextAd();
                }
            });
        }
    }

    /**
     * Only reached from the waterfall after xLCsjInsert has checked that mAdList is not null. The
     * index is advanced before the bounds check, so it ends at size when every slot fails.
     */
    private void tryNextAd() {
        mCurrentAdIndex++;
        if (mCurrentAdIndex < mAdList.size()) {
            LogUtils.d("tryNextAd----尝试下一个广告位，索引：" + mCurrentAdIndex + "/" + mAdList.size());
            xLCsjInsert();
        } else {
            onAllAdsFailed("所有广告位请求失败");
        }
    }

    /**
     * Ends a failed waterfall. The index is left at size, so the next xLCsjInsert call resets it
     * instead of retrying.
     */
    private void onAllAdsFailed(String message) {
        WaitDialog.dismiss();
        toast(message);
        LogUtils.d("onAllAdsFailed----所有广告位请求失败，共尝试：" + mAdList.size() + "个广告位");
        getUserInfo();
    }

    /**
     * Id of the mAdList entry whose type_data is "4". showCsjAd(CustomDialog) asks for its
     * rewarded ad with this id, and it stays null until initFull succeeds.
     */
    private String typeDate;

    private void initFull() {
        // Loads the slot list for the interstitial waterfall and picks typeDate. The balance is
        // refreshed in onHttpEnd whatever the result.
        EasyHttp.get(this).api(new GetAdListPlay3Api()).request(new OnHttpListener<HttpData<GetAdListPlayApi.BeanAll>>() {
            @Override
            public void onHttpSuccess(HttpData<GetAdListPlayApi.BeanAll> data) {
                // An empty or missing list returns early, so the earlier mAdList, index and
                // typeDate are kept.
                if (data.getData().getGuanggaowei() == null || data.getData().getGuanggaowei().isEmpty()) {
                    return;
                }
                List<String> adIds = new ArrayList<>();
                if (data.getData().getGuanggaowei() != null && !data.getData().getGuanggaowei().isEmpty()) {
                    mAdList = data.getData().getGuanggaowei();
                    mCurrentAdIndex = 0; // 重置索引
                    for (int i = 0; i < data.getData().getGuanggaowei().size(); i++) {
                        // The loop does not break, so the last match wins. With type_data values
                        // "3", "4", "4", typeDate gets the third entry's id.
                        if ("4".equals(data.getData().getGuanggaowei().get(i).getType_data())) {
                            typeDate = data.getData().getGuanggaowei().get(i).getId();
                        }
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                toast(e.getMessage());
            }

            @Override
            public void onHttpEnd(Call call) {
                getUserInfo();
            }
        });
    }


    /**
     * Sends a native-ad eCPM. Empty strings and the literal "0.0" are skipped, so a zero that is
     * formatted in any other way is still sent.
     */
    private void setNativeEcpm(String ecpm) {
        if (!TextUtils.isEmpty(ecpm) && !ecpm.equals("0.0")) {
            EasyHttp.post(this).api(new NativeAdBackApi().setEcpm(ecpm)).request(new OnHttpListener<HttpData<NativeAdBackApi.Bean>>() {
                @Override
                public void onHttpSuccess(HttpData<NativeAdBackApi.Bean> data) {

                    Timber.d("信息流广告返回 " + ecpm);
                    // The balance is reloaded only after the server accepts the eCPM.
                    getUserInfo();
                }

                @Override
                public void onHttpFail(Throwable e) {

                }
            });
        }
    }

    @Override
    protected void initData() {
        getTime("1");

        // These three requests ignore both result and failure. Only the type 4 request below keeps
        // anything.
        EasyHttp.get(this).api(new RedbagAdvertApi()).request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> data) {
            }

            @Override
            public void onHttpFail(Throwable e) {

            }
        });
        EasyHttp.get(this).api(new RedbagAdvertApi().setType(2)).request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {

            @Override
            public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> data) {
            }

            @Override
            public void onHttpFail(Throwable e) {

            }
        });
        EasyHttp.get(this).api(new RedbagAdvertApi().setType(3)).request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {

            @Override
            public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> data) {
            }

            @Override
            public void onHttpFail(Throwable e) {

            }
        });
        EasyHttp.get(this).api(new RedbagAdvertApi().setType(4)).request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> data) {
                Timber.d("激励广告返回 " + data.getData().getId());
                // Stores sss_guanggaowei_id, not the bean's id, as packetRewardId. List-row red
                // packets ask for their rewarded ad with this value.
                packetRewardId = data.getData().getSss_guanggaowei_id();
            }

            @Override
            public void onHttpFail(Throwable e) {
            }
        });
        EasyHttp.get(this).api(new PacketSettingApi()).request(new OnHttpListener<HttpData<PacketSettingApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<PacketSettingApi.Bean> data) {
                // The message fetch and display loops start only after settings arrive. If this
                // request fails, the chat list stays empty.
                setting = data.getData();
                openTask();
                openShowTask();
            }

            @Override
            public void onHttpFail(Throwable e) {
            }
        });
        initFull();
        EasyHttp.get(this).api(new getUserAppScore()).request(new OnHttpListener<HttpData<getUserAppScore.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<getUserAppScore.Bean> data) {
            }

            @Override
            public void onHttpFail(Throwable e) {
                PacketNewFragment.this.toast(e.getMessage());
            }
        });
    }

    /**
     * Only isPaused, mMessageData, page and the tempScore/setting pair below are read by the shown
     * logic.
     */
    private boolean isBottom = true;
    private List<MessageListApi.Bean> list = new ArrayList<>();
    private List<MessageListApi.Bean> messageList = new ArrayList<>();
    private PacketSettingApi.Bean setting;
    private List<MessageListApi.Bean> mMessageData = new ArrayList<>();
    /**
     * Next MessageListApi page to fetch. It starts at 1 and goes up only after a successful
     * response.
     */
    private int page = 1;

    private int tempScore = 0;
    private int tempIcon = 0;


    /**
     * 开启轮询展示数据
     */

    private static final long PAUSE_DURATION = 6000; // 6秒暂停时间
    /**
     * Time of the last type 3 or 4 message, in epoch milliseconds. Zero means no pause is active.
     */
    private long lastPauseTime = 0;

    /**
     * Replays one cached message into the list every 5 s after a 2 s start. Any earlier loop is
     * cancelled first, so a second settings response does not start a second loop.
     */
    private void openShowTask() {
        if (mShowTask != null) {
            mShowTask.cancel();
        }
        mShowTask = XTask.scheduleWithFixedDelay(() -> {
            // 检查是否处于3/4类型消息的暂停状态
            if (System.currentTimeMillis() - lastPauseTime < PAUSE_DURATION) {
                Timber.d("showMessageView<---暂停了->");
                return;
            }

            showMessageView();
        }, 2, 5, TimeUnit.SECONDS);
    }

    private void showMessageView() {
        // Nothing is shown until getMessageData has stored at least one page.
        if (mMessageData == null || mMessageData.isEmpty()) {
            Timber.d("showMessageView  isEmpty");
            return;
        }
        Timber.d("showMessageView<---->" + mMessageData.get(index).getType());
        // The index goes back to 0 once it reaches size − 1 or passes 100. With three cached items
        // the shown order is 0, 1, 0, 1, and the index never goes past 100 however many items are
        // cached.
        if (index >= mMessageData.size() - 1 || index > 100) {
            index = 0;
        }
        // The loop runs on an XTask thread, so adapter and RecyclerView changes are moved to the
        // UI thread.
        requireActivity().runOnUiThread(() -> {
            MessageListApi.Bean item = mMessageData.get(index);
            adapter.addItem(item);
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);

            // 类型3和4暂停展示
            int type = item.getType();
            // Records the pause time. The check in openShowTask then skips ticks for
            // PAUSE_DURATION.
            if (type == 3 || type == 4) {
                lastPauseTime = System.currentTimeMillis();
                Timber.d("遇到类型 " + type + "，设置暂停5秒");
            }
        });
        index++;
    }

    /**
     * Read position in mMessageData for the replay loop. It is separate from mCurrentAdIndex.
     */
    private int index;
    private ICancelable mShowTask;
    private ICancelable mMessageTask;

    /**
     * Fetches one page of messages every 30 s, starting at once. Any earlier loop is cancelled
     * first.
     */
    private void openTask() {
        if (mMessageTask != null) {
            mMessageTask.cancel();
        }
        mMessageTask = XTask.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // 检查是否暂停，如果暂停则直接返回
                if (isPaused) {
                    return;
                }
                // 拉取消息数据
                getMessageData();
            }
        }, 0, 30, TimeUnit.SECONDS); // 初始延迟0秒，间隔30秒
    }

    private void getMessageData() {
        // Once more than 200 messages are cached, fetching stops for good. The cache never
        // shrinks, so this check keeps returning early.
        if (mMessageData != null && mMessageData.size() > 200) {
            page = 0;
            return;
        }
        EasyHttp.get(this).api(new MessageListApi().setPage(page)).request(new OnHttpListener<HttpData<List<MessageListApi.Bean>>>() {
            @Override
            public void onHttpSuccess(HttpData<List<MessageListApi.Bean>> data) {
                // page goes up only on success, so a failed page is asked for again on the next
                // tick.
                page++;
                List<MessageListApi.Bean> list = data.getData();
                // New pages are appended to the replay cache, and showMessageView picks them up on
                // later ticks.
                mMessageData.addAll(list);
            }

            @Override
            public void onHttpFail(Throwable e) {
                Timber.d("请求失败");
            }
        });
    }

    /**
     * Loads the user's profile and updates the score display, hb_msg and maxNum. Most ad and
     * settlement flows call it when they finish.
     */
    private void getUserInfo() {
        EasyHttp.get(this).api(new UserInfoApi()).request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {
            @Override
            public void onHttpEnd(Call call) {
                OnHttpListener.super.onHttpEnd(call);

            }

            @Override
            public void onHttpSuccess(HttpData<UserInfoApi.Bean> data) {
                if (data != null) {
                    if (data.getData() == null) return;
                    String score = data.getData().getScore();
                    // The score must be an integer string. A decimal or empty value makes
                    // Integer.parseInt throw NumberFormatException inside this callback.
                    int temp = Integer.parseInt(score);
                    tempScore = temp;
                    setIcon();
                    maxNum = data.getData().getHb_max();
                    // Text shown as tv_count in the list-row red-packet dialog.
                    hb_msg = data.getData().getHb_msg();
                }
            }

            @Override
            public void onHttpFail(Throwable e) {

            }
        });
    }

    private String maxNum;
    /**
     * Reward receipt from the last rewarded video. showCsjReward clears it to "", a reward
     * callback fills it, and showEcom2 sends it.
     */
    private String transId;
    /**
     * Unlocks arc taps. Only startRun's onFinish sets it.
     */
    boolean isTrue = false;
    /**
     * True from showIn until that interstitial closes or fails. It stops onResume and
     * resumePeriodicRequest from restarting the minute timer while the ad is up.
     */
    private boolean isAdShowing = false; // 标记是否正在显示广告

    private void setIcon() {
        tx_coin.setText(String.valueOf(tempScore));
    }

    /**
     * Filled by the type 4 RedbagAdvertApi response. It stays null until that request succeeds.
     */
    private String packetRewardId;
    private String packetInterstitialId;
    private String packetRewardggId;
    private String packetInterstitialType;
    private boolean isIntering = false;
    /**
     * True between onPause and onResume or after pauseAllTasks. While set, the message fetch loop
     * and showIn's resume step are skipped.
     */
    private boolean isPaused = false;
    private String mShowEcpmKey;
    private String insertAdId1 = "";
    /**
     * Report key of the interstitial loaded in showCsjInsert.
     */
    private String mShowEcpmKeyIn;
    /**
     * Report key of the rewarded ad. showEcom2 sends it together with transId as the pair to
     * settle.
     */
    private String mShowEcpmKeyRe;

    /**
     * Starts the claim flow from a dialog's claim button. It asks for the rewarded slot typeDate
     * with final argument "2" and keeps the key for settlement.
     */
    private void showCsjAd(CustomDialog dialog) {
        WaitDialog.show("请等待!");
        // 激励广告
        EasyHttp.post(this).api(new GetOvvApi().setShowid(typeDate, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "2")).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetOvvApi.Bean> data) {
                // Cleared first, so a response without an ad cannot leave an older key behind for
                // showEcom2.
                mShowEcpmKeyRe = "";
                // The dialog is dismissed only when a response arrives. On a network failure it
                // stays open.
                dialog.dismiss();
                if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getGuanggaoweiid())) {
                    WaitDialog.dismiss();
                    toast("获取广告失败,获取数据异常");
                    return;
                }
                mShowEcpmKeyRe = data.getData().getKey();
                mShowEcpmKey = data.getData().getKey();
                String insertAdId = "";
                // The decrypted appid is passed along, but showCsjInsert only checks whether it is
                // blank. A blank value skips the interstitial and goes straight to settlement.
                if (data.getData().getAppid() != null && !StringUtils.isTrimEmpty(data.getData().getAppid())) {
                    insertAdId = AccessibilityUtils.decrypt(data.getData().getAppid());
                }
                Timber.d("获取广告 -  insertAdId :" + insertAdId);
                showCsjReward(insertAdId, data.getData());
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                WaitDialog.dismiss();
                toast("获取广告失败," + throwable.getMessage());
            }
        });
    }

    /**
     * Starts the claim flow for a list-row red packet, using packetRewardId.
     */
    private void showCsjAd(int position) {
        WaitDialog.show("请等待!");
        // 激励广告
        EasyHttp.post(this).api(new GetOvvApi().setShowid(packetRewardId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1")).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetOvvApi.Bean> data) {
                if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getGuanggaoweiid()))    {
                    WaitDialog.dismiss();
                    toast("获取广告失败,获取数据异常");
                    return;
                }
                mShowEcpmKeyRe = data.getData().getKey();
                mShowEcpmKey = data.getData().getKey();
                String insertAdId = "";
                if (data.getData().getAppid() != null && !StringUtils.isTrimEmpty(data.getData().getAppid())) {
                    // This overload passes the appid without decrypting it. Since showCsjInsert
                    // only checks it for blankness, both overloads behave the same there.
                    insertAdId = data.getData().getAppid();
                }
                Timber.d("获取广告 -  insertAdId :" + insertAdId);
                showCsjReward(insertAdId, data.getData());
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                WaitDialog.dismiss();
                toast("获取广告失败,获取数据异常" + throwable.getMessage());
            }
        });
    }


    /**
     * Plays the rewarded video for the chosen ad style. Every close or failure callback moves on
     * to showCsjInsert, so settlement follows whether or not the reward was earned.
     */
    private void showCsjReward(String insertAdId1, GetOvvApi.Bean bean) {
        // Reset so a reward from an earlier claim cannot be settled again. If no reward callback
        // fires, "" is what gets sent.
        transId = "";
        WaitDialog.show("加载中!");
        // Unlike the native and interstitial paths, the extra here is built from guanggaoweiid
        // instead of the decrypted appid.
        String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(bean.getGuanggaoweiid(), bean.getKey()));
        // getAppAdStyleTaku() == 1 takes priority. Otherwise getAppAdStyle picks 1, 0, 2 or 3. For
        // any other value no branch runs and the wait dialog above is never dismissed here.
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            new TakuReward(getActivity(), extra, AccessibilityUtils.decrypt(bean.getGuanggaoweiid()), new TakuRewardAdListener() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onSuccess(RewardBean info) {
                    try {
                        transId = info.getTransIdRewarded();
                    } catch (Exception e) {
                        // "-2" marks a reward callback whose receipt could not be read, so
                        // settlement can tell it apart from no reward ("").
                        transId = "-2";
                    }
                }

                @Override
                public void onClose() {
                    showCsjInsert(insertAdId1, bean);
                }

                @Override
                public void onFail(String code, String msg) {
                    PopTip.show(code + "加载失败!");
                    showCsjInsert(insertAdId1, bean);
                }
            });
        } else {
            if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
                new CsjMediationReward().createCsjReward(getActivity(), bean.getGuanggaoweiid(), extra, new CsjRewardAdListener() {
                    @Override
                    public void onError(final int code, final String msg) {
                        TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                        showCsjInsert(insertAdId1, bean);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onAdShow() {
                        CsjRewardAdListener.super.onAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        showCsjInsert(insertAdId1, bean);
                    }

                    @Override
                    public void onVideoError() {
                        TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                        showCsjInsert(insertAdId1, bean);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        try {
                            // If extraInfo is null, the NullPointerException is caught and transId
                            // becomes "-2".
                            transId = extraInfo.getString("transId");
                        } catch (Exception e) {
                            transId = "-2";
                        }
                    }
                });
            } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
                // The zero style needs three steps in order: set the config, load, then show. A
                // failure at any step goes to showCsjInsert.
                new LoadZyAdManager().setAdConfigReward(getActivity(), bean.getGuanggaoweiid(), extra, bean.getKey(), new ZyLoadAdListener() {
                    @Override
                    public void callLoadSuccess() {
                        new LoadZyAdManager().loadReward(getActivity(), new ZyLoadAdListener() {
                            @Override
                            public void callLoadSuccess() {
                                new LoadZyAdManager().ShowReward(getActivity(), extra, bean.getKey(), new ZyGetAdListener() {
                                    @Override
                                    public void callAdShow(int code) {
                                        WaitDialog.dismiss();
                                    }

                                    @Override
                                    public void callShowFail(int code, String msg) {
                                        PopTip.show(code + "加载失败!" + msg);
                                        showCsjInsert(insertAdId1, bean);
                                    }

                                    @Override
                                    public void callLoadFail(int code, String msg) {
                                        PopTip.show(code + "加载失败!" + msg);
                                        showCsjInsert(insertAdId1, bean);
                                    }

                                    @Override
                                    public void callAdClose() {
                                        showCsjInsert(insertAdId1, bean);
                                    }

                                    @Override
                                    public void callRewardVerify(ZyRewardBean zyrewardbean) {
                                        // This style uses the ad's key as the receipt instead of a
                                        // value from the SDK.
                                        transId = bean.getKey();
                                    }
                                });
                            }

                            @Override
                            public void callLoadFail(int code, String msg) {
                                PopTip.show(code + "加载失败!" + msg);
                                showCsjInsert(insertAdId1, bean);
                            }
                        });
                    }

                    @Override
                    public void callLoadFail(int code, String msg) {
                        PopTip.show(code + "加载失败!" + msg);
                        showCsjInsert(insertAdId1, bean);

                    }
                });
            } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
                // ToBid receives the decrypted guanggaoweiid. Style 3 below passes it to
                // TakuReward undecrypted.
                new ToBidMediationReward(getActivity(), AccessibilityUtils.decrypt(bean.getGuanggaoweiid()), extra, new ToBidRewardAdListener() {
                    @Override
                    public void onShow() {
                        WaitDialog.dismiss();
                    }


                    @Override
                    public void onSuccess(RewardBean info) {
                        try {
                            transId = info.getTransIdRewarded();
                        } catch (Exception e) {
                            transId = "-2";
                        }
                    }

                    @Override
                    public void onClose() {
                        showCsjInsert(insertAdId1, bean);
                    }

                    @Override
                    public void onFail(String msg) {
                        PopTip.show(msg + "加载失败!");
                        showCsjInsert(insertAdId1, bean);
                    }
                });
            } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {
                new TakuReward(getActivity(), extra, bean.getGuanggaoweiid(), new TakuRewardAdListener() {
                    @Override
                    public void onShow() {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(RewardBean info) {
                        try {
                            transId = info.getTransIdRewarded();
                        } catch (Exception e) {
                            transId = "-2";
                        }
                    }

                    @Override
                    public void onClose() {
                        showCsjInsert(insertAdId1, bean);
                    }


                    @Override
                    public void onFail(String code, String msg) {
                        PopTip.show(code + "加载失败!");
                        showCsjInsert(insertAdId1, bean);
                    }
                });
            }
        }
    }

    /**
     * Shows an interstitial after the rewarded video, then settles with showEcom2. Every path that
     * ends settles, except a response with a null body.
     */
    private void showCsjInsert(String insertAdId, GetOvvApi.Bean beanRe) {
        WaitDialog.show("加载中!");
        // Set here and cleared only in onResume.
        isIntering = true;
        // A blank id skips the whole interstitial request and settles at once.
        if (StringUtils.isTrimEmpty(insertAdId)) {
            WaitDialog.dismiss();
            showEcom2(transId, mShowEcpmKeyRe);
            return;
        }

        //广告
        EasyHttp.get(this).api(new GetAdApi().setTypeData("3")).request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetAdApi.Bean> data) {
                mInIdCsj = data.getData().getId();
                EasyHttp.post(getViewLifecycleOwner()).api(new GetOvvApi().setShowid(mInIdCsj, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1")).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> dataIn) {
                        // A null body stops the flow with a toast and without showEcom2, so that
                        // claim is never settled.
                        if (dataIn == null || dataIn.getData() == null) {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                            return;
                        }
                        mShowEcpmKeyIn = "";
                        mShowEcpmKeyIn = dataIn.getData().getKey();
                        // Written to the shared insertAdId1 field, which the eCPM report reads 3
                        // seconds later.
                        insertAdId1 = AccessibilityUtils.decrypt(dataIn.getData().getAppid());
                        // The extra here is built from the raw appid, not the decrypted one used
                        // elsewhere.
                        String userId = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(dataIn.getData().getAppid(), dataIn.getData().getKey()));
                        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
                            new TakuTTInManagerHolder(getActivity(), insertAdId1, new LoadTakuInsertListens() {
                                @Override
                                public void onShow() {
                                }

                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFail(String msg) {
                                    WaitDialog.dismiss();
                                    Timber.d("tobid_insert code: msg:" + msg);
                                    showEcom2(transId, mShowEcpmKeyRe);
                                }

                                @Override
                                public void onShowAd(String ecpm, int networkFirm, String adsourceId) {
                                    WaitDialog.dismiss();
                                    // The minute timer is stopped while the interstitial is on
                                    // screen.
                                    pausePeriodicRequest();
                                    new Handler().postDelayed(() -> {
                                        getEcpm(userId, mShowEcpmKeyIn, insertAdId1, networkFirm, adsourceId, ecpm);
                                    }, 3000);
                                }

                                @Override
                                public void onClose() {
                                    // Settlement uses the reward's transId and key, not the
                                    // interstitial's.
                                    showEcom2(transId, mShowEcpmKeyRe);
                                }
                            });
                        } else {
                            new ToBidNewInterstitial(insertAdId1, userId, new LoadToBidNewInsertListens() {
                                @Override
                                public void onShow(String ecpm, int networkFirm, String adsourceId) {
                                    WaitDialog.dismiss();
                                    pausePeriodicRequest();
                                    new Handler().postDelayed(() -> {
                                        getEcpm(userId, mShowEcpmKeyIn, insertAdId1, networkFirm, adsourceId, ecpm);
                                    }, 3000);
                                }

                                @Override
                                public void onSuccess() {
                                    Timber.d("tobid_insert code: onSuccess");
                                }

                                @Override
                                public void onClose() {
                                    showEcom2(transId, mShowEcpmKeyRe);
                                }

                                @Override
                                public void onFail(String msg) {
                                    WaitDialog.dismiss();
                                    showEcom2(transId, mShowEcpmKeyRe);
                                    Timber.d("tobid_insert code: msg:" + msg);
                                }
                            });
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + throwable.getMessage());
                        // A network failure still settles the reward, so the user is not left
                        // without a result.
                        showEcom2(transId, mShowEcpmKeyRe);
                    }
                });
            }

            @Override
            public void onHttpFail(Throwable e) {
                WaitDialog.dismiss();
                toast(e.getMessage());
                showEcom2(transId, mShowEcpmKeyRe);
            }

            @Override
            public void onHttpEnd(Call call) {
                // Runs after success or failure of the slot lookup, before the interstitial
                // finishes. The balance is refreshed again by showEcom2.
                getUserInfo();
            }
        });
    }


    /**
     * Shows one interstitial when the view is created: a type "3" slot, then GetOvvApi, then
     * showIn. If any step fails, a toast is shown and nothing else happens.
     */
    private void showCsjAdTime() {
        EasyHttp.get(this).api(new GetAdApi().setTypeData("3")).request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetAdApi.Bean> data) {
                mInId = data.getData().getId();
                EasyHttp.post(getViewLifecycleOwner()).api(new GetOvvApi().setShowid(mInId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1")).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> dataIn) {
                        if (dataIn == null || dataIn.getData() == null || TextUtils.isEmpty(dataIn.getData().getGuanggaoweiid())) {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                            return;
                        }
                        mShowEcpmKey = dataIn.getData().getKey();
                        String appid = AccessibilityUtils.decrypt(dataIn.getData().getAppid());
                        String showEcpmKey = dataIn.getData().getKey();
                        String userId = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(appid, dataIn.getData().getKey()));
                        showIn(appid, userId, showEcpmKey);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + throwable.getMessage());
                    }
                });
            }

            @Override
            public void onHttpFail(Throwable e) {
                toast(e.getMessage());
            }

            @Override
            public void onHttpEnd(Call call) {
                getUserInfo();
            }
        });
    }

    private void showIn(String insertAdId1, String userId, String showEcpmKey) {
        // Set before loading so onResume does not restart the minute timer while the ad is up.
        isAdShowing = true;
        WaitDialog.dismiss();
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            new TakuTTInManagerHolder(getActivity(), insertAdId1, new LoadTakuInsertListens() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onSuccess() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onFail(String msg) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: msg:" + msg);
                    isAdShowing = false;
                    // The minute timer restarts only if the fragment is resumed. If the ad closes
                    // while paused, onResume restarts it, because isAdShowing is already false by
                    // then.
                    if (!isPaused) {
                        resumePeriodicRequest();
                    }

                }

                @Override
                public void onShowAd(String ecpm, int networkFirm, String adsourceId) {
                    // The timer stops at show time. close or fail restarts it.
                    pausePeriodicRequest();
                    new Handler().postDelayed(() -> {
                        getEcpm(userId, showEcpmKey, insertAdId1, networkFirm, adsourceId, ecpm);
                    }, 3000);
                }

                @Override
                public void onClose() {
                    isAdShowing = false;
                    if (!isPaused) {
                        resumePeriodicRequest();
                    }
                }
            });
        } else {
            new ToBidNewInterstitial(insertAdId1, userId, new LoadToBidNewInsertListens() {
                @Override
                public void onShow(String ecpm, int networkFirm, String adsourceId) {
                    WaitDialog.dismiss();
                    pausePeriodicRequest();
                    new Handler().postDelayed(() -> {
                        getEcpm(userId, showEcpmKey, insertAdId1, networkFirm, adsourceId, ecpm);
                    }, 3000);
                }

                @Override
                public void onSuccess() {
                    Timber.d("tobid_insert code: onSuccess");
                }

                @Override
                public void onClose() {
                    isAdShowing = false;
                    if (!isPaused) {
                        resumePeriodicRequest();
                    }
                }

                @Override
                public void onFail(String msg) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: msg:" + msg);
                    isAdShowing = false;
                    if (!isPaused) {
                        resumePeriodicRequest();
                    }

                }
            });
        }
    }

    /**
     * Asks for a settlement through GetShowEcpm3Api and refreshes the balance on success.
     * Exceptions thrown while building the request are swallowed by the catch below.
     */
    private void showEcom3(String requestId, String adKey, String appid) {
        try {
            ((GetRequest) EasyHttp.get(this).api(new GetShowEcpm3Api().setRequestid(requestId, adKey, appid))).request(new OnHttpListener<HttpData<GetShowEcpm2Api.Bean>>() {
                @Override
                public void onHttpSuccess(HttpData<GetShowEcpm2Api.Bean> data) {
                    getUserInfo();
                }

                @Override
                public void onHttpFail(Throwable e) {

                }
            });
        } catch (Exception e) {
        }


    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return true;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // White status bar with dark icons. The layout is not padded for system windows.
        return ImmersionBar.with(this)
                // 状态栏背景为白色
                .statusBarColor(R.color.white)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .keyboardEnable(false);
    }

    /**
     * Posting defers requestFocus until work already queued on the UI thread has run, such as a
     * dialog closing. findViewById returns null if tv_notice is missing from the layout.
     */
    final void textFocus() {
        TextView tx = (TextView) this.findViewById(R.id.tv_notice);
        tx.post(() -> {
            tx.requestFocus();
        });
    }

    /**
     * Clears both pause flags, reloads the balance and puts focus back on the notice.
     */
    @Override
    public void onResume() {
        super.onResume();
        isIntering = false;
        isPaused = false;
        getUserInfo();
        textFocus();

        // 只有当广告不在显示时才恢复定时请求
        if (!isAdShowing) {
            // The timer is restarted only when no showIn interstitial is up. Otherwise that ad's
            // onClose or onFail restarts it.
            resumePeriodicRequest();
        }

    }

    /**
     * The next run comes one INTERVAL after resuming, not at once, so a pause and resume pushes
     * the next getTime call back by a full minute.
     */
    private void resumePeriodicRequest() {
        if (mHandler != null && periodicTask != null) {
            // 不立即执行，而是延迟指定时间后执行
            if (!isAdShowing) {
                mHandler.postDelayed(periodicTask, INTERVAL);
            }
        }
    }

    @Override
    public void onPause() {
        // Both flags are set before super.onPause, so callbacks during the pause already see the
        // paused state.
        isIntering = true;
        isPaused = true;
        super.onPause();

        // 停止定时请求
        pausePeriodicRequest();
    }

    /**
     * Removes every pending periodicTask post. The runnable is kept so resumePeriodicRequest can
     * post it again.
     */
    private void pausePeriodicRequest() {
        if (mHandler != null && periodicTask != null) {
            mHandler.removeCallbacks(periodicTask);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            // Clears every pending post on mHandler, including periodicTask. The local handler in
            // timeClose is not covered.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Stops the minute timer and cancels both XTask loops. Their fields are set to null so the
        // null checks in openTask and openShowTask see them as stopped.
        super.onDestroyView();
        stopPeriodicRequest();
        if (mShowTask != null) {
            mShowTask.cancel();
            mShowTask = null;
        }
        if (mMessageTask != null) {
            mMessageTask.cancel();
            mMessageTask = null;
        }
    }

    /**
     * Shows the settlement result. The confirm button only closes the dialog.
     */
    private void H5CackDialog(GetShow3Ecpm2Api.Bean bean) {
        H5NewCackDialog prizeDialog = new H5NewCackDialog();
        prizeDialog.show(getContext(), bean, new H5NewCackDialog.onPopListener() {
            @Override
            public void confirm(CustomDialog dialog) {
                dialog.dismiss();
            }
        });

    }


    /**
     * 暂停所有定时任务
     */
    private void pauseAllTasks() {
        // Cancels only the current ring timer. Setting isPaused also stops the message fetch loop
        // until onResume clears it.
        if (proBaeCountDown != null) {
            proBaeCountDown.cancel();
        }
        pausePeriodicRequest();
        isPaused = true;
    }

    String hb_msg;


    /**
     * Sends the reward receipt and key for settlement. On success it shows the prize dialog and
     * reloads the balance, and failures are ignored. The parameter hides the transId field, so the
     * value read at call time is the one sent.
     */
    private void showEcom2(String transId, String adKey) {
        ((GetRequest) EasyHttp.get(this).api(new GetShow3Ecpm2Api().setEcpm(transId, adKey, "1"))).request(new OnHttpListener<HttpData<GetShow3Ecpm2Api.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetShow3Ecpm2Api.Bean> data) {
                H5CackDialog(data.getData());
                getUserInfo();
            }

            @Override
            public void onHttpFail(Throwable e) {

            }
        });
    }

    /**
     * Stops the timers, then exits the app whichever button is pressed.
     */
    private void showDialogMsg() {
        pauseAllTasks();
        // 显示对话框
        new MessageDialog.Builder(getActivity()).setMessage("你的使用时长已到!").setConfirm("确认").setCancel("取消").setCancelable(true).setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                AppConfig.appKill();
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                AppConfig.appKill();
            }
        }).show();
    }


    private void getTime(String flag) {
    }


}
