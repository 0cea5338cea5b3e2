/*
 * Drives the account tab. It shows the user's avatar, name, id, today's coins and a cash figure,
 * lists ad-slot tasks, and runs the ad sequences that a task button starts. Loading goes initData
 * to getUserInfo, whose onHttpEnd calls getTask, so the task list is fetched after the profile
 * call ends whether it succeeded or failed. A task tap reaches TaskButtonClickListener, which
 * picks a web link, the showAd chain or the showCsjAd chain from the row's data code; an ad chain
 * that runs to completion reaches showEcom, which shows the server's result message through
 * showPop and reloads the profile. The fields transId, upKey and mShowEcpmKey carry keys between
 * these asynchronous callbacks, and a separate path runs risk detection on a worker thread and
 * offers to copy the returned device token.
 */
package com.zensario.ahkh.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.turingfd.sdk.tianyu.RiskDetectResp;
import com.tencent.turingfd.sdk.tianyu.TuringRiskService;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.SingleClick;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.base.BaseDialog;
import com.zensario.ahkh.bean.AdAndTaskListBean;
import com.zensario.ahkh.eggad.gromore.insert.CsjInsertAdListener;
import com.zensario.ahkh.eggad.gromore.insert.CsjMediationInsert;
import com.zensario.ahkh.eggad.gromore.reward.CsjMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.CsjRewardAdListener;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.ShowAdManager;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdOther;
import com.zensario.ahkh.http.api.AddClickApi;
import com.zensario.ahkh.http.api.GetAdListPlayApi;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetShowEcpm2Api;
import com.zensario.ahkh.http.api.UserInfoApi;
import com.zensario.ahkh.http.glide.GlideApp;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.ui.activity.CoinLogActivity;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.ui.adapter.MineTaskListAdapter;
import com.zensario.ahkh.ui.dialog.MessageDialog;
import com.zensario.ahkh.widget.view.SmartTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *    desc   : 我的页面
 */
