/*
 * Runs a red-packet screen built around ads. A chat-style list is fed from the server, and tapping
 * a packet or the banner opens a reward dialog. Every dialog path leads to native, interstitial or
 * rewarded ads, and their prices and reward ids are reported back to the server. Most ad flows
 * share one shape: GetAdApi gives a slot id, GetOvvApi trades it for an encrypted unit id and a
 * key, and the decrypted unit id is loaded by whichever SDK the MMkvManager config selects.
 * Results travel through fields, not return values: keys, transId, typeDate, insertAdId1 and
 * mAdList are written by one callback and read by a later one, so each flow depends on an earlier
 * request having completed. Alongside run a one-shot 180-second countdown ending in an exit
 * dialog, a 60-second Handler loop, and two XTask schedules that fetch messages every 30 seconds
 * and show one every 5 seconds; lifecycle callbacks pause, resume and finally cancel them.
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
import com.zensario.ahkh.eggad.gromore.draw.TakuEcpmNativeProNew;
import com.zensario.ahkh.eggad.gromore.draw.TakuFeedAdNewListener;
import com.zensario.ahkh.eggad.gromore.insert.AdManager;
import com.zensario.ahkh.eggad.gromore.insert.LoadTakuInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.LoadToBidNewInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.TakuTTInManagerHolder;
import com.zensario.ahkh.eggad.gromore.insert.ToBidNewInterstitial;
import com.zensario.ahkh.eggad.gromore.reward.CsjMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.CsjRewardAdListener;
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
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetOvvApiOpen;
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

public class Packet2Fragment extends TitleBarFragment<TabHomeActivity> {
    private ImageView iv_cs;
    private TextView tx_coin, tx_btn;
    private ChatListAdapter adapter;
    private List<MessageListApi.Bean> list = new ArrayList<>();
    public static final String TAG = AdPageFragment.class.getSimpleName();
    /**
     * Interstitial slot list loaded by initFull. xLCsjInsert reads the entry at mCurrentAdIndex,
     * and tryNextAd raises the index after each failure, so the index only grows until initFull
     * sets it back to 0 on a new list.
     */
    private List<GetAdListPlayApi.guanggaowei> mAdList;
    private int mCurrentAdIndex = 0;
    private boolean isIntering = false;
    /**
     * True from onPause or pauseAllTasks until onResume. The 30-second fetch task skips its work
     * while it is set, and interstitial close callbacks in showIn leave the 60-second loop stopped
     * instead of resuming it.
     */
    private boolean isPaused = false;
    private List<MessageListApi.Bean> messageList = new ArrayList<>();
    /**
     * Buffer of every message page fetched so far. getMessageData appends to it, showMessageView
     * reads it by index, and fetching stops for good once it holds more than 200 entries.
     */
    private List<MessageListApi.Bean> mMessageData = new ArrayList<>();
    /**
     * Next page to request. It advances only after a successful response, so a page that failed is
     * asked for again on the next 30-second tick.
     */
    private int page = 1;
    /**
     * Position in mMessageData of the next message to display. showMessageView advances it on the
     * XTask thread and wraps it back to 0.
     */
    private int index;
    /**
     * Both the first run and every resume of periodicTask wait this full interval before firing.
     */
    private static final long INTERVAL = 60000; // 1分钟 = 60秒 = 60000毫秒
    private Handler mHandler;
    private Runnable periodicTask;
    /**
     * Last score parsed from UserInfoApi; setIcon copies it into tx_coin.
     */
    private int tempScore = 0;
    private int tempIcon = 0;
    KHArcSeekBar arcSeekBar;
    /**
     * Set while an interstitial from showIn is pending or on screen. resumePeriodicRequest and
     * onResume will not restart the 60-second loop until showIn's close or fail callback clears
     * it.
     */
    private boolean isAdShowing = false;
    private String maxNum;
    private Handler handler;
    private TextView tv_user_id;
    private RecyclerView recyclerView;
    /**
     * Quiet period after a type 3 or 4 message. With a pause set at t=0, the tick at t=5 s is
     * skipped because 5000 < 6000, and the tick at t=10 s displays again.
     */
    private static final long PAUSE_DURATION = 6000;
    private TextView add_money;
    private RelativeLayout rl_a;

    /**
     * Text from UserInfoApi's hb_msg, written into tv_count of each packet dialog. It holds
     * whatever the last getUserInfo response had, and is null before the first one arrives.
     */
    String hb_msg;
    /**
     * Key from the most recent GetOvvApi response. getDrwPro, showCsjAdPro, showCsjAd and
     * showCsjAdTime all overwrite it, so its value belongs to whichever request finished last.
     */
    private String mShowEcpmKey;
    private String mShowEcpmKey2;

    private long lastPauseTime = 0; // 上次暂停的时间戳
    /**
     * Id of the slot whose type_data is "4", set by initFull. showCsjAdPro, showCsjAdPro2 and
     * showCsjAd(CustomDialog) send it as their show id, and send null if initFull has not yet
     * answered.
     */
    private String typeDate;

    /**
     * Reward transaction id of the current reward flow. showCsjReward clears it, and the SDK
     * reward callback fills it, or sets "-2" if reading the id throws. showEcom2 later sends it
     * when the follow-up interstitial closes or fails.
     */
    private String transId;
    /**
     * Reward transaction id for the second rewarded ad, filled by initRewardAd2's reward callback
     * with the same "-2" fallback.
     */
    private String transId2;
    String maxCount;
    /**
     * Packet settings; the success that stores them is also what starts the two message tasks in
     * initData.
     */
    private PacketSettingApi.Bean setting;
    /**
     * Slot id stored from the type-4 RedbagAdvertApi response; showCsjAd(int) sends it as its show
     * id.
     */
    private String packetRewardId;
    private String packetRewardggId;
    private String packetInterstitialId;
    private String packetInterstitialType;

    /**
     * Shared interstitial manager fetched in initView. Every show site first asks
     * isInterstitialReady, so when nothing is loaded that step is skipped and the surrounding flow
     * continues.
     */
    private AdManager adManager;
    /**
     * Slot ids from GetAdApi type "3": mInId for the startup interstitial, mInIdCsj for
     * interstitials that follow a rewarded ad.
     */
    private String mInId, mInIdCsj;
    private String mShowEcpmKeyIn;
    private String mShowEcpmKeyIn2;
    /**
     * Native ad loader created in initView. getDrwPro preloads into it, and a packet dialog
     * renders it only if isAdLoaded is already true, so a dialog opened before loading completes
     * shows no native ad.
     */
    TakuEcpmNativeProNew takuEcpmNativeProNew;
    /**
     * Handles for the XTask schedules from openTask and openShowTask. onDestroy cancels them
     * because they run on a pool thread, not on the view's looper.
     */
    private ICancelable mMessageTask, mShowTask;

    /**
     * Posts the first run of periodicTask one INTERVAL from now. initPeriodicRequest must run
     * first, since mHandler and periodicTask are null until then.
     */
    private void startPeriodicRequest() {
        // 延迟指定时间后开始周期执行
        mHandler.postDelayed(periodicTask, INTERVAL);
    }

    /**
     * Removes only the pending post of periodicTask; other messages on mHandler stay queued.
     */
    private void stopPeriodicRequest() {
        if (mHandler != null && periodicTask != null) {
            mHandler.removeCallbacks(periodicTask);
        }
    }

    /**
     * Builds the self-rescheduling loop: each run calls getTime("1") and posts itself again after
     * INTERVAL, so it keeps going until removeCallbacks drops the pending post. The no-argument
     * Handler binds to the calling thread's looper, which is the main thread when initView calls
     * this.
     */
    private void initPeriodicRequest() {
        mHandler = new Handler();
        periodicTask = new Runnable() {
            @Override
            public void run() {
                getTime("1");
                // 安排下一次请求
                mHandler.postDelayed(this, INTERVAL);
            }
        };
    }

    public static Packet2Fragment newInstance() {
        return new Packet2Fragment();
    }

    /**
     * Starts the usage limit half a second after setup. The CountDownTimer runs 180000 ms (3
     * minutes) with 1000 ms ticks that do nothing, and on finish calls showDialogMsg. The timer is
     * kept in proBaeCountDown so pauseAllTasks and onDestroy can cancel it.
     */
    final void startRun() {
        postDelayed(() -> {
            proBaeCountDown = new CountDownTimer(180000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    cancel();
                    showDialogMsg();
                }
            };
            proBaeCountDown.start();
        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_res_packet;
    }

    /**
     * Preloads the native ad shown inside the packet dialogs. GetAdApi with type "8" yields a slot
     * id, and GetOvvApi exchanges it for an encrypted app id and a key. The decrypted app id is
     * preloaded into takuEcpmNativeProNew only when the Taku style flag is 1; with any other flag
     * nothing loads. onHttpEnd calls getUserInfo whether the first request succeeded or failed.
     */
    private void getDrwPro() {
        EasyHttp.get(this).api(new GetAdApi().setTypeData("8"))
                .request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAdApi.Bean> dataAd) {
                        EasyHttp.post(getViewLifecycleOwner())
                                .api(new GetOvvApi().setShowid(dataAd.getData().getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))
                                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                                    @Override
                                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> dataOvv) {
                                        // A blank guanggaoweiid counts as a failure here, even
                                        // though the load itself uses the app id.
                                        if (dataOvv != null && dataOvv.getData() != null && !TextUtils.isEmpty(dataOvv.getData().getGuanggaoweiid())) {
                                            mShowEcpmKey = dataOvv.getData().getKey();
                                            String codeId = AccessibilityUtils.decrypt(dataOvv.getData().getAppid());
                                            String showEcpmKey = dataOvv.getData().getKey();
                                            // extra wraps the user id with the decrypted codeId
                                            // and key. It is captured together with showEcpmKey,
                                            // so the delayed price report describes this exact
                                            // load even if mShowEcpmKey changes meanwhile.
                                            String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(codeId, dataOvv.getData().getKey()));
                                            if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
                                                takuEcpmNativeProNew.preloadAd(getContext(), codeId, new TakuFeedAdNewListener() {
                                                    @Override
                                                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                                                        Timber.d("getDrwPro--onRenderSuccess-->" + "onRenderSuccess");
                                                    }

                                                    @Override
                                                    public void onRenderFail(String s, String s1) {
                                                        Timber.d("getDrwPro--onRenderFail-->" + s);

                                                    }

                                                    //信息流广告展示
                                                    @Override
                                                    public void onShowAd(final String ecpms, int networkId, String networkName) {
                                                        Timber.d("getDrwPro--onShowAd-->" + ecpms);
                                                        // Reports the impression price 3 seconds after
                                                        // onShowAd, using the ids captured when this load
                                                        // started.
                                                        new Handler().postDelayed(() -> {
                                                            getEcpm(extra, showEcpmKey, codeId, networkId, networkName, ecpms);
                                                        }, 3000);
                                                    }

                                                    @Override
                                                    public void onAdClicked(View view) {
                                                        Timber.d("getDrwPro--onAdClicked-->" + "onAdClicked");
                                                    }

                                                    @Override
                                                    public void onError(String code, String msg) {
                                                        Timber.d("getDrwPro--onError-->" + msg);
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
                                        Timber.d("getDrwPro--onHttpFail-->" + throwable.getMessage());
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
     * Binds views, starts the countdown, the 60-second loop and the startup interstitial, and
     * wires all click handlers. initPeriodicRequest must come before startPeriodicRequest.
     * takuEcpmNativeProNew must exist before any dialog opens, which holds because clicks arrive
     * only after this method returns.
     */
    @Override
    protected void initView() {
        setTitle(AppUtils.getAppName());
        tx_coin = findViewById(R.id.tv_money);
        iv_cs = findViewById(R.id.iv_cs);
        add_money = findViewById(R.id.add_money);
        tx_btn = findViewById(R.id.iv_get);
        recyclerView = findViewById(R.id.rv_packet);
        arcSeekBar = findViewById(R.id.arcSeekBar);
        tv_user_id = findViewById(R.id.tv_user_id);
        rl_a = findViewById(R.id.rl_a);
        // The maximum of 180 equals the 180-second length of the countdown started below.
        arcSeekBar.setMax(180);
        startRun();
        initPeriodicRequest();
        // The interstitial request is asynchronous, so the next line posts the first loop run
        // before showIn can set isAdShowing. Only showIn's onShowAd removes that post.
        showCsjAdTime();
        startPeriodicRequest();
        takuEcpmNativeProNew = new TakuEcpmNativeProNew();
        // The banner area opens a fresh packet dialog without marking any list item as claimed.
        rl_a.setOnClickListener(view -> {
            showRedDialog();
        });
        // The arc seek bar opens the dialog only while isTrue is true.
        arcSeekBar.setOnClickListener(v -> {
            if (isTrue) {
                showRedDialog();
            }
        });

        adManager = AdManager.getInstance(requireContext());
        // Opens JsToActivity on "WebFragment" with code 9999 and false.
        tx_btn.setOnClickListener(v -> {
            JsToActivity.start(getActivity(), "WebFragment", "", 9999, false);
        });

        // 初始化适配器，传递广告监听器
        adapter = new ChatListAdapter(getContext(), new ChatListAdapter.NativeAdListener() {
            @Override
            public void onAdShow(String ecpms) {
                Timber.d("信息流广告展示 " + ecpms);
            }
        });
        // The customer-service icon calls getTime("2").
        iv_cs.setOnClickListener(v -> {
            getTime("2");
        });
        // Handles taps on a packet bubble. Only type 2 items react, DebouncingUtils drops rapid
        // repeat taps, and each packet can be claimed once. The item is copied, flagged on the
        // copy and put back at the same position before the dialog opens, so a second tap on that
        // bubble shows the already-claimed toast.
        adapter.setOnChildClickListener(R.id.packet_content, (recyclerView, view, position) -> {
            if (DebouncingUtils.isValid(view)) {
                if (adapter.getItem(position).getType() == 2) {
                    if (adapter.getItem(position).isGet()) {
                        toast("红包已领取！");
                        return;
                    }
                    MessageListApi.Bean bean = adapter.getItem(position).copy();
                    bean.setGet(true);
                    List<MessageListApi.Bean> packetData = adapter.getData();
                    // The bounds check skips the replacement if position no longer fits the data;
                    // notifyItemChanged still runs either way.
                    if (packetData != null && position < packetData.size()) {
                        packetData.set(position, bean);
                        adapter.setData(packetData);
                    }
                    adapter.notifyItemChanged(position);
                    // Outside taps and back are disabled, so the only ways out are the close
                    // icons, which timeClose reveals after 5 seconds, and the two buttons armed by
                    // getMoney.
                    CustomDialog.build()
                            .setCancelable(false)
                            .setBkgInterceptTouch(false)
                            .setCustomView(new OnBindView<CustomDialog>(R.layout.packet_dialog_new) {
                                @Override
                                public void onBind(CustomDialog dialog, View rootView) {
                                    View selfRenderViewRed = rootView.findViewById(R.id.native_selfrender_view_red);
                                    ATNativeView nativeNativeRedView = rootView.findViewById(R.id.native_ad_view_top);
                                    LinearLayout packetContainer = rootView.findViewById(R.id.packet_container);
                                    TextView content = rootView.findViewById(R.id.content);
                                    TextView tvMoney = rootView.findViewById(R.id.tv_money);
                                    TextView tvLq = rootView.findViewById(R.id.tv_lq);
                                    TextView tv_count = rootView.findViewById(R.id.tv_count);
                                    TextView tv_ts = rootView.findViewById(R.id.tv_ts);
                                    ImageView ivClose = rootView.findViewById(R.id.iv_close);
                                    ImageView ivClose1 = rootView.findViewById(R.id.iv_close_1);
                                    FrameLayout bannerContainer = rootView.findViewById(R.id.ad_view);
                                    // Only this path makes packetContainer visible; showRedDialog
                                    // leaves it as the layout sets it.
                                    packetContainer.setVisibility(View.VISIBLE);
                                    getMoney(tvMoney, tv_ts, dialog, tvLq);
                                    // The interstitial chain starts one second after binding.
                                    // xLCsjInsert needs mAdList from initFull and shows a toast
                                    // instead if the list is missing or every slot has already
                                    // failed.
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        xLCsjInsert();
                                    }, 1000);
                                    tv_count.setText(hb_msg);

                                    timeClose(ivClose, bannerContainer, tvLq, dialog, nativeNativeRedView, selfRenderViewRed, ivClose1);
                                    // The native ad is rendered only if the preload from getDrwPro
                                    // has already finished.
                                    if (takuEcpmNativeProNew.isAdLoaded()) {
                                        takuEcpmNativeProNew.showAd(nativeNativeRedView, selfRenderViewRed);
                                    }
                                }
                            }).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * After 5 seconds it makes both close icons visible and fades them to full opacity over 500
     * ms. Both icons share one action: show the shared interstitial if it is ready, start the next
     * native preload through getDrwPro, then dismiss the dialog.
     */
    final void timeClose(ImageView ivClose, FrameLayout frameLayout, TextView tvLq, CustomDialog dialog, ATNativeView nativeNativeRedView, View selfRenderViewRed, ImageView ivClose1) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.animate().alpha(1.0f).setDuration(500).start();
            ivClose1.setVisibility(View.VISIBLE);
            ivClose1.animate().alpha(1.0f).setDuration(500).start();
        }, 5000);
        ivClose.setOnClickListener(v -> {
            if (adManager.isInterstitialReady()) {
                adManager.showInterstitialAd(getActivity());
            }
            // Calling getDrwPro on every close gives takuEcpmNativeProNew a new load for the next
            // dialog.
            getDrwPro();
            dialog.dismiss();
        });
        ivClose1.setOnClickListener(v -> {
            if (adManager.isInterstitialReady()) {
                adManager.showInterstitialAd(getActivity());
            }
            getDrwPro();
            dialog.dismiss();
        });
    }

    /**
     * Opens the same dialog as the list-tap path. It looks up the _draw variants of the native
     * views, leaves packetContainer's visibility as the layout sets it, and marks no list item as
     * claimed.
     */
    private void showRedDialog() {
        CustomDialog.build()
                .setCancelable(false)
                .setBkgInterceptTouch(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.packet_dialog_new) {
                    @Override
                    public void onBind(CustomDialog dialog, View rootView) {
                        View selfRenderViewRed = rootView.findViewById(R.id.native_selfrender_view_red_draw);
                        ATNativeView nativeNativeRedView = rootView.findViewById(R.id.native_ad_view_top_draw);
                        LinearLayout packetContainer = rootView.findViewById(R.id.packet_container);
                        TextView content = rootView.findViewById(R.id.content);
                        TextView tvMoney = rootView.findViewById(R.id.tv_money);
                        TextView tvLq = rootView.findViewById(R.id.tv_lq);
                        TextView tv_count = rootView.findViewById(R.id.tv_count);
                        TextView tv_ts = rootView.findViewById(R.id.tv_ts);
                        ImageView ivClose = rootView.findViewById(R.id.iv_close);
                        ImageView ivClose1 = rootView.findViewById(R.id.iv_close_1);
                        FrameLayout bannerContainer = rootView.findViewById(R.id.ad_view);

                        getMoney(tvMoney, tv_ts, dialog, tvLq);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                xLCsjInsert();
                            }
                        }, 1000);
                        tv_count.setText(hb_msg);

                        timeClose(ivClose, bannerContainer, tvLq, dialog, nativeNativeRedView, selfRenderViewRed, ivClose1);
                        if (takuEcpmNativeProNew.isAdLoaded()) {
                            takuEcpmNativeProNew.showAd(nativeNativeRedView, selfRenderViewRed);
                        }
                    }
                }).show();
    }

    /**
     * Reports an ad impression's price to the server. For the Taku style the price is divided by
     * 1000 at 10 decimals and then multiplied by 100000, which scales it by 100 with HALF_UP
     * rounding: "12.345" gives 0.0123450000, then 1234.5, then 1235. Other styles truncate, so
     * "12.9" becomes 12. A price string BigDecimal cannot parse throws NumberFormatException
     * before any request is sent.
     */
    private void getEcpm(String extra, String key, String codeId, int networkId, String networkName, String ecpms) {
        int v;
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            BigDecimal price = new BigDecimal(ecpms);
            BigDecimal THOUSAND = new BigDecimal("1000");
            BigDecimal HUNDRED_THOUSAND = new BigDecimal("100000");

            BigDecimal ecpmPerSecond = price.divide(THOUSAND, 10, RoundingMode.HALF_UP); // 保留10位小数参与运算
            v = ecpmPerSecond.multiply(HUNDRED_THOUSAND)
                    .setScale(0, RoundingMode.HALF_UP) // 最终保留0位小数（四舍五入）
                    .intValue();
        } else {
            v = new BigDecimal(ecpms).intValue();
        }
        // Reward amount and reward name are always sent as "1"; only the price varies.
        String money = "1";
        String points = "1";
        // transId is the key, an underscore and the current millisecond time; key "k" at time 1000
        // gives "k_1000".
        long tamp = System.currentTimeMillis();
        String transId = key + "_" + tamp;
        // The signature is the lowercase hex SHA-256 of a fixed prefix followed by the same
        // key_timestamp string used as transId, so both must be built from the same tamp.
        String hash = getSHA256Str("YOUR_SIGN_KEY:" + key + "_" + tamp);// 生成的字符串生成SHA256字符
        // The integer price is sent as its decimal digits run through AccessibilityUtils.encode,
        // and extra goes both as app user id and as extra info. Both outcomes of the request are
        // only logged or ignored.
        EasyHttp.get(this).api(new sendManManCaiFgApi()
                .setKey(key)
                .setAppUserId(extra)
                .setRewardAmount(money)
                .setRewardName(points)
                .setTransId(transId)
                .setPlacementId(codeId)
                .setNetworkId(String.valueOf(networkId))
                .setAggrplacementId(networkName)
                .setSign(hash)
                .setExtraInfo(extra)
                .setPrice(AccessibilityUtils.encode(String.valueOf(v).getBytes()))
                .setIs_risky("1")
        ).request(new OnHttpListener<HttpManData<Object>>() {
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
     * Hashes the UTF-8 bytes of str and returns 64 lowercase hex characters. If the digest cannot
     * be created, the exception is printed and an empty string is returned.
     */
    private String getSHA256Str(String str) {
        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = messageDigest.digest(str.getBytes(StandardCharsets.UTF_8));
            encodeStr = ConvertUtils.bytes2HexString(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr.toLowerCase();
    }


    /**
     * Fills the dialog's score and arms its two buttons. The score request is asynchronous, so the
     * buttons may work before tvMoney shows a value. Each button is disabled for the first 1500 ms
     * after binding, so taps in that window do nothing.
     */
    final void getMoney(TextView tvMoney, TextView tsTv, CustomDialog dialog, TextView tvLq) {
        // 　获取积分
        EasyHttp.get(this).api(new getUserAppScore())
                .request(new OnHttpListener<HttpData<getUserAppScore.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<getUserAppScore.Bean> data) {
                        // maxCount keeps the raw score string from this response.
                        maxCount = data.getData().getScore();
                        tvMoney.setText(data.getData().getScore());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        toast(throwable.getMessage());
                        WaitDialog.dismiss();
                    }
                });
        tsTv.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> tsTv.setEnabled(true), 1500);
        // Dismisses the dialog and shows the second rewarded ad, or starts its loading. It then
        // requests a new second reward configuration and a new native preload for the next dialog.
        // When that configuration arrives, takuReward2 is replaced with a new instance.
        tsTv.setOnClickListener(v -> {
            dialog.dismiss();
            showRewardAd2(dialog);
            dialog.dismiss();
            showCsjAdPro2();
            getDrwPro();
        });
        tvLq.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> tvLq.setEnabled(true), 1500);
        // Shows the first rewarded ad only after GetOvvApiOpen succeeds. showCsjAdPro is requested
        // at the same moment, so a new first reward configuration is built whether or not the ad
        // was shown.
        tvLq.setOnClickListener(v -> {
            showAdProIsOpen(dialog);
            showCsjAdPro();
        });
    }

    /**
     * Tries the interstitial slot at mCurrentAdIndex: GetOvvApi turns the slot id into an app id,
     * which is decrypted and passed to loadInterstitialAd. Only an HTTP failure, or a Taku load
     * failure, moves on to the next slot. A response without data ends the chain without a
     * message.
     */
    final void xLCsjInsert() {
        // 确保有广告列表数据且索引有效
        if (mAdList == null || mCurrentAdIndex >= mAdList.size()) {
            toast("所有广告位请求失败");
            return;
        }
        // 获取当前广告位
        String adPositionId = mAdList.get(mCurrentAdIndex).getId();
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(adPositionId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> dataAd) {
                        if (dataAd != null && dataAd.getData() != null) {
                            String codeId = AccessibilityUtils.decrypt(dataAd.getData().getAppid());// 广告位ID
                            String showEcpmKey = dataAd.getData().getKey();
                            String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(codeId, dataAd.getData().getKey()));
                            loadInterstitialAd(codeId, extra, showEcpmKey);
                        }
                    }


                    @Override
                    public void onHttpFail(Throwable throwable) {
                        tryNextAd();
                    }
                });
    }

    /**
     * Starts loading, not showing. The Taku path preloads into adManager, and timeClose and the
     * reward close callbacks later show that ad once isInterstitialReady is true. The other path
     * gives the ids to ToBidNewInterstitial, whose failure only dismisses the wait dialog and does
     * not try the next slot.
     */
    private void loadInterstitialAd(String codeId, String extra, String showEcpmKey) {
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            adManager.preloadInterstitialAd(codeId, new LoadTakuInsertListens() {
                @Override
                public void onSuccess() {
                    Timber.d("Ad----c--->onSuccess: ");
                }

                @Override
                public void onFail(String msg) {
                    Timber.d("Ad----c--->插屏广告加载失败: " + msg);
                    // A Taku load failure is the only SDK-side event that moves the chain to the
                    // next slot.
                    tryNextAd();
                }

                @Override
                public void onShow() {
                    Timber.d("Ad----c--->插屏广告加载完成，可以展示了: ");
                }

                @Override
                public void onShowAd(String ecpm, int platform, String mediaSourceName) {
                    Timber.d("Ad----c--->插屏广告展示: ecpm=" + ecpm);
                    // 回传 ecpm 到服务
                    new Handler().postDelayed(() -> {
                        getEcpm(extra, showEcpmKey, codeId, platform, mediaSourceName, ecpm);
                    }, 3000);
                }


                @Override
                public void onClose() {
                    Timber.d("Ad----c--->插屏广告关闭: ");
                }
            });
        } else {
            new ToBidNewInterstitial(codeId, extra, new LoadToBidNewInsertListens() {

                @Override
                public void onShow(final String ecpms, int network, String name) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: " + "onShow");
                    new Handler().postDelayed(() -> {
                        getEcpm(extra, showEcpmKey, codeId, network, name, ecpms);
                    }, 3000);
                }

                @Override
                public void onSuccess() {
                    Timber.d("tobid_insert code: " + "onSuccess");
                }

                @Override
                public void onFail(String msg) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: " + "msg:" + msg);
                }

                @Override
                public void onClose() {
                }
            });
        }

    }

    /**
     * Advances to the next slot after a failure. With three slots, a failure at index 2 makes it
     * 3, which is not below 3, so onAllAdsFailed runs. mAdList is non-null here because only
     * callbacks started by xLCsjInsert, after its null check, call this method.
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
     * Ends the chain: dismisses the wait dialog, shows the message and refreshes user info.
     * mCurrentAdIndex stays at the list size, so later xLCsjInsert calls show the toast at once
     * until initFull loads the list again.
     */
    private void onAllAdsFailed(String errorMsg) {
        WaitDialog.dismiss();
        toast(errorMsg);
        LogUtils.d("onAllAdsFailed----所有广告位请求失败，共尝试：" + mAdList.size() + "个广告位");
        getUserInfo();
    }

    /**
     * Loads the slot list for the interstitial chain and finds typeDate. A missing or empty list
     * returns early and keeps any previous mAdList and typeDate. onHttpEnd calls getUserInfo
     * whatever the outcome.
     */
    private void initFull() {
        EasyHttp.get(this).api(new GetAdListPlay3Api())
                .request(new OnHttpListener<HttpData<GetAdListPlayApi.BeanAll>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAdListPlayApi.BeanAll> data) {
                        if (data.getData().getGuanggaowei() == null || data.getData().getGuanggaowei().isEmpty()) {
                            return;
                        }
                        List<GetAdListPlayApi.guanggaowei> listAd = new ArrayList<>();
                        if (data.getData().getGuanggaowei() != null) {
                            if (data.getData().getGuanggaowei().isEmpty()) {
                                return;
                            }
                            // 获取完整的广告位列表
                            mAdList = data.getData().getGuanggaowei();
                            mCurrentAdIndex = 0; // 重置索引
                            // Every entry with type_data "4" overwrites typeDate, so the last
                            // match wins. For types ["4", "3", "4"] the third entry's id is kept,
                            // and with no match typeDate keeps its earlier value.
                            for (int i = 0; i < data.getData().getGuanggaowei().size(); i++) {
                                if ("4".equals(data.getData().getGuanggaowei().get(i).getType_data())) {
                                    typeDate = data.getData().getGuanggaowei().get(i).getId();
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

    /**
     * 回传信息流广告 ecpm
     *
     * @param ecpm
     */
    private void setNativeEcpm(String ecpm) {
        // Only an empty value or the exact string "0.0" is skipped; "0" or "0.00" would still be
        // sent.
        if (TextUtils.isEmpty(ecpm) || ecpm.equals("0.0")) return;
        EasyHttp.post(this)
                .api(new NativeAdBackApi().setEcpm(ecpm))
                .request(new OnHttpListener<HttpData<NativeAdBackApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<NativeAdBackApi.Bean> data) {
                        Timber.d("信息流广告返回 " + ecpm);
                        getUserInfo();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

    /**
     * Fires the startup requests in parallel, so their completion order is not fixed. Shared state
     * such as typeDate may still be unset when the delayed reward requests at the end run. Only
     * PacketSettingApi success starts the message tasks; without it the list never fills.
     */
    @Override
    protected void initData() {
        getTime("1");
        // The default, type 2 and type 3 RedbagAdvertApi responses are not read; only the type 4
        // request below stores a value.
        EasyHttp.get(this).api(new RedbagAdvertApi())
                .request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> data) {

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
        EasyHttp.get(this).api(new RedbagAdvertApi()
                        .setType(2))
                .request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> data) {

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
        EasyHttp.get(this).api(new RedbagAdvertApi()
                        .setType(3))
                .request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> data) {

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });

        EasyHttp.get(this).api(new RedbagAdvertApi()
                        .setType(4))
                .request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> data) {
                        // The logged id and the stored sss_guanggaowei_id come from the same
                        // response; showCsjAd(int) later uses the stored one.
                        Timber.d("激励广告返回 " + data.getData().getId());
                        packetRewardId = data.getData().getSss_guanggaowei_id();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
        EasyHttp.get(this).api(new PacketSettingApi())
                .request(new OnHttpListener<HttpData<PacketSettingApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<PacketSettingApi.Bean> data) {
                        setting = data.getData();
                        // Both message tasks start only here, after the settings have arrived.
                        openTask();
                        openShowTask();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
        initFull();
        EasyHttp.get(this).api(new getUserAppScore())
                .request(new OnHttpListener<HttpData<getUserAppScore.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<getUserAppScore.Bean> data) {

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        toast(throwable.getMessage());
                    }
                });
          // Preloads the first native ad so the first packet dialog can show it.
          getDrwPro();
        // Both reward configurations are requested after 2 seconds, and both send typeDate.
        // initFull sets typeDate only when its response arrives, and this delay does not wait for
        // that.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            showCsjAdPro();
        }, 2000);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            showCsjAdPro2();
        }, 2000);
    }

    /**
     * Shows one buffered message every 5 seconds after a 2-second start, on an XTask pool thread.
     * The pause check compares wall-clock milliseconds with lastPauseTime, which showMessageView
     * sets on the UI thread.
     */
    private void openShowTask() {
        mShowTask = XTask.scheduleWithFixedDelay(() -> {// 检查是否需要暂停
            if (System.currentTimeMillis() - lastPauseTime < PAUSE_DURATION) {
                // 如果还在暂停期间，则直接返回
                Timber.d("showMessageView<---暂停了->");
                return;
            }
            showMessageView();
        }, 2, 5, TimeUnit.SECONDS);
    }

    /**
     * Appends the message at index to the adapter and scrolls to the new last row; the adapter
     * work is posted to the UI thread. index wraps to 0 on reaching the buffer's last position or
     * going past 100. With 10 messages, indices 0 to 8 are shown in turn; with 150, only 0 to 100
     * are ever shown.
     */
    private void showMessageView() {
        if (mMessageData != null && !mMessageData.isEmpty()) {
            Timber.d("showMessageView<---->" + mMessageData.get(index).getType());
            if (index >= mMessageData.size() - 1) {
                index = 0;
            }
            if (index > 100) {
                index = 0;
            }
            requireActivity().runOnUiThread(() -> {
                MessageListApi.Bean currentMsg = mMessageData.get(index);

                adapter.addItem(currentMsg);
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                int newTime = currentMsg.getType();
                // 检查是否需要暂停
                if (newTime == 3 || newTime == 4) {
                    lastPauseTime = System.currentTimeMillis();
                    Timber.d("遇到类型 " + newTime + "，设置暂停5秒");
                }
            });
            // index advances on the XTask thread right after the UI work is posted, not after it
            // runs.
            index++;
        }else {
            Timber.d("showMessageView "+"  isEmpty");
        }
    }

    /**
     * Fetches a message page at once and then every 30 seconds, skipping ticks while isPaused is
     * set. It keeps running until onDestroy cancels mMessageTask.
     */
    private void openTask() {
        mMessageTask = XTask.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (isPaused) {
                    return;
                }
                getMessageData();
            }

        }, 0, 30, TimeUnit.SECONDS);
    }


    /**
     * Stops fetching once the buffer passes 200 messages, and sets page to 0 at that point.
     * Otherwise it requests the current page, and on success advances page and appends the result.
     * Nothing checks for the last page, so an empty response still advances page.
     */
    private void getMessageData() {
        if (mMessageData != null && mMessageData.size() > 200) {
            page = 0;
            return;
        }
        EasyHttp.get(this).api(new MessageListApi().setPage(page))
                .request(new OnHttpListener<HttpData<List<MessageListApi.Bean>>>() {
                    @Override
                    public void onHttpSuccess(HttpData<List<MessageListApi.Bean>> data) {
                        page++;
                        List<MessageListApi.Bean> message = data.getData();
                        mMessageData.addAll(message);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        Timber.d("请求失败");
                    }
                });
    }

    /**
     * Refreshes the header from UserInfoApi. The score goes through Integer.parseInt, so a
     * non-integer value such as "12.5" throws before the id, hb_msg and balance are updated. Most
     * ad flows call this when they end, which makes it the usual path for redrawing the balance.
     */
    private void getUserInfo() {
        EasyHttp.get(this).api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {
                    @Override
                    public void onHttpEnd(Call call) {
                        OnHttpListener.super.onHttpEnd(call);
                    }

                    @Override
                    public void onHttpSuccess(HttpData<UserInfoApi.Bean> data) {
                        if (data == null) return;
                        if (data.getData() == null) return;
                        int temp = Integer.parseInt(data.getData().getScore());
                        tv_user_id.setText("ID：" + data.getData().getId());
                        tempScore = temp;
                        String maxNumApi = data.getData().getHb_max();
                        maxNum = maxNumApi;
                        hb_msg = data.getData().getHb_msg();
                        setIcon();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

    private void setIcon() {
        tx_coin.setText(String.valueOf(tempScore));
    }

    /**
     * Rewarded ads for the dialog's two buttons. Each field is replaced whenever showCsjAdPro or
     * showCsjAdPro2 receives a configuration.
     */
    private TakuProReward takuReward, takuReward2;
    private String mShowEcpmKeyRe;
    private String mShowEcpmKeyRe2;

    /**
     * Shows takuReward2 if it is loaded. If it does not exist yet or is still loading, a new
     * configuration is requested, which builds a new instance instead of waiting. If it exists but
     * is neither loaded nor loading, loadAd is called and this tap shows nothing.
     */
    private void showRewardAd2(CustomDialog dialog) {
        if (takuReward2 == null) {
            showCsjAdPro2();
        } else {
            if (takuReward2.isAdLoaded()) {
                // 展示广告
                Timber.d("initRewardAd----->" + "isAdLoaded" + "<---2-->" + mShowEcpmKeyRe2);
                takuReward2.showAd(requireActivity());
            } else {
                // 未加载的话，判断当前是否在加载中
                if (takuReward2.isLoading()) {
                    Timber.d("initRewardAd----->" + "isLoading");
                    showCsjAdPro2();
                } else {
                    Timber.d("initRewardAd----->" + "广告未加载");
                    takuReward2.loadAd();
                }
            }
        }
    }

    /**
     * Same decision as showRewardAd2, for takuReward through showCsjAdPro.
     */
    private void showRewardAd(CustomDialog dialog) {
        if (takuReward == null) {
            showCsjAdPro();
        } else {
            if (takuReward.isAdLoaded()) {
                // 展示广告
                Timber.d("initRewardAd----->" + "isAdLoaded" + "<---1-->" + mShowEcpmKeyRe);
                takuReward.showAd(requireActivity());
            } else {
                // 未加载的话，判断当前是否在加载中
                if (takuReward.isLoading()) {
                    Timber.d("initRewardAd----->" + "isLoading");
                    showCsjAdPro();
                } else {
                    Timber.d("initRewardAd----->" + "广告未加载");
                    takuReward.loadAd();
                }
            }
        }
    }


    /**
     * Gate for the first rewarded ad: GetOvvApiOpen must succeed before showRewardAd runs. Both
     * outcomes dismiss the packet dialog.
     */
    private void showAdProIsOpen(CustomDialog dialog) {
        EasyHttp.get(this).api(new GetOvvApiOpen())
                .request(new OnHttpListener<HttpData<GetOvvApiOpen.Bean>>() {
                    @Override
                    public void onHttpEnd(Call call) {
                        OnHttpListener.super.onHttpEnd(call);
                    }

                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApiOpen.Bean> data) {
                        showRewardAd(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        dialog.dismiss();
                        toast(throwable.getMessage());
                    }
                });
    }

    /**
     * Requests the second rewarded ad's configuration and builds takuReward2 from it. The final
     * setShowid argument here is "1", where showCsjAdPro passes "2". The key field is cleared
     * first, so a response without data leaves it empty, not stale.
     */
    private void showCsjAdPro2() {
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(typeDate, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> dataAd) {
                        mShowEcpmKeyRe2 = "";
                        WaitDialog.dismiss();
                        if (dataAd != null && dataAd.getData() != null) {
                            mShowEcpmKeyRe2 = dataAd.getData().getKey();
                            mShowEcpmKey2 = dataAd.getData().getKey();
                            Timber.d("initRewardAd----->isAdLoaded<---22-->" + mShowEcpmKeyRe2);
                            // The app id is decrypted only for this log line, and only when it is
                            // non-blank.
                            Timber.d("获取广告 -  insertAdId :" + (dataAd.getData().getAppid() != null
                                    && !StringUtils.isTrimEmpty(dataAd.getData().getAppid())
                                    ? AccessibilityUtils.decrypt(dataAd.getData().getAppid()) : ""));
                            initRewardAd2(dataAd.getData());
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
     * Requests the first rewarded ad's configuration with the same typeDate slot and builds
     * takuReward from it.
     */
    private void showCsjAdPro() {
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(typeDate, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "2"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> dataAd) {
                        mShowEcpmKeyRe = "";
                        WaitDialog.dismiss();
                        if (dataAd != null && dataAd.getData() != null) {
                            mShowEcpmKeyRe = dataAd.getData().getKey();
                            mShowEcpmKey = dataAd.getData().getKey();
                            Timber.d("initRewardAd----->isAdLoaded<---11-->" + mShowEcpmKeyRe);
                            Timber.d("获取广告 -  insertAdId :" + (dataAd.getData().getAppid() != null
                                    && !StringUtils.isTrimEmpty(dataAd.getData().getAppid())
                                    ? AccessibilityUtils.decrypt(dataAd.getData().getAppid()) : ""));
                            initRewardAd(dataAd.getData());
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
     * Builds takuReward from guanggaoweiid: the decrypted value is the unit id, while extra wraps
     * the still-encrypted value with the key. On show, showCsjInsertPro("1") loads the follow-up
     * interstitial, whose close later reports transId through showEcom2. On close or failure, any
     * interstitial already ready in adManager is shown.
     */
    private void initRewardAd(GetOvvApi.Bean data) {
        String insertAdId;
        insertAdId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
        String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(data.getGuanggaoweiid(), data.getKey()));
        takuReward = new TakuProReward(requireContext(), extra, insertAdId, new TakuRewardProAdListener() {
            @Override
            public void onShow() {
                WaitDialog.dismiss();
                showCsjInsertPro("1");
                Timber.d("initRewardAd----->" + "onShow");
            }

            @Override
            public void onAdLoaded() {
                Timber.d("initRewardAd----->" + "onAdLoaded");
            }

            @Override
            public void onSuccess(RewardBean bean) {
                // If reading the transaction id throws, for example on a null bean, transId
                // becomes "-2", so showEcom2 still has a value to send.
                try {
                    transId = bean.getTransIdRewarded();
                } catch (Exception e) {
                    transId = "-2";
                }
                Timber.d("initRewardAd----->" + "onSuccess" + "---->" + transId);
            }

            @Override
            public void onClose() {
                WaitDialog.dismiss();
                if (adManager.isInterstitialReady()) {
                    adManager.showInterstitialAd(getActivity());
                }
                Timber.d("initRewardAd----->" + "onClose");
            }

            @Override
            public void onFail(String name, String msg) {
                PopTip.show(name + "加载失败!");
                WaitDialog.dismiss();
                if (adManager.isInterstitialReady()) {
                    adManager.showInterstitialAd(getActivity());
                }
                Timber.d("initRewardAd----->" + "onFail");
            }
        }, MMkvUserManager.getUserId(), data.getGuanggaoweiid(), data.getKey());
    }

    /**
     * Works like initRewardAd but writes takuReward2 and transId2 and tags its follow-up "2".
     * showCsjInsertPro calls showEcom2 only for "1", so this path reports no reward through
     * showEcom2.
     */
    private void initRewardAd2(GetOvvApi.Bean data) {
        String insertAdId;
        insertAdId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
        String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(data.getGuanggaoweiid(), data.getKey()));
        takuReward2 = new TakuProReward(requireContext(), extra, insertAdId, new TakuRewardProAdListener() {
            @Override
            public void onShow() {
                WaitDialog.dismiss();
                showCsjInsertPro("2");
                Timber.d("initRewardAd----->" + "onShow");
            }

            @Override
            public void onAdLoaded() {
                Timber.d("initRewardAd----->" + "onAdLoaded");
            }

            @Override
            public void onSuccess(RewardBean bean) {
                try {
                    transId2 = bean.getTransIdRewarded();
                } catch (Exception e) {
                    transId2 = "-2";
                }
                Timber.d("initRewardAd----->" + "onSuccess" + "---->" + transId2);
            }

            @Override
            public void onClose() {
                WaitDialog.dismiss();
                if (adManager.isInterstitialReady()) {
                    adManager.showInterstitialAd(getActivity());
                }
                Timber.d("initRewardAd----->" + "onClose");
            }

            @Override
            public void onFail(String name, String msg) {
                PopTip.show(name + "加载失败!");
                WaitDialog.dismiss();
                if (adManager.isInterstitialReady()) {
                    adManager.showInterstitialAd(getActivity());
                }
                Timber.d("initRewardAd----->" + "onFail");
            }
        }, MMkvUserManager.getUserId(), data.getGuanggaoweiid(), data.getKey());
    }

    /**
     * Reward flow for the typeDate slot with a wait dialog. The packet dialog is dismissed as soon
     * as any response arrives. A blank guanggaoweiid ends the flow with a toast; otherwise the
     * decrypted app id and the data go to showCsjReward.
     */
    private void showCsjAd(CustomDialog dialog) {
        WaitDialog.show("请等待!");
        // 打开激励广告
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(typeDate, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "2"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> dataAd) {
                        mShowEcpmKeyRe = "";
                        dialog.dismiss();
                        if (dataAd != null && dataAd.getData() != null && !TextUtils.isEmpty(dataAd.getData().getGuanggaoweiid())) {
                            mShowEcpmKeyRe = dataAd.getData().getKey();
                            mShowEcpmKey = dataAd.getData().getKey();
                            String insertAdId = (dataAd.getData().getAppid() != null && !StringUtils.isTrimEmpty(dataAd.getData().getAppid()) ? AccessibilityUtils.decrypt(dataAd.getData().getAppid()) : "");
                            Timber.d("获取广告 -  insertAdId :" + insertAdId);
                            showCsjReward(insertAdId, dataAd.getData());
                            return;
                        }

                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常");
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败," + throwable.getMessage());
                    }
                });

    }

    /**
     * Reward flow keyed by packetRewardId from initData. Unlike the CustomDialog variant, it
     * passes the app id to showCsjReward without decrypting it.
     */
    private void showCsjAd(int maxNum) {
        WaitDialog.show("请等待!");
        // 打开激励广告
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(packetRewardId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> data) {
                        if (data != null && data.getData() != null) {
                            if (TextUtils.isEmpty(data.getData().getGuanggaoweiid())) {
                                WaitDialog.dismiss();
                                toast("获取广告失败,获取数据异常");
                                return;
                            }
                            mShowEcpmKey = data.getData().getKey();
                            String insertAdId = (data.getData().getAppid() != null && !StringUtils.isTrimEmpty(data.getData().getAppid()) ? data.getData().getAppid() : "");
                            Timber.d("获取广告 -  insertAdId :" + insertAdId);
                            showCsjReward(insertAdId, data.getData());
                            return;
                        }
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常");
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + throwable.getMessage());
                    }
                });

    }

    /**
     * Loads and shows a rewarded ad with the SDK picked by config. The Taku style flag is checked
     * first and wins over getAppAdStyle; after it come styles 1, 0, 2 and 3, and any other style
     * loads nothing and leaves the wait dialog open. transId is cleared first, so an earlier ad's
     * reward is not reported for this one. In most branches a close or failure leads to
     * showCsjInsert, which loads the follow-up interstitial and reports through showEcom2.
     */
    private void showCsjReward(String insertAdId, GetOvvApi.Bean bean) {
        transId = "";
        String userId = MMkvUserManager.getUserId();
        String extra = AdOther.getExtra(userId, new AdBiddingBean(bean.getGuanggaoweiid(), bean.getKey()));
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            // Taku branch: the unit id is the decrypted guanggaoweiid, the follow-up starts from
            // onShow, and close or failure only shows an already-ready interstitial.
            TakuReward takuReward = new TakuReward(getActivity(), extra, AccessibilityUtils.decrypt(bean.getGuanggaoweiid()), new TakuRewardAdListener() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    showCsjInsertPro("1");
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
                    WaitDialog.dismiss();
                    if (adManager.isInterstitialReady()) {
                        adManager.showInterstitialAd(getActivity());
                    }
                }

                @Override
                public void onFail(String name, String msg) {
                    PopTip.show(name + "加载失败!");
                    WaitDialog.dismiss();
                    if (adManager.isInterstitialReady()) {
                        adManager.showInterstitialAd(getActivity());
                    }
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
            // CSJ branch passes guanggaoweiid without decrypting and reads transId from the
            // "transId" entry of the reward bundle.
            new CsjMediationReward().createCsjReward(getActivity(), bean.getGuanggaoweiid(), extra, new CsjRewardAdListener() {
                @Override
                public void onError(int error, String message) {
                    TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                    showCsjInsert(insertAdId, bean);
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
                    showCsjInsert(insertAdId, bean);
                }

                @Override
                public void onVideoError() {
                    TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                    showCsjInsert(insertAdId, bean);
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
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {
            // The Zy path runs three stages, each with its own LoadZyAdManager: configure, load,
            // then show. A failure at any stage, or closing the ad, leads to showCsjInsert.
            LoadZyAdManager loadZyAdManager = new LoadZyAdManager();
            loadZyAdManager.setAdConfigReward(getActivity(), bean.getGuanggaoweiid(), extra, bean.getKey(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    LoadZyAdManager loadZyAdManager = new LoadZyAdManager();
                    loadZyAdManager.loadReward(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            LoadZyAdManager loadZyAdManager = new LoadZyAdManager();
                            loadZyAdManager.ShowReward(getActivity(), extra, bean.getKey(), new ZyGetAdListener() {

                                @Override
                                public void callAdShow(int code) {
                                    WaitDialog.dismiss();
                                }

                                @Override
                                public void callShowFail(int p, String msg) {
                                    PopTip.show(p + "加载失败!" + msg);
                                    showCsjInsert(insertAdId, bean);
                                }

                                @Override
                                public void callLoadFail(int i, String s) {
                                    PopTip.show(i + "加载失败!" + s);
                                    showCsjInsert(insertAdId, bean);
                                }

                                @Override
                                public void callAdClose() {
                                    showCsjInsert(insertAdId, bean);
                                }

                                @Override
                                public void callRewardVerify(ZyRewardBean zyRewardBean) {
                                    // transId is set to the GetOvvApi key when the Zy SDK verifies
                                    // the reward.
                                    transId = bean.getKey();
                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int p, String msg) {
                            PopTip.show(p + "加载失败!" + msg);
                            showCsjInsert(insertAdId, bean);
                        }
                    });
                }

                @Override
                public void callLoadFail(int i, String s) {
                    PopTip.show(i + "加载失败!" + s);
                    showCsjInsert(insertAdId, bean);
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
            // ToBid branch decrypts guanggaoweiid for the unit id and starts showCsjInsertPro("1")
            // when the ad shows.
            ToBidMediationReward bidMediationReward = new ToBidMediationReward(getActivity(), AccessibilityUtils.decrypt(bean.getGuanggaoweiid()), extra, new ToBidRewardAdListener() {

                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    showCsjInsertPro("1");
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
                    showCsjInsert(insertAdId, bean);
                }

                @Override
                public void onFail(String msg) {
                    PopTip.show(msg + "加载失败!");
                    showCsjInsert(insertAdId, bean);
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {
            // Style 3 passes guanggaoweiid without decrypting, and its onShow only dismisses the
            // wait dialog.
            TakuReward takuReward = new TakuReward(getActivity(), extra, bean.getGuanggaoweiid(), new TakuRewardAdListener() {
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
                    showCsjInsert(insertAdId, bean);
                }

                @Override
                public void onFail(String name, String msg) {
                    PopTip.show(name + "加载失败!");
                    showCsjInsert(insertAdId, bean);
                }
            });
        }
    }

    /**
     * Loads the interstitial that follows a rewarded ad. GetAdApi type "3" gives the slot, and
     * GetOvvApi gives the app id and key, stored in insertAdId1 and mShowEcpmKeyIn. For typeReWard
     * "1", both close and load failure send transId and mShowEcpmKeyRe to showEcom2, so the reward
     * result appears whether or not the interstitial could load.
     */
    private void showCsjInsertPro(String typeReWard) {
        EasyHttp.get(this).api(new GetAdApi().setTypeData("3"))
                .request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAdApi.Bean> data) {
                        mInIdCsj = data.getData().getId();
                        EasyHttp.post(getViewLifecycleOwner())
                                .api(new GetOvvApi().setShowid(mInIdCsj, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))
                                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                                    @Override
                                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> data) {
                                        if (data == null) {
                                            WaitDialog.dismiss();
                                            toast("获取广告失败,获取数据异常");
                                            return;
                                        }
                                        if (data.getData() == null) {
                                            WaitDialog.dismiss();
                                            toast("获取广告失败,获取数据异常");
                                            return;
                                        }
                                        mShowEcpmKeyIn = "";
                                        mShowEcpmKeyIn = data.getData().getKey();
                                        insertAdId1 = AccessibilityUtils.decrypt(data.getData().getAppid());
                                        String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(data.getData().getAppid(), data.getData().getKey()));
                                        adManager.preloadInterstitialAd(insertAdId1, new LoadTakuInsertListens() {
                                            @Override
                                            public void onSuccess() {
                                                Timber.d("Ad------->onSuccess: ");
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                Timber.d("Ad------->插屏广告加载失败: " + msg);
                                                if ("1".equals(typeReWard)) {
                                                    showEcom2(transId, mShowEcpmKeyRe);
                                                }
                                            }

                                            @Override
                                            public void onShow() {
                                                Timber.d("Ad------->插屏广告加载完成，可以展示了: ");
                                            }

                                            @Override
                                            public void onShowAd(String ecpm, int platform, String mediaSourceName) {
                                                Timber.d("Ad------->插屏广告展示: ecpm=" + ecpm);
                                                // The 60-second loop is stopped while the
                                                // interstitial shows; nothing in this listener
                                                // restarts it, and onResume does.
                                                pausePeriodicRequest();
                                                // The delayed lambda reads the fields mShowEcpmKeyIn
                                                // and insertAdId1 when it fires 3 seconds later, so
                                                // a newer insert request in between changes the ids
                                                // reported.
                                                new Handler().postDelayed(() -> getEcpm(extra, mShowEcpmKeyIn, insertAdId1, platform, mediaSourceName, ecpm), 3000);
                                            }

                                            @Override
                                            public void onClose() {
                                                Timber.d("Ad------->插屏广告关闭: " + "<-------" + typeReWard);
                                                if ("1".equals(typeReWard)) {
                                                    showEcom2(transId, mShowEcpmKeyRe);
                                                }
                                            }
                                        });
                                        return;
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

    // 直接出广告 不激励
    private void showCsjInsert(String insertAdId, GetOvvApi.Bean data) {
        // isIntering is set before the blank check, so it becomes true even when no request is
        // made.
        isIntering = true;

        // A blank insertAdId stops the flow before any request. Otherwise the value is not read
        // again, because the slot is fetched fresh below.
        if (StringUtils.isTrimEmpty(insertAdId)) {
            return;
        }
        EasyHttp.get(this).api(new GetAdApi().setTypeData("3"))
                .request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAdApi.Bean> data) {
                        mInIdCsj = data.getData().getId();
                        EasyHttp.post(getViewLifecycleOwner())
                                .api(new GetOvvApi().setShowid(mInIdCsj, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))
                                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                                    @Override
                                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> data) {
                                        if (data == null) {
                                            WaitDialog.dismiss();
                                            toast("获取广告失败,获取数据异常");
                                            return;
                                        }
                                        if (data.getData() == null) {
                                            WaitDialog.dismiss();
                                            toast("获取广告失败,获取数据异常");
                                            return;
                                        }
                                        mShowEcpmKeyIn = "";
                                        mShowEcpmKeyIn = data.getData().getKey();
                                        insertAdId1 = AccessibilityUtils.decrypt(data.getData().getAppid());
                                        String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(data.getData().getAppid(), data.getData().getKey()));
                                        // Either SDK path ends in showEcom2 on close or failure,
                                        // whatever the rewarded ad's outcome.
                                        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
                                            new TakuTTInManagerHolder(getActivity(), insertAdId1, new LoadTakuInsertListens() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onShowAd(String price, int sdkType, String requestId) {
                                                    WaitDialog.dismiss();
                                                    //获取价格

                                                    pausePeriodicRequest();
                                                    new Handler().postDelayed(() -> getEcpm(extra, mShowEcpmKeyIn, insertAdId1, sdkType, requestId, price), 3000);

                                                }


                                                @Override
                                                public void onClose() {
                                                    showEcom2(transId, mShowEcpmKeyRe);
                                                }

                                                @Override
                                                public void onShow() {

                                                }


                                                @Override
                                                public void onFail(String msg) {
                                                    WaitDialog.dismiss();
                                                    Timber.d("tobid_insert code: " + "msg:" + msg);

                                                    showEcom2(transId, mShowEcpmKeyRe);
                                                }
                                            });
                                        } else {
                                            new ToBidNewInterstitial(insertAdId1, extra, new LoadToBidNewInsertListens() {

                                                @Override
                                                public void onShow(String ecpms, int network, String name) {
                                                    WaitDialog.dismiss();
                                                    //获取价格

                                                    pausePeriodicRequest();
                                                    new Handler().postDelayed(() -> getEcpm(extra, mShowEcpmKeyIn, insertAdId1, network, name, ecpms), 3000);

                                                }

                                                @Override
                                                public void onSuccess() {
                                                    Timber.d("tobid_insert code: " + "onSuccess");
                                                }

                                                @Override
                                                public void onClose() {
                                                    showEcom2(transId, mShowEcpmKeyRe);
                                                }

                                                @Override
                                                public void onFail(String msg) {
                                                    WaitDialog.dismiss();
                                                    showEcom2(transId, mShowEcpmKeyRe);
                                                    Timber.d("tobid_insert code: " + "msg:" + msg);
                                                }
                                            });
                                        }
                                        return;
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
     * Last decrypted interstitial app id, shared by showCsjInsertPro and showCsjInsert and read by
     * their delayed price reports.
     */
    private String insertAdId1 = "";

    // 插屏广告
    private void showCsjAdTime() {
        // Startup interstitial: GetAdApi type "3", then GetOvvApi, then showIn. Here extra is
        // built from the decrypted id. The local mShowEcpmKey shadows the field of the same name,
        // and both receive the same key.
        EasyHttp.get(this).api(new GetAdApi().setTypeData("3"))
                .request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAdApi.Bean> data) {
                        mInId = data.getData().getId();
                        EasyHttp.post(getViewLifecycleOwner())
                                .api(new GetOvvApi().setShowid(mInId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))
                                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                                    @Override
                                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> data) {
                                        if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getGuanggaoweiid())) {
                                            mShowEcpmKey = data.getData().getKey();
                                            String insertAdId = AccessibilityUtils.decrypt(data.getData().getAppid());
                                            String mShowEcpmKey = data.getData().getKey();
                                            String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(insertAdId, data.getData().getKey()));

                                            showIn(insertAdId, extra, mShowEcpmKey);
                                            return;
                                        }
                                        WaitDialog.dismiss();
                                        toast("获取广告失败,获取数据异常");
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
     * Sets isAdShowing before loading, so onResume and resumePeriodicRequest will not restart the
     * 60-second loop while the ad is pending or on screen. onShowAd removes any pending run, and
     * close or failure clears the flag and restarts the loop unless the fragment is paused. If
     * neither close nor failure is ever delivered, the loop stays stopped.
     */
    private void showIn(String insertAdId, String extra, String mShowEcpmKey) {
        isAdShowing = true;
        WaitDialog.dismiss();
        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
            new TakuTTInManagerHolder(getActivity(), insertAdId, new LoadTakuInsertListens() {
                @Override
                public void onSuccess() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onShowAd(String price, int sdkType, String requestId) {
                    //获取价格

                    pausePeriodicRequest();
                    new Handler().postDelayed(() -> getEcpm(extra, mShowEcpmKey, insertAdId, sdkType, requestId, price), 3000);

                }

                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onClose() {


                    isAdShowing = false;
                    // A paused fragment does not restart the loop here; onResume does it instead.
                    if (!isPaused) {
                        resumePeriodicRequest();
                    }
                }

                @Override
                public void onFail(String msg) {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: " + "msg:" + msg);
                    isAdShowing = false;
                    if (!isPaused) {
                        resumePeriodicRequest();
                    }
                }
            });
        } else {
            new ToBidNewInterstitial(insertAdId, extra, new LoadToBidNewInsertListens() {


                @Override
                public void onShow(String ecpms, int network, String name) {
                    WaitDialog.dismiss();
                    //获取价格

                    pausePeriodicRequest();
                    new Handler().postDelayed(() -> getEcpm(extra, mShowEcpmKey, insertAdId, network, name, ecpms), 3000);

                }

                @Override
                public void onSuccess() {
                    Timber.d("tobid_insert code: " + "onSuccess");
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
                    Timber.d("tobid_insert code: " + "msg:" + msg);
                    isAdShowing = false;
                    if (!isPaused) {
                        resumePeriodicRequest();
                    }
                }
            });
        }

    }

    /**
     * Sends a reward report with the space id, transaction id and key, then refreshes user info.
     * HTTP failures and exceptions thrown while building the request are both ignored.
     */
    private void showEcom3(String id_space, String transId, String mShowEcpmKey) {
        try {
            EasyHttp.get(this).api(new GetShowEcpm3Api().setRequestid(id_space, transId, mShowEcpmKey))
                    .request(new OnHttpListener<HttpData<GetShowEcpm2Api.Bean>>() {
                        @Override
                        public void onHttpSuccess(HttpData<GetShowEcpm2Api.Bean> data) {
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
     * Requests focus for tv_notice on a later pass of the message queue, after the view is
     * attached, instead of immediately.
     */
    private void textFocus() {
        TextView tvNotice = findViewById(R.id.tv_notice);
        tvNotice.post(() -> {
            tvNotice.requestFocus();
        });
    }

    /**
     * Clears both flags so the fetch task works again, refreshes the balance, and restarts the
     * 60-second loop unless an interstitial from showIn is still pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        isIntering = false;
        isPaused = false;
        getUserInfo();
        textFocus();
        if (!isAdShowing) {
            // 如果没有广告显示，恢复请求
            resumePeriodicRequest();
        }

    }

    /**
     * Posts periodicTask after a full INTERVAL. It does nothing while isAdShowing is set or before
     * initPeriodicRequest has created the Handler.
     */
    private void resumePeriodicRequest() {
        if (mHandler != null && periodicTask != null && !isAdShowing) {
            // 重新开始周期请求
            mHandler.postDelayed(periodicTask, INTERVAL);
        }

    }

    /**
     * Sets both flags and removes the pending loop run. The XTask schedules keep running, and only
     * the fetch task checks isPaused, so messages already buffered still appear in the list while
     * paused.
     */
    @Override
    public void onPause() {
        isIntering = true;
        isPaused = true;
        super.onPause();
        pausePeriodicRequest();
    }

    private void pausePeriodicRequest() {
        if (mHandler != null && periodicTask != null) {
            mHandler.removeCallbacks(periodicTask);
        }
    }

    /**
     * Cancels what is tracked in fields and could outlive the fragment: the countdown, both XTask
     * schedules, all posts on the two Handlers and the native ad. It then closes any DialogX tip
     * or wait dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (proBaeCountDown != null) {
            proBaeCountDown.cancel();
        }
        if (mMessageTask != null) {
            mMessageTask.cancel();
        }
        if (mShowTask != null) {
            mShowTask.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // 清理所有回调
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (takuEcpmNativeProNew != null) {
            takuEcpmNativeProNew.destroy();
        }
        uploadBeforeExit();
        dismissAllDialogs();
    }

    /**
     * 关闭所有DialogX对话框，防止内存泄漏和界面残留
     */
    private void dismissAllDialogs() {
        // Exceptions are logged and swallowed, so onDestroy always reaches its end.
        try {
            // 关闭所有DialogX对话框
            TipDialog.dismiss();
            WaitDialog.dismiss();
        } catch (Exception e) {
            Timber.e(e, "关闭DialogX对话框异常");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        uploadBeforeExit();

    }

    private void uploadBeforeExit() {
        if (!isRemoving() && !requireActivity().isFinishing()) {
        } else {
        }
    }

    /**
     * 当用户退出时调用此方法
     */
    public void onUserExit() {
        // Runs the same getTime("1") call as each run of the 60-second loop.
        getTime("1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the loop with the view. onDestroy later clears all of mHandler's messages as well.
        stopPeriodicRequest();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 设置状态栏样式
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // White status bar with dark icons; content is not padded for system windows, and keyboard
        // handling is off.
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                // 不要在这里使用fullScreen或hideStatusBar
                .fitsSystemWindows(false)
                .keyboardEnable(false);
    }

    /**
     * Created only after startRun's 500 ms delay, so it is null in that window; both cancel sites
     * check for null.
     */
    CountDownTimer proBaeCountDown;

    /**
     * Stops the countdown and the loop and sets isPaused, which also stops message fetching.
     * Message display keeps running, and onResume clears isPaused but does not restart the
     * countdown.
     */
    private void pauseAllTasks() {
        if (proBaeCountDown != null) {
            proBaeCountDown.cancel();
        }
        pausePeriodicRequest();
        // 设置暂停标记
        isPaused = true;
    }

    /**
     * Gate for the arc seek bar click in initView; it starts false.
     */
    boolean isTrue = false;

    /**
     * Shows the reward result returned by GetShow3Ecpm2Api; confirming only closes the dialog.
     */
    private void H5CackDialog(GetShow3Ecpm2Api.Bean data) {
        H5NewCackDialog h5CackDialog = new H5NewCackDialog();
        h5CackDialog.show(getContext(), data, new H5NewCackDialog.onPopListener() {
            @Override
            public void confirm(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports the reward after the follow-up interstitial: transId and the key go to
     * GetShow3Ecpm2Api, and a successful response opens the result dialog and then refreshes the
     * balance. transId may be empty, if it was cleared in showCsjReward and never filled, or "-2"
     * if reading it failed; either is sent as is.
     */
    private void showEcom2(String transId, String mShowEcpmKey) {
        EasyHttp.get(this).api(new GetShow3Ecpm2Api().setEcpm(transId, mShowEcpmKey, "1"))
                .request(new OnHttpListener<HttpData<GetShow3Ecpm2Api.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetShow3Ecpm2Api.Bean> data) {
                        H5CackDialog(data.getData());
                        getUserInfo();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    /**
     * Runs when the 3-minute countdown ends. It pauses all tasks, then both dialog buttons call
     * AppConfig.appKill, so confirming and cancelling both end the app.
     */
    private void showDialogMsg() {
        pauseAllTasks();
        new MessageDialog.Builder(getActivity())
                // 内容必须要填写
                .setMessage("你的使用时长已到!")
                // 确定按钮文本
                .setConfirm("确认")
                // 设置 null 表示不显示取消按钮
                .setCancel("取消")
                .setCancelable(true)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                        AppConfig.appKill();

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                        AppConfig.appKill();
                    }
                })
                .show();
    }

    private void getTime(String appId) {
    }

}
