/*
 * Shows a list of reward-ad slots and tasks, plays the chosen slot's reward ad through one of
 * several ad wrappers, then asks the server to settle the reward. initFull loads the list and
 * chains getUserInfo, whose end callback closes the loading dialog that initFull opened. Tapping
 * an ad row fetches slot details through GetOvvApi, keeps the server key in mShowEcpmKey, and
 * starts a reward ad whose callbacks write transId. Closing or failing that ad leads to
 * showCsjInsert or showZyInsert, which end by calling showEcom when transId is set. showEcom
 * reports the result in showPop and reloads the list. The red-packet dialog classes call back into
 * showCsjInsert, showZyAd, transId and reTime, so those members are package-visible.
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

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.kongzue.dialogx.dialogs.CustomDialog;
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
import com.zensario.ahkh.bean.RewardBean;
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
import com.zensario.ahkh.eggad.gromore.reward.TakuReward;
import com.zensario.ahkh.eggad.gromore.reward.TakuRewardAdListener;
import com.zensario.ahkh.eggad.gromore.reward.ToBidMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.ToBidRewardAdListener;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.ShowAdManager;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdOther;
import com.zensario.ahkh.http.api.GetAdListPlayApi;
import com.zensario.ahkh.http.api.GetAddErrorApi;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetOvvKeyApi;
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
import com.zensario.ahkh.ui.adapter.AdAndTaskListAdapter;
import com.zensario.ahkh.widget.view.NumAnim;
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

import static com.zensario.ahkh.eggad.zyn.AccessibilityUtils.decrypt;

/**
 * Pull-to-refresh on the list comes through the OnRefreshListener contract; onRefresh reruns the
 * same loading chain as the first show.
 */
public final class AdPageFragment extends TitleBarFragment<TabHomeActivity> implements OnRefreshListener {


    public static AdPageFragment newInstance() {
        return new AdPageFragment();
    }
    public static final String TAG = "AdPageFragment";

    /**
     * Backs the RecyclerView; both row click handlers read their item from it by adapter position,
     * so a click must land before the next setData replaces the list.
     */
    private  AdAndTaskListAdapter adapterAll;
    /**
     * Index of the first slot whose data is "14", written on each successful list load.
     */
    private  int toBTaskReward;
    private SmartRefreshLayout refresh;
    private TextView cishu ;
    private TextView coin ;
    private TextView tx_coin ;
    private TextView tx_left ;
    private ImageView get_pay;
    private FrameLayout banner_layout;
    /**
     * Extra string built in showCsjReward for the Csj reward path.
     */
    private String userId;
    /**
     * Read once from the fragment arguments in initView, with 0 when the argument is absent.
     */
    private int mPageId;
    /**
     * Key from the most recent GetOvvApi reply; every showEcom call sends it along with the reward
     * transaction id, so it must belong to the same ad run as transId.
     */
    private String mShowEcpmKey;


