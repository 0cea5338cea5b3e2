/*
 * Runs a chat-style feed of red-packet messages and drives the ad flow that opening a packet
 * starts. initData fetches ad placement settings and the packet setting. When the setting arrives,
 * page 1 loads, and that page starts a main-thread ticker that moves one buffered message into the
 * visible list every 3 seconds, fetches further pages and now and then shows an interstitial.
 * Tapping a type-2 message opens a packet dialog whose body starts a chain: fetch an ad slot, show
 * a reward video, then an interstitial, then report the reward's transId and show the server's
 * reply in a popup with a banner. The isIntering flag is shared by the ticker, the ad callbacks,
 * the popup and the lifecycle methods, and it keeps the ticker from starting an interstitial while
 * that chain runs or the fragment is paused.
 */
package com.zensario.ahkh.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kwad.sdk.core.page.widget.RoundAngleImageView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.eggad.gromore.banner.CsjBannerAdListener;
import com.zensario.ahkh.eggad.gromore.banner.CsjMediationBanner;
import com.zensario.ahkh.eggad.gromore.banner.LoadTakuBannerListens;
import com.zensario.ahkh.eggad.gromore.banner.LoadTobidBannerListens;
import com.zensario.ahkh.eggad.gromore.banner.TOBIDBanner;
import com.zensario.ahkh.eggad.gromore.banner.TakuTTBannerManagerHolder;
import com.zensario.ahkh.eggad.gromore.insert.CsjInsertAdListener;
import com.zensario.ahkh.eggad.gromore.insert.CsjMediationInsert;
import com.zensario.ahkh.eggad.gromore.reward.CsjMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.CsjRewardAdListener;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.ShowAdManager;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdOther;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetShowEcpm2Api;
import com.zensario.ahkh.http.api.MessageListApi;
import com.zensario.ahkh.http.api.NativeAdBackApi;
import com.zensario.ahkh.http.api.PacketSettingApi;
import com.zensario.ahkh.http.api.RedbagAdvertApi;
import com.zensario.ahkh.http.api.UserInfoApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.ui.activity.JsToActivity;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.ui.adapter.ChatListAdapter;
import com.zensario.ahkh.widget.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 信息流
 */
public class RePacketFragment extends TitleBarFragment<TabHomeActivity> {
    /**
     * Used as a prefix for the log lines written when the popup picks its ad loader.
     */
    public static final String TAG = AdPageFragment.class.getSimpleName();

    public static RePacketFragment newInstance() {
        return new RePacketFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_packet;
    }

    /**
     * tx_coin shows the current score, add_money is the short-lived "+ n" label animated by
     * setIcon, and tx_btn opens JsToActivity with the "WebFragment" argument.
     */
    private TextView tx_coin, tx_btn, add_money;
    private RecyclerView recyclerView;
    /**
     * Only read by the ticker; while true, each added message scrolls the list to its end.
     */
    private boolean isBottom = true;
    private ChatListAdapter adapter;
    /**
     * Messages currently on screen, kept index-aligned with the adapter because the ticker adds
     * each bean to both; the click handler indexes it with the adapter position.
     */
    private List<MessageListApi.Bean> list = new ArrayList<>();
    /**
     * Created in setData, so both stay null until page 1 has loaded, which is why onResume checks
     * them.
     */
    private Handler handler;
    private Runnable ticker;

    /**
     * Filled asynchronously by initData: the interstitial id and type come from the type-3
     * placement and the reward slot id from the type-4 placement; each stays null until its
     * request succeeds.
     */
    private String packetInterstitialId, packetInterstitialType, packetRewardId, packetRewardggId;
    private PacketSettingApi.Bean setting;
    /**
     * isIntering is true while an interstitial or reward chain runs or the fragment is paused, and
     * it blocks the ticker's periodic interstitial; isPaused stops the ticker from rescheduling
     * itself.
     */
    private boolean isIntering = false;
    private boolean isPaused = false;

