/*
 * A plain mutable data holder: each field starts at its Java default (null, 0 or false) and
 * changes only through its own setter, and no method checks, derives or combines values. Fields
 * fall into prefixed groups (wx, open, csj, ad, alert, down) plus a key with three typed value
 * slots. All of them live on one object but are read and written independently, so an instance can
 * carry any mix of them. A list of DownLoadList entries, an inner class with the same get/set
 * shape, carries per-item apk, name and status strings. Two accessor pairs use names that differ
 * from their fields: getJson/setJson work on jsTab, and getTabView/setTabView work on tabview.
 */
package com.zensario.ahkh.bean;

import java.util.List;

public class JsCallBean {
    /**
     * Read and written only through getTabView/setTabView; as an int it reads 0 until set.
     */
    private int tabview;
    /**
     * Backs getJson/setJson; no field named json exists, so those accessors read and write this
     * string.
     */
    private String jsTab;
    private String action;
    private String data;
    /**
     * key, valueString, valueInt and valueBoolean form one key with three typed value slots. Each
     * slot keeps its own default (null, 0, false), so a reader cannot tell an unset int or boolean
     * from a stored 0 or false.
     */
    private String key;
    private String valueString;
    private int valueInt;
    private boolean valueBoolean;
    /**
     * Every wx field is a String, the timestamp included, so any numeric form must come from the
     * caller; no setter checks the text.
     */
    private String wxQuery;
    private String jsData;
    private String wxAppid;
    private String wxPartnerid;
    private String wxPrepayid;
    private String wxPackage;
    private String wxTimestamp;
    private String wxNoncestr;
    private String wxSign;
    private String payInfo;

    /**
     * Scheme, port, path and param are held as separate strings, the port included; the class
     * never joins them into one address.
     */
    private String openScheme;
    private String openPort;
    private String openPath;
    private String openParam;
    /**
     * The is-prefixed field is exposed as isShowAdReward/setShowAdReward, so accessor-based code
     * sees the name showAdReward while field-based access sees isShowAdReward.
     */
    private boolean isShowAdReward;
    private String showName;
    private boolean isShowTitle;
    /**
     * Integer tag with no range check; 0 is both the default and a value a caller may set.
     */
    private int jsTag;
    private String aliAuth;

    private String appPackName;
    /**
     * Separate from csjFreeSet below; the two ints have their own accessors and nothing here links
     * their values.
     */
    private int csjGetFreeSet;

    private int csjIndex;
    /**
     * The only long field, so ids beyond the int range fit; it defaults to 0L.
     */
    private long csjId;
    private boolean csjState;
    private int csjDramaEvent;
    private String csjQuery;
    /**
     * Boolean accessors keep the full field name, giving isCsjIsFuzzy and isCsjOrder.
     */
    private boolean csjIsFuzzy;
    private boolean csjOrder;
    private String csjDramaIds;
    private String csjCategory;
    /**
     * These three counts are stored independently, and no setter checks that free plus paid equals
     * the total, so 10, 3 and 5 are accepted together.
     */
    private int csjTotal; //总短剧集数
    private int csjFreeSet;// 免费集
    private int csjLockSet;// 付费集
    /**
     * Page and count are plain ints with no lower bound, so zero or negative values pass through
     * unchanged.
     */
    private int csjPage;
    private int csjCount;
    /**
     * Kept as raw text; no method here parses it, so its shape is set by whoever writes and reads
     * it.
     */
    private String csjDramaJson;

    private String className;
    private int classId;

    private String adTag;
    private String adId;
    /**
     * Both isDownEnforce and getDownEnforce return this value; only setDownEnforce, at the end of
     * the class, writes it.
     */
    private boolean downEnforce;
    /**
     * Message and left/right texts are strings that stay null until set; alertCancelable defaults
     * to false.
     */
    private String alertMsg;
    private String alertLeftText;
    private String alertRightText;
    private boolean alertCancelable;
    private String url;
    /**
     * Held as one string rather than a list, so any splitting into entries happens outside this
     * class.
     */
    private String checkInstallAppList;
    private String downVersionName;
    private String downLog;
    private String downloadUrl;
    private String downloadName;
    /**
     * Null until setDownLoadList is called; no empty list is created by default.
     */
    private List<DownLoadList> downLoadList;

