/*
 * Logs the user in, loads a mixed list of ad and task rows into a RecyclerView, and runs the ad
 * flow started from a row. Clicking an ad row asks GetOvvApi for slot data, then plays either a
 * reward video through CsjMediationReward or a voice ad through SpeechVoiceSdk. Every ending of
 * those players leads to showCsjInsert, which may show an interstitial through one of four
 * backends chosen by getAppAdStyle. It then calls showEcom to query the outcome and show it in a
 * full-screen dialog, but only when a transId was recorded. The fields transId and mShowEcpmKey
 * carry state across these asynchronous callbacks, and the start-up order is login, then initFull,
 * then getUserInfo.
 */
package com.zensario.ahkh.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.bean.AdAndTaskListBean;
import com.zensario.ahkh.eggad.gromore.banner.CsjBannerAdListener;
import com.zensario.ahkh.eggad.gromore.banner.CsjMediationBanner;
import com.zensario.ahkh.eggad.gromore.banner.LoadTakuBannerListens;
import com.zensario.ahkh.eggad.gromore.banner.LoadTobidBannerListens;
import com.zensario.ahkh.eggad.gromore.banner.TOBIDBanner;
import com.zensario.ahkh.eggad.gromore.banner.TakuTTBannerManagerHolder;
import com.zensario.ahkh.eggad.gromore.insert.CsjInsertAdListener;
import com.zensario.ahkh.eggad.gromore.insert.CsjMediationInsert;
import com.zensario.ahkh.eggad.gromore.insert.LoadTakuInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.LoadToBidInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.TakuTTInManagerHolder;
import com.zensario.ahkh.eggad.gromore.insert.ToBidInterstitial;
import com.zensario.ahkh.eggad.gromore.reward.CsjMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.CsjRewardAdListener;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.ShowAdManager;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdOther;
import com.zensario.ahkh.http.api.AccountLogin717Api;
import com.zensario.ahkh.http.api.GetAdListPlayApi;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetShowEcpm2Api;
import com.zensario.ahkh.http.api.UserInfoApi;
import com.zensario.ahkh.http.api.putAdTaskApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.LoadZyAdManager;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.tool.AnimUtils;
import com.zensario.ahkh.ui.activity.JsToActivity;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.ui.adapter.AdAndTaskList717Adapter;
import com.zensario.ahkh.widget.view.NumAnim;
import com.zensario.ahkh.widget.view.SmartTextView;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Implements OnRefreshListener so the pull-to-refresh layout can reload the list through
 * onRefresh.
 */
public final class AdPage717Fragment extends TitleBarFragment<TabHomeActivity> implements OnRefreshListener {
    public static final String TAG = "AdPage717Fragment";
    public static final String AD_PAGE_FRAGMENT_RE_STATE = "ad_page_fragment_re_state";
    public static final String AD_PAGE_FRAGMENT_RE_TIME = "ad_page_fragment_re_time";
    /**
     * Key from the most recent GetOvvApi response; showCsjInsert and its callbacks pass it as the
     * second argument of showEcom, so it must be set before a reward flow reaches the interstitial
     * step.
     */
    private String mShowEcpmKey;
    /**
     * Reset to an empty string at the start of each reward flow and filled by the reward
     * callbacks; a non-blank value is what makes the end of the flow call showEcom rather than
     * only dismissing the wait dialog.
     */
    private String transId;
    private RecyclerView rv_list;
    private TextView cishu;
    private TextView coin;
    private TextView tx_coin;
    private TextView tx_left;
    private ImageView get_pay;
    private SmartRefreshLayout refresh;
    private FrameLayout banner_layout;
    /**
     * Plain factory with no arguments; the fragment reads everything it needs from MMkvManager,
     * MMkvUserManager and the network.
     */
    public static AdPage717Fragment newInstance() {
        return new AdPage717Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ad_717;
    }


