/*
 * Describes the request for SDK and ad settings and the shapes that hold its answer. getApi gives
 * only the endpoint path, which the HTTP library joins to its base URL, and the class has no
 * instance fields, so it adds no parameters of its own. Bean models one configuration record whose
 * payload arrives as a plain json string. The nested json class is a separate holder of app IDs,
 * ad slot IDs and integer switches, each field with a public getter and setter. No code in this
 * file turns Bean's json string into a json object, so that takes a separate parse by the caller.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

//广告参数
public final class SdkConfigApi implements IRequestApi {

    /**
     * The returned path is the only thing that identifies this request; because the class declares
     * no fields, the request object adds no parameters.
     */
    @Override
    public String getApi() {
        return "/api/app/sdk/config";
    }

    /**
     * Read-only record: its fields are private, with getters, no setters and no constructor with
     * arguments. Values can therefore arrive only by reflection, for example from a JSON parser
     * that matches keys to field names, so renaming a field changes which key fills it. When a key
     * is missing, id stays 0 and each string stays null.
     */
    public static final class Bean {
        private int id;
        private String name;
        private String type;
        /**
         * Kept as raw text rather than as a nested object, so any setting inside it must be parsed
         * by the caller before use. getJson returns null if the key was absent.
         */
        private String json;
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getJson() {
            return json;
        }




    }
    /**
     * Mutable settings holder. It has only the implicit no-arg constructor, so a new instance
     * starts with every int switch at 0 and every String ID at null. Code that reads a switch for
     * a key the source omitted gets 0 rather than an error. Field declarations are scattered among
     * the accessors, but order has no effect on behaviour.
     */
    public static final class json {
        private String wxAppId;
        private String wxSecret;
        /**
         * Reads appkey, which is declared further down. Java lets a method use a field declared
         * later in the class, so moving declarations around changes nothing.
         */
        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        private String appkey;
        private String appid;
        private String secret;
        /**
         * nativeAdId, nativeAdId2 and nativeAdId3 are independent values. No getter falls back to
         * another slot when its own is null, so each must be supplied on its own.
         */
        private String nativeAdId;
        private String bannerAdId;
        private String nativeAdId2;
        private String nativeAdId3;


        private String novelAppId;
        private String splashAdId;
        private String rewardAdId;
        private String insertAdId;
        private String qqAppId;
        private String qqSecret;
        /**
         * Returns the raw int. Any meaning given to 0 or to other values is decided by the
         * callers, not here.
         */
        public int getAutoRefreshAd() {
            return autoRefreshAd;
        }

        public void setAutoRefreshAd(int autoRefreshAd) {
            this.autoRefreshAd = autoRefreshAd;
        }

        private String adTaskListId;

        public int getDoBidPut() {
            return doBidPut;
        }

        public void setDoBidPut(int doBidPut) {
            this.doBidPut = doBidPut;
        }

        /**
         * doBidPut, freeSet, lockSet and the showBanner fields are ints rather than booleans.
         * Range checks and the reading of nonzero values are left to callers, and 0 is also what a
         * missing key produces.
         */
        private int doBidPut;
        private int freeSet;
        private int lockSet;
        /**
         * showBanner, showBanner2 and showBanner3 sit beside bannerAdId, bannerAdId2 and
         * bannerAdId3, but no code links a switch to an ID. Setting showBanner2 to 1 does not
         * require bannerAdId2 to be non-null.
         */
        private int showBanner;
        private int showBanner2;
        private String bannerAdId2;
        private int autoRefreshAd;
        private int autoRefreshAdBanner;

        public int getAutoRefreshAdBanner2() {
            return autoRefreshAdBanner2;
        }

        public void setAutoRefreshAdBanner2(int autoRefreshAdBanner2) {
            this.autoRefreshAdBanner2 = autoRefreshAdBanner2;
        }

        private int autoRefreshAdBanner2;

        public int getShowBanner2() {
            return showBanner2;
        }

        public void setShowBanner2(int showBanner2) {
            this.showBanner2 = showBanner2;
        }

        public String getBannerAdId2() {
            return bannerAdId2;
        }

        public void setBannerAdId2(String bannerAdId2) {
            this.bannerAdId2 = bannerAdId2;
        }

        public int getAdRefreshListTime() {
            return adRefreshListTime;
        }

        public void setAdRefreshListTime(int adRefreshListTime) {
            this.adRefreshListTime = adRefreshListTime;
        }

        private int adRefreshListTime;

        public int getAdPriceRatio() {
            return adPriceRatio;
        }

        public void setAdPriceRatio(int adPriceRatio) {
            this.adPriceRatio = adPriceRatio;
        }

        public int getAdCacheCount() {
            return adCacheCount;
        }

        public void setAdCacheCount(int adCacheCount) {
            this.adCacheCount = adCacheCount;
        }

        /**
         * adPriceRatio is an int, so it can hold only whole numbers; a fractional ratio cannot be
         * stored in this field.
         */
        private int adPriceRatio;
        private int adCacheCount;
        public int getFreeSet() {
            return freeSet;
        }

        public void setFreeSet(int freeSet) {
            this.freeSet = freeSet;
        }

        public int getLockSet() {
            return lockSet;
        }

        public void setLockSet(int lockSet) {
            this.lockSet = lockSet;
        }

        public int getShowBanner() {
            return showBanner;
        }

        public void setShowBanner(int showBanner) {
            this.showBanner = showBanner;
        }

        public int getShowEcpm() {
            return showEcpm;
        }

        public void setShowEcpm(int showEcpm) {
            this.showEcpm = showEcpm;
        }

        private int showEcpm;


        public int getAdMixPrice() {
            return adMixPrice;
        }

        public void setAdMixPrice(int adMixPrice) {
            this.adMixPrice = adMixPrice;
        }

        private int adMixPrice;

        public int getAdLoadTime() {
            return adLoadTime;
        }

        public void setAdLoadTime(int adLoadTime) {
            this.adLoadTime = adLoadTime;
        }

        private int adLoadTime;
        /**
         * adTaskReward and adTaskInsert are Strings, unlike the int switches, so callers that need
         * numbers must parse them and handle null.
         */
        private String adTaskReward;

        public String getAdTaskReward() {
            return adTaskReward;
        }

        public void setAdTaskReward(String adTaskReward) {
            this.adTaskReward = adTaskReward;
        }

        public String getAdTaskInsert() {
            return adTaskInsert;
        }

        public void setAdTaskInsert(String adTaskInsert) {
            this.adTaskInsert = adTaskInsert;
        }

        private String adTaskInsert;
        private int doPreload;

        public int getDoPreload() {
            return doPreload;
        }

        public void setDoPreload(int doPreload) {
            this.doPreload = doPreload;
        }

        public int getAppAdStyle() {
            return appAdStyle;
        }

        public void setAppAdStyle(int appAdStyle) {
            this.appAdStyle = appAdStyle;
        }

        private int appAdStyle;
        private int showAdReward;

        public int getShowAdReward() {
            return showAdReward;
        }

        public void setShowAdReward(int showAdReward) {
            this.showAdReward = showAdReward;
        }

        public int getAppStyle() {
            return appStyle;
        }

        public void setAppStyle(int appStyle) {
            this.appStyle = appStyle;
        }

        private int appStyle;
        private int suGroMore;

        public int getSuGroMore() {
            return suGroMore;
        }

        public void setSuGroMore(int suGroMore) {
            this.suGroMore = suGroMore;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getNovelAppId() {
            return novelAppId;
        }

        /**
         * Writes novelAppId. The parameter's name, appId, does not refer to the separate appid
         * field, which only setAppid changes.
         */
        public void setNovelAppId(String appId) {
            this.novelAppId = appId;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppJson() {
            return appJson;
        }

        public void setAppJson(String appJson) {
            this.appJson = appJson;
        }

        /**
         * appJson is a second raw-text field, like Bean.json, and is returned exactly as stored
         * with no parsing.
         */
        private String appJson;
        private String loadMainWeb;

        public String getLoadMainWeb() {
            return loadMainWeb;
        }

        public void setLoadMainWeb(String loadMainWeb) {
            this.loadMainWeb = loadMainWeb;
        }

        public String getSplashAdId() {
            return splashAdId;
        }

        public void setSplashAdId(String splashAdId) {
            this.splashAdId = splashAdId;
        }

        public String getNativeAdId() {
            return nativeAdId;
        }

        /**
         * Writes nativeAdId only. The parameter is named bannerAdId, but the bannerAdId field is
         * left untouched.
         */
        public void setNativeAdId(String bannerAdId) {
            this.nativeAdId = bannerAdId;
        }
        public String getBannerAdId() {
            return bannerAdId;
        }

        /**
         * Writes bannerAdId. The parameter name adStatus has no effect on which field is set.
         */
        public void setBannerAdId(String adStatus) {
            this.bannerAdId = adStatus;
        }

        public String getAdTaskListId() {
            return adTaskListId;
        }

        public void setAdTaskListId(String adTaskListId) {
            this.adTaskListId = adTaskListId;
        }
        public String getInsertAdId() {
            return insertAdId;
        }

        public void setInsertAdId(String insertAdId) {
            this.insertAdId = insertAdId;
        }
        public String getRewardAdId() {
            return rewardAdId;
        }

        public void setRewardAdId(String rewardAdId) {
            this.rewardAdId = rewardAdId;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public void setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
        }

        public String getWxSecret() {
            return wxSecret;
        }

        public void setWxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
        }

        public String getQqAppId() {
            return qqAppId;
        }

        public void setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
        }

        public String getQqSecret() {
            return qqSecret;
        }

        public void setQqSecret(String qqSecret) {
            this.qqSecret = qqSecret;
        }
        public int getAutoRefreshAdBanner() {
            return autoRefreshAdBanner;
        }

        public void setAutoRefreshAdBanner(int autoRefreshAdBanner) {
            this.autoRefreshAdBanner = autoRefreshAdBanner;
        }

        public int getAppAdStyleTaku() {
            return appAdStyleTaku;
        }

        public void setAppAdStyleTaku(int appAdStyleTaku) {
            this.appAdStyleTaku = appAdStyleTaku;
        }

        /**
         * appAdStyleTaku is kept apart from appAdStyle. Each has its own accessor, and setting one
         * leaves the other unchanged.
         */
        private int appAdStyleTaku;

        public String getBannerAdId3() {
            return bannerAdId3;
        }

        public void setBannerAdId3(String bannerAdId3) {
            this.bannerAdId3 = bannerAdId3;
        }

        private String bannerAdId3;

        public int getShowBanner3() {
            return showBanner3;
        }

        public void setShowBanner3(int showBanner3) {
            this.showBanner3 = showBanner3;
        }

        private int showBanner3;


        public String getNativeAdId2() {
            return nativeAdId2;
        }

        public void setNativeAdId2(String nativeAdId2) {
            this.nativeAdId2 = nativeAdId2;
        }

        public String getNativeAdId3() {
            return nativeAdId3;
        }

        public void setNativeAdId3(String nativeAdId3) {
            this.nativeAdId3 = nativeAdId3;
        }

    }

}