    /**
     * Binds views, starts the looping coin animation and wires the adapter; the list stays empty
     * until the requests made in initData return.
     */
    @Override
    protected void initView() {
        LottieAnimationView animationView = findViewById(R.id.lottie);
        animationView.setAnimation(R.raw.coin_am);
        animationView.loop(true);
        animationView.playAnimation();
        setTitle(AppUtils.getAppName());
        tx_coin = findViewById(R.id.tv_money);
        add_money = findViewById(R.id.add_money);
        tx_btn = findViewById(R.id.iv_get);
        recyclerView = findViewById(R.id.rv_packet);

        tx_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JsToActivity.start(getActivity(), "WebFragment", "", 999, false);
            }
        });

        // The adapter reports each native ad impression with its eCPM string, which is sent to the
        // server so the score can be refreshed.
        adapter = new ChatListAdapter(getContext(), new ChatListAdapter.NativeAdListener() {
            @Override
            public void onAdShow(String eCPM) {
                Timber.d("信息流广告展示 " + eCPM);
                setNativeEcpm(eCPM);
            }
        });
        adapter.setOnChildClickListener(R.id.packet_content, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View view, int position) {
                // Only type-2 items open the dialog, so the placeholder beans of types 3 and 4
                // added in getList do nothing on tap; DebouncingUtils drops fast repeat taps on
                // the same view.
                if (DebouncingUtils.isValid(view) && adapter.getItem(position).getType() == 2) {
                    // The bean is marked as taken and written back, so the adapter redraws that
                    // row before the dialog appears.
                    MessageListApi.Bean bean = list.get(position);
                    bean.setGet(true);
                    adapter.setItem(position, bean);
                    // The dialog is cancelable, so dismissing it by back or outside tap starts no
                    // ad.
                    CustomDialog.build().setCancelable(true).setCustomView(new OnBindView<CustomDialog>(R.layout.packet_dialog) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            LinearLayout packet_container = v.findViewById(R.id.packet_container);
                            RoundAngleImageView headerIv = v.findViewById(R.id.header_iv);
                            TextView tx_nickName = v.findViewById(R.id.nickName);
                            TextView tx_content = v.findViewById(R.id.content);
                            tx_nickName.setText(adapter.getItem(position).getName());
                            tx_content.setText(adapter.getItem(position).getRedbag_name());
                            headerIv.setRadius(40f);
                            Glide.with(getContext())
                                    .load(adapter.getItem(position).getImage())
                                    .into(headerIv);
                            // Tapping the packet body closes the dialog and starts the reward
                            // chain.
                            packet_container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    showCsjAd(position);
                                }
                            });
                            // Tapping elsewhere on the dialog's root view only closes it and gives
                            // focus back to the notice text.
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    textFocus();
                                }
                            });
                        }
                    }).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reports a native ad impression's eCPM. Empty values and the exact string "0.0" are skipped;
     * the check is a string match, so "0.00" would still be posted.
     */
    private void setNativeEcpm(String ecpm) {
        if (TextUtils.isEmpty(ecpm) || ecpm.equals("0.0")) {
            return;
        }
        EasyHttp.post(this)
                .api(new NativeAdBackApi().setEcpm(ecpm))
                .request(new OnHttpListener<HttpData<NativeAdBackApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<NativeAdBackApi.Bean> result) {
                        Timber.d("信息流广告返回 " + ecpm);
                        // On success the score is refetched, and getUserInfo turns any gain into
                        // the "+ n" animation.
                        getUserInfo();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

    /**
     * Starts the setting request, whose success loads page 1, and four placement requests in
     * parallel; they may finish in any order, so ad fields can still be null when the ticker first
     * runs.
     */
    @Override
    protected void initData() {
        getSetting();
        // The request with no type set gives the native ad type and id, which are stored through
        // MMkvManager rather than in fields.
        EasyHttp.get(this)
                .api(new RedbagAdvertApi())
                .request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> result) {
                        MMkvManager.savePacketNativeType(result.getData().getDetail().getData());
                        MMkvManager.savePacketNativeId(result.getData().getDetail().getGuanggaoweiid());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
        // Type 2 gives the banner type and id, also stored through MMkvManager.
        EasyHttp.get(this)
                .api(new RedbagAdvertApi().setType(2))
                .request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> result) {
                        Timber.d("banner " + result.getData().getDetail().getData());
                        MMkvManager.savePacketBannerType(result.getData().getDetail().getData());
                        MMkvManager.savePacketBannerId(result.getData().getDetail().getGuanggaoweiid());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
        // Type 3 fills the two interstitial fields that showInterstitial checks before showing
        // anything.
        EasyHttp.get(this)
                .api(new RedbagAdvertApi().setType(3))
                .request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> result) {
                        packetInterstitialId = result.getData().getDetail().getGuanggaoweiid();
                        packetInterstitialType = result.getData().getDetail().getData();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
        // Type 4 gives the reward slot id that showCsjAd sends; it reads getSss_guanggaowei_id
        // from the data, not the detail object the other three use.
        EasyHttp.get(this)
                .api(new RedbagAdvertApi().setType(4))
                .request(new OnHttpListener<HttpData<RedbagAdvertApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<RedbagAdvertApi.Bean> result) {
                        Timber.d("激励广告返回 " + result.getData().getId());
                        packetRewardId = result.getData().getSss_guanggaowei_id();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

    /**
     * Delegates to the base class's startLoading.
     */
    @Override
    public void addCoin() {
        startLoading();
    }

    /**
     * messageList buffers every bean fetched so far, placeholders included, and the ticker walks
     * it with its own counter; page is the last page number requested.
     */
    private List<MessageListApi.Bean> messageList = new ArrayList<>();
    private int page = 1;

    /**
     * Builds and starts the ticker; getList calls this only when a page-1 response arrives.
     */
    private void setData() {
        handler = new Handler(Looper.getMainLooper());
        // A one-element array so the anonymous Runnable can change it; it holds the index of the
        // next message in messageList.
        final int[] counter = {0};
        ticker = new Runnable() {
            boolean shouldRun = true; // 控制是否继续执行
            @Override
            public void run() {
                if (shouldRun) {
                    if (counter[0] >= messageList.size()) {
                        // The loaded messages are used up: the next page is asked for, and the
                        // ticker waits for it.
                        page += 1;
                        getList(page);
                        if (!isPaused) {
                            handler.postDelayed(this, 3000);
                        }
                        return;
                    }
                    MessageListApi.Bean bean = messageList.get(counter[0]);
                    counter[0]++;
                    // The counter is already incremented here, so with n messages shown the
                    // interstitial is tried when n % 50 == 10: after the 10th, 60th and 110th
                    // message, and never while a chain is running.
                    if (((counter[0] % 50) == 10) && !isIntering) {
                        showInterstitial();
                    }
                    // Another page is requested after the 1st, 12th and 23rd message and so on,
                    // each time advancing page. Page 1 is already loaded when the ticker starts,
                    // so the first tick asks for page 2.
                    if ((counter[0]) % 11 == 1) {
                        page += 1;
                        getList(page);
                    }
                    list.add(bean);
                    adapter.addItem(bean);
                    if (isBottom) {
                        recyclerView.smoothScrollToPosition(list.size());
                    }
                    // Once paused, the current tick does not reschedule, so the loop stops until
                    // onResume posts it again.
                    if (!isPaused) {
                        handler.postDelayed(this, 3000); // 每3秒执行一次
                    }
                }
            }
        };
        // The first tick runs on the next main-loop turn, not after 3 seconds.
        handler.post(ticker);
    }

    /**
     * Needs both interstitial fields from the type-3 placement; with either missing nothing is
     * shown and isIntering stays false, so the next eligible count, 50 messages later, tries
     * again.
     */
    private void showInterstitial() {
        if (StringUtils.isEmpty(packetInterstitialType) || StringUtils.isEmpty(packetInterstitialId)) {
            return;
        }
        isIntering = true;
        // Unless a reward's transId is still pending, closing this interstitial only clears
        // isIntering and closes the wait dialog.
        showCsjInsert(packetInterstitialId);
    }


    /**
     * Storing the setting and loading page 1 both wait on this request; if it fails, no messages
     * load.
     */
    private void getSetting() {
        EasyHttp.get(this)
                .api(new PacketSettingApi())
                .request(new OnHttpListener<HttpData<PacketSettingApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<PacketSettingApi.Bean> result) {
                        setting = result.getData();
                        getList(page);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

    /**
     * The page parameter shadows the field, so the callbacks use the page this request was made
     * for, not the latest one.
     */
    private void getList(int page) {
        EasyHttp.get(this)
                .api(new MessageListApi()
                        .setPage(page)
                )
                .request(new OnHttpListener<HttpData<List<MessageListApi.Bean>>>() {
                    @Override
                    public void onHttpSuccess(HttpData<List<MessageListApi.Bean>> result) {
                        List<MessageListApi.Bean> tempList = result.getData();
                        // Each placeholder bean goes in by index only when the page is long enough:
                        // index 2 needs at least two items, and index 7 needs at least seven after
                        // the first insert. The second argument page % 3 cycles 1,
                        // 2, 0 across pages 1, 2, 3.
                        if (tempList.size() >= 2) {
                            tempList.add(2, new MessageListApi.Bean(3, page % 3));
                        }
                        if (tempList.size() >= 7) {
                            tempList.add(7, new MessageListApi.Bean(4, page % 3));
                        }
                        // Pages are appended in the order their responses arrive, which can differ
                        // from the order they were requested.
                        messageList.addAll(tempList);
                        // Only page 1 starts the ticker; later pages just extend the buffer it
                        // reads.
                        if (page == 1) {
                            setData();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        Timber.d("请求失败");
                        getList(page);
                    }
                });
    }

    /**
     * Refetches the user's score and works out the gain since the last fetch for setIcon.
     */
    private void getUserInfo() {
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {
                    @Override
                    public void onHttpEnd(Call call) {
                        OnHttpListener.super.onHttpEnd(call);
                    }

                    @Override
                    public void onHttpSuccess(HttpData<UserInfoApi.Bean> result) {
                        if (result == null || result.getData() == null || result.getData().getJinri_score() == null) {
                            return;
                        }
                        // Example: with tempScore 120 and a new score of 150, tempIcon becomes 30.
                        // On the first fetch tempScore is 0, so tempIcon stays 0 and only the
                        // number is set.
                        int i = Integer.parseInt(result.getData().getScore());
                        tempIcon = 0;
                        if (tempScore > 0) {
                            tempIcon = i - tempScore;
                        }
                        tempScore = i;
                        setIcon();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

    /**
     * tempScore is the last score shown; tempIcon is the gain from the latest fetch, and it is 0
     * when nothing changed or on the first fetch.
     */
    private int tempScore = 0;
    private int tempIcon = 0;

    /**
     * With no gain the counter updates at once. Otherwise "+ n" fades from opaque to clear over
     * 1500 ms, and the counter changes only when the fade ends.
     */
    private void setIcon() {
        if (tempIcon == 0) {
            tx_coin.setText(String.valueOf(tempScore));
            return;
        }
        add_money.setText("+ " + tempIcon);
        add_money.setVisibility(View.VISIBLE);
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(add_money, holder);
// 设置动画时间
        objAnim.setDuration(1500);
        objAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                add_money.setVisibility(View.GONE);
                tx_coin.setText(String.valueOf(tempScore));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
// 开启动画
        objAnim.start();

    }

    /**
     * Starts the reward chain: asks the server for an ad slot, sending the reward id, a literal
     * "1", the OAID and the Android id, then shows the returned reward video. The wait dialog
     * stays up until the ad loads or a step fails.
     */
    private void showCsjAd(int position) {
        WaitDialog.show("请等待!");
        // 1.获取广告
        EasyHttp.post(this).api(new GetOvvApi().setShowid(packetRewardId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId()))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        // A missing body or an empty slot id ends the chain here, and isIntering
                        // is left as it was.
                        if (null == result || result.getData() == null || TextUtils.isEmpty(result.getData().getGuanggaoweiid())) {
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常" );
                            return;
                        }

                        // The key is kept for the later report in showEcom. The appid, mapped to
                        // "" when null or blank, is the interstitial shown after the reward; an
                        // empty value skips it.
                        mShowEcpmKey = result.getData().getKey();
                        String insertAdId = null == result.getData().getAppid() || StringUtils.isTrimEmpty(result.getData().getAppid()) ? "" : result.getData().getAppid();
                        Timber.d("获取广告 -  insertAdId :" + insertAdId);
                        // 2.展示全屏广告
                        showCsjReward(insertAdId, result.getData());

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常" + throwable.getMessage());
                    }
                });
    }


    /**
     * transId is cleared first, so only a reward from this video can be reported.
     */
    private void showCsjReward(String insertAdId, GetOvvApi.Bean bean) {
        transId = "";
        WaitDialog.show("加载中!");
        // 追加广告场景
        String pageName = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(bean.getGuanggaoweiid(), bean.getKey()));

        CsjMediationReward reward = new CsjMediationReward();
        reward.createCsjReward(getActivity(), bean.getGuanggaoweiid(), pageName, new CsjRewardAdListener() {


            // Load errors, video errors and closing all continue to showCsjInsert; only
            // onRewardArrived sets transId, so a video that fails leads to no report.
            @Override
            public void onError(int errorCode, String errorMsg) {
                TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                showCsjInsert(insertAdId);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // 获取成功
                WaitDialog.dismiss();
            }

            @Override
            public void onAdShow() {
                CsjRewardAdListener.super.onAdShow();
            }

            @Override
            public void onAdClose() {
                showCsjInsert(insertAdId); //  展示插屏广告
            }

            @Override
            public void onVideoError() {
                TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                showCsjInsert(insertAdId);
            }

            // If reading the extras throws, for example on a null Bundle, transId becomes "-2",
            // which is non-empty and so is still reported.
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // 用户在广告中看完视频
                try {
                    transId = extraInfo.getString("transId");
                } catch (Exception e) {
                    transId = "-2";
                }
            }

        });
    }

    /**
     * transId carries the reward's transaction id from onRewardArrived to showEcom; mShowEcpmKey
     * is the slot key saved in showCsjAd.
     */
    private String transId;
    private String mShowEcpmKey;

    /**
     * Shows the post-reward interstitial and then hands off: a pending transId is reported through
     * showEcom, otherwise the wait dialog closes. With an empty id the ad is skipped and the
     * hand-off happens at once, but on that path isIntering stays set.
     */
    private void showCsjInsert(String insertAdId) {
        WaitDialog.show("加载中!");
        isIntering = true;
        if (StringUtils.isTrimEmpty(insertAdId)) {
            if (!StringUtils.isTrimEmpty(transId)) {
                showEcom(transId, mShowEcpmKey);
            } else {
                WaitDialog.dismiss();
            }
            return;
        }

        CsjMediationInsert reward = new CsjMediationInsert();
        reward.createCsjReward(getActivity(), insertAdId, new CsjInsertAdListener() {

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                WaitDialog.dismiss();
            }

            // A load error is handled like a close, so a reward already earned is still reported.
            @Override
            public void onError(int errorCode, String errorMsg) {
                textFocus();
                if (!StringUtils.isTrimEmpty(transId)) {
                    showEcom(transId, mShowEcpmKey);
                } else {
                    isIntering = false;
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onAdClose() {
                textFocus();
                if (!StringUtils.isTrimEmpty(transId)) {
                    showEcom(transId, mShowEcpmKey);
                } else {
                    isIntering = false;
                    WaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * this.transId is cleared before the request, so a later close or error callback cannot report
     * the same transaction twice; the parameter keeps the value for the request. The finally block
     * closes the wait dialog as soon as request() returns, not when the response arrives.
     */
    private void showEcom(String transId, String mShowEcpmKey) {
        this.transId = "";
        try {
            EasyHttp.get(this)
                    .api(new GetShowEcpm2Api().setRequestid(transId, mShowEcpmKey))
                    .request(new OnHttpListener<HttpData<GetShowEcpm2Api.Bean>>() {
                        @Override
                        public void onHttpSuccess(HttpData<GetShowEcpm2Api.Bean> result) {
                            // On success isIntering stays set until one of the popup's buttons
                            // clears it.
                            if (result != null && result.getMessage() != null) {
                                showPop(result.getMessage());
                            } else {
                                isIntering = false;
                                showPop("获取失败 " + "返回数据为空");
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            isIntering = false;
                            showPop("获取失败 " + throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            isIntering = false;
            showPop("获取失败 " + e.getMessage());
        } finally {
            WaitDialog.dismiss();
        }
    }

    /**
     * Shows the server message full screen with an ad below it; close, cancel and confirm all do
     * the same: clear isIntering, dismiss, and refocus the notice text.
     */
    private void showPop(String message) {
        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show_msg) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                FrameLayout adDialogShow = v.findViewById(R.id.adDialogShow);
                ImageView close = v.findViewById(R.id.close);
                SmartTextView cancel = v.findViewById(R.id.dialogCancel);
                AppCompatTextView confirm = v.findViewById(R.id.dialogConfirm);
                AppCompatTextView msg = v.findViewById(R.id.dialogMessage);
                msg.setText(message);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isIntering = false;
                        dialog.dismiss();
                        textFocus();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isIntering = false;
                        dialog.dismiss();
                        textFocus();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isIntering = false;
                        dialog.dismiss();
                        textFocus();
                    }
                });
                // The loader is picked by the stored app ad style: 1 loads a feed ad with the
                // native id; 12 loads a banner with the first banner id and shows or hides the
                // container by result; 3 uses the second banner id, shows the container on success
                // and only logs a failure; any other value uses ShowAdManager with the native id.
                if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
                    Timber.d(TAG + "--穿山甲 加载");
                    CsjMediationBanner mediationManager = new CsjMediationBanner();
                    mediationManager.createCsjFeed(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), adDialogShow, new CsjBannerAdListener() {
                    });
                } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 12) {
                    new TOBIDBanner(adDialogShow, MMkvManager.getAppIdConfig().getBannerAdId(), new LoadTobidBannerListens() {
                        @Override
                        public void onCsjStartSuccess() {
                            adDialogShow.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCsjStartFail(String msg) {
                            adDialogShow.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCsjInit() {

                        }
                    });
                } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {//taku
                    new TakuTTBannerManagerHolder(getActivity(), adDialogShow, MMkvManager.getAppIdConfig().getBannerAdId2(), new LoadTakuBannerListens() {

                        @Override
                        public void onTakutartSuccess() {
                            adDialogShow.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTakuStartFail(String msg) {
                            Timber.d("banner-taku-" + msg);
                        }

                        @Override
                        public void onShowAd(String ecpm, int adType, String tag) {

                        }

                        @Override
                        public void onTakuInit() {
                        }
                    });
                } else {
                    Timber.d(TAG + "--自研 加载");
                    ShowAdManager.getInstance().loadAndShowAD(false, getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), adDialogShow, false, false, null, new KhAdLoadListens() {
                    });
                }
            }
        });
    }

    /**
     * Looks up the notice view on each call and posts requestFocus, so it runs after the current
     * click or dialog dismissal has been handled.
     */
    private void textFocus() {
        TextView tx_notice = findViewById(R.id.tv_notice);
        tx_notice.post(()->{
            tx_notice.requestFocus();
        });
    }

    /**
     * Clears both flags and restarts the ticker 3 seconds later, removing any pending post first
     * so that two loops cannot run; then it refreshes the score.
     */
    @Override
    public void onResume() {
        super.onResume();
        isIntering = false;
        isPaused = false;
        if (handler != null && ticker != null) {
            handler.removeCallbacks(ticker);
            handler.postDelayed(ticker, 3000);
        }
        getUserInfo();
        textFocus();
    }

    /**
     * Sets isIntering as well as isPaused, so a tick already queued before the pause cannot start
     * an interstitial; that tick still adds one message but does not reschedule.
     */
    @Override
    public void onPause() {
        isIntering = true;
        isPaused = true;
        super.onPause();
    }

    /**
     * Removing every callback and message stops the ticker for good.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