    /**
     * Binds the views and builds adapterAll; initFull writes its rows into adapterAll, which is
     * assigned only here.
     */
    @Override
    protected void initView() {
        rv_list = findViewById(R.id.rv_list);
        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        cishu = findViewById(R.id.cishu);
        coin = findViewById(R.id.coin);
        tx_coin = findViewById(R.id.tx_coin);
        tx_left = findViewById(R.id.tx_left);
        get_pay = findViewById(R.id.get_pay);
        banner_layout = findViewById(R.id.banner_layout);
        // isTrimEmpty treats null, empty and whitespace-only values alike, so get_pay is shown
        // whenever no box package name is stored and hidden otherwise.
        if (StringUtils.isTrimEmpty(MMkvManager.getBoxAppPacketName())){
            get_pay.setVisibility(View.VISIBLE);
        }else{
            get_pay.setVisibility(View.GONE);
        }
        // Both header buttons open JsToActivity with "WebFragment" and an empty string; they
        // differ only in the integer passed (996 here, 995 below).
        findViewById(R.id.go_cion_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsToActivity.start(getActivity(),"WebFragment","",996,false);
            }
        });
        findViewById(R.id.blue_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsToActivity.start(getActivity(),"WebFragment","",995,false);
            }
        });



        adapterAll = new AdAndTaskList717Adapter(getContext());

        // Handles taps on the ad button inside a row; the row position is resolved against the
        // adapter's current data, which initFull replaces on every reload.
        adapterAll.setOnChildClickListener(R.id.ad_ad_ck, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // Ignores rapid repeated taps on the same view, so a double tap does not start two
                // ad flows that would share transId and mShowEcpmKey.
                if (!DebouncingUtils.isValid(childView)) {
                    return;
                }
                // Only type-1 rows, which initFull builds from getGuanggaowei entries, start an
                // ad; other rows ignore this button.
                if (adapterAll.getItem(position).getTypeList() == 1) {
                    try {
                        // Both counters arrive as strings and are parsed here; the ad plays only
                        // when getCishu is at least getCishu_count. For example, "3" against "2"
                        // plays, and "0" against "5" shows the daily-limit toast. A null or
                        // non-numeric value throws, and the catch shows "获取广告失败 01".
                        if (Integer.parseInt(adapterAll.getItem(position).getCishu())
                                >= Integer.parseInt(adapterAll.getItem(position).getCishu_count())) {
                            // Dispatches on the row's getData string: "9" and "10" open the two
                            // external links, "0" starts the reward-video flow, "7" starts the
                            // voice-ad flow, and any other value does nothing.
                            if (StringUtils.equals(adapterAll.getItem(position).getData(), "9")) {
                                openWxMiniV2();
                            }else if (StringUtils.equals(adapterAll.getItem(position).getData(), "10")) {
                                openDyV2();
                            } else if (StringUtils.equals(adapterAll.getItem(position).getData(), "0")) {
                                Timber.d("StringUtils.equals(adapterAll.getItem(position).getData()");
                                showCsjAd(position);
                            }else if (StringUtils.equals(adapterAll.getItem(position).getData(), "7")) {
                                showSpeechVoiceAD(position);
                            }
                        } else {
                            toast("当日次数上限");
                        }
                    }catch (Exception e){
                        toast("获取广告失败 01");
                    }
                }
            }
        });
        // Handles the task button inside a row; only type-2 rows, built from getRenwu entries,
        // react.
        adapterAll.setOnChildClickListener(R.id.task_ad_ck, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                if (!DebouncingUtils.isValid(childView)) {
                    return;
                }
                if (adapterAll.getItem(position).getTypeList() == 2){
                    // The comparison runs the opposite way to ad rows: the task is submitted while
                    // getCishu is at most getCishu_count, for example "0" against "1" submits.
                    if (Integer.parseInt(adapterAll.getItem(position).getCishu())<= Integer.parseInt(adapterAll.getItem(position).getCishu_count())){
                        // putTask ignores a blank id and reloads the list on success, so the
                        // counters on screen refresh after each submission.
                        putTask(adapterAll.getItem(position).getId());
                    }
                }
            }
        });
        rv_list.setAdapter(adapterAll);
    }

    /**
     * The single adapter for both row kinds; initFull replaces its data as a whole rather than
     * appending.
     */
    private AdAndTaskList717Adapter adapterAll;
    /**
     * Logs in with the stored account before anything else; the list request is issued only from
     * the login success callback, so it already carries the new token. A login failure does
     * nothing, so the list stays empty until a pull-to-refresh.
     */
    @Override
    protected void initData() {
        //用户登录
        ((GetRequest) EasyHttp.get(this)
                .api(new AccountLogin717Api()
                        .setMobile(MMkvUserManager.getUserAccount()))
        ).request(new OnHttpListener<HttpData<AccountLogin717Api.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<AccountLogin717Api.Bean> result) {
                //缓存用户id 和 token
                MMkvUserManager.setUserId(result.getData().getUserinfo().getUser_id());
                // The user id stored here is read later by AdOther.getExtra when the reward extras
                // are built.
                MMkvUserManager.setUserToken(result.getData().getUserinfo().getToken());
                //更新token
                EasyConfig.getInstance().addHeader("token", MMkvUserManager.getUserToken());
                initFull();
            }

            @Override
            public void onHttpFail(Throwable e) {

            }
        });
    }

    /**
     * Shows the wait dialog and rebuilds the whole row list. Order: the first getRenwu entry, then
     * each getGuanggaowei entry, with a bean built from 4 inserted before index 0 and one built
     * from 3 before index 1, then the remaining getRenwu entries. Example: tasks R0,R1 and entries
     * G0,G1,G2 give [R0, 4, G0, 3, G1, G2, R1].
     */
    private void initFull() {
        WaitDialog.show("加载中!");
        ((GetRequest) EasyHttp.get(this)
                .api(new GetAdListPlayApi()))
                .request(new OnHttpListener<HttpData<GetAdListPlayApi.BeanAll>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAdListPlayApi.BeanAll> result) {
                        List<AdAndTaskListBean> listFull = new ArrayList<>();
                        // With no getGuanggaowei entries the adapter is left untouched, so the
                        // previous rows stay on screen; onHttpEnd still runs and dismisses the
                        // wait dialog through getUserInfo.
                        if (result.getData().getGuanggaowei() == null || result.getData().getGuanggaowei().isEmpty()){
                            return;
                        }
                        if (result.getData().getRenwu() != null && !result.getData().getRenwu().isEmpty()){
                            // Puts only the first task at the top; the rest are appended after the
                            // ad entries below.
                            for (int i = 0; i < 1; i++) {
                                listFull.add(new AdAndTaskListBean(result.getData().getRenwu().get(i),2));
                            }
                        }
                        if (result.getData().getGuanggaowei() != null && !result.getData().getGuanggaowei().isEmpty()){
                            for (int i = 0; i < result.getData().getGuanggaowei().size(); i++) {
                                if(i==0){
                                    listFull.add(new AdAndTaskListBean(4));
                                }
                                if(i==1){
                                    listFull.add(new AdAndTaskListBean(3));
                                }
                                listFull.add(new AdAndTaskListBean(result.getData().getGuanggaowei().get(i),1));
                            }
                        }
                        // Remaining tasks are added only when there is more than 1 task. With
                        // exactly 1, no further task is shown.
                        if (result.getData().getRenwu() != null && result.getData().getRenwu().size()>1){
                            // Starts at index 1 because index 0 was already placed at the head of
                            // the list.
                            for (int i = 1; i < result.getData().getRenwu().size(); i++) {
                                listFull.add(new AdAndTaskListBean(result.getData().getRenwu().get(i),2));
                            }
                        }
                        for (int i = 0; i < result.getData().getGuanggaowei().size(); i++) {
                            if (result.getData().getGuanggaowei().get(i).getData().equals("14")){
                                Timber.d("for ------------------");
                                break;
                            }
                        }
                        // Replaces the adapter data in one call, so click positions from this
                        // point refer to the new listFull order.
                        adapterAll.setData(listFull);
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        toast(e.getMessage());
                    }

                    // onHttpEnd runs after success and after failure, so getUserInfo always
                    // follows, and its own end callback dismisses the wait dialog shown at the top
                    // of initFull.
                    @Override
                    public void onHttpEnd(Call call) {
                        getUserInfo();
                    }
                });
    }
    /**
     * Fetches the account summary and writes it into the header texts; nothing is shown on
     * failure.
     */
    private void getUserInfo() {
        ((GetRequest) EasyHttp.get(this)
                .api(new UserInfoApi())
        ).request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {

            @Override
            public void onHttpSuccess(HttpData<UserInfoApi.Bean> result) {
                if (result != null && result.getData() != null){
                    // The texts are updated only when getJinri_score is non-null, although coin
                    // displays getScore and cishu displays getCishu.
                    if (result.getData().getJinri_score() != null){
                        coin.setText(result.getData().getScore());
                        cishu.setText(result.getData().getCishu());
                        // Plays the AnimUtils in-animation and NumAnim on the same coin view, so
                        // the new balance is shown with both effects.
                        Animation animation = AnimUtils.getInAnimation(getActivity());
                        NumAnim animAlpha = new NumAnim();
                        coin.startAnimation(animation);
                        animAlpha.start(coin);
                    }
                }
            }

            @Override
            public void onHttpEnd(Call call) {
                // Dismissing here rather than in onHttpSuccess makes sure the dialog from initFull
                // closes even when this request fails.
                WaitDialog.dismiss();
            }
            @Override
            public void onHttpFail(Throwable e) {
            }
        });
    }
    /**
     * 展示语音广告
     * @param position 位置
     */
    private void showSpeechVoiceAD(int position) {
        // Clearing transId first means a reward from an earlier flow cannot make this flow's
        // ending call showEcom.
        WaitDialog.show("请等待!");
        transId = "";
        // The slot request sends the row id, the fixed value "1", the stored OAID and the Android
        // id.
        AdAndTaskListBean myContent = adapterAll.getItem(position);

        ((PostRequest) EasyHttp.post(this)
                .api(new GetOvvApi()
                        .setShowid(
                                myContent.getId(),
                                "1",
                                MMkvUserManager.getUserOAID(),
                                AppConfig.getAndroidId()))
        ).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {

            @Override
            public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                // A missing body or an empty getGuanggaoweiid aborts the flow here: the wait
                // dialog closes and no ad is loaded.
                if (result == null
                        || result.getData() == null
                        || TextUtils.isEmpty(result.getData().getGuanggaoweiid())){
                    WaitDialog.dismiss();
                    toast("获取广告失败,获取数据异常");
                    return;
                }
                // Saved for the later showEcom call; each new slot response overwrites it.
                mShowEcpmKey = result.getData().getKey();
                // Unlike showCsjAd, this path passes getAppid on without decrypting it; a blank
                // value becomes "" so that showCsjInsert later skips the interstitial.
                String appId = "";
                //先判断appid
                if (result.getData().getAppid() == null || StringUtils.isTrimEmpty(result.getData().getAppid())){
                    appId = "";
                }else {
                    //获取传过来的
                    appId = result.getData().getAppid();
                }
                loadSpeechVoiceAD(appId,result.getData());
            }

            @Override
            public void onHttpFail(Throwable e) {
                WaitDialog.dismiss();
                toast("获取广告失败,获取数据异常" + e.getMessage());
            }
        });
    }
    /**
     * Loads and shows the voice ad; every ending (not ready, load error, show error, close) calls
     * showCsjInsert with the appId from the slot response, so the interstitial and reward query
     * step always follows.
     */
    private void loadSpeechVoiceAD(String insetrID, GetOvvApi.Bean data) {
        // The extra is built from the raw, undecrypted getGuanggaoweiid and the key, and is used
        // below as both the user id and the nickname of the AdSlot.
        String extra1 = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(
                data.getGuanggaoweiid(),
                data.getKey()));

        String adId="";
        // Uses the decrypted id when decrypt yields a non-blank result and falls back to the value
        // as received otherwise.
        if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(data.getGuanggaoweiid()))){
            adId = data.getGuanggaoweiid();
        }else{
            adId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
        }
        // The media extra is adId followed by the literal suffix ",xinliangxiang".
        String str=adId+",xinliangxiang";
        SpeechVoiceSdk.getAdManger().loadVoiceAd(
                getApplication(),
                new AdSlot.Builder()
                        .setUserId(extra1)
                        .setResourceId(adId)
                        .setNickname(extra1)
                        .setMediaExtra(str)
                        .build(), new VoiceAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(String s) {
                        // A successful load is not enough; if the manager reports the ad is not
                        // ready, the flow skips the voice ad and goes straight to the interstitial
                        // step.
                        if (!SpeechVoiceSdk.getAdManger().isReady()) {
                            PopTip.show("当前广告不可用!");
                            showCsjInsert(insetrID);
                            return;
                        }
                        SpeechVoiceSdk.getAdManger().showVoiceAd(getActivity(), new VoiceAdListener() {
                            @Override
                            public void onAdShow() {
                                // The wait dialog stays up through loading and closes only once
                                // the voice ad is on screen.
                                WaitDialog.dismiss();
                            }

                            @Override
                            public void onAdError(int i) {
                                Timber.d("广告展示失败回调" + i);
                                PopTip.show(i+"展示失败!");
                                showCsjInsert(insetrID);
                            }

                            @Override
                            public void onAdClose() {
                                showCsjInsert(insetrID);
                            }

                            @Override
                            public void onRewardVerify(String s, String s1, String s2) {
                                try {
                                    transId = s;
                                }catch (Exception e){
                                    transId = "-2";
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdLoadError(int i, String s) {
                        PopTip.show(i+s);
                        showCsjInsert(insetrID);
                    }
                });
    }


    /**
     * 穿山甲广告
     * @param position 位置
     */
    private void showCsjAd(int position) {
        // Makes the same slot request as showSpeechVoiceAD; transId is reset later, in
        // showCsjReward, before the reward ad loads.
        WaitDialog.show("请等待!");
        AdAndTaskListBean myContent = adapterAll.getItem(position);
        ((PostRequest) EasyHttp.post(this)
                .api(new GetOvvApi()
                        .setShowid(
                                myContent.getId(),
                                "1",
                                MMkvUserManager.getUserOAID(),
                                AppConfig.getAndroidId()))
        ).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {

            @Override
            public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                if (result == null
                        || result.getData() == null
                        || TextUtils.isEmpty(result.getData().getGuanggaoweiid())){
                    WaitDialog.dismiss();
                    toast("获取广告失败,获取数据异常");
                    return;
                }
                // Stored for showEcom; each new slot response overwrites it.
                mShowEcpmKey = result.getData().getKey();
                String appId = "";
                //先判断appid
                if (result.getData().getAppid() == null || StringUtils.isTrimEmpty(result.getData().getAppid())){
                    appId = "";
                }else {
                    //获取传过来的
                    if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(result.getData().getAppid()))){
                        appId = result.getData().getAppid();
                    }else{
                        //解密返回
                        appId = AccessibilityUtils.decrypt(result.getData().getAppid());
                    }
                }
                Timber.d("获取广告 -  insertAdId :" + appId);
                // Passes the resolved appId on as the interstitial id, and the whole slot bean for
                // the reward ad itself.
                showCsjReward(appId, result.getData());
            }
            @Override
            public void onHttpFail(Throwable e) {
                WaitDialog.dismiss();
                toast("获取广告失败,获取数据异常"+e.getMessage());
            }
        });
    }

    /**
     * 展示穿山甲 激励
     * @param insetrID 插屏id
     * @param data 广告位数据
     */
    private void showCsjReward(String insetrID, GetOvvApi.Bean data) {
        // Clearing transId ensures only a reward from this playback can trigger showEcom at the
        // end.
        transId = "";
        WaitDialog.show("加载中!");
        String adId = "";
        // adId becomes the decrypted id when AccessibilityUtils.decrypt gives a non-blank result; otherwise the
        // value is used as received.
        if (data.getGuanggaoweiid() == null || StringUtils.isTrimEmpty(data.getGuanggaoweiid())){
            //激励广告id未获取到
            adId = "";
        }else {
            if (StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(data.getGuanggaoweiid()))){
                adId = data.getGuanggaoweiid();
            }else{
                //解密返回
                adId = AccessibilityUtils.decrypt(data.getGuanggaoweiid());
            }
        }
        // The extra carries the resolved adId, which is decrypted when possible, while
        // createCsjReward below receives the undecrypted getGuanggaoweiid.
        String extra1 = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(
                adId,
                data.getKey()));

        new CsjMediationReward().createCsjReward(getActivity(), data.getGuanggaoweiid(),
                extra1,
                new CsjRewardAdListener() {
                    // Each terminal callback (load error, close, video error) passes control to
                    // showCsjInsert, which then decides between showEcom and closing the wait
                    // dialog.
                    @Override
                    public void onError(int code, String message) {
                        PopTip.show(code + "加载失败!");
                        showCsjInsert(insetrID);
                    }
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // Closes the loading dialog once the video is loaded; the close callback
                        // continues the flow.
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onAdShow() {
                        CsjRewardAdListener.super.onAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        showCsjInsert(insetrID);
                    }
                    @Override
                    public void onVideoError() {
                        PopTip.show("播放败!");
                        showCsjInsert(insetrID);
                    }
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        try {
                            transId = extraInfo.getString("transId");
                        }catch (Exception e){
                            transId = "-2";
                        }

                    }
                });
    }
    /**
     * 展示插屏，结束后查询奖励
     * @param insetrID 插屏id
     */
    private void showCsjInsert(String insetrID){
        // Common end of every ad flow. A blank insetrID skips the interstitial: showEcom runs if
        // transId is non-blank, and otherwise only the wait dialog closes. Otherwise getAppAdStyle
        // picks the backend: 0 uses the in-house chain, 1 uses CsjMediationInsert, 2 uses
        // ToBidInterstitial and 3 uses TakuTTInManagerHolder.
        WaitDialog.show("加载中!");
        //判空
        if (StringUtils.isTrimEmpty(insetrID)){
            if (!StringUtils.isTrimEmpty(transId)){
                showEcom(transId,mShowEcpmKey);
            }else{
                WaitDialog.dismiss();
            }
            return;
        }
        if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0){
            //自研
            setZyInsertAd(insetrID);
        }else if (MMkvManager.getAppIdConfig().getAppAdStyle()==1){
            //穿山甲
            new CsjMediationInsert().createCsjReward(getActivity(), insetrID, new CsjInsertAdListener() {
                // In every backend, load or show callbacks only close the wait dialog, and the
                // close and failure callbacks apply the same transId rule as the blank-id case.
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    WaitDialog.dismiss();
                }
                @Override
                public void onError(int code, String message) {
                    if (!StringUtils.isTrimEmpty(transId)){
                        showEcom(transId,mShowEcpmKey);
                    }else{
                        WaitDialog.dismiss();
                    }
                }
                @Override
                public void onAdClose() {
                    if (!StringUtils.isTrimEmpty(transId)){
                        showEcom(transId,mShowEcpmKey);
                    }else{
                        WaitDialog.dismiss();
                    }
                }
            });
        }else if (MMkvManager.getAppIdConfig().getAppAdStyle()==2){
            //ToBid
            new ToBidInterstitial(insetrID, "", new LoadToBidInsertListens() {
                // onShow closes the dialog while onSuccess only logs, so the dialog stays up until
                // the interstitial is actually displayed.
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    Timber.d("tobid_insert code: onShow:" );
                }

                @Override
                public void onSuccess() {
                    Timber.d("tobid_insert code: onSuccess:" );
                }

                @Override
                public void onClose() {
                    if (!StringUtils.isTrimEmpty(transId)){
                        showEcom(transId,mShowEcpmKey);
                    }else{
                        WaitDialog.dismiss();
                    }
                }

                @Override
                public void onFail(String msg) {
                    Timber.d("tobid_insert code: msg:" + msg);
                    if (!StringUtils.isTrimEmpty(transId)){
                        showEcom(transId,mShowEcpmKey);
                    }else{
                        WaitDialog.dismiss();
                    }
                }
            });
        }else if (MMkvManager.getAppIdConfig().getAppAdStyle()==3){
            //塔酷
            new TakuTTInManagerHolder(getActivity(),insetrID, new LoadTakuInsertListens() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    Timber.d("taku_insert code: onShow:" );
                }

                @Override
                public void onSuccess() {
                    Timber.d("taku_insert code: onSuccess:" );
                }

                @Override
                public void onClose() {
                    if (!StringUtils.isTrimEmpty(transId)){
                        showEcom(transId,mShowEcpmKey);
                    }else{
                        WaitDialog.dismiss();
                    }
                }

                @Override
                public void onFail(String msg) {
                    WaitDialog.dismiss();
                    Timber.d("taku_insert code: msg:" + msg);
                    if (!StringUtils.isTrimEmpty(transId)){
                        showEcom(transId,mShowEcpmKey);
                    }else{
                        WaitDialog.dismiss();
                    }
                }

                // No handling is attached to this callback.
                @Override
                public void onShowAd(String s, int i, String s1) {

                }
            });
        }
    }
    /**
     * Three chained steps, each with a new LoadZyAdManager: setAdConfigInsert, then loadInsert,
     * then ShowInsert. A failure at any step, or closing the ad, falls back to the transId rule:
     * showEcom if non-blank, otherwise close the wait dialog.
     */
    private void setZyInsertAd(String insetrID){
        //加载插屏广告
        new LoadZyAdManager().setAdConfigInsert(getActivity(), insetrID, new ZyLoadAdListener() {
            @Override
            public void callLoadSuccess() {
                LoadZyAdManager mLoadZyAdManager = new LoadZyAdManager();
                mLoadZyAdManager.loadInsert(getActivity(), new ZyLoadAdListener() {
                    @Override
                    public void callLoadSuccess() {
                        // The wait dialog closes once loading succeeds, just before the
                        // interstitial is shown.
                        WaitDialog.dismiss();
                        new LoadZyAdManager().ShowInsert(getActivity(), new ZyGetAdListener() {
                            @Override
                            public void callAdShow(int i) {
                                // Only logs the reported ecpm; the flow continues from callAdClose
                                // or the failure callbacks.
                                Timber.d("zy_insert callAdShow ecpm:" + i);
                            }

                            @Override
                            public void callShowFail(int i, String s) {
                                Timber.d("zy_insert callShowFail code:"+i+" msg:"+s);
                                if (!StringUtils.isTrimEmpty(transId)){
                                    showEcom(transId,mShowEcpmKey);
                                }else{
                                    WaitDialog.dismiss();
                                }
                            }
                            @Override
                            public void callLoadFail(int i, String s) {
                                Timber.d("zy_insert callShowFail code:"+i+" msg:"+s);
                                if (!StringUtils.isTrimEmpty(transId)){
                                    showEcom(transId,mShowEcpmKey);
                                }else{
                                    WaitDialog.dismiss();
                                }
                            }

                            @Override
                            public void callAdClose() {
                                if (!StringUtils.isTrimEmpty(transId)){
                                    showEcom(transId,mShowEcpmKey);
                                }else{
                                    WaitDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void callLoadFail(int i, String s) {
                        Timber.d("zy_insert code:"+i+" msg:"+s);
                        if (!StringUtils.isTrimEmpty(transId)){
                            showEcom(transId,mShowEcpmKey);
                        }else{
                            WaitDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void callLoadFail(int i, String s) {
                if (!StringUtils.isTrimEmpty(transId)){
                    showEcom(transId,mShowEcpmKey);
                }else{
                    WaitDialog.dismiss();
                }
            }
        });
    }
    /**
     * Loads and shows an interstitial through ShowAdManager using the configured insert ad id. On
     * error or on close it waits 500 ms, then either calls showEcom with the key of
     * adBiddingBeanReward as the transaction id (when isShow is true) or shows msgReward in the
     * dialog.
     */
    private void showNextAd(boolean isShow, AdBiddingBean adBiddingBeanReward, String msgReward){
        ShowAdManager.getInstance().loadAndShowAD(false, getActivity(),
                MMkvManager.getAppIdConfig().getInsertAdId(),
                null,
                true,
                false,
                null,
                new KhAdLoadListens() {
                    @Override
                    public void onError(int code, String msg) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isShow){
                                    showEcom(adBiddingBeanReward.getKey(),mShowEcpmKey);
                                }else{
                                    showPop(msgReward);
                                }
                            }
                        },500);
                    }
                    @Override
                    public void onAdClose(AdBiddingBean bean) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isShow){
                                    showEcom(adBiddingBeanReward.getKey(),mShowEcpmKey);
                                }else{
                                    showPop(msgReward);
                                }
                            }
                        },500);
                    }
     });
    }
    /**
     * Sends the transaction id and key to GetShowEcpm2Api and shows the server's message in the
     * full-screen dialog, with a fallback text when the body or message is null. The parameter
     * transId shadows the field, so the value passed in is what gets sent.
     */
    private void showEcom(String transId,String id){
        try{
            ((GetRequest) EasyHttp.get(this).api(new GetShowEcpm2Api().setRequestid(transId,id)))
                    .request(new OnHttpListener<HttpData<GetShowEcpm2Api.Bean>>() {
                        @Override
                        public void onHttpSuccess(HttpData<GetShowEcpm2Api.Bean> result) {
                            if (result == null || result.getMessage() == null){
                                showPop("获取失败 返回数据为空");
                            }else{
                                showPop(result.getMessage());
                            }
                        }
                        @Override
                        public void onHttpFail(Throwable e) {
                            showPop("获取失败 " + e.getMessage());
                        }
                    });
        }catch (Exception e){
            // Only exceptions thrown while building or dispatching the request land here; network
            // failures arrive in onHttpFail instead.
            showPop("获取失败 " + e.getMessage());
        }finally {
            // The finally block runs as soon as the asynchronous request is dispatched, so the
            // list reload and the wait-dialog dismissal do not wait for the response.
            initFull();
            WaitDialog.dismiss();
        }
    }
    //展示对话框
    private void showPop(final String msg){
        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show_msg) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                FrameLayout adShowView = v.findViewById(R.id.adDialogShow);
                ImageView close = v.findViewById(R.id.close);
                SmartTextView dialogCancel = v.findViewById(R.id.dialogCancel);
                AppCompatTextView dialogConfirm = v.findViewById(R.id.dialogConfirm);
                AppCompatTextView dialogMessage = v.findViewById(R.id.dialogMessage);

                dialogMessage.setText(msg);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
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
                // Style 1 loads a feed with the native ad id, styles 2 and 3 load banners with
                // getBannerAdId and getBannerAdId2, and any other value, 0 included, uses the
                // in-house feed chain.
                if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1){
                    Timber.d(TAG+"--穿山甲 加载");
                    new CsjMediationBanner().createCsjFeed(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), adShowView, new CsjBannerAdListener() {
                    });
                }else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2){
                    new TOBIDBanner(adShowView, MMkvManager.getAppIdConfig().getBannerAdId(), new LoadTobidBannerListens() {
                        @Override
                        public void onCsjInit() {
                            Timber.d("banner--Tobid onCsjInit" );
                        }

                        @Override
                        public void onCsjStartSuccess() {
                            // The banner frame is shown only after the start callback reports
                            // success and is hidden again on failure.
                            adShowView.setVisibility(View.VISIBLE);
                            Timber.d("banner--Tobid onCsjStartSuccess" );
                        }

                        @Override
                        public void onCsjStartFail(String msg) {
                            adShowView.setVisibility(View.GONE);
                            Timber.d("banner--Tobid onCsjStartFail" );
                        }
                    });
                }else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3){
                    //塔酷 横幅
                    new TakuTTBannerManagerHolder(getActivity(),adShowView, MMkvManager.getAppIdConfig().getBannerAdId2(), new LoadTakuBannerListens() {


                        @Override
                        public void onTakutartSuccess() {
                            // Only success changes visibility here; a failure is logged and leaves
                            // the frame as it was.
                            adShowView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTakuStartFail(String msg) {
                            Timber.d("banner-taku-"+msg);
                        }

                        @Override
                        public void onTakuInit() {

                        }

                        @Override
                        public void onShowAd(String s, int i, String s1) {

                        }
                    });
                }else{
                    Timber.d(TAG+"--自研 加载");
                    // Chains setAdConfigFeed, then loadFeed, then ShowFeed into adShowView; the
                    // listeners override only the success callback, so a failure at any step just
                    // leaves the frame without an ad.
                    new LoadZyAdManager().setAdConfigFeed(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            //展示创意广告
                            new LoadZyAdManager().loadFeed(getActivity(), new ZyLoadAdListener() {
                                @Override
                                public void callLoadSuccess() {
                                    new LoadZyAdManager().ShowFeed(getActivity(), adShowView, new ZyGetAdListener() {});
                                }
                            });
                        }
                    });
                }
            }
        });

    }
    /**
     * 外链打开抖音
     */
    private void openDyV2() {
        // Appends the user token to the link and hands it to any app that handles ACTION_VIEW. If
        // nothing handles it, startActivity throws, and the row click's catch shows "获取广告失败 01".
        String url = "https://links.example/apptody/#/?token=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 外链打开微信小程序
     */
    private void openWxMiniV2() {
        // Same pattern as openDyV2, using a different path on the same host.
        String url = "https://links.example/apptoxcx/#/?token=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Submits the task id with a GET request; a blank id is ignored. On success, the server
     * message is toasted and the list is reloaded so the row's counters update.
     */
    private void putTask(String id){
        if (StringUtils.isTrimEmpty(id)){
            return;
        }
        ((GetRequest) EasyHttp.get(this)
                .api(new putAdTaskApi()
                        .setId(id))
        ).request(new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onHttpSuccess(HttpData<Object> result) {
                toast(result.getMessage());
                initFull();
            }

            @Override
            public void onHttpFail(Throwable e) {
                toast(e.getMessage());
            }
        });
    }

    /**
     * 加载任务 展示给任务的广告
     * 激励
     */
    private void loadTaskRewardAd() {
        // Plays a reward video using the configured task reward id, with an extra whose key is
        // empty. A load error shows an error tip and a close goes to loadTaskInsertAd; a video
        // error instead goes through showCsjInsert, so it follows the backend routing and the
        // transId rule.
        WaitDialog.show("加载中!");
        String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(MMkvManager.getAppIdConfig().getAdTaskReward(), ""));
        new CsjMediationReward().createCsjReward(getActivity(), MMkvManager.getAppIdConfig().getAdTaskReward(), extra, new CsjRewardAdListener() {
            @Override
            public void onError(int code, String message) {
                TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                loadTaskInsertAd(MMkvManager.getAppIdConfig().getAdTaskInsert());
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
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
        });
    }
    /**
     * Always uses CsjMediationInsert, whatever getAppAdStyle says, and every callback only closes
     * the wait dialog; unlike showCsjInsert, this path never queries a reward.
     */
    private void loadTaskInsertAd(String key) {
        WaitDialog.show("加载中!");
        if (StringUtils.isTrimEmpty(key)){
            WaitDialog.dismiss();
            return;
        }
        new CsjMediationInsert().createCsjReward(getActivity(), key, new CsjInsertAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                WaitDialog.dismiss();
            }
            @Override
            public void onError(int code, String message) {
                WaitDialog.dismiss();
            }

            @Override
            public void onAdClose() {
                WaitDialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * finishRefresh is called right after the reload is dispatched, so the pull-to-refresh
     * indicator stops at once, while initFull's wait dialog covers the actual load.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initFull();
        refresh.finishRefresh();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class setting for whether the status bar is enabled.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected ImmersionBar getStatusBarConfig() {
        // The status bar fits the system windows and is painted white, the colour the
        // fitsSystemWindows setting requires.
        return super.getStatusBarConfig()
                .fitsSystemWindows(true)//使用该属性必须指定状态栏颜色
                .statusBarColor("#ffffff");
    }

}
