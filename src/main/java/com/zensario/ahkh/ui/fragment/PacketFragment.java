/*
 * Drives a red-packet screen: a 180-second arc countdown, a chat-style list fed with server
 * messages, several ad formats whose slot ids come from the server, and a usage-time allowance.
 * Most ad paths share one chain. A slot id from GetAdApi or from mAdList goes to GetOvvApi, whose
 * appid is decrypted into the ad id and whose key is kept in a field. An SDK wrapper then loads or
 * shows the ad; getEcpm reports about 3 s after a show, and showEcom2 reports after a follow-up
 * interstitial closes. Session seconds go to the server through getTime, whose remaining-time
 * answer can lock the screen.
 */
package com.zensario.ahkh.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.xuexiang.xtask.XTask;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.base.BaseDialog;
import com.zensario.ahkh.bean.RewardBean;
import com.zensario.ahkh.eggad.gromore.draw.TakuEcpmNativeProNew;
import com.zensario.ahkh.eggad.gromore.draw.TakuFeedAdNewListener;
import com.zensario.ahkh.eggad.gromore.insert.AdManager;
import com.zensario.ahkh.eggad.gromore.insert.LoadTakuInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.LoadToBidNewInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.TakuTTInManagerHolder;
import com.zensario.ahkh.eggad.gromore.insert.ToBidNewInterstitial;
import com.zensario.ahkh.eggad.gromore.reward.CsjMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.CsjRewardAdListener;
import com.zensario.ahkh.eggad.gromore.reward.TakuPro3Reward;
import com.zensario.ahkh.eggad.gromore.reward.TakuProReward;
import com.zensario.ahkh.eggad.gromore.reward.TakuReward;
import com.zensario.ahkh.eggad.gromore.reward.TakuRewardAdListener;
import com.zensario.ahkh.eggad.gromore.reward.TakuRewardProAdListener;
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
import com.zensario.ahkh.http.api.GetIsTwoApi;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetOvvApiOpen;
import com.zensario.ahkh.http.api.GetShow3Ecpm2Api;
import com.zensario.ahkh.http.api.GetShow4Ecpm2Api;
import com.zensario.ahkh.http.api.GetShowEcpm2Api;
import com.zensario.ahkh.http.api.GetShowEcpm3Api;
import com.zensario.ahkh.http.api.GetTimeApi;
import com.zensario.ahkh.http.api.MessageListApi;
import com.zensario.ahkh.http.api.NativeAdBackApi;
import com.zensario.ahkh.http.api.PacketSettingApi;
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
import com.zensario.ahkh.ui.dialog.H5New2CackDialog;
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

public class PacketFragment extends TitleBarFragment<TabHomeActivity> {

    public static final String TAG = AdPageFragment.class.getSimpleName();
    private String fragmentTag;

    private RelativeLayout rl_a;
    private Handler handler;

    private ImageView iv_cs;
    private boolean isBottom = true;
    private List<MessageListApi.Bean> list = new ArrayList<>();

    private boolean isIntering = false;
    /**
     * True between onPause and onResume and after pauseAllTasks. The message fetch job skips while
     * it is set, and showIn restarts the time polling only when it is false.
     */
    private boolean isPaused = false;
    /**
     * Shows the countdown in whole seconds. initView sets its maximum to 180, so the first tick of
     * startRun fills nearly the whole arc.
     */
    KHArcSeekBar arcSeekBar;
    private TextView tx_coin,add_money;

    private List<MessageListApi.Bean> messageList = new ArrayList<>();

    private PacketSettingApi.Bean setting;

    /**
     * Message pool shared by both XTask jobs: getMessageData appends each fetched page and
     * showMessageView cycles through it. Nothing in this class removes entries.
     */
    private List<MessageListApi.Bean> mMessageData = new ArrayList<>();

    /**
     * Next message page to request. It grows only after a successful response, so a failed page is
     * asked for again on the next 30 s tick. It is set to 0 once the pool holds more than 200
     * entries.
     */
    private int page = 1;


    private int tempIcon = 0;


    private TextView tx_btn;


    private ChatListAdapter adapter;


    private AdManager adManager;

    private String packetInterstitialId;


    private String packetInterstitialType;


    private String packetRewardId;
    private String packetRewardggId;

    private TextView tv_user_id;


    String maxCount;


    boolean isTrue =false;

    /**
     * Set while an interstitial started by showIn is on screen. onResume and resumePeriodicRequest
     * leave the time polling stopped while it is true, and the ad's close or failure callback
     * clears it.
     */
    private boolean isAdShowing = false;
    /**
     * Text from the last user-info response, shown in the packet dialog's count line. It stays
     * null until getUserInfo first succeeds.
     */
    private String hb_msg;
    private Handler mHandler;
    private Runnable periodicTask;
    /**
     * Delay between two getTime("1") reports made by periodicTask: 60 * 1000 = 60000 ms.
     */
    private static final long INTERVAL = 60 * 1000;

    private String mInId;
    private String mInIdCsj;
    private String transId;
    private List<GetAdListPlayApi.guanggaowei> mAdList; // 广告位列表
    private int mCurrentAdIndex = 0; // 当前尝试的广告位索引
    private String mShowEcpmKey; // 当前成功的广告的ECPM键

    /**
     * Key of the latest interstitial slot fetched by showCsjInsertPro or showCsjInsert. The
     * delayed getEcpm call reads this field when it fires, so a newer fetch within those 3 s
     * changes what is sent.
     */
    private String mShowEcpmKeyIn;
    /**
     * Key of the slot behind the first reward ad. It is cleared before each fetch and later paired
     * with transId in showEcom2 when the follow-up interstitial closes or fails.
     */
    private String mShowEcpmKeyRe;
    /**
     * Reward transaction id from the second reward ad, or "-2" when reading it threw.
     * showCsjInsertPro("2") reports it with mShowEcpmKeyRe2.
     */
    private String transId2;
    private String mShowEcpmKey2;
    private String mShowEcpmKeyIn2;
    /**
     * Key of the slot behind the second reward ad. showCsjAdPro2 fills it and showCsjInsertPro
     * sends it after the type "2" interstitial.
     */
    private String mShowEcpmKeyRe2;

    private String maxNum;

    //新流动广告展示
    private TakuEcpmNativeProNew takuEcpmNativeProNew;

    /**
     * Cool-down after a type 3 or 4 message: openShowTask skips ticks until 6000 ms have passed.
     * With its 5 s delay, a tick about 5000 ms after the pause is skipped (5000 < 6000), and the
     * one near 10000 ms shows the next message.
     */
    private final static long PAUSE_DURATION = 6000; // 暂停时长（6秒）


    /**
     * Queues one run of periodicTask. The task re-posts itself, so each call starts a chain.
     * mHandler must already exist, because there is no null check here.
     */
    private void startPeriodicRequest() {
        mHandler.postDelayed(periodicTask, INTERVAL);
    }


    /**
     * removeCallbacks drops every pending post of periodicTask, so one call ends all chains
     * started by startPeriodicRequest or resumePeriodicRequest.
     */
    private void stopPeriodicRequest() {
        if (mHandler != null && periodicTask != null) {
            mHandler.removeCallbacks(periodicTask);
        }
    }

    /**
     * Builds the polling handler on the calling thread's looper and a task that reports session
     * time with getTime("1"), then schedules itself again after INTERVAL. It must run before the
     * start helper, which dereferences mHandler directly.
     */
    private void initPeriodicRequest() {
        mHandler = new Handler();
        periodicTask = new Runnable() {
            @Override
            public void run() {
                getTime("1");
                // 下一次请求
                mHandler.postDelayed(this, INTERVAL);
            }
        };
    }


    public static Packet2Fragment newInstance() {
        return new Packet2Fragment();
    }

    /**
     * Countdown created by startRun. onDestroyView and pauseAllTasks cancel it, so it stops
     * updating the arc and cannot fire its ad requests.
     */
    CountDownTimer proBaeCountDown;

