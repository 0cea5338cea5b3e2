/*
 * Persists app settings, ad unit ids and third-party SDK credentials in the default MMKV store,
 * and rebuilds in-memory configuration snapshots from that store. Simple setter and getter pairs
 * write and read single keys directly, and a group of JS-facing methods accepts arbitrary keys in
 * the same store. saveSdkConfig parses a list of typed config beans and writes each bean's fields
 * under fixed keys. It then calls createInfos and createDramaInfos, which read those keys back
 * with defaults and cache the results in two static fields. getAppIdConfig and getCsjDramaConfig
 * return those cached objects, while getSdkConfig reads the store afresh on every call.
 */
package com.zensario.ahkh.manager;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.enums.SdkConfigEnum;
import com.zensario.ahkh.http.api.SdkConfigApi;

import java.util.List;

/**
 * Only static members are declared, and every method goes through MMKV.defaultMMKV(), so all
 * values here share one key space with anything else that uses that default instance.
 */
public final class MMkvManager {

    /**
     * Several key constants have their string literal repeated at the call sites instead of the
     * constant. The literal and the constant hold the same text, so both reach the same stored
     * entry, and changing one without the other would split them.
     */
    private static final String APP_HOST = "app_host";
    private static final String APP_STYLE = "app_style";
    private static final String APP_IS_DEBUG = "app_is_debug";
    private static final String APP_ADD_COIN = "app_add_coin";
    private static final String APP_IS_PRIVATE = "app_is_private";
    private static final String APP_LOAD_MAIN_WEB = "app_load_main_web";
    private static final String APP_DO_PRELOAD = "app_do_preload";

    /**
     * Writes the same entry that saveSdkConfig fills from the appConfig bean, so a later
     * saveSdkConfig call overwrites this value. The snapshot returned by getAppIdConfig is not
     * refreshed by this setter.
     */
    public static void setDoPreload(int appDoPreload){
        MMKV.defaultMMKV().encode("app_do_preload", appDoPreload);
    }
    /**
     * Returns 0 when the key has never been written.
     */
    public static int getDoPreload(){
        return MMKV.defaultMMKV().decodeInt("app_do_preload", 0);
    }

    private static final String BOX_APP_PACKET_NAME = "box_app_packet_name";
    /**
     * Stored under the literal equal to BOX_APP_PACKET_NAME, and an absent entry reads back as an
     * empty string.
     */
    public static void setBoxAppPacketName(String appPacketName){
        MMKV.defaultMMKV().encode("box_app_packet_name", appPacketName);
    }
    public static String getBoxAppPacketName(){
        return MMKV.defaultMMKV().decodeString("box_app_packet_name", "");
    }


    /**
     * Read by createInfos into the cached config, and written only by the appConfig branch of
     * saveSdkConfig.
     */
    private static final String APP_AD_STYLE = "app_ad_style";

    private static final String APP_AD_STYLE_TAKU = "app_ad_style_taku";

    /**
     * Stored as a boolean, and getAppIsPrivate returns false until a value is written.
     */
    public static void setAppIsPrivate(boolean appIsPrivate){
        MMKV.defaultMMKV().encode("app_is_private", appIsPrivate);
    }
    public static boolean getAppIsPrivate(){
        return MMKV.defaultMMKV().decodeBool("app_is_private", false);
    }

    private static final String AD_CSJ_APP_JSON = "ad_csj_app_json";
    /**
     * Writes under SDK_CSJ_APPJSON, the same key that the csj branch of saveSdkConfig and
     * getSdkConfig use, so this value and the one from server config replace each other.
     */
    public static void setCsjAppJson(String csjAppJson){
        MMKV.defaultMMKV().encode(SDK_CSJ_APPJSON, csjAppJson);
    }
    public static String getCsjAppJson(){
        return MMKV.defaultMMKV().decodeString(SDK_CSJ_APPJSON, "");
    }


    /**
     * The host string is stored as given. getHost returns an empty string when nothing was set, so
     * callers get "" rather than null.
     */
    public static void setHost(String host){
        MMKV.defaultMMKV().encode("app_host", host);
    }
    public static String getHost(){
        return MMKV.defaultMMKV().decodeString("app_host", "");
    }

