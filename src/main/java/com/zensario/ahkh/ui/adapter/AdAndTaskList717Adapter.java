/*
 * Binds each list row to one of four looks, chosen by the item's getTypeList value: 1 is an
 * ad-task row with a cycling icon and a progress bar, 2 is a task row with progress and a status
 * label, 3 loads a banner ad and 4 loads a feed ad into show_ad. The adapter only creates holders.
 * Each holder finds all its views once, and onBindView shows or hides the ad_view, task_show_list
 * and show_ad sections so a recycled row shows only its own section. For types 3 and 4,
 * getAppAdStyle from MMkvManager.getAppIdConfig() picks the ad loader, and that loader's callbacks
 * later show or hide show_ad.
 */
package com.zensario.ahkh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativeView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.bean.AdAndTaskListBean;
import com.zensario.ahkh.eggad.gromore.banner.CsjBannerAdListener;
import com.zensario.ahkh.eggad.gromore.banner.CsjMediationBanner;
import com.zensario.ahkh.eggad.gromore.banner.LoadTakuBannerListens;
import com.zensario.ahkh.eggad.gromore.banner.LoadTobidBannerListens;
import com.zensario.ahkh.eggad.gromore.banner.TOBIDBanner;
import com.zensario.ahkh.eggad.gromore.banner.TakuTTBannerManagerHolder;
import com.zensario.ahkh.eggad.gromore.draw.TakuNative;
import com.zensario.ahkh.eggad.gromore.draw.ToBidNative;
import com.zensario.ahkh.eggad.gromore.feed.CsjFeedAdListener;
import com.zensario.ahkh.eggad.gromore.feed.CsjMediationFeed;
import com.zensario.ahkh.manager.LoadZyAdManager;
import com.zensario.ahkh.manager.MMkvManager;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;

import java.util.List;

import timber.log.Timber;

/**
 *    desc   : 717广告和任务列表
 */
public final class AdAndTaskList717Adapter extends AppAdapter<AdAndTaskListBean> {