    /**
     * Starts the 180 s countdown 500 ms later. Each tick writes the remaining whole seconds to the
     * arc, e.g. 179400 ms left gives 179. At zero it asks for the first reward slot and an
     * interstitial; the timer is not restarted here.
     */
    final void startRun(){
        postDelayed(()->{
           proBaeCountDown = new CountDownTimer(180 * 1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    arcSeekBar.setProgress((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    showCsjAdPro();
                    showCsjAdTime();
                }
            }.start();
        },500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_res_packet;
    }
    /**
     * Loads the native ad for the packet dialog. GetAdApi type "8" gives a slot id, and GetOvvApi
     * turns it into a key and an encrypted appid. With the Taku style flag at 1, the decrypted id
     * is preloaded into takuEcpmNativeProNew, which showPacketDialog shows if loaded; with any
     * other value nothing is loaded. The outer request's end, on success or failure, refreshes the
     * user info.
     */
    private void getDrwPro() {
        EasyHttp.get(this).api(new GetAdApi().setTypeData("8"))
                .request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAdApi.Bean> result) {
                            // The inner request is bound to the view's lifecycle owner, so it must
                            // be made while the fragment has a view; getViewLifecycleOwner throws
                            // otherwise.
                            PostRequest postRequest = EasyHttp.post(PacketFragment.this.getViewLifecycleOwner());
                            postRequest.api(new GetOvvApi().setShowid(result.getData().getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(),"1"))
                                    .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                                        @Override
                                        public void onHttpSuccess(HttpData<GetOvvApi.Bean> result2) {
                                            // A non-empty guanggaoweiid is required even though
                                            // the ad id comes from appid. Without it the wait
                                            // dialog closes and a failure toast is shown.
                                            if (result2 != null && result2.getData() != null && !TextUtils.isEmpty(result2.getData().getGuanggaoweiid())) {
                                               mShowEcpmKey = result2.getData().getKey();
                                                String insertAdId = AccessibilityUtils.decrypt(result2.getData().getAppid());
                                                // ecpmRequestId and aid hold the same key. The key
                                                // becomes getEcpm's request id and part of the extra
                                                // string passed to the SDK.
                                                String ecpmRequestId = result2.getData().getKey();
                                                String userId = MMkvUserManager.getUserId();
                                                String aid = result2.getData().getKey();
                                                String ecomUserInfo = AdOther.getExtra(userId, new AdBiddingBean(insertAdId, aid));
                                                if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
                                                    takuEcpmNativeProNew.preloadAd(getContext(), insertAdId, new TakuFeedAdNewListener() {
                                                        @Override
                                                        public void onRenderSuccess(View adView, float width, float height, boolean isExpress) {
                                                            Timber.d("getDrwPro--onRenderSuccess-->"+"onRenderSuccess");
                                                        }

                                                        @Override
                                                        public void onRenderFail(String type, String msg) {
                                                            Timber.d("getDrwPro--onRenderFail-->"+type);
                                                        }

                                                        @Override
                                                        public void onShowAd(String networkName, int networkId, String placementId) {
                                                            Timber.d("getDrwPro--onShowAd-->"+networkName);
                                                            long delay = 3000;
                                                            // Reports the shown value 3 s after the show
                                                            // callback. The value arrives in networkName and
                                                            // getEcpm parses it as a number. The first argument
                                                            // is the extra string, which getEcpm sends as both
                                                            // user id and extra info.
                                                            new android.os.Handler().postDelayed(() -> getEcpm(ecomUserInfo, ecpmRequestId, insertAdId,networkId, placementId,networkName), delay);
                                                        }

                                                        @Override
                                                        public void onAdClicked(View view) {
                                                            Timber.d("getDrwPro--onAdClicked-->"+"onAdClicked");
                                                        }

                                                        @Override
                                                        public void onError(String type, String msg) {
                                                            Timber.d("getDrwPro--onError-->"+msg);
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
                                            WaitDialog.dismiss();
                                            Timber.d("getDrwPro--onHttpFail-->"+throwable.getMessage());
                                        }
                                    });
                                }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                       getUserInfo();
                    }
                });
    }

    /**
     * Binds views and starts the screen's timers: the countdown, the periodic handler (created
     * before it is started), and an immediate interstitial fetch through showCsjAdTime.
     * takuEcpmNativeProNew is created here, and getDrwPro and showPacketDialog both dereference
     * it.
     */
    @Override
    protected void initView() {
        setTitle(AppUtils.getAppName());
        tx_coin = (TextView)findViewById(R.id.tv_money);
        iv_cs = (ImageView)findViewById(R.id.iv_cs);
        add_money = (TextView) findViewById(R.id.add_money);
        tx_btn = (TextView) findViewById(R.id.iv_get);
        recyclerView = (RecyclerView) findViewById(R.id.rv_packet);
        arcSeekBar = (KHArcSeekBar) findViewById(R.id.arcSeekBar);
        tv_user_id = (TextView) findViewById(R.id.tv_user_id);
        rl_a = findViewById(R.id.rl_a);
        // Enabled again on each view creation. showDialogMsg disables it when the time allowance
        // is used up, and a disabled view does not deliver its click, so the packet dialog can no
        // longer be opened from it.
        rl_a.setEnabled(true);
        arcSeekBar.setMax(180);
        startRun();
        initPeriodicRequest();
        showCsjAdTime();
        startPeriodicRequest();
        takuEcpmNativeProNew = new TakuEcpmNativeProNew();
        rl_a.setOnClickListener(v -> {
            showRedDialog();
        });
        arcSeekBar.setOnClickListener(v -> {
             if (isTrue){
                 showRedDialog();
             };
        });

        // AdManager holds the preloaded interstitial. Reward close, reward failure and getIsTwo
        // show it when isInterstitialReady() reports true.
        adManager = AdManager.getInstance(requireContext());

        tx_btn.setOnClickListener(v -> {
            JsToActivity.start(getActivity(), "WebFragment", "", 9999,false);
        });

        adapter = new ChatListAdapter(getContext(), new ChatListAdapter.NativeAdListener() {
            @Override
            public void onAdShow(String ad) {
                Timber.d("信息流广告展示 "+ad);
            }
        });
        iv_cs.setOnClickListener(view -> {
             getTime("2");
        });
        // Only type 2 messages are packets. An unclaimed one is copied, marked as claimed and
        // written back at the same position before the dialog opens. A second tap then shows the
        // already-claimed toast instead of another dialog.
        adapter.setOnChildClickListener(R.id.packet_content, (view, viewType, position) -> {
            if (DebouncingUtils.isValid(viewType)) {
                if (adapter.getItem(position).getType() == 2) {
                    if (adapter.getItem(position).isGet()) {
                        toast("红包已领取！");
                    } else {
                        MessageListApi.Bean obj = adapter.getItem(position).copy();
                        obj.setGet(true);
                        List<MessageListApi.Bean> dataSet = adapter.getData();
                        if (dataSet != null && position < dataSet.size()) {
                            dataSet.set(position, obj);
                            adapter.setData(dataSet); // 显式更新数据
                        }
                        adapter.notifyItemChanged(position);
                        showPacketDialog(adapter.getItem(position), true);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * Makes the first tap on the packet area also prefetch the second reward slot. Later taps only
     * open the dialog.
     */
    private boolean hasShownCsjAdPro2 = false;

    private void showRedDialog() {
        if (!hasShownCsjAdPro2) {
            showCsjAdPro2();
            hasShownCsjAdPro2 = true;
        }
        showPacketDialog(null, false);
    }
    /**
     * Opens the non-cancellable packet dialog. Binding starts the score request and the 5 s button
     * timers, then tries an interstitial from mAdList 1 s later. It fills the message from hb_msg,
     * schedules the close icons, and shows the native ad only if getDrwPro already loaded it.
     */
    private void showPacketDialog(MessageListApi.Bean item, boolean isFromContent) {
        CustomDialog.build()
                .setCancelable(false)
                .setBkgInterceptTouch(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.packet_dialog_new) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        View nativeSelfRenderView = v.findViewById(R.id.native_selfrender_view_red_draw);
                        ATNativeView adView = v.findViewById(R.id.native_ad_view_top_draw);
                        LinearLayout packetContainer = v.findViewById(R.id.packet_container);
                        TextView content = v.findViewById(R.id.content);
                        TextView dialogMoneyTx = v.findViewById(R.id.tv_money);
                        TextView tv_lq = v.findViewById(R.id.tv_lq);
                        TextView tv_count = v.findViewById(R.id.tv_count);
                        TextView tv_ts =  v.findViewById(R.id.tv_ts);
                        ImageView iv_close = v.findViewById(R.id.iv_close);
                        ImageView iv_close_1 = v.findViewById(R.id.iv_close_1);
                        FrameLayout frameLayout = v.findViewById(R.id.ad_view);

                        getMoney(dialogMoneyTx,tv_ts, dialog,tv_lq);

                        // Runs on the main looper one second after binding. xLCsjInsert continues
                        // from mCurrentAdIndex rather than from 0.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xLCsjInsert();
                            }
                        }, 1000);

                        tv_count.setText(hb_msg);
                        timeClose(iv_close, frameLayout,tv_lq, dialog, adView,nativeSelfRenderView,iv_close_1);
                        if(takuEcpmNativeProNew.isAdLoaded()) takuEcpmNativeProNew.showAd(adView, nativeSelfRenderView);
                    }
                })
                .show();
    }

