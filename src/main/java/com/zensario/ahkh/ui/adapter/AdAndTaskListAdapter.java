/*
 * Binds one mixed list whose rows are reward-ad progress entries, task entries, or slots that load
 * a banner or native ad into the row. Every row inflates the same layout, and onBindView picks a
 * section by the item's getTypeList value (1 ad entry, 2 task, 3 banner, 4 native feed), showing
 * that section and hiding the others. Ad slots read their ad unit ids, and the style number that
 * picks the SDK path, from MMkvManager.getAppIdConfig(). They pass ActivityUtils.getTopActivity()
 * as context and show or hide show_ad from load callbacks. Counts arrive as strings and are parsed
 * on every bind.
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

import com.anythink.nativead.api.ATNativeView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hjq.shape.view.ShapeTextView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;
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
 * Relies on AppAdapter for the item list and getItem. No view types are declared, so recycling can
 * hand any holder to any row kind, which is why each of the four branches sets the visibility of
 * ad_view, task_show_list and show_ad.
 */
public final class AdAndTaskListAdapter extends AppAdapter<AdAndTaskListBean> {
    public AdAndTaskListAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored; one holder class covers all four row kinds because every section lives
     * in the single item_ad_and_task_list layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Holds the views of all sections at once; a bind decides which of them are visible and fills
     * only those.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final FrameLayout show_ad;  //穿山甲、tobid 等广告的父容器
        private View mSelfRenderView; // 本地渲染使用的 根view
        private ATNativeView nativeAdView; //taku的广告父容器
        /**
         * ad_view and ad_show_list are both switched on for type-1 rows, while only ad_view is
         * hidden for the other types.
         */
        private final RelativeLayout ad_view;
        private final RelativeLayout ad_show_list;
        private final ImageView ad_ad_icon;
        private final TextView ad_ad_title;
        private final TextView ad_tx_state;
        private final ProgressBar ad_progress_bar;
        private final TextView ad_tx_state_number;
        private final TextView ad_ad_hint;
        private final ShapeTextView ad_ad_ck;

        private final RelativeLayout task_show_list;
        private final TextView task_tx_state_number;
        private final TextView task_task_coin;
        private final TextView task_ad_hint;
        private final TextView task_ad_title;
        private final ShapeTextView task_ad_ck;
        private final ProgressBar task_progress_bar;
        /**
         * All child views are looked up once here and reused across binds; nativeAdView and
         * mSelfRenderView are non-final but are only assigned here.
         */
        private ViewHolder() {
            super(R.layout.item_ad_and_task_list);
            show_ad = findViewById(R.id.show_ad);
            mSelfRenderView = findViewById(R.id.native_selfrender_view_red);
            nativeAdView = findViewById(R.id.native_ad_view_top);
            ad_view  = findViewById(R.id.ad_view);
            ad_show_list = findViewById(R.id.ad_show_list);
            ad_ad_icon  = findViewById(R.id.ad_ad_icon);
            ad_ad_title  = findViewById(R.id.ad_ad_title);
            ad_tx_state  = findViewById(R.id.ad_tx_state);
            ad_progress_bar  = findViewById(R.id.ad_progress_bar);
            ad_tx_state_number  = findViewById(R.id.ad_tx_state_number);
            ad_ad_hint  = findViewById(R.id.ad_ad_hint);
            ad_ad_ck  = findViewById(R.id.ad_ad_ck);

            task_show_list  = findViewById(R.id.task_show_list);
            task_tx_state_number  = findViewById(R.id.task_tx_state_number);
            task_task_coin  = findViewById(R.id.task_task_coin);
            task_ad_hint  = findViewById(R.id.task_ad_hint);
            task_ad_title  = findViewById(R.id.task_ad_title);
            task_ad_ck  = findViewById(R.id.task_ad_ck);

            task_progress_bar  = findViewById(R.id.task_progress_bar);
        }

