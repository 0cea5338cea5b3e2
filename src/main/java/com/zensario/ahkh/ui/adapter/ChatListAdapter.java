/*
 * Binds chat list rows that show a text message, a red-packet card or an embedded ad, and ties
 * each ad shown to a server report. The constructor picks one native-ad manager from the app's
 * ad-style config. Rows whose id is 7 or 10 fetch an ad slot from the server, turn it into
 * placement ids and start preloading a native or banner ad. Rows of type 3 or 4 later show
 * whatever was preloaded. When an ad reports a show or load with a price, getEcpm sends a signed
 * report three seconds later. The host context must be an Activity that is also a LifecycleOwner,
 * because requests and ad loads cast it to both.
 */
package com.zensario.ahkh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.nativead.api.ATNativeView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kwad.sdk.core.page.widget.RoundAngleImageView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;
import com.zensario.ahkh.eggad.gromore.banner.LoadTakuBannerListens;
import com.zensario.ahkh.eggad.gromore.banner.TakuProBoxBannerManagerHolder;
import com.zensario.ahkh.eggad.gromore.draw.TakuEcpmNativeNew;
import com.zensario.ahkh.eggad.gromore.draw.TakuFeedAdNewListener;
import com.zensario.ahkh.eggad.gromore.draw.ToBidNative;
import com.zensario.ahkh.eggad.gromore.draw.ToBidNativeNew;
import com.zensario.ahkh.eggad.gromore.feed.CsjFeedAdListener;
import com.zensario.ahkh.eggad.gromore.feed.CsjMediationFeedCache;
import com.zensario.ahkh.eggad.gromore.feed.FeedAdListener;
import com.zensario.ahkh.eggad.gromore.feed.FeedAdNewListener;
import com.zensario.ahkh.eggad.zyn.HttpManData;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdOther;
import com.zensario.ahkh.eggad.zyn.task.http.sendManManCaiFgApi;
import com.zensario.ahkh.http.api.GetAdApi;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.GetShowEcpm2Api;
import com.zensario.ahkh.http.api.GetShowEcpm3Api;
import com.zensario.ahkh.http.api.MessageListApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.LoadZyAdManager;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * getType picks the row layout (1 text, 2 red packet, 3 native ad, 4 banner), and getId values 7
 * and 10 start ad preloading; a row is checked against both, so one row can preload and display at
 * once.
 */
public class ChatListAdapter extends AppAdapter<MessageListApi.Bean> {

    /**
     * Created only when the Taku ad style is 1 and null otherwise, so every use must sit behind
     * the same config check that chose it.
     */
    private TakuEcpmNativeNew takuEcpmNative;
    /**
     * Created only when the Taku ad style is not 1. Rows with id 7 preload it, and type-3 rows
     * with ad style 2 show it.
     */
    private ToBidNativeNew toBidNative;
    /**
     * Overwritten by every slot response from any row, since it is adapter-wide; whichever
     * response arrives last wins.
     */
    private String mShowEcpmKey;

    /**
     * 广告回调监听
     */
    private NativeAdListener listener;

    /**
     * Only the CSJ feed path in type-3 rows calls this, forwarding the ad source id; the empty
     * default lets callers skip it.
     */
    public interface NativeAdListener {

        /* 广告展示回调 */
        default void onAdShow(String ad_source_id) {
        }
    }

    /**
     * The listener is stored as given and called without a null check when a CSJ feed ad shows, so
     * it must be non-null whenever that path can run.
     */
    public ChatListAdapter(Context context, NativeAdListener nativeAdListener) {
        super(context);
        this.listener = nativeAdListener;
        initAdManagers();
    }