    // JS调用本地方法
    public static void saveBooleanToJs(String strKen, boolean strVar){
        // Keys come straight from the caller and share the default store with every fixed key in
        // this class. A key such as "app_host" therefore reads and writes the same entry as
        // setHost.
        MMKV.defaultMMKV().encode(strKen, strVar);
    }
    /**
     * A missing key gives false here, 0 from getIntToJs and "" from getStringToJs.
     */
    public static boolean getBooleanToJs(String strKen){
        return MMKV.defaultMMKV().decodeBool(strKen, false);
    }
    public static void saveIntToJs(String strKen, int strVar){
        MMKV.defaultMMKV().encode(strKen, strVar);
    }
    public static int getIntToJs(String strKen){
        return MMKV.defaultMMKV().decodeInt(strKen, 0);
    }
    public static void saveStringToJs(String strKen, String strVar){
        MMKV.defaultMMKV().encode(strKen, strVar);
    }
    public static String getStringToJs(String strKen){
        return MMKV.defaultMMKV().decodeString(strKen, "");
    }
    /**
     * Removes the entry whatever type it was stored as, after which each getter above returns its
     * default.
     */
    public static void delMmkvToJs(String strKen){
        MMKV.defaultMMKV().remove(strKen);
    }


    /**
     * Reads the literal equal to APP_IS_DEBUG and relies on MMKV's own default for a missing key
     * rather than passing an explicit one.
     */
    public static boolean isDebug(){
        return MMKV.defaultMMKV().decodeBool("app_is_debug");
    }

    /**
     * The coin key is kept as a string, and getAddCoinKey gives "" when it is unset.
     */
    public static void setAddCoinKey(String addCoinKey){
        MMKV.defaultMMKV().encode(APP_ADD_COIN, addCoinKey);
    }
    public static String getAddCoinKey(){
        return MMKV.defaultMMKV().decodeString(APP_ADD_COIN, "");
    }

    //友盟KEY
    private static final String SDK_UM_APPID = "sdk_um_appid";
    /**
     * Unlike the other SDK ids, this value is neither filled by saveSdkConfig nor returned by
     * getSdkConfig, so it only changes through this method.
     */
    public static void saveUmKey(String umTkey){
        MMKV.defaultMMKV().encode(SDK_UM_APPID, umTkey);
    }
    public static String getUmKey(){
        return MMKV.defaultMMKV().decodeString(SDK_UM_APPID, "");
    }

    private static final String NATIVE_PACKET_ID = "native_post_id_packet";
    /**
     * The packet native id, banner id, banner type and native type are four independent string
     * entries. Each reads back as "" when unset, and saveSdkConfig touches none of them.
     */
    public static void savePacketNativeId(String packetNativeId){
        MMKV.defaultMMKV().encode("native_post_id_packet", packetNativeId);
    }
    public static String getPacketNativeId(){
        return MMKV.defaultMMKV().decodeString("native_post_id_packet", "");
    }
    private static final String BANNER_PACKET_ID = "banner_post_id_packet";
    public static void savePacketBannerId(String packetBannerId){
        MMKV.defaultMMKV().encode("banner_post_id_packet", packetBannerId);
    }
    public static String getPacketBannerId(){
        return MMKV.defaultMMKV().decodeString("banner_post_id_packet", "");
    }
    private static final String BANNER_TYPE_PACKET = "banner_type_packet";
    public static void savePacketBannerType(String bannerTypePacket){
        MMKV.defaultMMKV().encode("banner_type_packet", bannerTypePacket);
    }
    public static String  getPacketBannerType(){
        return MMKV.defaultMMKV().decodeString("banner_type_packet", "");
    }
    private static final String NATIVE_TYPE_PACKET = "native_type_packet";
    public static void savePacketNativeType(String nativeTypePacket){
        MMKV.defaultMMKV().encode("native_type_packet", nativeTypePacket);
    }
    public static String getPacketNativeType(){
        return MMKV.defaultMMKV().decodeString("native_type_packet", "");
    }