        /**
         * Reads getItem(position) again at each use rather than caching it. An item whose
         * getTypeList is not 1, 2, 3 or 4 leaves every view as the previous bind set it.
         */
        @Override
        public void onBindView(int position) {

            if (getItem(position).getTypeList()==1){

                // Type 1 shows the ad entry section and hides the ad container and task section,
                // so a recycled banner or task row does not show through.
                ad_view.setVisibility(View.VISIBLE);
                task_show_list.setVisibility(View.GONE);
                show_ad.setVisibility(View.GONE);

                ad_show_list.setVisibility(View.VISIBLE);
                // The position modulo 4 rotates four looks. For example, position 6 gives 6 % 4 =
                // 2, which selects ad_3, the third fill color and view_ad_list_pb_3. List
                // positions are never negative, so the four cases cover every result.
                int ii= position % 4;
                switch (ii){
                    case 0:
                        ad_ad_icon.setBackgroundResource(R.drawable.ad_0);
                        // The builder's new colors only reach the view once intoBackground()
                        // writes the rebuilt drawable as its background.
                        ad_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFFFFFAE6).setStrokeColor(0xFF000000).intoBackground();
                        ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_0));
                        break;
                    case 1:
                        ad_ad_icon.setBackgroundResource(R.drawable.ad_2);
                        ad_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFFEAEDFF).setStrokeColor(0xFF000000).intoBackground();
                        ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_2));
                        break;
                    case 2:
                        ad_ad_icon.setBackgroundResource(R.drawable.ad_3);
                        ad_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFFFFEAEC).setStrokeColor(0xFF000000).intoBackground();
                        ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_3));
                        break;
                    case 3:
                        ad_ad_icon.setBackgroundResource(R.drawable.ad_4);
                        ad_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFFE8FDF5).setStrokeColor(0xFF000000).intoBackground();
                        ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_4));
                        break;
                }

                // getType supplies the title here, while task rows use getName.
                ad_ad_title.setText(getItem(position).getType());
                // The hint is set only when getJianjie has non-blank text; otherwise the view
                // keeps its current text.
                if (!StringUtils.isTrimEmpty(getItem(position).getJianjie())){
                    ad_ad_hint.setText(getItem(position).getJianjie());
                }
                // Integer.parseInt throws NumberFormatException if getCishu or getCishu_count is
                // null or not a plain integer, which aborts this bind. Max is set before progress
                // so the new progress is clamped against the new maximum, not the old one.
                ad_progress_bar.setMax(Integer.parseInt(getItem(position).getCishu()));
                ad_progress_bar.setProgress(Integer.parseInt(getItem(position).getCishu_count()));
                // The label joins the raw strings, so "2" and "5" give "2/5".
                String s2 = getItem(position).getCishu_count() + "/" + getItem(position).getCishu();
                ad_tx_state_number.setText(s2);

            }else if(getItem(position).getTypeList()==2){
                // Type 2 shows only the task section.
                task_show_list.setVisibility(View.VISIBLE);
                ad_view.setVisibility(View.GONE);
                show_ad.setVisibility(View.GONE);

                // Task rows use one fixed progress drawable and button colors instead of the
                // position rotation used for ad entries.
                task_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_5));
                task_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFFFFFFFF).setStrokeColor(0xFFFFFFFF).intoBackground();
                // 这里的cishu 就是json数据的cishu 是后台给个说明需要的量 count 就是已完成的量
                int cishu = Integer.parseInt(getItem(position).getCishu());
                int count = Integer.parseInt(getItem(position).getCishu_count());
                // A null status becomes an empty string, so the comparison below treats it like
                // any value other than "1".
                String status = getItem(position).getStatus() == null ? "" : getItem(position).getStatus();

                task_ad_title.setText(getItem(position).getName());
                task_ad_hint.setText(getItem(position).getJianjie());
                task_task_coin.setText(getItem(position).getScore());

                // With cishu 3 and count 5 the bar gets max 5 and progress 5, so it is full and
                // never runs past its end. With cishu 5 and count 2 it shows 2 of 5.
                if (cishu <= count) {
                    //已完成的 count 量大于或等于 cishu 时进度条拉满
                    task_progress_bar.setMax(count);
                    task_progress_bar.setProgress(count);
                } else {
                    task_progress_bar.setMax(cishu);
                    task_progress_bar.setProgress(count);
                }
                // The label is not capped, so the first example above reads "5/3".
                String s = getItem(position).getCishu_count() + "/" + getItem(position).getCishu();
                task_tx_state_number.setText(s);


                // The button has three labels. Status "1" shows the completed label whatever the
                // counts are. Otherwise, reaching cishu shows the claim label, and falling short
                // shows the not-completed label.
                if (StringUtils.equals(status, "1")) {
                    task_ad_ck.setText("已完成");
                } else {
                    if (cishu <= count) {
                        task_ad_ck.setText("领取");
                    } else {
                        task_ad_ck.setText("未完成");
                    }
                }

            }else if(getItem(position).getTypeList()==3){

                // Type 3 is a banner slot. show_ad is made visible before any load starts, so when
                // the banner id is blank nothing loads and the empty container stays visible.
                task_show_list.setVisibility(View.GONE);
                ad_view.setVisibility(View.GONE);
                show_ad.setVisibility(View.VISIBLE);
                // Every bind of a type-3 row starts a fresh request, so a row that scrolls out and
                // back requests again. getAppAdStyle then picks the path: 1, 2 or 3, with any
                // other value falling through to LoadZyAdManager.
                if (MMkvManager.getAppIdConfig().getBannerAdId()!=null &&!StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getBannerAdId())){

                    if (MMkvManager.getAppIdConfig().getAppAdStyle()==1 ){
                        // The CsjMediationBanner listener keeps show_ad visible on load and hides
                        // it on error, on render failure or when onSelected fires.
                        new CsjMediationBanner().createCsjFeed(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getBannerAdId(), show_ad, new CsjBannerAdListener() {
                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> mttNativeExpressAd) {
                                show_ad.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(int code, String message) {
                                show_ad.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSelected(int index, String message, boolean enforce) {
                                show_ad.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                show_ad.setVisibility(View.GONE);
                            }
                        });
                    } else if(MMkvManager.getAppIdConfig().getAppAdStyle()==2){
                        // TOBIDBanner receives the container directly; start success shows it,
                        // start failure hides it, and onCsjInit does nothing.
                        new TOBIDBanner(show_ad, MMkvManager.getAppIdConfig().getBannerAdId(), new LoadTobidBannerListens() {
                            @Override
                            public void onCsjInit() {



                            }

                            @Override
                            public void onCsjStartSuccess() {
                                show_ad.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onCsjStartFail(String msgsd) {
                                show_ad.setVisibility(View.GONE);
                            }
                        });
                    } else if(MMkvManager.getAppIdConfig().getAppAdStyle()==3){
                        // This path loads getBannerAdId2, while the presence check above covers
                        // getBannerAdId only.
                        new TakuTTBannerManagerHolder(ActivityUtils.getTopActivity(),show_ad, MMkvManager.getAppIdConfig().getBannerAdId2(),new LoadTakuBannerListens() {
                            @Override
                            public void onTakuInit() {
                            }

                            @Override
                            public void onTakutartSuccess() {
                                show_ad.setVisibility(View.VISIBLE);
                            }

                            // A failure here is only logged, so show_ad stays visible as set
                            // above.
                            @Override
                            public void onTakuStartFail(String msgsd) {
                                //banner加载失败
                                Timber.d("banner-taku-"+msgsd);
                            }

                            @Override
                            public void onShowAd(String adInfo, int position, String type) {
                            }
                        });
                    }else{
                        Timber.d("  banner------>--AdAndTaskListAdapter");

                        // Runs three stages in order, each started from the previous stage's
                        // success callback: setAdConfigBanner with the banner id, then loadBanner,
                        // then ShowBanner into show_ad. Each stage uses a newly created
                        // LoadZyAdManager.
                        new LoadZyAdManager().setAdConfigBanner(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getBannerAdId(), new ZyLoadAdListener() {
                            @Override
                            public void callLoadSuccess() {
                                new LoadZyAdManager().loadBanner(ActivityUtils.getTopActivity(), new ZyLoadAdListener() {
                                    @Override
                                    public void callLoadSuccess() {
                                        // None of these show callbacks changes show_ad, so a
                                        // failed show leaves the container visible. The bidding
                                        // price and ecpm values are only logged.
                                        new LoadZyAdManager().ShowBanner(show_ad, new ZyGetAdListener() {
                                            @Override
                                            public void callAdObject(Object o, int enforce, int cashTarget, String advTypeName) {

                                            }

                                            @Override
                                            public void callLoadSuccess(double v) {
                                                Timber.d("zy_banner" + " callLoadSuccess biddingPrice" + v);
                                            }

                                            @Override
                                            public void callLoadFail(int i, String s) {
                                                Timber.d("zy_banner" + " callLoadFail code" + i + " msg" + s);
                                            }

                                            @Override
                                            public void callAdShow(int i) {
                                                Timber.d("zy_banner" + " callAdShow ecpm" + i);
                                            }

                                            @Override
                                            public void callAdClick() {

                                            }

                                            @Override
                                            public void callAdClose() {

                                            }

                                            @Override
                                            public void callShowFail(int i, String m) {
                                                Timber.d("zy_banner" + " callShowFail code" + i + " msg" + m);
                                            }
                                        });
                                    }

                                    // On a load failure the chain stops after logging, and
                                    // ShowBanner is never reached.
                                    @Override
                                    public void callLoadFail(int i, String s) {
                                        Timber.d("zy_banner" + " callLoadFail code" + i + " msg" + s);
                                    }
                                });
                            }
                        });
                    }
                }

            }else if (getItem(position).getTypeList()==4){

                // Type 4 is a native feed slot. It follows the same visibility setup, id check and
                // style switch as type 3, but uses getNativeAdId.
                task_show_list.setVisibility(View.GONE);
                ad_view.setVisibility(View.GONE);
                show_ad.setVisibility(View.VISIBLE);
                if (MMkvManager.getAppIdConfig().getNativeAdId()!=null &&!StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getNativeAdId())){
                    if (MMkvManager.getAppIdConfig().getAppAdStyle()==1 ){
                        // createCsjFeedAuto fills show_ad; its listener keeps the container
                        // visible on load and hides it on error or render failure.
                        new CsjMediationFeed().createCsjFeedAuto(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), show_ad, new CsjFeedAdListener() {
                            @Override
                            public void onFeedAdLoad(List<TTFeedAd> mttFeedAd) {
                                show_ad.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(int code, String message) {
                                show_ad.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                show_ad.setVisibility(View.GONE);
                            }
                        });
                    } else if(MMkvManager.getAppIdConfig().getAppAdStyle()==2){
                        // ToBidNativeAuto takes no listener, so show_ad stays visible whatever the
                        // load outcome.
                        new ToBidNative().ToBidNativeAuto(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), show_ad);
                    } else if(MMkvManager.getAppIdConfig().getAppAdStyle()==3){
                        // This path renders into nativeAdView, using mSelfRenderView as the
                        // self-render root, rather than into show_ad.
                        new TakuNative().loadAd(ActivityUtils.getTopActivity(),MMkvManager.getAppIdConfig().getNativeAdId(),nativeAdView,mSelfRenderView);
                    }else{
                        // Uses the same config, load and show chain as the banner path, through
                        // setAdConfigFeed, loadFeed and ShowFeed into show_ad. Failures at any
                        // stage are only logged.
                        new LoadZyAdManager().setAdConfigFeed(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), new ZyLoadAdListener() {
                            @Override
                            public void callLoadSuccess() {
                                new LoadZyAdManager().loadFeed(ActivityUtils.getTopActivity(), new ZyLoadAdListener() {
                                    @Override
                                    public void callLoadSuccess() {
                                        new LoadZyAdManager().ShowFeed(ActivityUtils.getTopActivity(), show_ad, new ZyGetAdListener() {
                                            @Override
                                            public void callAdObject(Object o, int enforce, int cashTarget, String advTypeName) {

                                            }

                                            @Override
                                            public void callLoadSuccess(double v) {
                                                Timber.d("zy_feed" + " callLoadSuccess biddingPrice" + v);
                                            }

                                            @Override
                                            public void callLoadFail(int i, String s) {
                                                Timber.d("zy_feed" + " callLoadFail code" + i + " msg" + s);
                                            }

                                            @Override
                                            public void callAdShow(int i) {
                                                Timber.d("zy_feed" + " callAdShow ecpm" + i);
                                            }

                                            @Override
                                            public void callAdClick() {

                                            }

                                            @Override
                                            public void callAdClose() {

                                            }

                                            @Override
                                            public void callShowFail(int i, String m) {
                                                Timber.d("zy_feed" + " callShowFail code" + i + " msg" + m);
                                            }
                                        });
                                    }

                                    // A feed load failure ends the chain here, so ShowFeed is not
                                    // called.
                                    @Override
                                    public void callLoadFail(int i, String s) {
                                        Timber.d("zy_feed" + " callLoadFail code" + i + " msg" + s);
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