public final class MineFragment extends TitleBarFragment<TabHomeActivity>
        implements OnRefreshListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    private ImageView mineHead;
    private TextView userName;
    private TextView userId;

    private TextView mineCoin;
    private TextView mineCoinNum;
    private TextView mineRmbNum;
    private TextView mineRmbPay;


    @Override
    protected void initView() {
        mineHead = (ImageView) findViewById(R.id.mineHead);
        userName = (TextView) findViewById(R.id.userName);
        userId = (TextView) findViewById(R.id.userId);

        mack = (ImageView) findViewById(R.id.mack);
        mineCoin = (TextView) findViewById(R.id.mineCoin);
        mineCoinNum = (TextView) findViewById(R.id.mineCoinNum);
        mineRmbNum = (TextView) findViewById(R.id.mineRmbNum);
        mineRmbPay = (TextView) findViewById(R.id.mineRmbPay);

        // Only these three views are routed to onClick; mineHead, userName and userId get no click
        // handling.
        setOnClickListener(mineCoin, mineCoinNum , mineRmbPay);
    }

    private SmartRefreshLayout refresh;

    @Override
    protected void initData() {

        // The adapter must exist before getUserInfo runs, because getTask, chained from its
        // onHttpEnd, writes rows into mineTaskListAdapter.
        mineTaskListAdapter = new MineTaskListAdapter(getContext());
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        // Only taps on a row's taskBtn child reach the listener, which keeps this fragment so it
        // can call the package-private ad and link methods.
        mineTaskListAdapter.setOnChildClickListener(R.id.taskBtn, new TaskButtonClickListener(this));
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(mineTaskListAdapter);

        // Starts the profile request; the task list request follows from its onHttpEnd.
        getUserInfo();

    }

    /**
     * 打开 抖音
     */
    final void openDyV2() {
        // Builds a VIEW intent for a web address that carries the stored user token as a query
        // value and passes it to whatever app handles it; task data code 10 leads here.
        String url = "https://links.example/apptody/#/?token=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 打开 微信
     */
    final void openWxMiniV2() {

        // Same as openDyV2 with a different path; task data code 9 leads here.
        String url = "https://links.example/apptoxcx/#/?token=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Package-private, so the nested TaskButtonClickListener reads rows from it by position.
     */
    MineTaskListAdapter mineTaskListAdapter;

    @SingleClick
    @Override
    public void onClick(View view) {
        // mineCoin and mineCoinNum both open the coin log; mineRmbPay starts RiskDetectThread so
        // the detection request runs on a worker thread.
        if (view == mineCoin || view == mineCoinNum) {
            // 跳转我的金币
            startActivity(CoinLogActivity.class);

        } else if (view == mineRmbPay) {
            // 获取风险检测凭证
            new RiskDetectThread(this)
                    .start();

        }
    }

    /**
     * Starts the reward-ad chain for a task row: GetOvvApi supplies a slot, then a reward ad
     * plays, then an optional interstitial, then the result lookup. The wait dialog shown here
     * stays up until the reward ad loads or a failure branch dismisses it.
     */
    final void showCsjAd(int position){

        WaitDialog.show("请等待!");
        AdAndTaskListBean tempAdAData = mineTaskListAdapter.getItem(position);

        EasyHttp.post(this)
                .api(new GetOvvApi().setShowid(tempAdAData.getId(),"1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId()))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {

                        // A response counts only if it carries a non-blank slot id; otherwise the
                        // wait dialog closes and a toast appears. The returned key becomes
                        // mShowEcpmKey, the second argument of showEcom.
                        if (result!=null&&result.getData()!=null&&!TextUtils.isEmpty(result.getData().getGuanggaoweiid())){
                            // 有数据 这时展示广告，读取ecpm key
                            mShowEcpmKey = result.getData().getKey();
                            String appId ;
                            // This appid is passed by showCsjReward to showCsjInsert as the
                            // interstitial slot id, where a blank value means the interstitial is
                            // skipped.
                            if (tempAdAData.getAppid()!=null && !StringUtils.isTrimEmpty(tempAdAData.getAppid())) {
                                appId = tempAdAData.getAppid();
                            }else {
                                appId = "";
                            }
                            showCsjReward(appId,result.getData());
                        }else {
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
     * Key of the current reward run, set in showCsjReward; showCsjInsert asks for the result only
     * when it is non-blank.
     */
    private String transId;

    private void showCsjReward(String str ,GetOvvApi.Bean bean) {

        // On this path transId and mShowEcpmKey both come from bean.getKey(), so showEcom receives
        // the same key in both arguments.
        transId = bean.getKey();
        WaitDialog.show("加载中!");
        String adId = bean.getGuanggaoweiid();

        String extraInfo =  AdOther.getExtra(MMkvUserManager.getUserId(),new AdBiddingBean(adId,bean.getKey()));

        // 加载广告事件

        CsjMediationReward csjMediationReward = new CsjMediationReward();
        csjMediationReward.createCsjReward(getActivity(),adId, extraInfo, new CsjRewardAdListener() {

            // A load failure, a playback failure and a normal close all continue to showCsjInsert,
            // so the chain goes on even when the reward video is never seen.
            @Override
            public void onError(int code, String message) {
                // 获取广告失败 获取插屏
                TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                showCsjInsert(str);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // 获取广告成功 关闭
                WaitDialog.dismiss();
            }

            @Override
            public void onAdShow() {
                CsjRewardAdListener.super.onAdShow();
            }

            @Override
            public void onAdClose() {
                // 播放完成 展示插屏
                showCsjInsert(str);
            }

            @Override
            public void onVideoError() {
                // 播放失败 展示插屏
                TipDialog.show("获取失败!", WaitDialog.TYPE.ERROR);
                showCsjInsert(str);
            }

            // Reward verification and arrival change no state here; the shown outcome comes from
            // the server in showEcom.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                CsjRewardAdListener.super.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, msg);
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }
        });

    }

    private void showCsjInsert(String adId) {
        // A blank slot id skips the interstitial and goes straight to the result lookup, but only
        // if a run key exists; with a blank transId the chain stops without a result dialog.
        if (StringUtils.isTrimEmpty(adId)) {
            if (!StringUtils.isTrimEmpty(transId)) {
                showEcom(transId, mShowEcpmKey);
            }

        } else {
            // Interstitial failure and close take the same step, so the result lookup happens
            // whether or not the interstitial was seen.
            CsjMediationInsert csjMediationReward = new CsjMediationInsert();
            csjMediationReward.createCsjReward(getActivity(), adId, new CsjInsertAdListener() {

                @Override
                public void onError(int code, String message) {
                    // 获取插屏失败

                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }

                }

                @Override
                public void onAdClose() {
                    if (!StringUtils.isTrimEmpty(transId)) {
                        showEcom(transId, mShowEcpmKey);
                    }
                }

            });
        }

    }


    /**
     * Profile failures are ignored; onHttpEnd chains getTask, so the task list is requested after
     * the call ends either way.
     */
    private void getUserInfo() {

        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<UserInfoApi.Bean> result) {


                        setUserView(result.getData());


                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {


                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        getTask();
                    }
                });

    }

    /**
     * Each ad slot becomes a row of type 1, e.g. three slots give three type-1 rows. A missing or
     * empty slot list returns early and leaves the adapter's current rows in place.
     */
    private void getTask() {

        EasyHttp.get(this)
                .api(new GetAdListPlayApi())
                .request(new OnHttpListener<HttpData<GetAdListPlayApi.BeanAll>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetAdListPlayApi.BeanAll> result) {
                        if (result.getData().getGuanggaowei() == null || result.getData().getGuanggaowei().isEmpty()) {
                            return;
                        }
                        List<AdAndTaskListBean> aaa = new ArrayList<>();

                        if (result.getData().getGuanggaowei() != null && !result.getData().getGuanggaowei().isEmpty())
                            for (int i = 0; i < result.getData().getGuanggaowei().size(); i++) {
                                // Each slot is wrapped with type 1, the type
                                // TaskButtonClickListener checks before it reacts to a tap.
                                aaa.add(new AdAndTaskListBean(result.getData().getGuanggaowei().get(i), 1));
                            }


                        mineTaskListAdapter.setData(aaa);

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // A failed task fetch only shows the error text as a toast.
                        toast(throwable.getMessage());
                    }
                });

    }

    /**
     * Show key reported through getKeys and sent by onAdClick with AddClickApi. showAd clears it
     * at the start of each run, so a click before getKeys sends an empty key rather than a
     * previous run's key.
     */
    private String upKey;

    /**
     * 广告展示
     * @param position
     */
    final void showAd(int position) {

        // Second ad chain: the ad manager loads and shows the slot whose id is the row's id, and
        // on close the chain moves to the configured interstitial or straight to the result
        // lookup.
        upKey = "";

        // 加载广告
      AdAndTaskListBean tempAdAData =  mineTaskListAdapter.getItem(position);

        ShowAdManager.getInstance().loadAndShowAD(true,getActivity(),  tempAdAData.getId(), null,true,false, null, new KhAdLoadListens() {

            @Override
            public void getKeys(String shows_key) {
                // 获取到了予加载的keys
                MineFragment.this.upKey = shows_key;

            }

            // A failed load still tries the configured interstitial; with isReward false, the
            // follow-up text is the code and message joined, e.g. code 2 and message "timeout"
            // give "2timeout".
            @Override
            public void onError(int code, String msg) {

                // 这里是加载广告失败 可重试也可跳转到下一个广告
                showNextAd(false, null,code+msg);


            }

            @Override
            public void onAdClick() {

                // Click reporting ignores both success and failure.
                EasyHttp.get(MineFragment.this)
                        .api(new AddClickApi().setKeys(upKey))
                        .request(new OnHttpListener<HttpData<Void>>() {
                            @Override
                            public void onHttpSuccess(HttpData<Void> result) {
                            }

                            @Override
                            public void onHttpFail(Throwable throwable) {
                            }

                        });
            }

            @Override
            public void onAdClose(AdBiddingBean msg) {

                // After 500 ms, a blank configured interstitial id sends the closed ad's key to
                // showEcom; otherwise showNextAd plays the interstitial first. mShowEcpmKey is
                // assigned only in showCsjAd, so here it holds the value from the last successful
                // showCsjAd, or null if none ran.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 判断是否插屏id
                        if (StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getInsertAdId())) {
                            showEcom(msg.getKey(), mShowEcpmKey);
                        } else {
                            showNextAd(true, msg, "");
                        }
                    }
                }, 500);


            }

        });
    }

    /**
     * Second key for showEcom, set from the GetOvvApi response in showCsjAd.
     */
    private  String mShowEcpmKey;

    /**
     * 跳转到下一个广告
     */
    private void showNextAd(boolean isReward, AdBiddingBean adBiddingBeanReward,String msgReward) {
        // Plays the configured interstitial as the last ad of a chain. Its error and its close
        // both lead, after 500 ms, to the same ending: with isReward true the reward bean's key
        // goes to showEcom, otherwise msgReward appears in showPop. Callers pass a non-null bean
        // whenever isReward is true.
        ShowAdManager.getInstance().loadAndShowAD(false,getActivity(),  MMkvManager.getAppIdConfig().getInsertAdId(), null,true,false, null, new KhAdLoadListens() {


            @Override
            public void onError(int code, String msg) {
                //最后一个广告也失败了
                // 播放完成回显信息

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isReward) {
                            showEcom(adBiddingBeanReward.getKey(), mShowEcpmKey);
                        } else {
                            showPop(msgReward);
                        }
                    }
                }, 500);

            }

            @Override
            public void onAdClose(AdBiddingBean adBiddingBean) {
                // 最后一个广告关闭了
                // 播放完成回显信息

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isReward) {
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
     * 获取ECM信息
     *
     * @param msg  获取返回的key
     * @param msg2 获取返回的Ecpm key
     */
    private void showEcom(String msg, String msg2) {
        // Requests the message for the run key and ecpm key and shows it in showPop; a null result
        // or message shows a fixed failure text. The finally block calls getUserInfo whether
        // building the request succeeded or threw, and that also re-requests the task list through
        // its onHttpEnd.
        try {
            EasyHttp.get(this)
                    .api(new GetShowEcpm2Api().setRequestid(msg, msg2))
                    .request(new OnHttpListener<HttpData<GetShowEcpm2Api.Bean>>() {

                        @Override
                        public void onHttpSuccess(HttpData<GetShowEcpm2Api.Bean> result) {
                            if (result != null && result.getMessage() != null) {
                                showPop(result.getMessage());
                            } else {
                                showPop("获取失败 返回数据为空");
                            }

                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            showPop("获取失败 " + throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            showPop("获取失败 " + e.getMessage());
        } finally {
            getUserInfo();
        }

    }

    private ImageView mack;

    /**
     * Full-screen result dialog: the close icon, cancel and confirm controls each just dismiss it,
     * and the ad manager is asked to fill the adDialogShow container from the configured native
     * slot.
     */
    private void showPop(String msg) {
        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show_msg) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                FrameLayout frameLayout = v.findViewById(R.id.adDialogShow);
                ImageView mcak1 = v.findViewById(R.id.close);
                SmartTextView mcak2 = v.findViewById(R.id.dialogCancel);
                AppCompatTextView mack3 = v.findViewById(R.id.dialogConfirm);
                AppCompatTextView show = v.findViewById(R.id.dialogMessage);
                show.setText(msg);
                mcak1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                mcak2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                mack3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The listener overrides no callback, so nothing here reacts to the native ad's
                // load result.
                ShowAdManager.getInstance().loadAndShowAD(false, getActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), frameLayout, true,false, null, new KhAdLoadListens() {
                });

            }
        });
    }

    /**
     * Fills the header from the profile: avatar center-cropped then circle-cropped, today's coins
     * as the server's text, and the total score as a cash figure.
     */
    private void setUserView(UserInfoApi.Bean bean) {
        GlideApp.with(this)
                .load(bean.getAvatar())
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(mineHead);

        userName.setText(bean.getNickname());
        userId.setText("用户ID :" + bean.getUsername());

        mineCoinNum.setText(bean.getJinri_score());

        // The score is divided by 100000 and rounded half-up to two places, e.g. 123456 gives
        // 1.23456 then 1.23; 120000 gives 1.2 and prints "1.2" because the double is joined to a
        // string. A null, blank or zero score shows "0.00".
        if (bean.getScore() != null && !StringUtils.isTrimEmpty(bean.getScore()) && Integer.parseInt(bean.getScore()) != 0) {
            double aa = (double) Integer.parseInt(bean.getScore()) / (double) 100000;
            BigDecimal bigAA = new BigDecimal(aa);
            double score = bigAA.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mineRmbNum.setText(score + "");
        } else {
            mineRmbNum.setText("0.00");
        }

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Returns the negation of the base class's setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用 StatusBar 沉浸式
        return !super.isStatusBarEnabled();
    }

    @Override
    protected ImmersionBar getStatusBarConfig() {
        // fitsSystemWindows pads the content below the status bar, which is painted white.
        return super.getStatusBarConfig()
                // 设置 DecorView 是否处于 FitsSystemWindows 模式
                .fitsSystemWindows(true)
                // 设置外层状态栏颜色
                .statusBarColor("#ffffff");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // finishRefresh runs as soon as the request is started, without waiting for the profile or
        // task callbacks.
        getUserInfo();
        refresh.finishRefresh();

    }

    /**
     * 任务列表按钮点击
     */
    static class TaskButtonClickListener implements BaseAdapter.OnChildClickListener {
        /**
         * Task-button handler. It acts only on type-1 rows whose cishu is at least cishu_count,
         * e.g. "3" and "3" proceed while "2" and "3" do nothing; then the data code picks the
         * action: 9 and 10 open the two web links, 14 runs showAd, 0 runs showCsjAd, and other
         * codes do nothing. A non-numeric count makes parseInt throw and ends in the generic
         * toast.
         */
        final MineFragment fragment;

        TaskButtonClickListener(MineFragment fragment) {

            this.fragment = fragment;
        }

        @SingleClick
        @Override
        public void onChildClick(RecyclerView recyclerView, View childView, int position) {

            if (fragment.mineTaskListAdapter.getItem(position).getTypeList() == 1) {
                // 跳转到指定 页面 如：广告view ,      互动，加入，task, 自行判断
                try {
                    if (Integer.parseInt(fragment.mineTaskListAdapter.getItem(position).getCishu()) >= Integer.parseInt(fragment.mineTaskListAdapter.getItem(position).getCishu_count())) {
                        // 跳转互动 、加入、完成

                        if (StringUtils.equals(fragment.mineTaskListAdapter.getItem(position).getData(), "9")) {
                            fragment.openWxMiniV2();
                        } else if (StringUtils.equals(fragment.mineTaskListAdapter.getItem(position).getData(), "10")) {
                            fragment.openDyV2();
                        } else if (StringUtils.equals(fragment.mineTaskListAdapter.getItem(position).getData(), "14")) {
                            fragment.showAd(position);
                        } else if (StringUtils.equals(fragment.mineTaskListAdapter.getItem(position).getData(), "0")) {
                            fragment.showCsjAd(position);
                        }

                    }

                } catch (Exception e) {
                    fragment.toast("获取广告失败 01");
                }

            }
        }
    }

    /**
     * 在子线程中获取风险检测凭证
     */
    static class RiskDetectThread extends Thread {
        /**
         * Runs the risk-detection request on this worker thread; a zero error code posts
         * ShowAccountInfoDialog through the fragment, and any other code ends without feedback.
         */
        final MineFragment fragment;

        RiskDetectThread(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {

            RiskDetectResp result = TuringRiskService.reqRiskDetectV2(fragment.getContext());

            if (result.getErrorCode() == 0L) {
                fragment.post(new ShowAccountInfoDialog(this, result));
            }
        }
    }

    /**
     * 弹出账号信息对话框
     */
    static class ShowAccountInfoDialog implements Runnable {

        /**
         * Posted step that keeps the detection response and shows a dialog that cannot be
         * cancelled; its confirm listener reads the device token from resp through this object.
         */
        final RiskDetectThread thread;
        final RiskDetectResp resp;


        ShowAccountInfoDialog(RiskDetectThread thread, RiskDetectResp resp) {
            this.thread = thread;
            this.resp = resp;
        }


        @Override
        public void run() {
            new MessageDialog.Builder(thread.fragment.getActivity())
                    .setMessage("账号信息")
                    .setConfirm("确认复制")
                    .setCancelable(false)
                    .setListener(new CopyDeviceTokenListener(this)).show();
        }
    }

    /**
     * 确认后复制设备凭证
     */
    static class CopyDeviceTokenListener implements MessageDialog.OnListener {

        /**
         * Confirm copies the response's device token to the clipboard and closes the dialog; it
         * reaches the token through the chain of runnable and resp.
         */
        final ShowAccountInfoDialog runnable;


        CopyDeviceTokenListener(ShowAccountInfoDialog runnable) {
            this.runnable = runnable;
        }


        @Override
        public void onConfirm(BaseDialog baseDialog) {
            ClipboardUtils.copyText(runnable.resp.getDeviceToken());
            baseDialog.dismiss();
        }
    }
}