    //保存各SDK配置，然后刷新缓存的配置对象
    public static void saveSdkConfig(List<SdkConfigApi.Bean> beanList) {
        // Beans are handled in list order and each write replaces the previous value, so when two
        // beans share a type the later one wins. For example, two csj beans with appids A then B
        // leave B stored. A null list throws before anything is written. Types that match no
        // branch are skipped, and keys not written in this call keep their values from earlier
        // calls.
        for (int i = 0; i < beanList.size(); i++) {
            SdkConfigApi.Bean bean = beanList.get(i);
            // Each bean's json text is parsed before its type is checked, so every bean goes
            // through Gson once, including beans whose type is unmatched.
            SdkConfigApi.json json = GsonFactory.getSingletonGson().fromJson(beanList.get(i).getJson(), SdkConfigApi.json.class);

            // The appConfig bean carries the general ad ids, ad tuning numbers, wx and qq
            // credentials and app style flags. Every value written in this branch is read back by
            // createInfos.
            if (StringUtils.equals(bean.getType(), "appConfig")) {
                MMKV.defaultMMKV().encode(AD_SPLASH_ID, json.getSplashAdId());
                MMKV.defaultMMKV().encode(AD_NATIVE_ID, json.getNativeAdId());
                MMKV.defaultMMKV().encode(AD_NATIVE_ID_2, json.getNativeAdId2());
                MMKV.defaultMMKV().encode(AD_NATIVE_ID_3, json.getNativeAdId3());
                MMKV.defaultMMKV().encode(AD_BANNER_ID, json.getBannerAdId());            //Banner quảng cáo id
                MMKV.defaultMMKV().encode(AD_BANNER_ID_2, json.getBannerAdId2());            //Banner quảng cáo id
                MMKV.defaultMMKV().encode(AD_BANNER_ID_3, json.getBannerAdId3());            //Banner quảng cáo id
                MMKV.defaultMMKV().encode(AD_TASK_LIST_ID, json.getAdTaskListId());
                MMKV.defaultMMKV().encode(AD_INSERT_ID, json.getInsertAdId());
                MMKV.defaultMMKV().encode(AD_TASK_REWARD, json.getAdTaskReward());
                MMKV.defaultMMKV().encode(AD_TASK_INSERT, json.getAdTaskInsert());
                MMKV.defaultMMKV().encode(APP_AD_STYLE, json.getAppAdStyle());
                MMKV.defaultMMKV().encode(APP_AD_STYLE_TAKU, json.getAppAdStyleTaku());
                MMKV.defaultMMKV().encode(AD_CACHE_COUNT, json.getAdCacheCount());
                MMKV.defaultMMKV().encode(AD_MIX_PRICE, json.getAdMixPrice());
                MMKV.defaultMMKV().encode(AD_LOAD_TIME, json.getAdLoadTime());
                MMKV.defaultMMKV().encode(AD_PRICE_RATIO, json.getAdPriceRatio());
                MMKV.defaultMMKV().encode(AD_REFRESH_LIST_TIME, json.getAdRefreshListTime());
                MMKV.defaultMMKV().encode(AD_BIDDING_PUT, json.getDoBidPut());
                MMKV.defaultMMKV().encode(AD_AUTO_REFRESH, json.getAutoRefreshAd());
                MMKV.defaultMMKV().encode(AD_AUTO_REFRESH_BANNER, json.getAutoRefreshAdBanner());
                MMKV.defaultMMKV().encode(AD_AUTO_REFRESH_BANNER_2, json.getAutoRefreshAdBanner2());
                MMKV.defaultMMKV().encode(SDK_WX_APPID, json.getWxAppId());
                MMKV.defaultMMKV().encode(SDK_WX_SECRET, json.getWxSecret());
                MMKV.defaultMMKV().encode(SDK_QQ_APPID, json.getQqAppId());
                MMKV.defaultMMKV().encode(SDK_QQ_SECRET, json.getQqSecret());
                MMKV.defaultMMKV().encode(APP_LOAD_MAIN_WEB, json.getLoadMainWeb());
                MMKV.defaultMMKV().encode(APP_STYLE, json.getAppStyle());
                MMKV.defaultMMKV().encode(APP_DO_PRELOAD, json.getDoPreload());
            } else if (StringUtils.equals(bean.getType(), "csjDramaConfig")) {
                MMKV.defaultMMKV().encode(CJS_DRAMA_FREE, json.getFreeSet());
                MMKV.defaultMMKV().encode(CJS_DRAMA_LOCK, json.getLockSet());
                MMKV.defaultMMKV().encode(CJS_DRAMA_BANNER, json.getShowBanner());
                MMKV.defaultMMKV().encode(CJS_DRAMA_BANNER_2, json.getShowBanner2());
                MMKV.defaultMMKV().encode(CJS_DRAMA_BANNER_3, json.getShowBanner3());
                MMKV.defaultMMKV().encode(CJS_DRAMA_REWARD, json.getRewardAdId());
                MMKV.defaultMMKV().encode(CJS_DRAMA_INSERT, json.getInsertAdId());
                MMKV.defaultMMKV().encode(CJS_DRAMA_SHOW_ECPM, json.getShowEcpm());
                MMKV.defaultMMKV().encode(CJS_SHOW_REWARD, json.getShowAdReward());
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.xlx.getAdType())){
                MMKV.defaultMMKV().encode(SDK_XLX_APPID, json.getAppid());
                MMKV.defaultMMKV().encode(SDK_XLX_SECRET, json.getSecret());
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.xw.getAdType())){
                MMKV.defaultMMKV().encode(SDK_XW_APPID, json.getAppid());
                MMKV.defaultMMKV().encode(SDK_XW_SECRET, json.getSecret());
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.csj.getAdType())){
                MMKV.defaultMMKV().encode(SDK_CSJ_APPID, json.getAppid());
                MMKV.defaultMMKV().encode(SDK_CSJ_APPJSON, json.getAppJson());
                // Three values come from the csj bean: the app id, its appJson text and the su gro
                // more value, which getSdkConfig reads with a default of 1.
                MMKV.defaultMMKV().encode(SDK_SU_GRO_MORE, json.getSuGroMore());
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.kuaishou.getAdType())){
                MMKV.defaultMMKV().encode(SDK_KUSIAHOU_APPID, json.getAppid());      //快手APPID
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.ylh.getAdType())){
                MMKV.defaultMMKV().encode(SDK_YLH_APPID, json.getAppid());
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.baidu.getAdType())){
                MMKV.defaultMMKV().encode(SDK_BAIDU_APPID, json.getAppid());      //APPID
                MMKV.defaultMMKV().encode(SDK_BAIDU_NOVEL_APPID, json.getNovelAppId());
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.sigmob.getAdType())){
                MMKV.defaultMMKV().encode(SDK_SIGMOB_APPID, json.getAppid());      //APPID
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.mg.getAdType())){
                MMKV.defaultMMKV().encode(SDK_MG_APPID, json.getAppid());      //APPID
                MMKV.defaultMMKV().encode(SDK_MG_SECRET, json.getSecret());
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.beizi.getAdType())){
                MMKV.defaultMMKV().encode(SDK_BEIZI_APPID, json.getAppid());      //APPID
            } else if(StringUtils.equals(bean.getType(), SdkConfigEnum.TAKU.getAdType())){
                MMKV.defaultMMKV().encode(SDK_TAKU_APPID, json.getAppid());      //APPID
                MMKV.defaultMMKV().encode(SDK_TAKU_APPKEY, json.getAppkey());
            }
        }
        // Both snapshots are rebuilt only after the whole list is stored, so they reflect the
        // final values. They are rebuilt even when the list is empty, using whatever the store
        // already held.
        createInfos();
        createDramaInfos();
    }



    /**
     * These are the key names for the persisted config. saveSdkConfig writes the values, and
     * createInfos, createDramaInfos and getSdkConfig read them back. Renaming a key strands any
     * value already stored under the old name.
     */
    private static final String AD_BANNER_ID = "ad_banner_id";               //Banner quảng cáo id
    private static final String AD_BANNER_ID_2 = "ad_banner_id_2";               //Banner quảng cáo id
    private static final String AD_BANNER_ID_3 = "ad_banner_id_3";               //Banner quảng cáo id
    private static final String AD_INSERT_ID = "ad_insert_id";
    private static final String AD_SPLASH_ID = "ad_splash_id";
    private static final String AD_NATIVE_ID = "ad_native_id";
    private static final String AD_NATIVE_ID_2 = "ad_native_id_2";
    private static final String AD_NATIVE_ID_3 = "ad_native_id_3";
    private static final String AD_TASK_LIST_ID = "ad_task_list_id";
    private static final String AD_TASK_REWARD = "ad_task_reward";
    private static final String AD_TASK_INSERT = "ad_task_insert";
    private static final String AD_CACHE_COUNT = "ad_cache_count";
    private static final String AD_MIX_PRICE = "ad_mix_price";
    private static final String AD_LOAD_TIME = "ad_load_time";
    private static final String AD_PRICE_RATIO = "ad_price_ratio";
    private static final String AD_REFRESH_LIST_TIME = "ad_refresh_list_time";
    private static final String AD_BIDDING_PUT = "ad_bidding_put";
    private static final String AD_AUTO_REFRESH = "ad_auto_refresh";
    private static final String AD_AUTO_REFRESH_BANNER = "ad_auto_refresh_banner";
    private static final String AD_AUTO_REFRESH_BANNER_2 = "ad_auto_refresh_banner_2";
    private static final String SDK_WX_APPID = "sdk_wx_appid";
    private static final String SDK_WX_SECRET = "sdk_wx_secret";
    private static final String SDK_QQ_APPID = "sdk_qq_appid";
    private static final String SDK_QQ_SECRET = "sdk_qq_secret";
    private static final String SDK_XW_APPID = "sdk_xw_appid";
    private static final String SDK_XW_SECRET = "sdk_xw_secret";
    private static final String SDK_XLX_APPID = "sdk_xlx_appid";
    private static final String SDK_XLX_SECRET = "sdk_xlx_secret";
    private static final String SDK_CSJ_APPID = "sdk_csj_appid";
    private static final String SDK_CSJ_APPJSON = "sdk_csj_appjson";
    private static final String SDK_TAKU_APPID = "sdk_taku_appid";
    private static final String SDK_TAKU_APPKEY = "sdk_taku_appkey";
    private static final String SDK_KUSIAHOU_APPID = "sdk_kusiahou_appid";
    private static final String SDK_YLH_APPID = "sdk_ylh_appid";
    private static final String SDK_BAIDU_APPID = "sdk_baidu_appid";
    private static final String SDK_BAIDU_NOVEL_APPID = "sdk_baidu_novel_appid";
    private static final String SDK_SIGMOB_APPID = "sdk_sigmob_appid";
    private static final String SDK_SU_GRO_MORE = "sdk_su_gro_more";
    private static final String SDK_MG_APPID = "sdk_mg_appid";
    private static final String SDK_MG_SECRET = "sdk_mg_secret";
    private static final String SDK_BEIZI_APPID = "sdk_bneizi_appid";
    private static final String CJS_DRAMA_FREE = "cjs_drama_free";
    private static final String CJS_DRAMA_LOCK = "cjs_drama_lock";
    private static final String CJS_DRAMA_BANNER = "cjs_drama_banner";
    private static final String CJS_DRAMA_BANNER_2 = "cjs_drama_banner_2";
    private static final String CJS_DRAMA_BANNER_3 = "cjs_drama_banner_3";
    private static final String CJS_DRAMA_REWARD = "cjs_drama_reward";
    private static final String CJS_DRAMA_INSERT = "cjs_drama_insert";
    private static final String CJS_DRAMA_SHOW_ECPM = "cjs_drama_show_ecpm";
    private static final String CJS_SHOW_REWARD = "cjs_show_reward";
    /**
     * Set only by createDramaInfos, so it stays null until saveSdkConfig has run in this process.
     */
    private static SdkConfigApi.json csjDramaConfig;

    /**
     * Builds a fresh object on each call and fills it completely before assigning it to the field.
     */
    private static void createDramaInfos() {
        SdkConfigApi.json json = new SdkConfigApi.json();

        // freeSet and lockSet default to 5 when they were never stored. The ecpm and reward values
        // default to 0, and the ad ids default to "".
        int freeSet = MMKV.defaultMMKV().decodeInt(CJS_DRAMA_FREE, 5);
        int lockSet = MMKV.defaultMMKV().decodeInt(CJS_DRAMA_LOCK, 5);
        // The three CJS banner values are copied into the bannerAdId, bannerAdId2 and bannerAdId3
        // fields of the snapshot, so readers of this config must use the banner getters.
        String showBanner = MMKV.defaultMMKV().decodeString(CJS_DRAMA_BANNER, "");
        String showBanner2 = MMKV.defaultMMKV().decodeString(CJS_DRAMA_BANNER_2, "");
        String showBanner3 = MMKV.defaultMMKV().decodeString(CJS_DRAMA_BANNER_3, "");
        String rewardAdId = MMKV.defaultMMKV().decodeString(CJS_DRAMA_REWARD, "");
        String showAdId = MMKV.defaultMMKV().decodeString(CJS_DRAMA_INSERT, "");
        int showEcpm = MMKV.defaultMMKV().decodeInt(CJS_DRAMA_SHOW_ECPM, 0);
        int showAdReward = MMKV.defaultMMKV().decodeInt(CJS_SHOW_REWARD, 0);

        json.setFreeSet(freeSet);
        json.setLockSet(lockSet);
        json.setBannerAdId(showBanner);
        json.setBannerAdId2(showBanner2);
        json.setBannerAdId3(showBanner3);
        json.setRewardAdId(rewardAdId);
        json.setInsertAdId(showAdId);
        json.setShowEcpm(showEcpm);
        json.setShowAdReward(showAdReward);

        csjDramaConfig = json;
    }

    /**
     * Reads every appConfig key back out of the store, applies defaults for keys that were never
     * written, and publishes the result as sdkAppIds.
     */
    private static void createInfos() {
        SdkConfigApi.json json = new SdkConfigApi.json();
        String splashAdId = MMKV.defaultMMKV().decodeString(AD_SPLASH_ID, "");
        String nativeAdId = MMKV.defaultMMKV().decodeString(AD_NATIVE_ID, "");
        String nativeAdId2 = MMKV.defaultMMKV().decodeString(AD_NATIVE_ID_2, "");
        String nativeAdId3 = MMKV.defaultMMKV().decodeString(AD_NATIVE_ID_3, "");
        String bannerAdId = MMKV.defaultMMKV().decodeString(AD_BANNER_ID, "");           //Banner quảng cáo id
        String bannerAdId2 = MMKV.defaultMMKV().decodeString(AD_BANNER_ID_2, "");           //Banner quảng cáo id
        String bannerAdId3 = MMKV.defaultMMKV().decodeString(AD_BANNER_ID_3, "");           //Banner quảng cáo id
        String taskListId = MMKV.defaultMMKV().decodeString(AD_TASK_LIST_ID, "");
        String insertAdId = MMKV.defaultMMKV().decodeString(AD_INSERT_ID, "");
        int  doBidPut = MMKV.defaultMMKV().decodeInt(AD_BIDDING_PUT, 0);
        int  autoRefreshAd = MMKV.defaultMMKV().decodeInt(AD_AUTO_REFRESH, 0);
        int  autoRefreshAdBanner = MMKV.defaultMMKV().decodeInt(AD_AUTO_REFRESH_BANNER, 0);
        int  autoRefreshAdBanner2 = MMKV.defaultMMKV().decodeInt(AD_AUTO_REFRESH_BANNER_2, 0);
        String wxAppId = MMKV.defaultMMKV().decodeString(SDK_WX_APPID, "");
        String wxSecret = MMKV.defaultMMKV().decodeString(SDK_WX_SECRET, "");
        String qqAppId = MMKV.defaultMMKV().decodeString(SDK_QQ_APPID, "");
        String qqSecret = MMKV.defaultMMKV().decodeString(SDK_QQ_SECRET, "");
        // Unlike the other strings, loadMainWeb defaults to "0" rather than "", so an install with
        // no stored value reads it as "0".
        String loadMainWeb = MMKV.defaultMMKV().decodeString(APP_LOAD_MAIN_WEB, "0");
        int appStyle = MMKV.defaultMMKV().decodeInt(APP_STYLE, 0);
        int appAdStyle = MMKV.defaultMMKV().decodeInt(APP_AD_STYLE, 0);
        int appAdStyleTaku = MMKV.defaultMMKV().decodeInt(APP_AD_STYLE_TAKU, 0);
        int appDoPreload = MMKV.defaultMMKV().decodeInt(APP_DO_PRELOAD, 0);

        String taskReward = MMKV.defaultMMKV().decodeString(AD_TASK_REWARD, "");
        String taskInsert = MMKV.defaultMMKV().decodeString(AD_TASK_INSERT, "");


        json.setWxAppId(wxAppId);
        json.setWxSecret(wxSecret);
        json.setQqAppId(qqAppId);
        json.setQqSecret(qqSecret);
        json.setSplashAdId(splashAdId);
        json.setNativeAdId(nativeAdId);
        json.setNativeAdId2(nativeAdId2);
        json.setNativeAdId3(nativeAdId3);
        json.setBannerAdId(bannerAdId);
        json.setBannerAdId2(bannerAdId2);
        json.setBannerAdId3(bannerAdId3);
        json.setAdTaskListId(taskListId);
        json.setInsertAdId(insertAdId);
        json.setDoBidPut(doBidPut);
        json.setAutoRefreshAd(autoRefreshAd);
        json.setAutoRefreshAdBanner(autoRefreshAdBanner);
        json.setAutoRefreshAdBanner2(autoRefreshAdBanner2);
        json.setLoadMainWeb(loadMainWeb);
        json.setAppStyle(appStyle);
        json.setAppAdStyle(appAdStyle);
        json.setAppAdStyleTaku(appAdStyleTaku);
        json.setDoPreload(appDoPreload);
        json.setAdTaskReward(taskReward);
        json.setAdTaskInsert(taskInsert);

        // The numeric tuning values have nonzero defaults. With nothing stored, the snapshot gets
        // a cache count of 6, mix price 200, load time 5000, price ratio 10 and list refresh time
        // 120.
        int adCacheCount = MMKV.defaultMMKV().decodeInt(AD_CACHE_COUNT, 6);
        int adMixPrice = MMKV.defaultMMKV().decodeInt(AD_MIX_PRICE, 200);
        int adLoadTime = MMKV.defaultMMKV().decodeInt(AD_LOAD_TIME, 5000);
        int adPriceRatio = MMKV.defaultMMKV().decodeInt(AD_PRICE_RATIO, 10);
        int adListRefreshTime = MMKV.defaultMMKV().decodeInt(AD_REFRESH_LIST_TIME, 120);
        json.setAdCacheCount(adCacheCount);
        json.setAdMixPrice(adMixPrice);
        json.setAdLoadTime(adLoadTime);
        json.setAdPriceRatio(adPriceRatio);
        json.setAdRefreshListTime(adListRefreshTime);
        // Assigned only after all the setters have run, so the field holds a fully filled object.
        sdkAppIds = json;
    }


    /**
     * Null until createInfos runs, and createInfos is called only from saveSdkConfig.
     */
    private static SdkConfigApi.json sdkAppIds;

    /**
     * Returns the cached snapshot rather than a fresh read, so values written by setters after the
     * last saveSdkConfig, such as setDoPreload, are not reflected. It returns null before the
     * first saveSdkConfig. All callers share the same object, so a change made through its setters
     * is seen by every other caller.
     */
    public static SdkConfigApi.json getAppIdConfig(){
        return sdkAppIds;
    }

    /**
     * Follows the same caching rules as getAppIdConfig: it is null before the first saveSdkConfig
     * and shared between all callers.
     */
    public static SdkConfigApi.json getCsjDramaConfig(){
        return csjDramaConfig;
    }

    /**
     * Builds a new bean from the store on every call. It therefore reflects the latest writes,
     * including setCsjAppJson, and does not need saveSdkConfig to have run first.
     */
    public static SdkAppIdBean getSdkConfig(){
        SdkAppIdBean sdkAppIdBean = new SdkAppIdBean();
        String wxAppid = MMKV.defaultMMKV().decodeString(SDK_WX_APPID, "");
        String wxSecret = MMKV.defaultMMKV().decodeString(SDK_WX_SECRET, "");
        String xlxAppid = MMKV.defaultMMKV().decodeString(SDK_XLX_APPID, "");
        String xlxSecret = MMKV.defaultMMKV().decodeString(SDK_XLX_SECRET, "");
        String xwAppid = MMKV.defaultMMKV().decodeString(SDK_XW_APPID, "");
        String xwSecret = MMKV.defaultMMKV().decodeString(SDK_XW_SECRET, "");
        String csjAppid = MMKV.defaultMMKV().decodeString(SDK_CSJ_APPID, "");
        String takuAppid = MMKV.defaultMMKV().decodeString(SDK_TAKU_APPID, "");
        String takuAppkey = MMKV.defaultMMKV().decodeString(SDK_TAKU_APPKEY, "");
        String csjAppJson = MMKV.defaultMMKV().decodeString(SDK_CSJ_APPJSON, "");
        String kusiahouAppid = MMKV.defaultMMKV().decodeString(SDK_KUSIAHOU_APPID, "");
        String ylhAppid = MMKV.defaultMMKV().decodeString(SDK_YLH_APPID, "");
        String baiduAppid = MMKV.defaultMMKV().decodeString(SDK_BAIDU_APPID, "");
        String baiduNovelAppid = MMKV.defaultMMKV().decodeString(SDK_BAIDU_NOVEL_APPID, "");
        String sigmobAppid = MMKV.defaultMMKV().decodeString(SDK_SIGMOB_APPID, "");
        // suGroMore is the only value here with a nonzero default, so an install that never
        // received a csj bean gets 1.
        int suGroMore = MMKV.defaultMMKV().decodeInt(SDK_SU_GRO_MORE, 1);
        String mgAppid = MMKV.defaultMMKV().decodeString(SDK_MG_APPID, "");
        String mgSecret = MMKV.defaultMMKV().decodeString(SDK_MG_SECRET, "");
        String beiziAppid = MMKV.defaultMMKV().decodeString(SDK_BEIZI_APPID, "");

        sdkAppIdBean.setSuGroMore(suGroMore);
        sdkAppIdBean.setWxAppid(wxAppid);
        sdkAppIdBean.setWxSecret(wxSecret);
        sdkAppIdBean.setXlxAppid(xlxAppid);
        sdkAppIdBean.setXlxSecret(xlxSecret);
        sdkAppIdBean.setXwAppid(xwAppid);
        sdkAppIdBean.setXwSecret(xwSecret);
        sdkAppIdBean.setCsjAppid(csjAppid);
        sdkAppIdBean.setCsjAppjson(csjAppJson);
        sdkAppIdBean.setKusiahouAppid(kusiahouAppid);
        sdkAppIdBean.setYlhAppid(ylhAppid);
        sdkAppIdBean.setBaiduAppid(baiduAppid);
        sdkAppIdBean.setBaiduNovelAppid(baiduNovelAppid);
        sdkAppIdBean.setSigmobAppid(sigmobAppid);
        sdkAppIdBean.setBeiziAppid(beiziAppid);
        sdkAppIdBean.setTakuAppid(takuAppid);
        sdkAppIdBean.setTakuAppkey(takuAppkey);
        sdkAppIdBean.setMgAppid(mgAppid);
        sdkAppIdBean.setMgSecret(mgSecret);
        // Each call returns a separate bean, so changes a caller makes to it are not stored and
        // are not seen by other callers.
        return sdkAppIdBean;
    }

}