    /**
     * Returns the stored reference, which may be null, so callers must check before iterating.
     */
    public List<DownLoadList> getDownLoadList() {
        return downLoadList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * bean.
     */
    public void setDownLoadList(List<DownLoadList> downLoadList) {
        this.downLoadList = downLoadList;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing JsCallBean, and code
     * outside must write outer.new DownLoadList() to create one.
     */
    public class DownLoadList{
        /**
         * apk and downloadName are public and also have accessors, so either route can change
         * them.
         */
        public String apk;
        public String downloadName;
        /**
         * A String rather than a boolean, so it holds whatever text the setter receives; null
         * until set.
         */
        private String isDownLoad;

        public String getIsDownLoad() {
            return isDownLoad;
        }

        public void setIsDownLoad(String isDownLoad) {
            this.isDownLoad = isDownLoad;
        }

        public String getApk() {
            return apk;
        }

        public void setApk(String apk) {
            this.apk = apk;
        }

        public String getDownloadName() {
            return downloadName;
        }

        public void setDownloadName(String downloadName) {
            this.downloadName = downloadName;
        }
    }

    /**
     * Returns jsTab; the name json appears only in this accessor pair.
     */
    public String getJson() {
        return jsTab;
    }

    /**
     * Overwrites jsTab, so each call replaces the previous string.
     */
    public void setJson(String json) {
        this.jsTab = json;
    }

    /**
     * Reads the field tabview; the accessor capitalises View while the field does not.
     */
    public int getTabView() {
        return tabview;
    }

    public void setTabView(int tabview) {
        this.tabview = tabview;
    }


    public String getWxQuery() {
        return wxQuery;
    }

    public void setWxQuery(String wxQuery) {
        this.wxQuery = wxQuery;
    }

    public String getJsData() {
        return jsData;
    }

    public void setJsData(String jsData) {
        this.jsData = jsData;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public String getWxPartnerid() {
        return wxPartnerid;
    }

    public void setWxPartnerid(String wxPartnerid) {
        this.wxPartnerid = wxPartnerid;
    }

    public String getWxPrepayid() {
        return wxPrepayid;
    }

    public void setWxPrepayid(String wxPrepayid) {
        this.wxPrepayid = wxPrepayid;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    public void setWxPackage(String wxPackage) {
        this.wxPackage = wxPackage;
    }

    public String getWxTimestamp() {
        return wxTimestamp;
    }

    public void setWxTimestamp(String wxTimestamp) {
        this.wxTimestamp = wxTimestamp;
    }

    public String getWxNoncestr() {
        return wxNoncestr;
    }

    public void setWxNoncestr(String wxNoncestr) {
        this.wxNoncestr = wxNoncestr;
    }

    public String getWxSign() {
        return wxSign;
    }

    public void setWxSign(String wxSign) {
        this.wxSign = wxSign;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getOpenScheme() {
        return openScheme;
    }

    public void setOpenScheme(String openScheme) {
        this.openScheme = openScheme;
    }

    public String getOpenPort() {
        return openPort;
    }

    public void setOpenPort(String openPort) {
        this.openPort = openPort;
    }

    public String getOpenPath() {
        return openPath;
    }

    public void setOpenPath(String openPath) {
        this.openPath = openPath;
    }

    public String getOpenParam() {
        return openParam;
    }

    public void setOpenParam(String openParam) {
        this.openParam = openParam;
    }

    public boolean isShowAdReward() {
        return isShowAdReward;
    }

    /**
     * Writes the isShowAdReward field; the parameter name drops the is prefix.
     */
    public void setShowAdReward(boolean showAdReward) {
        isShowAdReward = showAdReward;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public int getJsTag() {
        return jsTag;
    }

    public void setJsTag(int jsTag) {
        this.jsTag = jsTag;
    }

    public int getCsjGetFreeSet() {
        return csjGetFreeSet;
    }

    public void setCsjGetFreeSet(int csjGetFreeSet) {
        this.csjGetFreeSet = csjGetFreeSet;
    }

    public int getCsjIndex() {
        return csjIndex;
    }

    public void setCsjIndex(int csjIndex) {
        this.csjIndex = csjIndex;
    }

    public long getCsjId() {
        return csjId;
    }

    public void setCsjId(long csjId) {
        this.csjId = csjId;
    }

    public boolean isCsjState() {
        return csjState;
    }

    public void setCsjState(boolean csjState) {
        this.csjState = csjState;
    }

    public int getCsjDramaEvent() {
        return csjDramaEvent;
    }

    public void setCsjDramaEvent(int csjDramaEvent) {
        this.csjDramaEvent = csjDramaEvent;
    }

    public String getCsjQuery() {
        return csjQuery;
    }

    public void setCsjQuery(String csjQuery) {
        this.csjQuery = csjQuery;
    }

    public boolean isCsjIsFuzzy() {
        return csjIsFuzzy;
    }

    public void setCsjIsFuzzy(boolean csjIsFuzzy) {
        this.csjIsFuzzy = csjIsFuzzy;
    }

    public boolean isCsjOrder() {
        return csjOrder;
    }

    public void setCsjOrder(boolean csjOrder) {
        this.csjOrder = csjOrder;
    }

    public String getCsjDramaIds() {
        return csjDramaIds;
    }

    public void setCsjDramaIds(String csjDramaIds) {
        this.csjDramaIds = csjDramaIds;
    }

    public String getCsjCategory() {
        return csjCategory;
    }

    public void setCsjCategory(String csjCategory) {
        this.csjCategory = csjCategory;
    }

    public int getCsjTotal() {
        return csjTotal;
    }

    public void setCsjTotal(int csjTotal) {
        this.csjTotal = csjTotal;
    }

    public int getCsjFreeSet() {
        return csjFreeSet;
    }

    public void setCsjFreeSet(int csjFreeSet) {
        this.csjFreeSet = csjFreeSet;
    }

    public int getCsjLockSet() {
        return csjLockSet;
    }

    public void setCsjLockSet(int csjLockSet) {
        this.csjLockSet = csjLockSet;
    }

    public int getCsjPage() {
        return csjPage;
    }

    public void setCsjPage(int csjPage) {
        this.csjPage = csjPage;
    }

    public int getCsjCount() {
        return csjCount;
    }

    public void setCsjCount(int csjCount) {
        this.csjCount = csjCount;
    }

    public String getCsjDramaJson() {
        return csjDramaJson;
    }

    public void setCsjDramaJson(String csjDramaJson) {
        this.csjDramaJson = csjDramaJson;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Returns the same field as getDownEnforce further down.
     */
    public boolean isDownEnforce() {
        return downEnforce;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getAlertLeftText() {
        return alertLeftText;
    }

    public void setAlertLeftText(String alertLeftText) {
        this.alertLeftText = alertLeftText;
    }

    public String getAlertRightText() {
        return alertRightText;
    }

    public void setAlertRightText(String alertRightText) {
        this.alertRightText = alertRightText;
    }

    public boolean isAlertCancelable() {
        return alertCancelable;
    }

    public void setAlertCancelable(boolean alertCancelable) {
        this.alertCancelable = alertCancelable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCheckInstallAppList() {
        return checkInstallAppList;
    }

    public void setCheckInstallAppList(String checkInstallAppList) {
        this.checkInstallAppList = checkInstallAppList;
    }

    public String getDownVersionName() {
        return downVersionName;
    }

    public void setDownVersionName(String downVersionName) {
        this.downVersionName = downVersionName;
    }

    public String getDownLog() {
        return downLog;
    }

    public void setDownLog(String downLog) {
        this.downLog = downLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public String getAliAuth() {
        return aliAuth;
    }

    public void setAliAuth(String aliAuth) {
        this.aliAuth = aliAuth;
    }

    public String getAppPackName() {
        return appPackName;
    }

    public void setAppPackName(String appPackName) {
        this.appPackName = appPackName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public int getValueInt() {
        return valueInt;
    }

    public void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }

    public boolean isValueBoolean() {
        return valueBoolean;
    }

    public void setValueBoolean(boolean valueBoolean) {
        this.valueBoolean = valueBoolean;
    }

    public boolean getDownEnforce() {
        return downEnforce;
    }

    /**
     * The only writer of downEnforce, so both getters report the last value set here.
     */
    public void setDownEnforce(boolean downEnforce) {
        this.downEnforce = downEnforce;
    }

}