    public AdAndTaskList717Adapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, because the choice between ad,
        // task, banner and feed is made in onBindView by toggling sections of that one layout.
        return new ViewHolder();
    }

    /**
     * Holds the view references for one row of item_ad_and_task_717_list. The same holder is
     * rebound to items of any type as rows recycle, so each branch of onBindView must set every
     * section's visibility itself.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Field initializers run after the super constructor, so this lookup and nativeAdView's
         * see the layout passed there. These two views are only used by the style-3 feed loader,
         * which draws into them instead of show_ad.
         */
        private View mSelfRenderView = findViewById(R.id.native_selfrender_view_red);
        private ATNativeView nativeAdView = findViewById(R.id.native_ad_view_top);
        /**
         * Container that the banner and feed loaders fill. It is hidden for types 1 and 2 and
         * shown for 3 and 4.
         */
        private final FrameLayout show_ad;
        private final RelativeLayout ad_view;
        private final RelativeLayout ad_show_list;
        //ad_list
        private final ImageView ad_ad_icon;
        /**
         * ad_tx_state_number shows the "count/total" label, and ad_ad_hint shows the Jianjie text
         * when it is non-blank.
         */
        private final TextView ad_ad_title,ad_tx_state,ad_ad_hint,ad_ad_ck,ad_tx_state_number;
        private final ProgressBar ad_progress_bar;

        //task_list
        private final RelativeLayout task_show_list;
        /**
         * Views of the task section, used only when getTypeList is 2.
         */
        private final TextView task_tx_state_number;
        private final TextView task_task_coin;
        private final TextView task_ad_hint;
        private final TextView task_ad_title;
        private final TextView task_ad_ck;
        private final ProgressBar task_progress_bar;


        /**
         * Looks up every view once, so onBindView can rebind without further searches.
         */
        private ViewHolder() {
            super(R.layout.item_ad_and_task_717_list);

            show_ad=findViewById(R.id.show_ad);//列表view

            //ad_list-展示-广告
            ad_view=findViewById(R.id.ad_view);
            ad_show_list=findViewById(R.id.ad_show_list);
            ad_ad_icon=findViewById(R.id.ad_ad_icon);
            ad_ad_title=findViewById(R.id.ad_ad_title);
            ad_tx_state=findViewById(R.id.ad_tx_state);
            ad_progress_bar=findViewById(R.id.ad_progress_bar);
            ad_tx_state_number=findViewById(R.id.ad_tx_state_number);
            ad_ad_hint=findViewById(R.id.ad_ad_hint);
            ad_ad_ck=findViewById(R.id.ad_ad_ck);

            //task_list-展示-task任务
            task_show_list=findViewById(R.id.task_show_list);
            task_tx_state_number=findViewById(R.id.task_tx_state_number);
            task_task_coin=findViewById(R.id.task_task_coin);
            task_ad_hint=findViewById(R.id.task_ad_hint);
            task_ad_title=findViewById(R.id.task_ad_title);
            task_ad_ck=findViewById(R.id.task_ad_ck);
            task_progress_bar=findViewById(R.id.task_progress_bar);
        }

        @Override
        public void onBindView(int position) {
            // getItem(position) is fetched again on each use rather than kept. A getTypeList value
            // other than 1 to 4 matches no branch, so the row keeps the visibility and content
            // from its previous binding.
            if (getItem(position).getTypeList()==1) {//ad- list
                ad_view.setVisibility(View.VISIBLE);
                task_show_list.setVisibility(View.GONE);
                show_ad.setVisibility(View.GONE);

                ad_show_list.setVisibility(View.VISIBLE);

                // Icons and bar drawables repeat every four rows: positions 0, 4, 8 use ad_717_0
                // and pb_0; 1, 5 use ad_717_2 and pb_2; 2, 6 use _3; 3, 7 use _4. Positions are
                // never negative, so one of the four branches always matches.
                if(position%4 ==0){
                    ad_ad_icon.setBackgroundResource(R.drawable.ad_717_0);
                    ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_0));
                }else if(position%4 ==1){
                    ad_ad_icon.setBackgroundResource(R.drawable.ad_717_2);
                    ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_2));
                }else if(position%4 ==2){
                    ad_ad_icon.setBackgroundResource(R.drawable.ad_717_3);
                    ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_3));
                }else if(position%4 ==3){
                    ad_ad_icon.setBackgroundResource(R.drawable.ad_717_4);
                    ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_4));
                }

                // The type string is the title of an ad-task row; the task rows in branch 2 use
                // getName instead.
                ad_ad_title.setText(getItem(position).getType());
                // A blank Jianjie leaves the hint untouched, so a recycled row can keep the hint
                // text of the item it showed before.
                if(!StringUtils.isTrimEmpty(getItem(position).getJianjie())){
                    ad_ad_hint.setText(getItem(position).getJianjie());
                }

                // Cishu is the bar's max and Cishu_count its progress; both must parse as
                // integers, or parseInt throws NumberFormatException and binding stops. For
                // example, Cishu "5" and Cishu_count "2" give a bar at 2 of 5 and the label "2/5".
                ad_progress_bar.setMax(Integer.parseInt(getItem(position).getCishu()));
                ad_progress_bar.setProgress(Integer.parseInt(getItem(position).getCishu_count()));
                String zcount=getItem(position).getCishu_count()+"/"+getItem(position).getCishu();
                ad_tx_state_number.setText(zcount);
            }else if(getItem(position).getTypeList() ==2) {
                task_show_list.setVisibility(View.VISIBLE);
                ad_view.setVisibility(View.GONE);
                show_ad.setVisibility(View.GONE);
                // Task rows always use the pb_5 drawable, unlike the four-way cycle of the ad
                // rows.
                task_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_5));

                // The same parse rule as the ad rows applies. fenmu is the target count and fenzi
                // the done count, and both drive the bar and the button label below.
                int fenmu= Integer.parseInt(getItem(position).getCishu());
                int fenzi= Integer.parseInt(getItem(position).getCishu_count());
                // A null status becomes "", so the equals check below treats it like any status
                // other than "1".
                String status=getItem(position).getStatus()==null ? "":getItem(position).getStatus();

                task_ad_title.setText(getItem(position).getName());
                task_ad_hint.setText(getItem(position).getJianjie());
                task_task_coin.setText(getItem(position).getScore());

                // Once the done count reaches or passes the target, the max is raised to fenzi so
                // the bar shows full. For example, fenmu 3 and fenzi 5 give max 5 and progress 5,
                // while fenmu 5 and fenzi 2 give 2 of 5.
                if(fenmu <= fenzi){
                    task_progress_bar.setMax(fenzi);
                    task_progress_bar.setProgress(fenzi);
                }else{
                    task_progress_bar.setMax(fenmu);
                    task_progress_bar.setProgress(fenzi);
                }


                // The label uses the raw strings, so it can read "5/3" even though the bar is
                // capped at full.
                String zcount=getItem(position).getCishu_count()+"/"+getItem(position).getCishu();
                task_tx_state_number.setText(zcount);

                // Status "1" wins over the counts and shows "已完成" (completed). Otherwise a reached
                // target shows "领取" (claim) and anything short of it shows "未完成" (not completed).
                if(StringUtils.equals(status,"1")){
                    task_ad_ck.setText("已完成");
                }else{
                    if(fenmu <= fenzi){
                        task_ad_ck.setText("领取");
                    }else{
                        task_ad_ck.setText("未完成");
                    }
                }

            }else if(getItem(position).getTypeList() ==3) {
                // show_ad is made visible before any load. If the banner id is null or blank, no
                // loader runs and the container stays visible with nothing added to it.
                task_show_list.setVisibility(View.GONE);
                ad_view.setVisibility(View.GONE);
                show_ad.setVisibility(View.VISIBLE);
                if(MMkvManager.getAppIdConfig().getBannerAdId() ==null || StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getBannerAdId())){
                }else{
                    // Style 1: the container is shown on load and hidden on onError, onSelected
                    // and onRenderFail.
                    if(MMkvManager.getAppIdConfig().getAppAdStyle()==1){
                        new CsjMediationBanner().createCsjFeed(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getBannerAdId(), show_ad, new CsjBannerAdListener() {
                            @Override
                            public void onNativeExpressAdLoad(@NonNull List<TTNativeExpressAd> ads) {
                                show_ad.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(int code, String message) {
                                show_ad.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSelected(int estimate, String cpm, boolean isHit) {
                                show_ad.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRenderFail(@Nullable View view, String msg, int code) {
                                show_ad.setVisibility(View.GONE);
                            }

                        });
                    }else if(MMkvManager.getAppIdConfig().getAppAdStyle()==2){
                        // Style 2 toggles visibility through onCsjStartSuccess and onCsjStartFail;
                        // onCsjInit does nothing here.
                        new TOBIDBanner(show_ad,MMkvManager.getAppIdConfig().getBannerAdId(), new LoadTobidBannerListens() {
                            @Override
                            public void onCsjStartSuccess() {
                                show_ad.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onCsjStartFail(String msg) {
                                show_ad.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCsjInit() {

                            }
                        });
                    }else if(MMkvManager.getAppIdConfig().getAppAdStyle()==3){
                        // Style 3 loads with getBannerAdId2, not the getBannerAdId checked above.
                        // Its failure callback only logs, so show_ad stays visible after a
                        // failure.
                        new TakuTTBannerManagerHolder(ActivityUtils.getTopActivity(),  show_ad,MMkvManager.getAppIdConfig().getBannerAdId2(), new LoadTakuBannerListens() {
                            @Override
                            public void onTakutartSuccess() {
                                show_ad.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onTakuStartFail(String msg) {
                                Timber.d("banner-taku-"+msg);
                            }

                            @Override
                            public void onTakuInit() {

                            }

                            @Override
                            public void onShowAd(String msg, int xc, String mobMsg) {

                            }
                        });
                    }else{
                        // Any other style value, including 0, runs a chain of three steps:
                        // setAdConfigBanner, then loadBanner, then ShowBanner. Each step starts
                        // only from the previous step's callLoadSuccess, and each uses a new
                        // LoadZyAdManager instance.
                        new LoadZyAdManager().setAdConfigBanner(ActivityUtils.getTopActivity(),MMkvManager.getAppIdConfig().getBannerAdId(), new ZyLoadAdListener() {
                            @Override
                            public void callLoadSuccess() {
                                new LoadZyAdManager().loadBanner(ActivityUtils.getTopActivity(), new ZyLoadAdListener() {
                                    @Override
                                    public void callLoadSuccess() {
                                        // The show callbacks only log the ecpm, the bidding price
                                        // or the failure codes; none of them changes show_ad's
                                        // visibility.
                                        new LoadZyAdManager().ShowBanner(show_ad, new ZyGetAdListener() {
                                            @Override
                                            public void callAdShow(int i) {
                                                Timber.d("zy_banner callAdShow ecpm"+i);
                                            }

                                            @Override
                                            public void callAdClick() {

                                            }

                                            @Override
                                            public void callAdClose() {

                                            }

                                            @Override
                                            public void callLoadFail(int i, String s) {
                                                Timber.d("zy_banner callLoadFail code"+i +" msg"+s);
                                            }

                                            @Override
                                            public void callLoadSuccess(double v) {
                                                Timber.d("zy_banner callLoadSuccess biddingPrice"+v);
                                            }

                                            @Override
                                            public void callShowFail(int i, String s) {
                                                Timber.d("zy_banner callShowFail code"+i +" msg"+s);
                                            }

                                            @Override
                                            public void callAdObject(Object o, int i, int i1, String s) {

                                            }
                                        });
                                    }

                                    // A load failure is only logged. The config step above is
                                    // given no failure callback, so if configuration fails,
                                    // loading never starts.
                                    @Override
                                    public void callLoadFail(int i, String s) {
                                        Timber.d("zy_banner callLoadFail code"+i +" msg"+s);
                                    }
                                });
                            }
                        });
                    }
                }
            }else if(getItem(position).getTypeList() ==4) {//ad-feed
                // Same pattern as the banner branch, keyed on getNativeAdId. A null or blank id
                // leaves show_ad visible with no loader started.
                task_show_list.setVisibility(View.GONE);
                ad_view.setVisibility(View.GONE);
                show_ad.setVisibility(View.VISIBLE);
                if(MMkvManager.getAppIdConfig().getNativeAdId() ==null || StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getNativeAdId())){
                }else{
                    if(MMkvManager.getAppIdConfig().getAppAdStyle()==1){
                        // Style 1 feed: shown on onFeedAdLoad and hidden on onError and
                        // onRenderFail.
                        new CsjMediationFeed().createCsjFeedAuto(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getNativeAdId(),show_ad, new CsjFeedAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                show_ad.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFeedAdLoad(List<TTFeedAd> ads) {
                                show_ad.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                show_ad.setVisibility(View.GONE);
                            }

                        });
                    }else if(MMkvManager.getAppIdConfig().getAppAdStyle()==2){
                        // Style 2 passes no listener, so this branch never hides show_ad, whatever
                        // the load outcome.
                        new ToBidNative().ToBidNativeAuto(ActivityUtils.getTopActivity(),MMkvManager.getAppIdConfig().getNativeAdId(),show_ad);
                    }else if(MMkvManager.getAppIdConfig().getAppAdStyle()==3){
                        // Style 3 draws into nativeAdView and mSelfRenderView rather than show_ad,
                        // which still stays visible.
                        new TakuNative().loadAd(ActivityUtils.getTopActivity(),MMkvManager.getAppIdConfig().getNativeAdId(), nativeAdView, mSelfRenderView);
                    }else{
                        // Any other style runs the setAdConfigFeed, loadFeed, ShowFeed chain, with
                        // each step started from the previous step's callLoadSuccess.
                        new LoadZyAdManager().setAdConfigFeed(ActivityUtils.getTopActivity(),MMkvManager.getAppIdConfig().getNativeAdId(), new ZyLoadAdListener() {
                            @Override
                            public void callLoadSuccess() {
                                new LoadZyAdManager().loadFeed(ActivityUtils.getTopActivity(), new ZyLoadAdListener() {
                                    @Override
                                    public void callLoadSuccess() {
                                        // As in the banner chain, the show callbacks only log and
                                        // leave show_ad's visibility as it is.
                                        new LoadZyAdManager().ShowFeed(ActivityUtils.getTopActivity(), show_ad, new ZyGetAdListener() {
                                            @Override
                                            public void callAdShow(int i) {
                                                Timber.d("zy_feed callAdShow ecpm"+i);
                                            }

                                            @Override
                                            public void callAdClick() {

                                            }

                                            @Override
                                            public void callAdClose() {

                                            }

                                            @Override
                                            public void callLoadFail(int i, String s) {
                                                Timber.d("zy_feed callLoadFail code"+i +" msg"+s);
                                            }

                                            @Override
                                            public void callLoadSuccess(double v) {
                                                Timber.d("zy_feed callLoadSuccess biddingPrice"+v);
                                            }

                                            @Override
                                            public void callShowFail(int i, String s) {
                                                Timber.d("zy_feed callShowFail code"+i +" msg"+s);
                                            }

                                            @Override
                                            public void callAdObject(Object o, int i, int i1, String s) {

                                            }
                                        });
                                    }

                                    // A feed load failure is only logged, so show_ad remains
                                    // visible and empty.
                                    @Override
                                    public void callLoadFail(int i, String s) {
                                        Timber.d("zy_feed callLoadFail code"+i +" msg"+s);
                                    }
                                });
                            }
                        });
                    }
                }
            }

        }

    }
}