    /**
     * After 5000 ms both close icons become visible and fade in over 500 ms. Either one hands the
     * dialog to getIsTwo, which picks the follow-up ad before dismissing it.
     */
    private void timeClose(ImageView iv_close, FrameLayout frameLayout,TextView tv_openx, CustomDialog dialog, ATNativeView adView, View nativeSelfRenderView, ImageView iv_close_1){
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // 添加动画效果
            iv_close.setVisibility(View.VISIBLE);
            iv_close.animate().alpha(1f).setDuration(500).start();
            iv_close_1.setVisibility(View.VISIBLE);
            iv_close_1.animate().alpha(1f).setDuration(500).start();
        }, 5000);

        iv_close.setOnClickListener(v-> {
            getIsTwo(dialog);
        });

        iv_close_1.setOnClickListener(v-> {
            getIsTwo(dialog);
        });

    }

    /**
     * Asks the server which follow-up to use when the dialog is closed. If is_jili is true, it
     * shows or loads the second reward ad and fetches a fresh second reward slot; otherwise it
     * shows the preloaded interstitial only if one is ready. Either way it reloads the native ad
     * and dismisses the dialog. A failed request shows the message and also dismisses it.
     */
    private void getIsTwo(CustomDialog dialog) {
        EasyHttp.get(this).api(new GetIsTwoApi()).request(new OnHttpListener<HttpData<GetIsTwoApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetIsTwoApi.Bean> result) {
                if (result.getData().isIs_jili()) {
                    showRewardAd2(dialog);
                    showCsjAdPro2();
                    getDrwPro();
                    dialog.dismiss();
                } else {
                    if (adManager.isInterstitialReady()) {
                        adManager.showInterstitialAd(getActivity());
                    }
                    getDrwPro();
                    dialog.dismiss();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onHttpEnd(Call call) {

            }
        });
    }

    /**
     * Posts one ad show to sendManManCaiFgApi. With the Taku style flag at 1, the value string is
     * divided by 1000 at 10 decimals, multiplied by 100000 and rounded half-up: "12.5" gives
     * 0.0125 then 1250, and "3.14159" gives 314.159 then 314. Otherwise it is truncated, so "12.9"
     * gives 12. A non-numeric string makes new BigDecimal throw NumberFormatException, and nothing
     * is sent.
     */
    private void getEcpm(String gg_id,String requestId,String insertAdId,int networkId,String placementId,String networkName) {
        long millis = System.currentTimeMillis();
        int ecpmLevel;
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            ecpmLevel = ( new BigDecimal(networkName).divide(new BigDecimal("1000"),10, RoundingMode.HALF_UP))
                    .multiply(new BigDecimal("100000")).setScale(0, RoundingMode.HALF_UP).intValue();
        }else {
            BigDecimal a = new BigDecimal(networkName);
            ecpmLevel = a.intValue();
        }
        // The transaction id is the request key, an underscore and the current millis, e.g. key K
        // at 123456 ms gives "K_123456".
        String tranId = requestId + "_" + millis;
        String rewardName = "1";
        int amount = 1;
        String ec1 = "YOUR_SIGN_SECRET";
        // The signature is the lowercase hex SHA-256 of the fixed prefix, a colon and the
        // transaction id, so each call's sign changes with the millis.
        String string = ec1 +":" + tranId;
        String sign = getSHA256Str(string);
        // The price is the decimal string of ecpmLevel passed through AccessibilityUtils.encode.
        // The response body is ignored and a failure is only logged.
        EasyHttp.get(this).api(new sendManManCaiFgApi()
                        .setKey(requestId)
                        .setAppUserId(gg_id)
                        .setRewardAmount("" + amount)
                        .setRewardName(rewardName)
                        .setTransId(tranId)
                        .setPlacementId(placementId)
                        .setNetworkId(String.valueOf(networkId))
                        .setAggrplacementId(insertAdId)
                        .setSign(sign)
                        .setExtraInfo(gg_id)
                        .setPrice(AccessibilityUtils.encode(String.valueOf(ecpmLevel).getBytes()))
                        .setIs_risky("1"))
                .request(new OnHttpListener<HttpManData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpManData<Object> result) {
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        Timber.d("sendManManCai onFail");
                    }


                });
    }
    /**
     * Hashes the UTF-8 bytes into a 32-byte digest, renders it as 64 hex characters and lowercases
     * them. Every Java platform must provide SHA-256; if the lookup or hashing threw anyway, the
     * result would be an empty string.
     */
    private String getSHA256Str(String str) {
        MessageDigest messageDigest;
        String encodestr = "";
        try {
            messageDigest = MessageDigest
                    .getInstance("SHA-256");
            byte[] hash = messageDigest.digest(str
                    .getBytes(StandardCharsets.UTF_8));
            encodestr = ConvertUtils.bytes2HexString(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodestr.toLowerCase();
    }

    /**
     * Fills the dialog: the score request writes the score into the money text and maxCount. Both
     * buttons are timed. ok_view fades in after 5000 ms, and ok2 starts disabled with a 20sp
     * loading label, then after 5000 ms switches to a 41sp label and is enabled, so it cannot be
     * tapped during the first five seconds.
     */
    private void getMoney(TextView tv_money, TextView ok_view, CustomDialog dialog,TextView ok2) {
        EasyHttp.get(this).api(new getUserAppScore()).request(new OnHttpListener<HttpData<getUserAppScore.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<getUserAppScore.Bean> result) {
                maxCount = result.getData().getScore();
                tv_money.setText(result.getData().getScore());
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
                WaitDialog.dismiss();
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // 添加动画效果
            ok_view.setVisibility(View.VISIBLE);
            ok_view.animate().alpha(1f).setDuration(500).start();
        }, 5000);
        ok2.setEnabled(false);
        ok2.setText("加载中");
        ok2.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ok2.setText("開");
            ok2.setTextSize(TypedValue.COMPLEX_UNIT_SP,41);
            ok2.setEnabled(true);
        }, 5000);
        // Dismisses the dialog, then runs the same chain as the is_jili branch of getIsTwo: the
        // second reward ad, a fresh second slot and a fresh native ad.
        ok_view.setOnClickListener(v -> {
            dialog.dismiss();
            showRewardAd2( dialog);
            dialog.dismiss();
            showCsjAdPro2();
            getDrwPro();
        });
        // Leads to the H5 flow, which dismisses this dialog once its data arrives.
        ok2.setOnClickListener(view -> {
            showEcomH5(dialog);
        });
    }


    /**
     * Tries the interstitial slots in mAdList one by one, starting at mCurrentAdIndex. A failed
     * GetOvvApi request or a failed Taku preload moves on through tryNextAd. An empty response
     * stops the chain without advancing, and a success leaves the index where it is, so the next
     * dialog retries that slot. With 3 slots that all fail, the index reaches 3, onAllAdsFailed
     * runs, and later calls toast here until initFull resets it.
     */
    private void xLCsjInsert() {
        if (mAdList == null || mCurrentAdIndex >= mAdList.size()) {
            toast("所有广告位请求失败");
            return;
        }
        String currentAdId = mAdList.get(mCurrentAdIndex).getId();
        PostRequest postRequest1 = EasyHttp.post(PacketFragment.this);
        postRequest1.api(new GetOvvApi().setShowid(currentAdId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(),"1"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result2) {
                        if (result2 == null || result2.getData() == null) {
                            return;
                        }
                        String insertAdId = AccessibilityUtils.decrypt(result2.getData().getAppid());
                        String aid = result2.getData().getKey();
                        String userId = MMkvUserManager.getUserId();
                        String ecomUserInfo = AdOther.getExtra(userId, new AdBiddingBean(insertAdId, aid));
                        loadInterstitialAd(insertAdId, ecomUserInfo, aid);
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        tryNextAd();
                    }
                });
    }

    /**
     * With the Taku style flag at 1, the ad is only preloaded into adManager and shown later by a
     * caller that checks isInterstitialReady; a load failure falls back to the next slot. With any
     * other value a ToBidNewInterstitial is built, and its failure only closes the wait dialog
     * without trying another slot.
     */
    private void loadInterstitialAd(String adId, String ecomUserInfo, String aid) {
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            adManager.preloadInterstitialAd(adId, new LoadTakuInsertListens() {
                @Override
                public void onShow() {
                    Timber.d("Ad----c--->插屏广告加载完成，可以展示了: ");
                }

                @Override
                public void onSuccess() {
                    Timber.d("Ad----c--->onSuccess: ");
                }

                @Override
                public void onClose() {
                    Timber.d("Ad----c--->插屏广告关闭: ");
                }

                @Override
                public void onFail(String msg) {
                    Timber.d("Ad----c--->插屏广告加载失败: " + msg);
                    tryNextAd();
                }

                @Override
                public void onShowAd(String networkName, int networkId, String placementId) {
                    Timber.d("Ad----c--->插屏广告展示: ecpm=" + networkName);
                    long delay = 3000;
                    new android.os.Handler().postDelayed(() -> getEcpm(ecomUserInfo, aid, adId,networkId, placementId,networkName), delay);
                }
            });
        }else {
            new ToBidNewInterstitial(adId, ecomUserInfo, new LoadToBidNewInsertListens() {
                @Override
                public void onShow(String networkName, int networkId, String placementId) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: onShow");
                    long delay = 3000;
                    new android.os.Handler().postDelayed(() -> getEcpm(ecomUserInfo, aid, adId,networkId, placementId,networkName), delay);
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
                }
            });
        }
    }

    /**
     * Advances to the next slot and retries, or reports total failure once the index passes the
     * last entry. It is reached only after xLCsjInsert has seen a non-null mAdList.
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
     * Ends a failed fallback chain: closes the wait dialog, shows the message, logs how many slots
     * were tried and refreshes the user info.
     */
    private void onAllAdsFailed(String message) {
        WaitDialog.dismiss();
        toast(message);
        LogUtils.d("onAllAdsFailed----所有广告位请求失败，共尝试：" + mAdList.size() + "个广告位");
        // 所有广告加载失败，获取用户信息
        getUserInfo();
    }


    /**
     * Loads the slot list behind the dialog interstitials and the two reward slots. Every entry
     * goes into mAdList, whatever its type_data, and the fallback index returns to 0. The id of
     * the last entry with type_data "4" becomes typeDate, and the last with "9" becomes typeDate2.
     * If a type is missing, its field keeps its previous value (null at first), and showCsjAdPro
     * or showCsjAdPro2 then sends that.
     */
    private void initFull() {
        EasyHttp.get(this).api(new GetAdListPlay3Api()).request(new OnHttpListener<HttpData<GetAdListPlayApi.BeanAll>>() {
            @Override
            public void onHttpSuccess(HttpData<GetAdListPlayApi.BeanAll> result) {
                if (result.getData().getGuanggaowei() != null && !result.getData().getGuanggaowei().isEmpty()) {
                    List<MessageListApi.Bean> fixedAdPositions = new ArrayList<>();
                    if (result.getData().getGuanggaowei() != null && !result.getData().getGuanggaowei().isEmpty()) {
                        mAdList = result.getData().getGuanggaowei(); // 保存广告列表
                        mCurrentAdIndex = 0; // 重置索引
                        for (int i = 0; i < result.getData().getGuanggaowei().size(); i++) {
                            if ("4".equals(result.getData().getGuanggaowei().get(i).getType_data())) {
                                typeDate = result.getData().getGuanggaowei().get(i).getId();
                            } else if ("9".equals(result.getData().getGuanggaowei().get(i).getType_data())) {
                                typeDate2 = result.getData().getGuanggaowei().get(i).getId();
                            }
                        }
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
            }

            @Override
            public void onHttpEnd(Call call) {
               getUserInfo();
            }
        });
    }


    //信息流广告返回
    private void setNativeEcpm(String ec) {
        // Posts a native ad value and refreshes the user info on success. The guard compares text,
        // so "" and "0.0" are dropped, but "0" or "0.00" are still sent.
        if (TextUtils.isEmpty(ec)||ec.equals("0.0")) {
            return;
        }
        EasyHttp.post(this).api(new NativeAdBackApi().setEcpm(ec)).request(new OnHttpListener<HttpData<NativeAdBackApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<NativeAdBackApi.Bean> result) {
                Timber.d("信息流广告返回 "+ec);
                getUserInfo();
            }

            @Override
            public void onHttpFail(Throwable throwable) {

            }
        });
    }

    /**
     * Sends an immediate session-time report and requests the settings. Only a successful settings
     * response starts both message schedulers, so a failed one leaves the list empty. It then
     * loads the slot list and the native ad, and fetches the first reward slot 2 s later. That
     * fetch reads typeDate, so it uses whatever value is there if initFull has not answered by
     * then.
     */
    @Override
    protected void initData() {
        getTime("1");
        EasyHttp.get(this).api(new PacketSettingApi()).request(new OnHttpListener<HttpData<PacketSettingApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<PacketSettingApi.Bean> result) {
                setting = result.getData();
                openTask();
                openShowTask();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
        initFull();
        EasyHttp.get(this).api(new getUserAppScore()).request(new OnHttpListener<HttpData<getUserAppScore.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<getUserAppScore.Bean> result) {}

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
            }
        });
        getDrwPro();

        // The fragment can be detached or lose its view within two seconds, and showCsjAdPro needs
        // the view lifecycle owner, so the task checks both before fetching.
        mShowAdTask = new Runnable() {
            @Override
            public void run() {
                // 确保Fragment仍然有效
                if (isAdded() && getView() != null) {
                    showCsjAdPro();
                }
            }
        };
        mSafeHandler.postDelayed(mShowAdTask, 2000); // 2秒后执行
    }

    /**
     * Main-looper handler for the delayed first reward fetch; onDestroyView clears all its
     * callbacks.
     */
    private Handler mSafeHandler = new Handler(Looper.getMainLooper());
    private Runnable mShowAdTask;

    // 任务暂停控制
    private volatile boolean isShowTaskPaused = false; // 用于第一个方法（展示消息）
    /**
     * Both flags are written on the main thread and read by XTask worker threads, hence volatile.
     * Once onDestroy or the time-up dialog sets them, nothing in this class clears them, so the
     * two jobs keep ticking but do no work.
     */
    private volatile boolean isDataTaskPaused = false; // 用于第二个方法（获取/处理消息数据）

    /**
     * Every 5 s after the previous run, starting 2 s after the settings arrive, appends one stored
     * message to the list. It skips a tick while the show flag is set or within PAUSE_DURATION of
     * a type 3 or 4 message. The job runs off the main thread, and showMessageView moves the list
     * update onto the UI thread.
     */
    private void openShowTask() {
        XTask.scheduleWithFixedDelay(() -> {
            // 检查是否展示任务已暂停
            if (isShowTaskPaused) {
                return;
            }
            // 检查6秒冷却
            long cur = System.currentTimeMillis();
            if (cur - lastPauseTime < PAUSE_DURATION) {
                Timber.d("showMessageView<---暂停了->");
                return;
            }
            // 执行业务逻辑
            showMessageView();
        }, 2, 5, TimeUnit.SECONDS);
    }



    /**
     * Picks the message at index and wraps index to 0 once it reaches the last position or passes
     * 100. The append, scroll and cool-down check are posted to the UI thread. With 5 stored
     * messages, index runs 0, 1, 2, 3 and then returns to 0.
     */
    private void showMessageView() {
        if (mMessageData == null || mMessageData.isEmpty()) {
            Timber.d("showMessageView  isEmpty");
            return;
        }
        Timber.d("showMessageView<---->" + mMessageData.get(index).getType());
        if (index >= mMessageData.size() - 1 || index > 100) {
            index = 0;
        }
        requireActivity().runOnUiThread(() -> {
            int currentType = 0;
            MessageListApi.Bean currentItem = mMessageData.get(index);
            adapter.addItem(currentItem);
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            currentType = currentItem.getType();
            // 检查广告类型并设置暂停
            if (currentType == 3 || currentType == 4) {
                // Messages of type 3 or 4 start the cool-down that makes openShowTask skip its
                // next tick.
                lastPauseTime = System.currentTimeMillis();
                Timber.d("遇到类型 " + currentType + "，设置暂停5秒");
            }
        });
        index = index + 1;
    }
    /**
     * Fetches a message page every 30 s, starting when the settings arrive, except while the
     * fragment is paused or the data flag is set.
     */
    private void openTask() {
        XTask.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // 检查任务是否应该暂停
                if (isPaused || isDataTaskPaused) {
                    return;
                }
                getMessageData();
            }
        }, 0, 30, TimeUnit.SECONDS);
    }

    private int index = 0;

    private void getMessageData() {
        // Once the pool holds more than 200 messages, it stops asking and sets page to 0. The pool
        // is only appended to, so every later tick returns at this check. A successful page is
        // appended whole, and page moves on.
        if (mMessageData != null && mMessageData.size() > 200) {
            page = 0;
            return;
        }
        EasyHttp.get(this).api(new MessageListApi().setPage(page)).request(new OnHttpListener<HttpData<List<MessageListApi.Bean>>>() {
            @Override
            public void onHttpSuccess(HttpData<List<MessageListApi.Bean>> result) {
                page++;
                List<MessageListApi.Bean> beans = result.getData();
                mMessageData.addAll(beans);
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                Timber.d("请求失败");
            }
        });
    }


    private RecyclerView recyclerView;

    /**
     * Refreshes the header from the user-info response: the ID label, the score text and the
     * packet message in hb_msg. Most ad flows end by calling it, so the shown score follows each
     * report.
     */
    private void getUserInfo() {
        EasyHttp.get(this).api(new UserInfoApi()).request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {
            @Override
            public void onHttpEnd(Call call) {
                OnHttpListener.super.onHttpEnd(call);
            }

            @Override
            public void onHttpSuccess(HttpData<UserInfoApi.Bean> result) {
                if (result != null && result.getData() != null) {
                    tv_user_id.setText("ID："+result.getData().getId());
                    tempScore = result.getData().getScore();
                    setIcon();
                    maxNum = result.getData().getHb_max();
                    hb_msg = result.getData().getHb_msg();//弹窗信息
                }
            }
            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });

    }
    private String tempScore;
    /**
     * tempScore is a String, so String.valueOf(Object) is used, and a null score shows as the text
     * "null".
     */
    private void setIcon() {
        tx_coin.setText(String.valueOf(tempScore));
    }
    // 添加处理暂停的变量
    private long lastPauseTime = 0;


    /**
     * Shows the second reward ad if it is loaded. With no instance yet, or one still loading, it
     * requests the second slot again, which replaces takuReward2 with a new instance. An instance
     * that is neither loaded nor loading is told to load, and nothing is shown in that call.
     */
    private void showRewardAd2(CustomDialog dialog) {
        if (takuReward2 == null) {
            showCsjAdPro2();
        } else if (takuReward2.isAdLoaded()) {
            Timber.d("initRewardAd----->isAdLoaded<---2-->" + mShowEcpmKeyRe2);
            takuReward2.showAd(requireActivity());
        } else if (takuReward2.isLoading()) {
            Timber.d("initRewardAd----->isLoading");
            showCsjAdPro2();
        } else {
            Timber.d("initRewardAd----->广告未加载");
            takuReward2.loadAd();
        }
    }

    /**
     * Created anew by each initRewardAd call; showRewardAd acts on whichever instance is here at
     * that moment.
     */
    private TakuProReward takuReward;

    /**
     * Created anew by each initRewardAd2 call and read by showRewardAd2.
     */
    private TakuPro3Reward takuReward2;


    /**
     * Same four-way choice as showRewardAd2, applied to the first reward ad and showCsjAdPro.
     */
    private void showRewardAd(CustomDialog dialog) {
        if (takuReward == null) {
            showCsjAdPro();
        } else if (takuReward.isAdLoaded()) {
            Timber.d("initRewardAd----->isAdLoaded<---1-->" + mShowEcpmKeyRe);
            takuReward.showAd(requireActivity());
        } else if (takuReward.isLoading()) {
            Timber.d("initRewardAd----->isLoading");
            showCsjAdPro();
        } else {
            Timber.d("initRewardAd----->广告未加载");
            takuReward.loadAd();
        }
    }



    /**
     * Pings GetOvvApiOpen. Only on success does it show the first reward ad and dismiss the given
     * dialog; a failure only shows the message.
     */
    private void showAdProIsOpen(CustomDialog dialog) {
        EasyHttp.get(this).api(new GetOvvApiOpen()).request(new OnHttpListener<HttpData<GetOvvApiOpen.Bean>>() {
            @Override
            public void onHttpEnd(Call call) {
                OnHttpListener.super.onHttpEnd(call);
            }

            @Override
            public void onHttpSuccess(HttpData<GetOvvApiOpen.Bean> result) {
                showRewardAd(dialog);
                dialog.dismiss();
            }


            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
            }
        });
    }

    private String typeDate;
    private String typeDate2;
    /**
     * Fetches the second reward slot from typeDate2 and builds takuReward2 from it. The key goes
     * into mShowEcpmKeyRe2 and mShowEcpmKey2. The decrypted appid is only logged, because
     * initRewardAd2 takes its id from guanggaoweiid. Both outcomes close the wait dialog.
     */
    private void showCsjAdPro2() {
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new GetOvvApi().setShowid(typeDate2, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(),"1"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result2) {
                        mShowEcpmKeyRe2 = "";
                        WaitDialog.dismiss();
                        if (result2 != null && result2.getData() != null) {
                           mShowEcpmKeyRe2 = result2.getData().getKey();
                            mShowEcpmKey2 = result2.getData().getKey();
                            Timber.d("initRewardAd----->isAdLoaded<---22-->" + mShowEcpmKeyRe2);
                            String adId = "";
                            if (result2.getData() != null && result2.getData().getAppid() != null && !StringUtils.isTrimEmpty(result2.getData().getAppid())) {
                                adId = AccessibilityUtils.decrypt(result2.getData().getAppid());
                            }
                            Timber.d("获取广告 -  insertAdId :" + adId);
                            initRewardAd2(result2.getData());
                        } else {
                            WaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败," + throwable.getMessage());
                    }
                });
    }

    /**
     * Same fetch for the first reward slot in typeDate. The key goes into mShowEcpmKeyRe and
     * mShowEcpmKey, and takuReward is built through initRewardAd. The request is bound to the view
     * lifecycle, so calling it without a view throws.
     */
    private void showCsjAdPro() {
        PostRequest postRequest = EasyHttp.post(PacketFragment.this.getViewLifecycleOwner());
        postRequest.api(new GetOvvApi().setShowid(typeDate, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(),"1"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result2) {
                        mShowEcpmKeyRe = "";
                        WaitDialog.dismiss();
                        if (result2 != null && result2.getData() != null) {
                            mShowEcpmKeyRe = result2.getData().getKey();
                            mShowEcpmKey = result2.getData().getKey();
                            Timber.d("initRewardAd----->isAdLoaded<---11-->" + mShowEcpmKeyRe);
                            String adId = "";
                            if (result2.getData() != null && result2.getData().getAppid() != null && !StringUtils.isTrimEmpty(result2.getData().getAppid())) {
                                adId = AccessibilityUtils.decrypt(result2.getData().getAppid());
                            }
                            Timber.d("获取广告 -  insertAdId :" + adId);
                            initRewardAd(result2.getData());
                        } else {
                            WaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败," + throwable.getMessage());
                    }
                });
    }
    /**
     * Builds the first reward ad from the decrypted guanggaoweiid. The extra string and the
     * trailing arguments carry the id as received plus the key. The response can arrive after
     * detachment, when requireContext would throw, so the build is skipped then. Its show callback
     * starts the type "1" follow-up interstitial, and its reward callback stores transId ("-2"
     * when reading it throws, e.g. on a null result). Close or failure show a preloaded
     * interstitial if one is ready.
     */
    private void initRewardAd(GetOvvApi.Bean data) {
        // 首先检查 Fragment 是否有效
        if (!isAdded() || getContext() == null) {
            Timber.d("Fragment is detached, skip initRewardAd");
            return;
        }

        String insertAdId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
        String userId = MMkvUserManager.getUserId();
        String ecomUserInfo = AdOther.getExtra(userId, new AdBiddingBean(data.getGuanggaoweiid(), data.getKey()));

        takuReward = new TakuProReward(requireContext(), ecomUserInfo, insertAdId, new TakuRewardProAdListener() {
            @Override
            public void onShow() {
                WaitDialog.dismiss();
                showCsjInsertPro("1");
                Timber.d("initRewardAd----->onShow");
            }

            @Override
            public void onAdLoaded() {
                Timber.d("initRewardAd----->onAdLoaded");
            }

            @Override
            public void onSuccess(RewardBean result) {
                try {
                    transId = result.getTransIdRewarded();
                } catch (Exception e) {
                    transId = "-2";
                }
                Timber.d("initRewardAd----->onSuccess---->" + transId);
            }
            @Override
            public void onClose() {
                WaitDialog.dismiss();
                if (adManager.isInterstitialReady()) {
                    adManager.showInterstitialAd(getActivity());
                }
                Timber.d("initRewardAd----->onClose");
            }
            @Override
            public void onFail(String insertAdId, String msg) {
                PopTip.show(insertAdId + "加载失败!");
                WaitDialog.dismiss();
                if (adManager.isInterstitialReady()) {
                    adManager.showInterstitialAd(getActivity());
                }
                Timber.d("initRewardAd----->onFail");
            }
        }, MMkvUserManager.getUserId(), data.getGuanggaoweiid(), data.getKey());
    }



    /**
     * Twin of initRewardAd for the second slot, using TakuPro3Reward, follow-up type "2" and
     * transId2. It calls requireContext with no attach check, so it must run while the fragment is
     * attached.
     */
    private void initRewardAd2(GetOvvApi.Bean data) {
        String insertAdId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
        LogUtils.d("DAZHUJIE-------2--->"+insertAdId);
        String userId = MMkvUserManager.getUserId();
        String ecomUserInfo = AdOther.getExtra(userId, new AdBiddingBean(data.getGuanggaoweiid(), data.getKey()));

        takuReward2 = new TakuPro3Reward(requireContext(), ecomUserInfo, insertAdId, new TakuRewardProAdListener() {
            @Override
            public void onShow() {
                WaitDialog.dismiss();
                showCsjInsertPro("2");
                Timber.d("initRewardAd----->onShow");
            }
            @Override
            public void onAdLoaded() {
                Timber.d("initRewardAd----->onAdLoaded");
            }
            @Override
            public void onSuccess(RewardBean result) {
                try {
                    transId2 = result.getTransIdRewarded();
                } catch (Exception e) {
                    transId2 = "-2";
                }
                Timber.d("initRewardAd----->onSuccess---->" + transId2);
            }
            @Override
            public void onClose() {
                WaitDialog.dismiss();
                if (adManager.isInterstitialReady()) {
                    adManager.showInterstitialAd(getActivity());
                }
                Timber.d("initRewardAd----->onClose");
            }

            @Override
            public void onFail(String insertAdId, String msg) {
                PopTip.show(insertAdId + "加载失败!");
                WaitDialog.dismiss();
                if (adManager.isInterstitialReady()) {
                    adManager.showInterstitialAd(getActivity());
                }
                Timber.d("initRewardAd----->onFail");
            }
        }, MMkvUserManager.getUserId(), data.getGuanggaoweiid(), data.getKey());
    }

    /**
     * Fetches the first reward slot with "2" as the last GetOvvApi argument and dismisses the
     * given dialog as soon as any response arrives. A response without guanggaoweiid ends with a
     * failure toast. Otherwise the decrypted appid goes to showCsjReward as the follow-up
     * interstitial id.
     */
    private void showCsjAd(CustomDialog dialog) {
        WaitDialog.show("请等待!");
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new GetOvvApi().setShowid(typeDate, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(),"2"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result2) {
                        mShowEcpmKeyRe = "";
                        dialog.dismiss();
                        if (result2 != null && result2.getData() != null && !TextUtils.isEmpty(result2.getData().getGuanggaoweiid())) {
                            mShowEcpmKeyRe = result2.getData().getKey();
                            mShowEcpmKey = result2.getData().getKey();
                            String adId = "";
                            if (result2.getData() != null && result2.getData().getAppid() != null && !StringUtils.isTrimEmpty(result2.getData().getAppid())) {
                                adId = AccessibilityUtils.decrypt(result2.getData().getAppid());
                            }
                            Timber.d("获取广告 -  insertAdId :" + adId);
                            showCsjReward(adId, result2.getData());
                        } else {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败," + throwable.getMessage());
                    }
                });
    }
    /**
     * Same chain for the slot in packetRewardId, but the appid is passed on exactly as received,
     * without decrypting, and no dialog is dismissed.
     */
    private void showCsjAd(int adIds) {
        WaitDialog.show("请等待!");
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new GetOvvApi().setShowid(packetRewardId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(),"1"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result2) {
                        if (result2 != null && result2.getData() != null && !TextUtils.isEmpty(result2.getData().getGuanggaoweiid())) {
                            mShowEcpmKey = result2.getData().getKey();
                            String adId = "";
                            if (result2.getData() != null && result2.getData().getAppid() != null && !StringUtils.isTrimEmpty(result2.getData().getAppid())) {
                                adId = result2.getData().getAppid();
                            }
                            Timber.d("获取广告 -  insertAdId :" + adId);
                            showCsjReward(adId, result2.getData());
                        } else {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + throwable.getMessage());
                    }
                });
    }

    /**
     * Shows a reward ad through the SDK chosen by the config. The Taku style flag at 1 wins;
     * otherwise AppAdStyle 1, 2, 0 or 3 picks the branch, and any other value loads nothing.
     * transId is cleared first, so a stale id is never reported with this ad's key. In every
     * branch but the first, closes and failures go to showCsjInsert, where an empty insertAdId
     * means no interstitial follows.
     */
    private void showCsjReward( String insertAdId, GetOvvApi.Bean data) {
        transId = "";

        String userId = MMkvUserManager.getUserId();
        String ecomUserInfo = AdOther.getExtra(userId, new AdBiddingBean(data.getGuanggaoweiid(), data.getKey()));
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            // This branch uses the decrypted slot id and, like initRewardAd, starts
            // showCsjInsertPro("1") on show. Close and failure only show a preloaded interstitial.
            new TakuReward(getActivity(), ecomUserInfo, AccessibilityUtils.decrypt(data.getGuanggaoweiid()), new TakuRewardAdListener() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    showCsjInsertPro("1");
                }

                @Override
                public void onSuccess(RewardBean result) {
                    try {
                        transId = result.getTransIdRewarded();
                    } catch (Exception e) {
                        transId = "-2";
                    }
                }

                @Override
                public void onClose() {
                    WaitDialog.dismiss();
                    if (adManager.isInterstitialReady()) {
                        adManager.showInterstitialAd(getActivity());
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    PopTip.show(code + "加载失败!");
                    WaitDialog.dismiss();
                    if (adManager.isInterstitialReady()) {
                        adManager.showInterstitialAd(getActivity());
                    }
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1){
            // Passes guanggaoweiid as received. The reward id comes from the extras bundle under
            // "transId"; a null bundle makes getString throw, which is turned into "-2".
            new CsjMediationReward().createCsjReward(getActivity(), data.getGuanggaoweiid(), ecomUserInfo, new CsjRewardAdListener() {
                @Override
                public void onError(int code, String msg) {
                    TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                    showCsjInsert( insertAdId, data);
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
                    showCsjInsert( insertAdId, data);
                }

                @Override
                public void onVideoError() {
                    TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                    showCsjInsert( insertAdId, data);
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    try {
                        transId = extraInfo.getString("transId");
                    } catch (Exception e) {
                        transId = "-2";
                    }

                }
            });
        }else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2){
            // Here both follow-ups run: showCsjInsertPro("1") on show, and showCsjInsert on close
            // or failure.
            new ToBidMediationReward(getActivity(),AccessibilityUtils.decrypt( data.getGuanggaoweiid()), ecomUserInfo, new ToBidRewardAdListener() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    showCsjInsertPro("1");
                }

                @Override
                public void onSuccess(RewardBean result) {
                    try {
                        transId = result.getTransIdRewarded();
                    } catch (Exception e) {
                        transId = "-2";
                    }
                }

                @Override
                public void onClose() {
                    showCsjInsert( insertAdId, data);
                }

                @Override
                public void onFail(String msg) {
                    PopTip.show(msg + "加载失败!");
                    showCsjInsert( insertAdId, data);
                }
            });
        }else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
            // Three nested steps: configure, load, then show. A failure at any step falls through
            // to showCsjInsert. Reward verification stores the slot key as transId, not an id from
            // the SDK.
            new LoadZyAdManager().setAdConfigReward(getActivity(), data.getGuanggaoweiid(), ecomUserInfo,data.getKey(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    new LoadZyAdManager().loadReward(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            new LoadZyAdManager().ShowReward(getActivity(), ecomUserInfo,data.getKey(), new ZyGetAdListener() {
                                @Override
                                public void callAdShow(int code) {
                                    WaitDialog.dismiss();
                                }
                                @Override
                                public void callShowFail(int code, String msg) {
                                    PopTip.show(code + "加载失败!" + msg);
                                    showCsjInsert( insertAdId, data);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    PopTip.show(code + "加载失败!" + msg);
                                    showCsjInsert( insertAdId, data);
                                }

                                @Override
                                public void callAdClose() {
                                    showCsjInsert( insertAdId, data);
                                }
                                @Override
                                public void callRewardVerify(ZyRewardBean rewardBean) {
                                    transId = data.getKey();
                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int code, String msg) {
                            PopTip.show(code + "加载失败!" + msg);
                            showCsjInsert( insertAdId, data);
                        }
                    });
                }
                @Override
                public void callLoadFail(int code, String msg) {
                    PopTip.show(code + "加载失败!" + msg);
                    showCsjInsert( insertAdId, data);
                }
            });
        }else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3){
            // Uses the guanggaoweiid as received and starts no follow-up on show, only on close or
            // failure.
            new TakuReward(getActivity(),ecomUserInfo, data.getGuanggaoweiid(), new TakuRewardAdListener() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onSuccess(RewardBean result) {
                    try {
                        transId = result.getTransIdRewarded();
                    } catch (Exception e) {
                        transId = "-2";
                    }
                }
                @Override
                public void onClose() {
                    showCsjInsert( insertAdId, data);
                }

                @Override
                public void onFail(String code, String msg) {
                    PopTip.show(code + "加载失败!");
                    showCsjInsert( insertAdId, data);
                }
            });
        }

    }

    /**
     * Fetches an interstitial slot (GetAdApi type "3") and preloads it into adManager. When that
     * interstitial closes or fails to load, the reward result goes to showEcom2: transId with
     * mShowEcpmKeyRe for type "1", otherwise transId2 with mShowEcpmKeyRe2. Its show pauses the
     * time polling, which nothing in this listener resumes; onResume or a later showIn close does.
     */
    private void showCsjInsertPro(String type) {
        EasyHttp.get(this).api(new GetAdApi().setTypeData("3")).request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetAdApi.Bean> result) {
               mInIdCsj = result.getData().getId();
                PostRequest postRequest2 = EasyHttp.post(PacketFragment.this.getViewLifecycleOwner());
                postRequest2.api(new GetOvvApi().setShowid(mInIdCsj, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(),"1"))
                        .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                            @Override
                            public void onHttpSuccess(HttpData<GetOvvApi.Bean> result2) {
                                if (result2 != null && result2.getData() != null) {
                                    mShowEcpmKeyIn = "";
                                    mShowEcpmKeyIn = result2.getData().getKey();
                                    // insertAdId1 is a field, and the delayed getEcpm reads it
                                    // when it fires, so a newer interstitial fetch within 3 s
                                    // replaces the id sent. The extra string here is built from
                                    // the appid as received.
                                    insertAdId1 = AccessibilityUtils.decrypt(result2.getData().getAppid());
                                    String userId = MMkvUserManager.getUserId();
                                    String ecomUserInfo = AdOther.getExtra(userId, new AdBiddingBean(result2.getData().getAppid(), result2.getData().getKey()));
                                        adManager.preloadInterstitialAd(insertAdId1, new LoadTakuInsertListens() {
                                            @Override
                                            public void onShow() {
                                                Timber.d("Ad------->插屏广告加载完成，可以展示了: ");
                                            }

                                            @Override
                                            public void onSuccess() {
                                                Timber.d("Ad------->onSuccess: ");
                                            }

                                            @Override
                                            public void onClose() {
                                                Timber.d("Ad------->插屏广告关闭: " + "<-------" + type);
                                                //作为对流动广告的一次返回
                                                if ("1".equals(type)) {
                                                    showEcom2(transId, mShowEcpmKeyRe,"2");
                                                } else {
                                                    showEcom2(transId2, mShowEcpmKeyRe2,"2");
                                                }
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                Timber.d("Ad------->插屏广告加载失败: " + msg);
                                                //作为对流动广告的一次返回
                                                if ("1".equals(type)) {
                                                    showEcom2(transId, mShowEcpmKeyRe,"2");
                                                } else {
                                                    showEcom2(transId2, mShowEcpmKeyRe2,"2");
                                                }
                                            }

                                            @Override
                                            public void onShowAd(String networkName, int networkId, String placementId) {
                                                Timber.d("Ad------->插屏广告展示: ecpm=" + networkName);
                                                pausePeriodicRequest();
                                                long delay = 3000;
                                                new android.os.Handler().postDelayed(() -> getEcpm(ecomUserInfo, mShowEcpmKeyIn,insertAdId1,networkId, placementId,networkName), delay);
                                            }
                                        });
                                    } else {
                                    WaitDialog.dismiss();
                                    toast("获取广告失败,获取数据异常");
                                }
                            }

                            @Override
                            public void onHttpFail(Throwable throwable) {
                                WaitDialog.dismiss();
                                toast("获取广告失败,获取数据异常" + throwable.getMessage());
                            }
                        });
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
            }

            @Override
            public void onHttpEnd(Call call) {
              getUserInfo();
            }
        });
    }

    private String insertAdId1 = "";
    /**
     * Follow-up interstitial after a reward ad in showCsjReward. An empty insertAdId ends it
     * before any request. Otherwise a fresh type "3" slot is fetched and shown through
     * TakuTTInManagerHolder or ToBidNewInterstitial, chosen by the Taku style flag. Close and
     * failure in both branches report transId with mShowEcpmKeyRe.
     */
    private void showCsjInsert( String insertAdId, GetOvvApi.Bean data) {
        isIntering = true;
        if (StringUtils.isTrimEmpty(insertAdId)){
            return;
        }
        EasyHttp.get(this).api(new GetAdApi().setTypeData("3")).request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetAdApi.Bean> result) {
               mInIdCsj = result.getData().getId();
                PostRequest postRequest2 = EasyHttp.post(PacketFragment.this.getViewLifecycleOwner());
                postRequest2.api(new GetOvvApi().setShowid(mInIdCsj, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(),"1"))
                        .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                            @Override
                            public void onHttpSuccess(HttpData<GetOvvApi.Bean> result2) {
                                if (result2 != null && result2.getData() != null) {
                                    mShowEcpmKeyIn = "";
                                    mShowEcpmKeyIn = result2.getData().getKey();
                                  insertAdId1 = AccessibilityUtils.decrypt(result2.getData().getAppid());
                                    String userId = MMkvUserManager.getUserId();
                                    String ecomUserInfo = AdOther.getExtra(userId, new AdBiddingBean(result2.getData().getAppid(), result2.getData().getKey()));
                                    if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1){
                                        new TakuTTInManagerHolder(getActivity(),insertAdId1, new LoadTakuInsertListens() {
                                            @Override
                                            public void onShow() {

                                            }
                                            @Override
                                            public void onSuccess() {
                                            }
                                            @Override
                                            public void onClose() {
                                                //作为对流动广告的一次返回
                                                showEcom2(transId, mShowEcpmKeyRe,"2");
                                            }
                                            @Override
                                            public void onFail(String msg) {
                                                WaitDialog.dismiss();
                                                Timber.d("tobid_insert code: msg:" + msg);
                                                //作为对流动广告的一次返回
                                                showEcom2(transId, mShowEcpmKeyRe,"2");
                                            }
                                            @Override
                                            public void onShowAd(String networkName, int networkId, String placementId) {
                                                WaitDialog.dismiss();
                                                pausePeriodicRequest();
                                                long delay = 3000;
                                                new android.os.Handler().postDelayed(() -> getEcpm(ecomUserInfo, mShowEcpmKeyIn,insertAdId1,networkId, placementId,networkName), delay);
                                            }
                                        });
                                    }else {
                                        new ToBidNewInterstitial(insertAdId1, ecomUserInfo, new LoadToBidNewInsertListens() {
                                            @Override
                                            public void onShow(String adId, int ecpmLevel, String payloadInfo) {
                                                WaitDialog.dismiss();
                                                pausePeriodicRequest();
                                                long delay = 3000;
                                                // The callback's first value lands in getEcpm's last
                                                // parameter and is parsed as the numeric value; the
                                                // second and third fill the network id and placement
                                                // id.
                                                new android.os.Handler().postDelayed(() -> getEcpm(ecomUserInfo, mShowEcpmKeyIn,insertAdId1,ecpmLevel, payloadInfo,adId), delay);
                                            }
                                            @Override
                                            public void onSuccess() {
                                                Timber.d("tobid_insert code: onSuccess");
                                            }
                                            @Override
                                            public void onClose() {
                                                //作为对流动广告的一次返回
                                                showEcom2(transId, mShowEcpmKeyRe,"2");
                                            }
                                            @Override
                                            public void onFail(String msg) {
                                                WaitDialog.dismiss();
                                                //作为对流动广告的一次返回
                                                showEcom2(transId, mShowEcpmKeyRe,"2");
                                                Timber.d("tobid_insert code: msg:" + msg);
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
                                WaitDialog.dismiss();
                                toast("获取广告失败,获取数据异常" + throwable.getMessage());
                            }
                        });
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
            }

            @Override
            public void onHttpEnd(Call call) {
              getUserInfo();
            }
        });
    }

    /**
     * Fetches a type "3" interstitial slot, keeps its id in mInId and its key in mShowEcpmKey, and
     * shows it through showIn with the decrypted appid. It runs from initView and again when the
     * 180 s countdown ends. The end of the outer request refreshes the user info.
     */
    private void showCsjAdTime() {
        EasyHttp.get(this).api(new GetAdApi().setTypeData("3")).request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetAdApi.Bean> result) {
                mInId = result.getData().getId();
                PostRequest postRequest = EasyHttp.post(PacketFragment.this.getViewLifecycleOwner());
                postRequest.api(new GetOvvApi().setShowid(mInId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(),"1"))
                        .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                            @Override
                            public void onHttpSuccess(HttpData<GetOvvApi.Bean> result2) {
                                if (result2 != null && result2.getData() != null && !TextUtils.isEmpty(result2.getData().getGuanggaoweiid())) {
                                    mShowEcpmKey = result2.getData().getKey();
                                    String adId = AccessibilityUtils.decrypt(result2.getData().getAppid());
                                    String ecpmRequestId = result2.getData().getKey();
                                    String userId = MMkvUserManager.getUserId();
                                    String ecomUserInfo = AdOther.getExtra(userId, new AdBiddingBean(adId, result2.getData().getKey()));
                                    showIn(adId, ecomUserInfo,ecpmRequestId);
                                } else {
                                    WaitDialog.dismiss();
                                    toast("获取广告失败,获取数据异常");
                                }
                            }
                            @Override
                            public void onHttpFail(Throwable throwable) {
                                WaitDialog.dismiss();
                                toast("获取广告失败,获取数据异常" + throwable.getMessage());
                            }
                        });
            }
            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
            }

            @Override
            public void onHttpEnd(Call call) {
               getUserInfo();
            }
        });
    }
    /**
     * Shows an interstitial that holds the time polling off while it is up. If the fragment pauses
     * and resumes before onClose, onResume skips the restart because isAdShowing is true, and
     * onClose restarts it. If onClose comes first, isPaused is still true, so nothing restarts
     * here, and the later onResume does it.
     */
    private void showIn( String insertAdId, String ecomUserInfo,String requestId) {
        isAdShowing = true;
        WaitDialog.dismiss();
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1){
            new TakuTTInManagerHolder(getActivity(),insertAdId, new LoadTakuInsertListens() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                }
                @Override
                public void onSuccess() {
                    WaitDialog.dismiss();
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
                @Override
                public void onShowAd(String networkName, int networkId, String placementId) {
                    pausePeriodicRequest();
                    long delay = 3000;
                    new android.os.Handler().postDelayed(() -> getEcpm(ecomUserInfo, requestId,insertAdId,networkId, placementId,networkName), delay);
                }
            });
        }else {
            new ToBidNewInterstitial(insertAdId, ecomUserInfo, new LoadToBidNewInsertListens() {
                @Override
                public void onShow(String adId, int ecpmLevel, String payloadInfo) {
                    WaitDialog.dismiss();
                    pausePeriodicRequest();
                    long delay = 3000;
                    new android.os.Handler().postDelayed(() -> getEcpm(ecomUserInfo, requestId,insertAdId,ecpmLevel, payloadInfo,adId), delay);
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
     * Reports a key, aid and slot id through GetShowEcpm3Api and refreshes the user info on
     * success. Any exception while building the request is swallowed.
     */
    private void showEcom3( String key, String aid, String insertAdId) {
        try {
            EasyHttp.get(this).api(new GetShowEcpm3Api().setRequestid(key, aid, insertAdId)).request(new OnHttpListener<HttpData<GetShowEcpm2Api.Bean>>() {
                @Override
                public void onHttpSuccess(HttpData<GetShowEcpm2Api.Bean> result) {
                    getUserInfo();
                }

                @Override
                public void onHttpFail(Throwable throwable) {
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Requests focus for the notice text through post, so it runs after the current pass of the
     * main thread rather than during onResume.
     */
    private void textFocus() {
        TextView tv = findViewById(R.id.tv_notice);
        tv.post(() -> {
            tv.requestFocus();
        });

    }

    /**
     * Clears the pause flags so the message fetch resumes, and refreshes the header. It restarts
     * the time polling unless showIn's interstitial is up, and starts a tracking session if none
     * is running.
     */
    @Override
    public void onResume() {
        super.onResume();
        isIntering = false;
        isPaused = false;
       getUserInfo();
        textFocus();
        if (!isAdShowing) {
            resumePeriodicRequest();
        }
        if (!isTracking) {
            startTracking();
        }
    }
    // 恢复定时请求
    private void resumePeriodicRequest() {
        // The null checks let it be called before initPeriodicRequest. It does not remove an
        // earlier post, so a pending run stays queued alongside the new one.
        if (mHandler != null && periodicTask != null) {
            // 只有在没有广告显示时才恢复定时请求
            if (!isAdShowing) {
                mHandler.postDelayed(periodicTask, INTERVAL);
            }
        }
    }



    /**
     * Sets the pause flags before the superclass runs, stops the time polling and closes the
     * tracking session, adding its whole seconds to totalTime.
     */
    @Override
    public void onPause() {
        isIntering = true;
        isPaused = true;
        super.onPause();
        pausePeriodicRequest();
        if (isTracking) {
            stopTracking();
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * elapsedRealtime is monotonic and keeps counting in deep sleep, so wall-clock changes do not
     * distort the sessions measured from it.
     */
    private long startTime = 0;
    private boolean isTracking = false;

    /**
     * 开始跟踪使用时间
     */
    private void startTracking() {
        // Begins a session only when none is running and the fragment is visible with a true
        // user-visible hint; otherwise nothing is recorded until the next call.
        if (!isTracking && isVisibleToUser()) {
            startTime = SystemClock.elapsedRealtime();
            isTracking = true;
        }
    }

    /**
     * 停止跟踪使用时间
     */
    private void stopTracking() {
        // Closes the running session in whole seconds and drops the remainder: 125400 ms gives 125
        // s. Seconds already sent by getCurrentSessionTimeAndReset are not counted again, because
        // that call moved startTime forward.
        if (isTracking) {
            long currentTime = SystemClock.elapsedRealtime();
            long sessionTime = (currentTime - startTime) / 1000;
            totalTime += sessionTime;
            isTracking = false;
            // 处理累计时间
            handleTimeTracking(sessionTime, totalTime);
        }
    }

    /**
     * 检查Fragment是否可见
     *
     * @return 是否可见
     */
    private boolean isVisibleToUser() {
        // isVisible() needs the fragment added, not hidden, and its view attached to a window. The
        // user-visible hint must also be true.
        return isVisible() && getUserVisibleHint();
    }

    private long totalTime=0;
    /**
     * 处理时间跟踪逻辑
     *
     * @param currentSessionTime 当前会话时间
     * @param totalTime          总时间
     */
    private void handleTimeTracking(long currentSessionTime, long totalTime) {
        // Only prints the session and the total to standard output.
        System.out.println("Fragment: " + getClass().getSimpleName() +
                " - 本次使用: " + currentSessionTime + "秒" +
                " - 累计使用: " + totalTime + "秒");
    }



    /**
     * 获取总使用时间（秒）
     *
     * @return 总使用时间
     */
    public long getTotalUsageTime() {
        // Includes the running session without closing it.
        if (isTracking) {
            long currentTime = SystemClock.elapsedRealtime();
            long sessionTime = (currentTime - startTime) / 1000;
            return totalTime + sessionTime;
        }
        return totalTime;
    }

    /**
     * 获取总使用时间并重置计数
     *
     * @return 总使用时间
     */
    public long getTotalUsageTimeAndReset() {
        // Returns the total including the running session, then clears everything. Tracking stays
        // off until startTracking runs again, e.g. on the next onResume.
        long currentTotal = 0;

        // 计算当前累计时间
        if (isTracking) {
            long currentTime = SystemClock.elapsedRealtime();
            long sessionTime = (currentTime - startTime) / 1000;
            currentTotal = totalTime + sessionTime;

            // 停止当前跟踪
            if (isTracking) {
                isTracking = false;
            }
        } else {
            currentTotal = totalTime;
        }

        // 重置所有计数
        resetTimeTracking();

        return currentTotal;
    }

    /**
     * 重置时间跟踪（清零）
     */
    public void resetTimeTracking() {
        // Clears the total and the session start; a running session's seconds are lost.
        totalTime = 0;
        startTime = 0;
        isTracking = false;

        System.out.println("Fragment: " + getClass().getSimpleName() +
                " 时间统计已重置");
    }

    /**
     * 获取当前会话时间并重置会话计时器
     *
     * @return 当前会话时间
     */
    public long getCurrentSessionTimeAndReset() {
        // Returns the whole seconds since startTime and restarts the session at now. Started at
        // 10000 ms and called at 75500 ms, it returns 65 and sets startTime to 75500, so the extra
        // 500 ms is lost. With no session running it returns 0, which getTime then sends.
        if (isTracking) {
            long currentTime = SystemClock.elapsedRealtime();
            long sessionTime = (currentTime - startTime) / 1000;

            // 重新开始计时
            startTime = SystemClock.elapsedRealtime();

            return sessionTime;
        }
        return 0;
    }

    /**
     * 保存当前时间并重置
     *
     * @return 保存的时间值
     */
    public long saveAndReset() {
        // 停止当前跟踪
        stopTracking();

        // stopTracking has already added the session to totalTime, so the saved value covers it. A
        // new session starts only if the fragment is visible.
        long savedTime = totalTime;

        // 重置累计时间
        totalTime = 0;

        // 根据可见性决定是否重新开始
        if (isVisibleToUser()) {
            startTime = SystemClock.elapsedRealtime();
            isTracking = true;
        }

        return savedTime;
    }

    /**
     * Same removal as stopPeriodicRequest. Ad show callbacks use it to stop time reports while an
     * interstitial is up.
     */
    private void pausePeriodicRequest() {
        if (mHandler != null && periodicTask != null) {
            mHandler.removeCallbacks(periodicTask);
        }
    }

    /**
     * Clears the polling handler and the native ad, and sets both task flags so the XTask jobs
     * stop doing work; the jobs themselves are not cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理待执行的任务
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (takuEcpmNativeProNew != null) {
            takuEcpmNativeProNew.destroy();
        }
        isShowTaskPaused = true;
        isDataTaskPaused = true;
        uploadBeforeExit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        uploadBeforeExit();
    }


    private void uploadBeforeExit() {
        if (!isRemoving() && !requireActivity().isFinishing()) {
            return;
        }
    }


    /**
     * Sends the current session seconds as a routine report.
     */
    public void onUserExit() {
        getTime("1");
    }

    /**
     * Stops everything that touches views: the polling, the countdown, the delayed first reward
     * fetch (clearing mSafeHandler already removes it) and the tracking session.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPeriodicRequest();
        if (proBaeCountDown != null) {
            proBaeCountDown.cancel();
        }
        if (mSafeHandler != null) {
            mSafeHandler.removeCallbacksAndMessages(null);
        }
        if (mShowAdTask != null) {
            mSafeHandler.removeCallbacks(mShowAdTask);
        }
        if (isTracking) {
            stopTracking();

        }
    }




    /**
     * Sends the seconds since the last report and acts on the remaining time sy_sj. Zero or less
     * means the allowance is used up, and showDialogMsg locks the screen. Otherwise only type "2",
     * the tap on iv_cs, shows the remaining seconds; type "1" reports stay silent. A failed
     * request changes nothing.
     */
    private void getTime(String type) {
        EasyHttp.post(this).api(new GetTimeApi().setShowid(getCurrentSessionTimeAndReset())).request(new OnHttpListener<HttpData<GetTimeApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetTimeApi.Bean> result) {
                if (result.getData().getSy_sj()<= 0){
                    showDialogMsg();
                }else if ("2".equals(type)){
                    new MessageDialog.Builder(getActivity())
                            .setMessage("你还可以使用"+result.getData().getSy_sj()+"秒")
                            // 确定按钮文本
                            .setConfirm("确认")
                            .setCancel("取消")
                            .setCancelable(true)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }
    /**
     * White status bar with dark icons; the layout is not fitted to system windows.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .keyboardEnable(false);
    }

    // 暂停所有任务的方法
    private void pauseAllTasks() {
        // 取消倒计时器
        if (proBaeCountDown != null) {
            // Cancels the countdown, stops the time polling and sets isPaused. onResume later
            // clears isPaused and restarts the polling, but nothing here restarts the countdown.
            proBaeCountDown.cancel();
        }
        // 停止定期请求
        pausePeriodicRequest();
        isPaused = true;
    }

    // 显示对话框并处理结果
    private void showDialogMsg() {
        // 暂停所有任务
        pauseAllTasks();
        // 创建对话框
        new MessageDialog.Builder(getActivity())
                .setMessage("你的使用时长已到!")
                // 确定按钮文本
                .setConfirm("确认")
                .setCancel("取消")
                .setCancelable(true)
                .setListener(new MessageDialog.OnListener() {
                    // Time-up dialog, opened after pauseAllTasks. Both buttons set both task flags
                    // and disable the packet area, and nothing in this class undoes that. The feed
                    // stops growing, and the packet dialog can no longer be opened from rl_a.
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        isShowTaskPaused = true; // 暂停展示消息任务
                        isDataTaskPaused = true; // 暂停消息数据任务
                        rl_a.setEnabled(false);
                    }
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        isShowTaskPaused = true;
                        isDataTaskPaused = true;
                        rl_a.setEnabled(false);
                    }
                })
                .show();
    }
    /**
     * On confirm it fetches a new first reward slot, calls showAdProIsOpen and closes the H5
     * dialog. Both requests are asynchronous, so showAdProIsOpen shows whatever takuReward holds
     * when its response arrives, which may be the instance built earlier.
     */
    private void H5CackDialog(GetShow4Ecpm2Api.Bean data, CustomDialog customPayAndSigninDialog) {
        new H5New2CackDialog().show(getContext(), data, new H5New2CackDialog.onPopListener() {
            @Override
            public void confirm(CustomDialog dialog) {
                showCsjAdPro();
                showAdProIsOpen(customPayAndSigninDialog);
                dialog.dismiss();
            }
        });
    }
    /**
     * Fetches the H5 data, opens the H5 dialog with it, refreshes the header and dismisses the
     * packet dialog; showAdProIsOpen later dismisses the same dialog again. A failure leaves the
     * packet dialog open.
     */
    private void showEcomH5( CustomDialog dialog) {
        EasyHttp.get(this).api(new GetShow4Ecpm2Api()).request(new OnHttpListener<HttpData<GetShow4Ecpm2Api.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetShow4Ecpm2Api.Bean> result) {
                H5CackDialog(result.getData(), dialog);
                getUserInfo();
                dialog.dismiss();
            }
            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }
    /**
     * Reports a reward transaction id and slot key with the given third value (every call in this
     * class passes "2") and shows the server's message as a toast.
     */
    private void showEcom2(String transid, String key, String placementId) {
        EasyHttp.get(this).api(new GetShow3Ecpm2Api().setEcpm(transid, key,placementId)).request(new OnHttpListener<HttpData<GetShow3Ecpm2Api.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetShow3Ecpm2Api.Bean> result) {
                toast(result.getData().getMsg());
            }
            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }
}