    /**
     * 初始化广告管理器
     */
    private void initAdManagers() {
        // If reading the config throws, the error is only logged and both managers stay null, so
        // later ad branches would hit a null manager.
        try {
            // 首先检查广告配置
            if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {

                takuEcpmNative = new TakuEcpmNativeNew();

            } else {

                toBidNative = new ToBidNativeNew();
            }

        } catch (Exception e) {
            Timber.e("初始化广告管理器失败: " + e.getMessage());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single holder type serves every row; onBindView switches the layout by toggling
        // visibility instead of using view types.
        return new ViewHolder();
    }

    /**
     * 发送上报数据
     */
    private void getEcpm(String sid, String key, String placementId, int ad_netid, String ad_ids, String price) {
        //分为不同价格类型：分价格、厘价格
        int usePrice = (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) ? new BigDecimal(price).divide(new BigDecimal("1000"), 10, RoundingMode.HALF_UP)
                .multiply(new BigDecimal("100000")).setScale(0, RoundingMode.HALF_UP).intValue() : new BigDecimal(price).intValue();

        // The price is first turned into an integer. With Taku style 1 it is divided by 1000 and
        // multiplied by 100000, so "2.5" gives 0.0025 and then 250. Otherwise it is truncated, so
        // "250.7" gives 250. The timestamp makes both the trans id and the signature unique per
        // report.
        long currentTimeMillis = System.currentTimeMillis();
        // The signature is the SHA-256 of a fixed prefix, ':' and the same key_timestamp string
        // sent as the trans id, so the receiver can rebuild it from the request fields.
        String sign = getSHA256Str("YOUR_SIGN_SECRET" + ":" + key + "_" + currentTimeMillis);

        // Fire-and-forget: success is ignored and failure is only logged. The integer price is
        // sent as AccessibilityUtils.encode of its decimal text bytes, and sid serves as both app
        // user id and extra info.
        EasyHttp.get((LifecycleOwner) getContext()).api(
                new sendManManCaiFgApi()
                        .setKey(key)
                        .setAppUserId(sid)
                        .setRewardAmount("1")
                        .setRewardName("1")
                        .setTransId(key + "_" + currentTimeMillis)
                        .setPlacementId(placementId)
                        .setNetworkId(String.valueOf(ad_netid))
                        .setAggrplacementId(ad_ids)
                        .setSign(sign)
                        .setExtraInfo(sid)
                        .setPrice(AccessibilityUtils.encode(String.valueOf(usePrice).getBytes()))
                        .setIs_risky("1")
        ).request(new OnHttpListener<HttpManData<Object>>() {

            @Override
            public void onHttpSuccess(HttpManData<Object> result) {

            }

            @Override
            public void onHttpFail(Throwable e) {
                Timber.d("sendManManCai onFail");
            }
        });

    }

    /**
     * Returns the lowercase hex SHA-256 of the UTF-8 bytes. On any failure the stack trace is
     * printed and an empty string is returned instead of throwing.
     */
    private String getSHA256Str(String str) {
        MessageDigest messageDigest;
        String encodestr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = messageDigest.digest(str.getBytes(StandardCharsets.UTF_8));
            encodestr = ConvertUtils.bytes2HexString(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lowercasing keeps the hex output in one case whatever case the converter produces.
        return encodestr.toLowerCase();
    }

    //展示校验
    private void showEcom3(String requestId, String status, String key) {
        // Any exception while building or sending, including a failed LifecycleOwner cast, is
        // swallowed, and both callbacks ignore the response.
        try {
            EasyHttp.get(((LifecycleOwner) getContext())).api(new GetShowEcpm3Api().setRequestid(requestId, status, key)).request(new OnHttpListener<HttpData<GetShowEcpm2Api.Bean>>() {

                @Override
                public void onHttpSuccess(HttpData<GetShowEcpm2Api.Bean> result) {
                    

                }

                @Override
                public void onHttpFail(Throwable e) {


                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Holders are recycled between rows, so onBindView must reset every view it may have hidden or
     * filled for an earlier row.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final FrameLayout ad_view;
        private final RoundAngleImageView avatar;
        private final TextView name;
        private final RelativeLayout message_content;
        private final TextView content;
        private final LinearLayout packet_content;
        private final TextView packet_title;
        private final AppCompatImageView packet_content_bg;
        private final View mSelfRenderViewDraw;
        private final ATNativeView nativeAdViewDraw;
        public ViewHolder() {
            super(R.layout.item_chat_list);
            ad_view = findViewById(R.id.ad_view);
            avatar = findViewById(R.id.iv_chat_icon);
            name = findViewById(R.id.tv_chat_name);
            message_content = findViewById(R.id.message_content);
            content = findViewById(R.id.tv_chat_content);
            packet_content = findViewById(R.id.packet_content);
            packet_title = findViewById(R.id.packet_title);
            packet_content_bg = findViewById(R.id.packet_content_bg);
            mSelfRenderViewDraw = findViewById(R.id.native_selfrender_view_red_draw);
            nativeAdViewDraw = findViewById(R.id.native_ad_view_top_draw);
            // Gives the avatar rounded corners with a radius of 50.
            avatar.setRadius(50);
        }

        @Override
        public void onBindView(int position) {

            // Name and avatar are set and shown on every bind because the ad rows (types 3 and 4)
            // hide them.
            name.setText(getItem(position).getName());
            Glide.with(getContext()).load(getItem(position).getImage()).into(avatar);
            name.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.VISIBLE);
            // Drops ad views left in the container by whatever row this holder showed before.
            if (ad_view.getChildCount() > 0) ad_view.removeAllViews();
            nativeAdViewDraw.setVisibility(View.GONE);
            mSelfRenderViewDraw.setVisibility(View.GONE);


            // Row id 7 preloads a native ad: it fetches a slot of type "2" and then resolves it
            // into placement ids and a report key. Nothing is shown here; a later type-3 row
            // displays the result.
            if (getItem(position).getId() == 7) {
                EasyHttp.get((LifecycleOwner) getContext()).api(new GetAdApi().setTypeData("2"))
                        .request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {

                            // The slot id from this response is posted with the OAID and Android
                            // id, and the reply carries a key and an encrypted app id used below.
                            @Override
                            public void onHttpSuccess(HttpData<GetAdApi.Bean> result) {
                                (EasyHttp.post(((LifecycleOwner) getContext())).api(new GetOvvApi().setShowid(result.getData().getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                                    @Override
                                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> Data2) {

                                        //上报参数
                                        mShowEcpmKey = Data2.getData().getKey();
                                        // The decrypted app id serves as the ad placement ids. sid
                                        // joins the user id with those ids and the key through
                                        // AdOther.getExtra, and is reused as the user id in the
                                        // report.
                                        String ad_ids = AccessibilityUtils.decrypt(Data2.getData().getAppid());
                                        String show_key = Data2.getData().getKey();
                                        String sid = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(ad_ids, Data2.getData().getKey()));

                                        // Taku path: the ad loads into the draw views that type-3
                                        // rows later reveal. Only onShowAd acts, starting the
                                        // delayed report; the other callbacks do nothing.
                                        if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
                                            takuEcpmNative.loadAd((Activity) getContext(), ad_ids, nativeAdViewDraw, mSelfRenderViewDraw, new TakuFeedAdNewListener() {
                                                @Override
                                                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                                                }

                                                @Override
                                                public void onRenderFail(String errCode, String errMsg) {

                                                }

                                                @Override
                                                public void onAdClicked(View view) {
                                                }

                                                @Override
                                                public void onError(String errCode, String errMsg) {

                                                }

                                                @Override
                                                public void onShowAd(String price, int ad_netid, String aggr_ids) {
                                                    Log.i("dev—TTDrawManagerHolde---adapter---->", "onShowAd");
                                                    // The Handler binds to the calling thread's Looper.
                                                    // After 3000 ms it reports using sid, show_key and
                                                    // ad_ids captured from this slot response, not from
                                                    // later ones.
                                                    new Handler().postDelayed(() -> {
                                                        getEcpm(sid, show_key, ad_ids, ad_netid, aggr_ids, price);
                                                    }, 3000);

                                                }
                                            });

                                        } else {

                                            // ToBid path: the ad is only preloaded here. A type-3
                                            // row with ad style 2 shows it through
                                            // showPreloadedAd, and onSuccess schedules the report.
                                            toBidNative.preloadAd((Activity) getContext(), sid, ad_ids, new FeedAdNewListener() {
                                                @Override
                                                public void onSuccess(String price, int ad_netid, String aggr_ids) {

                                                    new Handler().postDelayed(() -> {
                                                        getEcpm(sid, show_key, ad_ids, ad_netid, aggr_ids, price);
                                                    }, 3000);

                                                }

                                                @Override
                                                public void onFeedAdLoad() {

                                                }

                                                @Override
                                                public void onError(int code, String msg) {

                                                }
                                            });
                                        }

                                    }

                                    @Override
                                    public void onHttpFail(Throwable e) {

                                        // A failed slot resolution only closes any open wait
                                        // dialog; no ad is preloaded.
                                        WaitDialog.dismiss();
                                    }
                                });

                            }

                            @Override
                            public void onHttpFail(Throwable e) {

                            }

                            @Override
                            public void onHttpEnd(Call call) {

                            }
                        });
            }

            // Row id 10 preloads a banner: it fetches a slot of type "1", resolves it the same way
            // as id 7, and builds a banner holder bound to this row's ad_view and the top
            // activity.
            if (getItem(position).getId() == 10) {
                EasyHttp.get((LifecycleOwner) getContext()).api(new GetAdApi().setTypeData("1"))
                        .request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {

                            @Override
                            public void onHttpSuccess(HttpData<GetAdApi.Bean> result) {
                                (EasyHttp.post(((LifecycleOwner) getContext())).api(new GetOvvApi().setShowid(result.getData().getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                                    @Override
                                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> Data2) {

                                        //上报参数
                                        mShowEcpmKey = Data2.getData().getKey();
                                        String ad_ids = AccessibilityUtils.decrypt(Data2.getData().getAppid());
                                        String show_key = Data2.getData().getKey();
                                        String sid = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(ad_ids, Data2.getData().getKey()));
                                        TakuProBoxBannerManagerHolder pro_style = new TakuProBoxBannerManagerHolder(
                                                ActivityUtils.getTopActivity(),
                                                ad_view,
                                                ad_ids,
                                                new LoadTakuBannerListens() {
                                                    @Override
                                                    public void onTakuInit() {

                                                    }

                                                    @Override
                                                    public void onTakutartSuccess() {
                                                        // On a successful start the wait dialog closes and
                                                        // the ad container becomes visible.
                                                        WaitDialog.dismiss();
                                                        ad_view.setVisibility(View.VISIBLE);
                                                    }

                                                    @Override
                                                    public void onTakuStartFail(String adUnitId) {

                                                    }

                                                    @Override
                                                    public void onShowAd(String price, int ad_netid, String aggr_ids) {

                                                        new Handler().postDelayed(() -> {
                                                            getEcpm(sid, show_key, ad_ids, ad_netid, aggr_ids, price);
                                                        }, 3000);

                                                    }
                                                });

                                        // Preloading starts only after the listener is attached,
                                        // so the show callback and its delayed report are not
                                        // missed.
                                        pro_style.preloadBanner(ad_ids);
                                    }

                                    @Override
                                    public void onHttpFail(Throwable e) {

                                        WaitDialog.dismiss();
                                    }
                                });


                            }

                            @Override
                            public void onHttpFail(Throwable e) {

                            }

                            @Override
                            public void onHttpEnd(Call call) {

                            }
                        });

            }

            // Each type sets the visibility of all three content areas explicitly, so nothing left
            // over from a recycled holder stays visible.
            if (getItem(position).getType() == 1) {
                ad_view.setVisibility(View.GONE);
                message_content.setVisibility(View.VISIBLE);
                packet_content.setVisibility(View.GONE);
                content.setText(getItem(position).getMemo());
            } else if (getItem(position).getType() == 2) {
                ad_view.setVisibility(View.GONE);
                message_content.setVisibility(View.GONE);
                packet_content.setVisibility(View.VISIBLE);
                packet_title.setText(getItem(position).getRedbag_name());
                // isGet picks the opened or unopened packet background.
                if (getItem(position).isGet()) {
                    packet_content_bg.setImageDrawable(getResources().getDrawable(R.drawable.packet_item_bg_open));
                } else {
                    packet_content_bg.setImageDrawable(getResources().getDrawable(R.drawable.packet_item_bg));
                }
            } else if (getItem(position).getType() == 3) {
                // Type 3 shows a native ad. The container is made visible before anything loads,
                // and the source depends first on the Taku style and then on the general ad style.
                ad_view.setVisibility(View.VISIBLE);
                message_content.setVisibility(View.GONE);
                packet_content.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
                avatar.setVisibility(View.GONE);

                if (ad_view.getChildCount() > 0) ad_view.removeAllViews();
                if (MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
                    nativeAdViewDraw.setVisibility(View.VISIBLE);

                    // Shows only an ad already preloaded by an id-7 row; if none is loaded, the
                    // container stays visible but empty.
                    if (takuEcpmNative.isAdLoaded()) {
                        takuEcpmNative.showAd();
                    }

                } else {
                    nativeAdViewDraw.setVisibility(View.GONE);
                    if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
                        // CSJ path: the container's visibility follows the load and render
                        // callbacks, and show events go to the adapter's listener.
                        CsjMediationFeedCache.getInstance().createCsjFeed(ActivityUtils.getTopActivity(), MMkvManager.getPacketNativeId(), ad_view, new CsjFeedAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                Timber.d("信息流广告失败" + message);
                                ad_view.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFeedAdLoad(List<TTFeedAd> ads) {
                                ad_view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                Timber.d("信息流广告失败" + msg);
                                ad_view.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdShow(String ad_source_id) {
                                listener.onAdShow(ad_source_id);
                            }
                        });
                    } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {

                        // showPreloadedAd returning false means nothing was preloaded. In that
                        // case a new slot is fetched and a fresh ToBidNative feed is created
                        // straight into ad_view.
                        if (!toBidNative.showPreloadedAd(ad_view)) EasyHttp.get((LifecycleOwner) getContext()).api(new GetAdApi().setTypeData("2"))
                                .request(new OnHttpListener<HttpData<GetAdApi.Bean>>() {

                                    @Override
                                    public void onHttpSuccess(HttpData<GetAdApi.Bean> result) {
                                        (EasyHttp.post(((LifecycleOwner) getContext())).api(new GetOvvApi().setShowid(result.getData().getId(), "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId(), "1"))).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
                                            @Override
                                            public void onHttpSuccess(HttpData<GetOvvApi.Bean> Data2) {

                                                //上报参数
                                                mShowEcpmKey = Data2.getData().getKey();
                                                String ad_ids = AccessibilityUtils.decrypt(Data2.getData().getAppid());
                                                String show_key = Data2.getData().getKey();
                                                String sid = AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(ad_ids, Data2.getData().getKey()));

                                                new ToBidNative().createToBidFeed(ad_view, "", ad_ids, new FeedAdListener() {
                                                    @Override
                                                    public void onError(int code, String msg) {
                                                        // Falls back to the interface's default error
                                                        // handling; the container stays visible.
                                                        FeedAdListener.super.onError(code, msg);
                                                    }

                                                    @Override
                                                    public void onFeedAdLoad(String price, int ad_netid, String aggr_ids) {
                                                        // Reports 3 s after the feed loads, using the values
                                                        // from this row's own slot response.
                                                        new Handler().postDelayed(() -> {
                                                            getEcpm(sid, show_key, ad_ids, ad_netid, aggr_ids, price);
                                                        }, 3000);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onHttpFail(Throwable e) {

                                                WaitDialog.dismiss();
                                            }
                                        });


                                    }

                                    @Override
                                    public void onHttpFail(Throwable e) {

                                    }

                                    @Override
                                    public void onHttpEnd(Call call) {

                                    }
                                });


                    } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 0) {

                        // Zy path runs three dependent steps: configure with the packet native id,
                        // load, then show into ad_view. A failure at any step hides the container;
                        // only a reported show makes it visible.
                        new LoadZyAdManager().setAdConfigFeed(ActivityUtils.getTopActivity(), MMkvManager.getPacketNativeId(), new ZyLoadAdListener() {
                            @Override
                            public void callLoadSuccess() {
                                //加载信息流广告
                                new LoadZyAdManager().loadFeed(ActivityUtils.getTopActivity(), new ZyLoadAdListener() {
                                    @Override
                                    public void callLoadFail(int code, String msg) {
                                        ad_view.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void callLoadSuccess() {
                                        //展示信息流广告
                                        new LoadZyAdManager().ShowFeed(ActivityUtils.getTopActivity(), ad_view, new ZyGetAdListener() {
                                            @Override
                                            public void callLoadFail(int code, String msg) {
                                                ad_view.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void callShowFail(int code, String msg) {
                                                ad_view.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void callAdShow(int code) {
                                                ad_view.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void callLoadFail(int code, String msg) {
                                ad_view.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            } else if (getItem(position).getType() == 4) {
                // Type 4 shows a banner in place of the message, hiding name and avatar.
                ad_view.setVisibility(View.VISIBLE);
                message_content.setVisibility(View.GONE);
                packet_content.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
                avatar.setVisibility(View.GONE);

                Timber.d("banner广告" + MMkvManager.getPacketBannerId());
                if (ad_view.getChildCount() > 0) ad_view.removeAllViews();
                // The banner state is static on TakuProBoxBannerManagerHolder, so this shows
                // whichever banner an id-10 row preloaded; if none is loaded, the container stays
                // visible but empty.
                if (TakuProBoxBannerManagerHolder.isAdLoaded()) {
                    TakuProBoxBannerManagerHolder.showBanner();
                }
            }
        }
    }
}