    private  RecyclerView rv_list;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv_banner;
    }

    @Override
    protected void initView() {
        // For one specific package name the blue_view decoration is removed; every other package
        // keeps it.
        if (AppUtils.getAppPackageName().equals("com.haoyou.henan")) {
            findViewById(R.id.blue_view).setVisibility(View.GONE);
        }
        // Clamp the refresh interval, counted in seconds as RedPacketDialogView compares it with
        // epoch seconds. A configured 5 becomes 120; a configured 30 stays 30.
        reTime=MMkvManager.getAppIdConfig().getAdRefreshListTime();
        if (reTime<10){
            reTime=120;
        }
        mPageId = getInt("page_id_to_info", 0);
        rv_list=findViewById(R.id.rv_list);
        refresh=findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        cishu =findViewById(R.id.cishu);
        coin =findViewById(R.id.coin);
        tx_coin =findViewById(R.id.tx_coin);
        tx_left =findViewById(R.id.tx_left);
        get_pay =findViewById(R.id.get_pay);
        banner_layout =findViewById(R.id.banner_layout);
        // The withdraw entry is shown only while no box app package name is stored.
        if (StringUtils.isTrimEmpty(MMkvManager.getBoxAppPacketName())){
            get_pay.setVisibility(View.VISIBLE);
        }else {
            get_pay.setVisibility(View.GONE);
        }


        // Each of the three buttons opens the same WebFragment host, told apart only by the
        // numeric code passed as the fourth argument.
        findViewById(R.id.go_cion_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsToActivity.start(getActivity(), "WebFragment", "",999,false);
            }
        });


        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsToActivity.start(getActivity(), "WebFragment", "",998,false);
            }
        });
        findViewById(R.id.get_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsToActivity.start(getActivity(), "WebFragment", "",997,false);
            }
        });


        adapterAll = new AdAndTaskListAdapter(getContext());


        // Ad row handler: debounced, limited to type 1 rows, and routed to one ad path by the
        // row's data code.
        adapterAll.setOnChildClickListener(R.id.ad_ad_ck, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // DebouncingUtils rejects a repeat tap on the same view within its window, so a
                // double tap cannot start two ad loads.
                if (!DebouncingUtils.isValid(childView)) {
                    return;
                }

                // Only rows built as type 1 in initFull are ad slots; header rows also sit in the
                // list but carry type 4 or 3.
                if (adapterAll.getItem(position).getTypeList() == 1){

                        try {
                            // The slot plays only while getCishu parses to at least
                            // getCishu_count: "3" and "3" goes ahead, "2" and "3" shows the
                            // daily-limit toast. A non-numeric or null value throws and lands in
                            // the catch below.
                            if (Integer.parseInt(adapterAll.getItem(position).getCishu())>= Integer.parseInt(adapterAll.getItem(position).getCishu_count())){
                                // StringUtils.equals tolerates null, so a row with no data code
                                // matches none of the listed codes and reaches the final else.
                                if (StringUtils.equals(adapterAll.getItem(position).getData(),"9")){
                                    openWxMiniV2();
                                } else if (StringUtils.equals(adapterAll.getItem(position).getData(),"10")) {
                                    openDyV2();
                                }else if (StringUtils.equals(adapterAll.getItem(position).getData(),"14")) {
                                    showZyAd(position);
                                }else if (StringUtils.equals(adapterAll.getItem(position).getData(),"0")) {
                                    showCsjAd(position);
                                }
                               else if (StringUtils.equals(adapterAll.getItem(position).getData(),"7")) {
                                    showSpeechVoiceAD(position);
                                }
                                else if (StringUtils.equals(adapterAll.getItem(position).getData(),"15")) {
                                    showTakuAd(position);
                                }else {
                                    // Any code not listed above, including null, is treated as the
                                    // ToBid path.
                                    showToBidAd(position);
                                }
                            }else {
                                toast("当日次数上限");
                            }
                        }catch (Exception e){
                            // Also catches runtime failures thrown by the chosen show method
                            // itself, such as startActivity finding no handler for the web intent.
                            toast("获取广告失败 01");
                        }

                }
            }
        });
        // Task row handler: runs putTask for type 2 rows when the used count is at most the limit,
        // e.g. "1" against "3" submits the task.
        adapterAll.setOnChildClickListener(R.id.task_ad_ck, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                if (!DebouncingUtils.isValid(childView)) {
                    return;
                }

                if (adapterAll.getItem(position).getTypeList() == 2){

                    if (Integer.parseInt(adapterAll.getItem(position).getCishu())<= Integer.parseInt(adapterAll.getItem(position).getCishu_count())){
                        putTask(adapterAll.getItem(position).getId());
                    }

                }
            }
        });

        // The adapter starts empty; rows appear only after initFull's request succeeds.
        rv_list.setAdapter(adapterAll);
    }

    @Override
    protected void initData() {
        // All server data comes from initFull, which in turn chains the user info request.
        initFull();
    }


    /**
     * Rebuilds the whole list from GetAdListPlayApi; called on first show, on pull-to-refresh,
     * after a task submission and after each reward settlement.
     */
    private void initFull() {
        // This dialog is closed in getUserInfo's onHttpEnd, not here, so the two requests must
        // stay chained.
        WaitDialog.show("加载中!");

        EasyHttp.get(this)
                .api(new GetAdListPlayApi())
                .request(new OnHttpListener<HttpData<GetAdListPlayApi.BeanAll>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetAdListPlayApi.BeanAll> result) {
                        // With no ad slots the adapter keeps its current rows, even if tasks were
                        // returned.
                        if (result.getData().getGuanggaowei()==null || result.getData().getGuanggaowei().isEmpty()){
                            return;
                        }

                        // Order example: tasks [T0, T1, T2] and slots [A0, A1, A2] give T0, header
                        // 4, A0, header 3, A1, A2, T1, T2. Tasks are type 2 and slots type 1,
                        // which the click handlers test.
                        List<AdAndTaskListBean> data = new ArrayList<>();
                        if (result.getData().getRenwu()==null || result.getData().getRenwu().isEmpty()){

                        }else {
                            // Only the first task goes above the ad section; the rest are appended
                            // after it further down.
                            data.add(new AdAndTaskListBean( result.getData().getRenwu().get(0),2));
                        }


                        if (result.getData().getGuanggaowei()==null || result.getData().getGuanggaowei().isEmpty()){

                        }else {

                            for (int i = 0; i < result.getData().getGuanggaowei().size(); i++) {
                                // Header rows are keyed to loop positions 0 and 1, so they appear
                                // even when the slot at that position is skipped by the id check
                                // below.
                                if (i==0){
                                    data.add(new AdAndTaskListBean( 4));
                                }
                                if (i==1){
                                    data.add(new AdAndTaskListBean( 3));
                                }
                                // The slot with id "45" is left out of the list; with slots [A0 id
                                // 45, A1] the result is header 4, header 3, A1.
                                if (!StringUtils.equals(result.getData().getGuanggaowei().get(i).getId(),"45")){
                                    data.add(new AdAndTaskListBean( result.getData().getGuanggaowei().get(i),1));
                                }

                            }
                        }


                        // Remaining tasks are appended only when there are at least two.
                        if (result.getData().getRenwu()==null || result.getData().getRenwu().size()< 2){

                        }else {
                            // Starts at 1 because task 0 was already placed at the top.
                            for (int i = 1; i < result.getData().getRenwu().size(); i++) {
                                data.add(new AdAndTaskListBean( result.getData().getRenwu().get(i),2));
                            }

                        }

                        // Scans slots in server order and stops at the first match, so with codes
                        // "0", "14", "14" the index stored is 1.
                        for (int i = 0; i < result.getData().getGuanggaowei().size(); i++) {
                            if (result.getData().getGuanggaowei().get(i).getData().equals("14")){
                                Timber.d("for ------------------");
                                 toBTaskReward=i;
                                break;
                            }
                        }
                        // Replaces, not appends, so repeated initFull calls do not duplicate rows.
                        adapterAll.setData(data);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // The loading dialog is not closed here; onHttpEnd still runs and reaches
                        // getUserInfo, which closes it.
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        // onHttpEnd runs after success or failure, so the balance refresh and the
                        // dialog dismissal happen whichever way the list request ends.
                        getUserInfo();
                    }
                });

    }


    /**
     * Updates the coin and count views from UserInfoApi and closes the loading dialog opened by
     * initFull.
     */
    private void getUserInfo(){

        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<UserInfoApi.Bean> result) {
                        // The views are touched only when getJinri_score is present; otherwise the
                        // old values stay on screen.
                        if(result==null || result.getData()==null || result.getData().getJinri_score()==null){
                            return;
                        }

                        coin.setText(result.getData().getScore());


                        cishu.setText(result.getData().getCishu());

                        // The entry animation and the number animation both run on the coin view
                        // after its text is set, so the animation starts from the new value.
                        Animation buttonInAnimation = AnimUtils.getInAnimation(getActivity());
                        NumAnim numAnim = new NumAnim();
                        coin.startAnimation(buttonInAnimation);
                        numAnim.start(coin);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        // Closes the dialog whichever way the request ends, including when
                        // onHttpSuccess returned early.
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }


    /**
     * Taku path: fetch slot details, derive the insert ad id, then hand over to showTakuReward.
     */
    private void showTakuAd(int position){
        WaitDialog.show("请等待!");
        AdAndTaskListBean item = adapterAll.getItem(position);
        // Sends the row id, a fixed "1", the stored OAID and the Android id; the reply carries the
        // reward slot id, the insert slot id and the settlement key.
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(item.getId(),"1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId()))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        // A reply without a reward slot id ends the run here, closing the dialog
                        // opened above.
                        if (result==null || result.getData()==null || TextUtils.isEmpty(result.getData().getGuanggaoweiid())){
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                            return;
                        }

                        // Saved before the ad starts so that showEcom, reached much later through
                        // the insert callbacks, can send the key with the transaction id.
                        mShowEcpmKey = result.getData().getKey();

                        // Insert id rule: blank appid gives "", so showCsjInsert skips the insert
                        // ad; otherwise decrypt is tried and the raw appid is used whenever
                        // decrypt yields a blank result.
                        String insertAdId = "";
                        if (result.getData().getAppid()!=null && !StringUtils.isTrimEmpty(result.getData().getAppid())){
                            if (StringUtils.isTrimEmpty(decrypt(result.getData().getAppid()))){
                                insertAdId = result.getData().getAppid();
                                }else {
                                insertAdId = decrypt(result.getData().getAppid());
                            }
                        }


                        // The decoded insert id travels through the reward listener, which passes
                        // it to showCsjInsert when the reward ad ends.
                        showTakuReward(insertAdId,result.getData());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常"+throwable.getMessage());
                    }
                });
    }

    /**
     * ToBid path, with the same request and insert id rule as showTakuAd, ending in
     * showTobidReward.
     */
    private void showToBidAd(int position){
        WaitDialog.show("请等待!");
        AdAndTaskListBean item = adapterAll.getItem(position);
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(item.getId(),"1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId()))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        if (result==null || result.getData()==null || TextUtils.isEmpty(result.getData().getGuanggaoweiid())){
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                            return;
                        }

                        mShowEcpmKey = result.getData().getKey();

                        String insertAdId = "";
                        if (result.getData().getAppid()!=null && !StringUtils.isTrimEmpty(result.getData().getAppid())){
                            if (StringUtils.isTrimEmpty(decrypt(result.getData().getAppid()))){
                                insertAdId = result.getData().getAppid();
                            }else {
                                insertAdId = decrypt(result.getData().getAppid());
                            }
                        }

                        Timber.d("获取广告 -  insertAdId :"+ insertAdId);

                        // On reply failure the dialog is closed in onHttpFail and no ad starts.
                        showTobidReward(insertAdId,result.getData());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常"+throwable.getMessage());
                    }
                });
    }

    /**
     * Reward transaction id for the current run. Reward paths reset it, reward callbacks fill it,
     * and showCsjInsert or showZyInsert call showEcom only when it is not blank. The red-packet
     * listeners also write it.
     */
    String transId;
    /**
     * Builds the reward request for the ToBid wrapper; the rest of the run happens through the
     * listener.
     */
    private void showTobidReward(String insertAdId, GetOvvApi.Bean data) {
        // Cleared first so a transaction id from an earlier ad cannot be settled again if this ad
        // gives no reward.
        transId = "";
        WaitDialog.show("加载中!");
        // Same decrypt-or-raw rule as the insert id: blank guanggaoweiid gives "", a blank decrypt
        // result falls back to the raw value.
        String appid = data.getGuanggaoweiid()!=null && !StringUtils.isTrimEmpty(data.getGuanggaoweiid())? StringUtils.isTrimEmpty(decrypt(data.getGuanggaoweiid()))?data.getGuanggaoweiid(): decrypt(data.getGuanggaoweiid()) : "";


        // The extra string packs the user id with this slot id and the server key into the reward
        // request.
        String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(appid, data.getKey()));
        // The instance is not kept in a field; the run continues through the listener callbacks
        // alone.
        ToBidMediationReward toBidMediationReward = new ToBidMediationReward(getActivity(), appid, extra, new ToBidRewardAdListener() {
            @Override
            public void onShow() {
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(RewardBean bean) {
                try {
                    // A failure while reading the reward id stores "-2", which is not blank, so
                    // settlement is still requested with that value.
                    transId = bean.getTransIdRewarded();
                }catch (Exception e){
                    transId = "-2";
                }
            }

            // Closing moves on to the insert ad, whose own end callbacks decide whether to settle
            // through showEcom.
            @Override
            public void onClose() {
                showCsjInsert(insertAdId);

            }

            @Override
            public void onFail(String message) {
                PopTip.show(message+"加载失败!");
                // 激励广告加载失败,直接加载插屏广告
                showCsjInsert(insertAdId);
            }
        });


    }

    /**
     * Posts a key through GetOvvKeyApi; success does nothing, and failure restarts the Taku flow
     * for the given row.
     */
    private void setKey(String key, GetOvvApi.Bean data, String ylh, int position) {
        EasyHttp.post(this)
                .api(new GetOvvKeyApi().setKey(key))
                .request(new OnHttpListener<HttpData<GetOvvKeyApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetOvvKeyApi.Bean> result) {
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        showTakuAd(position);
                    }
                });
    }

    /**
     * Taku reward path; same shape as showTobidReward, but it also reports load failures to the
     * server.
     */
    private void showTakuReward(String insertAdId, GetOvvApi.Bean data) {
        transId = "";
        WaitDialog.show("加载中!");
        String appid = data.getGuanggaoweiid()!=null && !StringUtils.isTrimEmpty(data.getGuanggaoweiid())?StringUtils.isTrimEmpty(decrypt(data.getGuanggaoweiid()))? data.getGuanggaoweiid():decrypt(data.getGuanggaoweiid()) : "";


        String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(appid, data.getKey()));


        TakuReward takuReward = new TakuReward(getActivity(), extra, appid, new TakuRewardAdListener() {

            @Override
            public void onShow() {
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(RewardBean bean) {
                try {
                    transId = bean.getTransIdRewarded();
                }catch (Exception e){
                    transId = "-2";
                }

            }

            @Override
            public void onClose() {
                showCsjInsert(insertAdId);
                // Clearing the bean's key does not touch mShowEcpmKey, which already holds its own
                // reference, so settlement still sends the original key.
                data.setKey("");
            }

            @Override
            public void onFail(String errorMessage, String message) {
                // Reports the failure with the key before it is cleared, then still runs the
                // insert ad so a settlement can follow.
                showTakuError(data.getKey(),message);
                PopTip.show("激励广告 获取失败!");
                // 激励广告加载失败,直接加载插屏广告
                showCsjInsert(insertAdId);
            }
        });


    }

    /**
     * Sends an ad error report keyed by the settlement key; both outcomes are ignored, so
     * reporting never blocks the ad flow.
     */
    private void showTakuError(String key, String message) {

        EasyHttp.post(this)
                .api(new GetAddErrorApi().setShowid(key,message))
                .request(new OnHttpListener<HttpData<GetAddErrorApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetAddErrorApi.Bean> result) {

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    /**
     * Voice ad path for code "7"; unlike the other paths it resets transId before the slot request
     * is sent.
     */
    private void showSpeechVoiceAD(int position){

        WaitDialog.show("请等待!");
        transId = "";
        AdAndTaskListBean item = adapterAll.getItem(position);
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(item.getId(),"1",MMkvUserManager.getUserOAID(), AppConfig.getAndroidId()))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        if (result==null || result.getData()==null || TextUtils.isEmpty(result.getData().getGuanggaoweiid())){
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                            return;
                        }

                        mShowEcpmKey = result.getData().getKey();

                        String insertAdId = "";
                        // The insert id here is the raw appid with no decrypt step, unlike the
                        // other paths.
                        if (result.getData().getAppid()!=null && !StringUtils.isTrimEmpty(result.getData().getAppid())){

                                insertAdId = result.getData().getAppid();
                        }

                        loadSpeechVoiceAD(insertAdId,result.getData());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常"+throwable.getMessage());
                    }
                });
    }

    /**
     * Loads the voice ad, then shows it only once the SDK reports that it is ready; every dead end
     * goes to an insert ad.
     */
    private void loadSpeechVoiceAD(String insertAdId, GetOvvApi.Bean data) {

        // The extra string is built from the raw guanggaoweiid, while the resource id below uses
        // the decrypt-or-raw value.
        String extra = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(data.getGuanggaoweiid(), data.getKey()));
        String appid = StringUtils.isTrimEmpty(decrypt(data.getGuanggaoweiid()))? data.getGuanggaoweiid():decrypt(data.getGuanggaoweiid());
        // The media extra is the resolved slot id followed by a fixed tag after a comma.
        String reqExtra = appid + ",xinliangxiang";
        SpeechVoiceSdk.getAdManger().loadVoiceAd(
                getApplication(),
                new AdSlot.Builder()
                        .setUserId(extra)
                        .setResourceId(appid)//广告位ID
                        .setNickname(extra)
                        .setMediaExtra(reqExtra)
                        .build(),
                new VoiceAdLoadListener() {

                    // A load success is not enough: isReady is checked before showing, and a
                    // not-ready ad takes the same fallback as a load error.
                    @Override
                    public void onAdLoadSuccess(String adId) {
                        //判断广告是否可用
                        if (!SpeechVoiceSdk.getAdManger().isReady()) {
                            PopTip.show("当前广告不可用!");

                            // 加载广告失败,直接加载插屏广告
                            if (MMkvManager.getAppIdConfig().getAppAdStyle()==0){
                                // Style 0 goes to the Zy insert chain directly; other styles go
                                // through showCsjInsert, which picks its own branch by style.
                                showZyInsert(insertAdId);
                            }else {
                                showCsjInsert(insertAdId);
                            }
                            return;
                        }

                        // Showing closes the loading dialog in onAdShow; the reward id arrives
                        // separately in onRewardVerify.
                        SpeechVoiceSdk.getAdManger().showVoiceAd(getActivity(), new VoiceAdListener() {

                            @Override
                            public void onAdShow() {
                                WaitDialog.dismiss();
                            }


                            @Override
                            public void onAdError(int errorCode) {

                                Timber.d("广告展示失败回调"+errorCode);
                                PopTip.show(errorCode+"展示失败!");


                                // 展示广告失败,直接加载插屏广告
                                if (MMkvManager.getAppIdConfig().getAppAdStyle()==0){
                                    showZyInsert(insertAdId);
                                }else {
                                    showCsjInsert(insertAdId);
                                }
                            }

                            @Override
                            public void onAdClose() {
                                // Closing always uses showCsjInsert, whatever the app ad style,
                                // unlike the error paths above.
                                showCsjInsert(insertAdId);
                            }

                            @Override
                            public void onRewardVerify(final String rewardTransId, String rewardInfo, String extraInfo) {
                                try {
                                    // Stores the SDK's reward transaction id for settlement after
                                    // the insert ad.
                                    transId = rewardTransId;
                                }catch (Exception e){
                                    transId = "-2";
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdLoadError(int errorCode, String errorMsg) {
                        PopTip.show(errorCode+errorMsg);
                        // Load errors use the same style-based fallback as a not-ready ad.
                        if (MMkvManager.getAppIdConfig().getAppAdStyle()==0){
                            showZyInsert(insertAdId);
                        }else {
                            showCsjInsert(insertAdId);
                        }
                    }
                });

    }

    /**
     * Csj reward path, with the same request and insert id rule as the other slot paths.
     */
    private void showCsjAd(int position) {


        WaitDialog.show("请等待!");
        AdAndTaskListBean item = adapterAll.getItem(position);
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(item.getId(),"1",MMkvUserManager.getUserOAID(), AppConfig.getAndroidId()))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        if (result==null || result.getData()==null || TextUtils.isEmpty(result.getData().getGuanggaoweiid())){
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                            return;
                        }

                        mShowEcpmKey = result.getData().getKey();

                        String insertAdId = "";
                        if (result.getData().getAppid()!=null && !StringUtils.isTrimEmpty(result.getData().getAppid())){
                            if (StringUtils.isTrimEmpty(decrypt(result.getData().getAppid()))){
                                insertAdId = result.getData().getAppid();
                            }else {
                                insertAdId = decrypt(result.getData().getAppid());
                            }
                        }

                        Timber.d("获取广告 -  insertAdId :"+ insertAdId);

                        showCsjReward(insertAdId,result.getData());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常"+throwable.getMessage());
                    }
                });
    }

    /**
     * Csj reward path; note it writes the userId field rather than a local variable.
     */
    private void showCsjReward(String insertAdId, GetOvvApi.Bean data) {
        transId = "";
        WaitDialog.show("加载中!");
        String appid = data.getGuanggaoweiid()!=null && !StringUtils.isTrimEmpty(data.getGuanggaoweiid())?StringUtils.isTrimEmpty(decrypt(data.getGuanggaoweiid()))?data.getGuanggaoweiid(): decrypt(data.getGuanggaoweiid()) : "";


        userId = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(appid, data.getKey()));


        CsjMediationReward csjMediationReward = new CsjMediationReward();
        // The raw guanggaoweiid is passed as the slot id, while the extra string was built from
        // the decrypt-or-raw appid.
        csjMediationReward.createCsjReward(getActivity(), data.getGuanggaoweiid(), userId, new CsjRewardAdListener() {

            @Override
            public void onError(int code, String message) {
                PopTip.show(code+"加载失败!");
                // 激励广告加载失败,直接加载插屏广告
                showCsjInsert(insertAdId);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The loading dialog closes once the video has loaded, before it plays.
                WaitDialog.dismiss();
            }


            @Override
            public void onAdShow() {
                CsjRewardAdListener.super.onAdShow();
            }

            @Override
            public void onAdClose() {
                showCsjInsert(insertAdId);

            }

            @Override
            public void onVideoError() {
                PopTip.show("播放败!");
                // A playback error counts like a close: the insert ad follows, and settlement
                // depends on whether a reward id was already stored.
                showCsjInsert(insertAdId);
            }

            @Override
            public void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle rewardBundle) {
                try {

                    // The id is read from the "transId" entry of the reward bundle; a null bundle
                    // throws and the catch stores "-2".
                    transId= rewardBundle.getString("transId");
                }catch (Exception e){
                    transId = "-2";
                }

            }
        });

    }

    /**
     * Opens the red-packet dialog for a row, but only when the Zy reward pool has loaded ads.
     */
    private void showRedTip(int position, String insertAdId, String userId, String transId) {
        List<AdObject> adPoolLoadData = ZyRewardAdPoolControl.getInstance().getAdPoolLoadData();

        // With an empty pool the dialog is not opened and the user is asked to reload.
        if (adPoolLoadData.isEmpty()){
            PopTip.show("请重新加载!");
            return;
        }
        StringBuilder sb = new StringBuilder();
        int adPriceRatio = 1;
        int defaultRatio = 10;
        if (MMkvManager.getAppIdConfig().getAdPriceRatio()==0) {
            adPriceRatio = defaultRatio;
        }

        for (int i = 0; i < adPoolLoadData.size(); i++) {
            if (i==adPoolLoadData.size()-1){
                if (adPoolLoadData.get(i).getPrice() == 0){
                    sb.append("???");
                }else {
                    sb.append(adPoolLoadData.get(i).getPrice()/adPriceRatio);
                }
            }else {
                if (adPoolLoadData.get(i).getPrice() == 0){
                    sb.append("???").append(",");
                }else {
                    sb.append(adPoolLoadData.get(i).getPrice()/adPriceRatio).append(",");
                }
            }

        }

        // The dialog view gets this fragment plus the ids it needs to replay a reward ad and
        // settle it later.
        CustomDialog
                .build()
                .setCancelable(true)
                .setCustomView(new RedPacketDialogView(this, R.layout.ad_play_dialog, userId, transId, insertAdId, position))
                .show();
    }

    /**
     * Shows the insert ad that follows a reward ad, chosen by app ad style, and settles the reward
     * when the insert ends. Package-visible for the red-packet listeners.
     */
    final void showCsjInsert(String insertAdId){
        WaitDialog.show("加载中!");
        // No insert slot: settle at once if a reward id exists, otherwise just close the dialog.
        if (StringUtils.isTrimEmpty(insertAdId)){

            if (!StringUtils.isTrimEmpty(transId)) {
                showEcom(transId, mShowEcpmKey);
            }else {
                WaitDialog.dismiss();
            }

            return;
        }

        // Style 0 runs a three-step chain (set config, load, show); each step creates its own
        // LoadZyAdManager, so the chain depends on state held inside the manager or the SDK rather
        // than in one instance.
        if (MMkvManager.getAppIdConfig().getAppAdStyle()==0){
            LoadZyAdManager adManager = new LoadZyAdManager();
            adManager.setAdConfigInsert(getActivity(), insertAdId, new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    LoadZyAdManager adManager = new LoadZyAdManager();
                    adManager.loadInsert(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            WaitDialog.dismiss();
                            LoadZyAdManager adManager = new LoadZyAdManager();
                            adManager.ShowInsert(getActivity(), new ZyGetAdListener() {
                                @Override
                                public void callAdClose() {
                                    // Each end of the insert ad, close or failure, applies the
                                    // same rule: settle with showEcom when transId is set,
                                    // otherwise close the dialog.
                                    if (!StringUtils.isTrimEmpty(transId)) {
                                        showEcom(transId, mShowEcpmKey);
                                    }else {
                                        WaitDialog.dismiss();
                                    }
                                }

                                @Override
                                public void callShowFail(int code, String msg) {
                                    Timber.d("zy_insert callShowFail code:" + code +" msg:" + msg);
                                    if (!StringUtils.isTrimEmpty(transId)) {
                                        showEcom(transId, mShowEcpmKey);
                                    }else {
                                        WaitDialog.dismiss();
                                    }
                                }

                                @Override
                                public void callAdShow(int ecpm) {
                                    Timber.d("zy_insert callAdShow ecpm:" + ecpm);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    Timber.d("zy_insert callShowFail code:" + code +" msg:" + msg);
                                    if (!StringUtils.isTrimEmpty(transId)) {
                                        showEcom(transId, mShowEcpmKey);
                                    }else {
                                        WaitDialog.dismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int code, String msg) {
                            Timber.d("zy_insert code:" +code +" msg:" +msg);
                            if (!StringUtils.isTrimEmpty(transId)) {
                                showEcom(transId, mShowEcpmKey);
                            }else {
                                WaitDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void callLoadFail(int code, String msg) {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }else {
                        WaitDialog.dismiss();
                    }
                }
            });
        }else if (MMkvManager.getAppIdConfig().getAppAdStyle()==1){
            // Style 1 uses the Csj full-screen insert; the dialog closes on load, and close or
            // error leads to settlement.
            CsjMediationInsert csjMediationInsert = new CsjMediationInsert();
            csjMediationInsert.createCsjReward(getActivity(),insertAdId,new CsjInsertAdListener() {

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    WaitDialog.dismiss();
                }


                @Override
                public void onError(int code, String message) {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }else {
                        WaitDialog.dismiss();
                    }

                }

                @Override
                public void onAdClose() {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }else {
                        WaitDialog.dismiss();
                    }

                }


            });
        }else if (MMkvManager.getAppIdConfig().getAppAdStyle()==2){
            // Style 2 uses the ToBid interstitial with an empty second argument; onSuccess only
            // logs, so settlement waits for onClose or onFail.
            ToBidInterstitial interstitialEx = new ToBidInterstitial(insertAdId, "", new LoadToBidInsertListens() {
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
                public void onFail(String message) {
                    Timber.d("tobid_insert code: msg:" + message);
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }else {
                        WaitDialog.dismiss();
                    }
                }

                @Override
                public void onClose() {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }else {
                        WaitDialog.dismiss();
                    }
                }
            });
        }else if (MMkvManager.getAppIdConfig().getAppAdStyle()==3){

            // Style 3 uses the Taku insert; onShowAd is left empty, so only onFail and onClose
            // settle.
            TakuTTInManagerHolder takuTTInManagerHolder = new TakuTTInManagerHolder(getActivity(), insertAdId, new LoadTakuInsertListens() {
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
                public void onFail(String message) {

                    // Closes the dialog before deciding; when a reward id exists, showEcom closes
                    // it again in its finally block.
                    WaitDialog.dismiss();
                    Timber.d("taku_insert code: msg:" + message);
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }else {
                        WaitDialog.dismiss();
                    }
                }

                @Override
                public void onClose() {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }else {
                        WaitDialog.dismiss();
                    }
                }
                @Override
                public void onShowAd(String errorCode, int errorMessage, String fix) {

                }
            });
        }
    }


    /**
     * Zy reward path for code "14"; package-visible because the reload button of the red-packet
     * dialog calls it with the saved row position.
     */
    final void showZyAd(int position){
        WaitDialog.show("请等待!");
        AdAndTaskListBean item = adapterAll.getItem(position);
        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(item.getId(),"1",MMkvUserManager.getUserOAID(), AppConfig.getAndroidId()))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                        if (result==null || result.getData()==null || TextUtils.isEmpty(result.getData().getGuanggaoweiid())){
                            WaitDialog.dismiss();
                            toast("获取广告失败,获取数据异常");
                            return;
                        }

                        mShowEcpmKey = result.getData().getKey();

                        String insertAdId = "";
                        if (result.getData().getAppid()!=null && !StringUtils.isTrimEmpty(result.getData().getAppid())){
                            if (StringUtils.isTrimEmpty(decrypt(result.getData().getAppid()))){
                                insertAdId = result.getData().getAppid();
                            }else {
                                insertAdId = decrypt(result.getData().getAppid());
                            }
                        }

                        Timber.d("获取广告 -  insertAdId :"+ insertAdId);

                        // Passes the row position along with the ids, though the reward step below
                        // uses only the ids and the key.
                        showZyReward(position,insertAdId,result.getData());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast("获取广告失败,获取数据异常"+throwable.getMessage());
                    }
                });
    }

    /**
     * Configures, loads and then shows a Zy reward ad; any failure along the way falls back to
     * showZyInsert.
     */
    private void showZyReward(int position, String insertAdId, GetOvvApi.Bean data) {
        transId = "";
        WaitDialog.show("加载中!");
        String appid = data.getGuanggaoweiid()!=null && !StringUtils.isTrimEmpty(data.getGuanggaoweiid())?StringUtils.isTrimEmpty(decrypt(data.getGuanggaoweiid()))?data.getGuanggaoweiid(): decrypt(data.getGuanggaoweiid()):"";


        String uid = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(appid,data.getKey()));
        LoadZyAdManager adManager = new LoadZyAdManager();
        // The settlement key goes into the reward config, and showAd passes it again when showing.
        adManager.setAdConfigReward(getActivity(), appid, uid,data.getKey(), new ZyLoadAdListener() {
            @Override
            public void callLoadSuccess() {

                LoadZyAdManager adReward = new LoadZyAdManager();
                adReward.loadReward(getActivity(), new ZyLoadAdListener() {
                    @Override
                    public void callLoadSuccess() {
                        WaitDialog.dismiss();
                        // The dialog closes before showAd, since showAd can return without opening
                        // anything.
                        showAd(insertAdId, uid,data.getKey());
                    }

                    @Override
                    public void callLoadFail(int code, String msg) {
                        PopTip.show(code+"加载失败!"  + msg);
                        // Load failures here go to showZyInsert, which always uses the Zy insert
                        // chain, not the style switch.
                        showZyInsert(insertAdId);
                    }
                });
            }

            @Override
            public void callLoadFail(int code, String msg) {
                PopTip.show(code+"加载失败!"  + msg);
                showZyInsert(insertAdId);
            }
        });
    }

    /**
     * Shows one reward ad from the Zy pool; a pool count of 0 returns at once with no ad and no
     * settlement.
     */
    private void showAd(String insertAdId, String uid, String key) {


        if (ZyRewardAdPoolControl.getInstance().getAdPoolCount() == 0){
            return;
        }


        LoadZyAdManager adReward = new LoadZyAdManager();
        adReward.ShowReward(getActivity(), uid, key, new ZyGetAdListener() {
            @Override
            public void callRewardVerify(ZyRewardBean rewardBean) {
                // The reward bean's key is stored as the transaction id for showEcom.
                transId = rewardBean.getKey();
            }

            @Override
            public void callShowFail(int errCode, String errMsg) {
                PopTip.show(errCode+"加载失败!"  + errMsg);
                // Show or load failure moves to the insert step, where settlement still happens if
                // a reward was already verified.
                showCsjInsert(insertAdId);
            }

            @Override
            public void callAdShow(int ecpm) {
                Timber.d("callAdShow ecpm:" +ecpm);

            }

            @Override
            public void callLoadFail(int code, String msg) {
                PopTip.show(code+"加载失败!"  + msg);
                showCsjInsert(insertAdId);
            }

            @Override
            public void callAdClose() {
                showCsjInsert(insertAdId);
            }
        });

    }

    /**
     * Zy-only insert step: the same config, load and show chain and settlement rule as style 0 of
     * showCsjInsert, whatever style is configured.
     */
    private void showZyInsert(String insertAdId){
        WaitDialog.show("加载中!");
        if (StringUtils.isTrimEmpty(insertAdId)){

            if (!StringUtils.isTrimEmpty(transId)) {
                showEcom(transId, mShowEcpmKey);
            }else {
                WaitDialog.dismiss();
            }

            return;
        }


            LoadZyAdManager adManager = new LoadZyAdManager();
            adManager.setAdConfigInsert(getActivity(), insertAdId, new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    LoadZyAdManager adManager = new LoadZyAdManager();
                    adManager.loadInsert(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            WaitDialog.dismiss();
                            LoadZyAdManager adManager = new LoadZyAdManager();
                            adManager.ShowInsert(getActivity(), new ZyGetAdListener() {

                                @Override
                                public void callAdClose() {
                                    if (!StringUtils.isTrimEmpty(transId)) {
                                        showEcom(transId, mShowEcpmKey);
                                    }else {
                                        WaitDialog.dismiss();
                                    }
                                }

                                @Override
                                public void callShowFail(int errCode, String errMsg) {
                                    Timber.d("zy_insert callShowFail code:" +errCode +" msg:" +errMsg);
                                    if (!StringUtils.isTrimEmpty(transId)) {
                                        showEcom(transId, mShowEcpmKey);
                                    }else {
                                        WaitDialog.dismiss();
                                    }
                                }

                                @Override
                                public void callAdShow(int ecpm) {
                                    Timber.d("zy_insert callAdShow ecpm:" +ecpm);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    Timber.d("zy_insert callShowFail code:" +code +" msg:" +msg);
                                    if (!StringUtils.isTrimEmpty(transId)) {
                                        showEcom(transId, mShowEcpmKey);
                                    }else {
                                        WaitDialog.dismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int code, String msg) {
                            Timber.d("zy_insert code:" +code +" msg:" +msg);
                            if (!StringUtils.isTrimEmpty(transId)) {
                                showEcom(transId, mShowEcpmKey);
                            }else {
                                WaitDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void callLoadFail(int code, String msg) {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }else {
                        WaitDialog.dismiss();
                    }
                }
            });


    }


    /**
     * Loads and shows a reward ad for the row through ShowAdManager, then either settles or chains
     * a second ad.
     */
    private void showKhAd(int position) {
        AdAndTaskListBean item = adapterAll.getItem(position);
            ShowAdManager.getInstance().loadAndShowAD(true,getActivity(), item.getId(), null, true, false, null, new KhAdLoadListens() {
                @Override
                public void onError(int code, String msg) {
                    // The error code and message are joined into one string and shown by
                    // showNextAd when its ad ends.
                    String reMsg  = code+msg;
                    showNextAd(false,null,reMsg);
                }

                @Override
                public void onAdClose(AdBiddingBean adBiddingBean) {
                    // Waits 500 ms after close before acting. With no insert ad configured it
                    // settles using the key from the closing bean; otherwise the insert ad runs
                    // first.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getInsertAdId())){
                                showEcom(adBiddingBean.getKey(), mShowEcpmKey);
                            }else {
                                showNextAd(true, adBiddingBean, "");
                            }
                        }
                    },500);


                }
            });


    }

    /**
     * Plays the configured insert ad; on its end, isShow true settles with the reward bean's key,
     * and false shows the earlier error text.
     */
    private void showNextAd(boolean isShow, AdBiddingBean adBiddingBeanReward, String msgReward) {
        ShowAdManager.getInstance().loadAndShowAD(false,getActivity(), MMkvManager.getAppIdConfig().getInsertAdId(), null, true, false, null, new KhAdLoadListens() {
            @Override
            public void onError(int code, String msg) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When isShow is true the reward bean is non-null, as showKhAd passes a
                        // bean only together with true.
                        if (isShow){
                            showEcom(adBiddingBeanReward.getKey(), mShowEcpmKey);
                        }else {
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
                            showEcom(adBiddingBeanReward.getKey(), mShowEcpmKey);
                        }else {
                            showPop(msgReward);
                        }
                    }
                },500);
            }
        });
    }

    /**
     * Asks the server to settle a reward by transaction id and key, then shows the returned
     * message.
     */
    private void showEcom(String requestid, String key) {
        try {
            EasyHttp.get(this)
                    .api(new GetShowEcpm2Api().setRequestid(requestid, key))
                    .request(new OnHttpListener<HttpData<GetShowEcpm2Api.Bean>>() {

                        @Override
                        public void onHttpSuccess(HttpData<GetShowEcpm2Api.Bean> result) {
                            // A reply with no message shows a fixed failure text instead of a
                            // blank dialog.
                            if (result==null || result.getMessage()==null){
                                showPop("获取失败 返回数据为空");
                                return;
                            }
                            showPop(result.getMessage());
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            showPop("获取失败 "+throwable.getMessage());
                        }
                    });
        }catch (Exception e){
            showPop("获取失败 "+e.getMessage());
        }finally {
            // The request is asynchronous, so this block runs right after it is queued; the list
            // reload starts without waiting for the settlement reply.
            initFull();
            WaitDialog.dismiss();
        }
    }

    /**
     * Full-screen result dialog with the message and an ad slot in adDialogShow, filled according
     * to app ad style.
     */
    private void showPop(String msg) {
        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show_msg) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {

                FrameLayout adDialogShow = v.findViewById(R.id.adDialogShow);
                ImageView close = v.findViewById(R.id.close);
                SmartTextView dialogCancel = v.findViewById(R.id.dialogCancel);
                AppCompatTextView dialogConfirm = v.findViewById(R.id.dialogConfirm);
                AppCompatTextView dialogMessage = v.findViewById(R.id.dialogMessage);
                dialogMessage.setText(msg);
                // Close, cancel and confirm all only dismiss; none of them starts further action.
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


                // Style 1 fills the frame with a Csj feed ad using the native id; the listener
                // overrides nothing.
                if (MMkvManager.getAppIdConfig().getAppAdStyle()==1){
                    Timber.d( TAG + "--穿山甲 加载");
                    CsjMediationBanner mFeedAd = new CsjMediationBanner();
                    mFeedAd.createCsjFeed(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), adDialogShow, new CsjBannerAdListener() {
                    });
                }else if (MMkvManager.getAppIdConfig().getAppAdStyle()==2){
                    // Style 2 uses the banner id and shows or hides the frame to match the banner
                    // outcome.
                    TOBIDBanner tobidBanner = new TOBIDBanner(adDialogShow, MMkvManager.getAppIdConfig().getBannerAdId(), new LoadTobidBannerListens() {
                        @Override
                        public void onCsjInit() {
                            Timber.d( "banner--Tobid onCsjInit");
                        }

                        @Override
                        public void onCsjStartSuccess() {
                            adDialogShow.setVisibility(View.VISIBLE);
                            Timber.d( "banner--Tobid onCsjStartSuccess");
                        }

                        @Override
                        public void onCsjStartFail(String msg) {
                            adDialogShow.setVisibility(View.GONE);
                            Timber.d( "banner--Tobid onCsjStartFail");
                        }
                    });
                }else if (MMkvManager.getAppIdConfig().getAppAdStyle()==3){
                    // Style 3 uses the second banner id and shows the frame on success; on failure
                    // the frame keeps its layout visibility.
                    TakuTTBannerManagerHolder takuTTBannerManagerHolder = new TakuTTBannerManagerHolder(getActivity(), adDialogShow,MMkvManager.getAppIdConfig().getBannerAdId2(),  new LoadTakuBannerListens() {
                        @Override
                        public void onTakuInit() {
                        }

                        @Override
                        public void onTakutartSuccess() {
                            adDialogShow.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTakuStartFail(String msg) {
                            Timber.d( "banner-taku-" + msg);

                        }

                        @Override
                        public void onShowAd(String errorCode, int errorMessage, String fix) {
                        }


                    });
                }else {
                    // Style 0 and any other value fill the frame with a Zy feed through the
                    // config, load and show chain.
                    Timber.d( TAG + "--自研 加载");
                    LoadZyAdManager adManager = new LoadZyAdManager();
                    adManager.setAdConfigFeed(getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            LoadZyAdManager adManager = new LoadZyAdManager();
                            adManager.loadFeed(getActivity(), new ZyLoadAdListener() {
                                @Override
                                public void callLoadSuccess() {
                                    LoadZyAdManager adManager = new LoadZyAdManager();
                                    adManager.ShowFeed(getActivity(), adDialogShow, new ZyGetAdListener() {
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
     * Opens a web page for the user through an ACTION_VIEW intent, with the stored user token
     * passed as a query parameter.
     */
    private void openDyV2() {

            String url =   "https://h5.app.example/apptody/#/?token=" + MMkvUserManager.getUserToken();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri  contentUrl = Uri.parse(url);
            intent.setData(contentUrl);
            startActivity(intent);

    }

    /**
     * Same pattern as openDyV2 with a different page.
     */
    private void openWxMiniV2() {
        String url =   "https://h5.app.example/apptoxcx/#/?token=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri  contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        startActivity(intent);
    }

    /**
     * Submits a task by id and reloads the list so the counts match the server; a blank id sends
     * nothing.
     */
    private void putTask(String id) {
        if (StringUtils.isTrimEmpty(id)){
            return;
        }

        EasyHttp.get(this)
                .api(new putAdTaskApi().setId(id))
                .request(new OnHttpListener<HttpData<Object>>() {

                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                        toast(result.getMessage());
                        // Reloading after success refreshes the task counts used by the task click
                        // guard.
                        initFull();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        toast(throwable.getMessage());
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
     * The refresh indicator is finished at once; initFull's own loading dialog covers the network
     * wait.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initFull();
        refresh.finishRefresh();
    }


    /**
     * Inverts the base setting for this screen.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    /**
     * Keeps content clear of the status bar and paints the status bar white.
     */
    @Override
    protected ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig().fitsSystemWindows(true)
                .statusBarColor("#ffffff");
    }


    /**
     * Seconds that must pass after the stored fetch time before the red-packet dialog enables its
     * reload button; set in initView.
     */
    int reTime;
    /**
     * MMKV keys shared with RedPacketDialogView and RedPacketReloadClick: the first holds a time
     * in epoch seconds, the second a flag.
     */
    public static final String AD_PAGE_FRAGMENT_RE_TIME = "ad_page_fragment_re_time";
    public static final String AD_PAGE_FRAGMENT_RE_STATE = "ad_page_fragment_re_state";


    /**
     * Task reward flow: plays the configured task reward ad with an empty key, then the task
     * insert ad.
     */
    private void loadTaskRewardAd() {
        WaitDialog.show("加载中!");
        String appid = MMkvManager.getAppIdConfig().getAdTaskReward();
        String uid = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(appid,""));
        CsjMediationReward csjMediationReward = new CsjMediationReward();
        csjMediationReward.createCsjReward(getActivity(), appid, uid, new CsjRewardAdListener() {

            @Override
            public void onError(int code, String message) {
                TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                // A load error still moves on to the task insert ad after the error tip.
                loadTaskInsertAd(MMkvManager.getAppIdConfig().getAdTaskInsert());
            }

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
                // A video error goes through showCsjInsert instead, so settlement there follows
                // the current transId.
                showCsjInsert(MMkvManager.getAppIdConfig().getAdTaskInsert());
            }
        });

    }

    /**
     * Plays a Csj insert ad and only closes the dialog on load, error or close; it never settles a
     * reward.
     */
    private void loadTaskInsertAd(String insertAdId) {
        WaitDialog.show("加载中!");
        if (StringUtils.isTrimEmpty(insertAdId)){
            WaitDialog.dismiss();
            return;
        }
        CsjMediationInsert csjMediationInsert = new CsjMediationInsert();
        csjMediationInsert.createCsjReward(getActivity(),insertAdId,new CsjInsertAdListener() {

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

}
