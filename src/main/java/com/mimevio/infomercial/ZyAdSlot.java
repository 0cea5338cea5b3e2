/*
 * Carries the settings for one ad request: ids, price, bidding flag, count, timeout, network id
 * and free-form extras. The constructor fills most fields, while adCount, userData, loadTime and
 * loadSeq keep their defaults until set. The Baidu loaders read adId, isBidding and price, and on
 * a bidding load they write the bid back through setPrice. toJsonObj exports a subset of the
 * fields, and setGroupLoadMore merges a group count into mediaExtra, which is kept as a JSON
 * object string.
 */
package com.mimevio.infomercial;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZyAdSlot {
    private String codeId;
    private int price;
    private int adCount;
    private boolean bidding;
    private String mediaExtra;
    private String userID;
    private int adType;
    private String adId;
    private String userData;
    //广告位超时时间
    private int timeOut;
    private int netWorkId;

    /**
     * Zero until setLoadTime is called, because the constructor does not set it.
     */
    private long loadTime;

    /**
     * Null until setLoadSeq is called.
     */
    private String loadSeq;

    /**
     * adId comes before codeId in the argument list, the reverse of the field order, so positional
     * callers must match them carefully; adCount is left at 0.
     */
    public ZyAdSlot (int price, boolean bidding, String mediaExtra, String userID, int adType, String adId, String codeId, int timeOut, int mNetWorkId) {
        this.price = price;
        this.bidding = bidding;
        this.mediaExtra = mediaExtra;
        this.userID = userID;
        this.adType = adType;
        this.codeId = codeId;
        this.adId = adId;
        this.timeOut = timeOut;
        this.netWorkId = mNetWorkId;
    }


    public long getLoadTime () {
        return loadTime;
    }

    public void setLoadTime (long loadTime) {
        this.loadTime = loadTime;
    }

    public String getLoadSeq () {
        return loadSeq;
    }

    public void setLoadSeq (String loadSeq) {
        this.loadSeq = loadSeq;
    }

    public int getNetWorkId () {
        return netWorkId;
    }

    public void setNetWorkId (int netWorkId) {
        this.netWorkId = netWorkId;
    }

    public int getPrice () {
        return price;
    }

    /**
     * Loaders call this with the parsed bid after a bidding load, replacing the price given at
     * construction.
     */
    public void setPrice (int price) {
        this.price = price;
    }

    public boolean isBidding () {
        return bidding;
    }

    public void setBidding (boolean bidding) {
        this.bidding = bidding;
    }


    public String getCodeId () {
        return codeId;
    }

    public int getTimeOut () {
        return timeOut;
    }

    public void setTimeOut (int timeOut) {
        this.timeOut = timeOut;
    }

    public void setCodeId (String codeId) {
        this.codeId = codeId;
    }


    public int getAdCount () {
        return adCount;
    }

    public void setAdCount (int adCount) {
        this.adCount = adCount;
    }

    public String getMediaExtra () {
        return mediaExtra;
    }

    public void setMediaExtra (String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public String getUserID () {
        return userID;
    }

    public void setUserID (String userID) {
        this.userID = userID;
    }

    public int getAdType () {
        return adType;
    }

    public void setAdType (int adType) {
        this.adType = adType;
    }

    public String getAdId () {
        return adId;
    }

    public void setAdId (String adId) {
        this.adId = adId;
    }

    public String getUserData () {
        return userData;
    }

    public void setUserData (String userData) {
        this.userData = userData;
    }

    @Override
    public String toString () {
        final StringBuilder sb = new StringBuilder("ZyAdSlot{");
        sb.append("codeId='").append(codeId).append('\'');
        sb.append(", price=").append(price);
        sb.append(", adCount=").append(adCount);
        sb.append(", bidding=").append(bidding);
        sb.append(", mediaExtra='").append(mediaExtra).append('\'');
        sb.append(", userID='").append(userID).append('\'');
        sb.append(", adType=").append(adType);
        sb.append(", adId='").append(adId).append('\'');
        sb.append(", userData='").append(userData).append('\'');
        sb.append(", timeOut=").append(timeOut);
        sb.append(", netWorkId=").append(netWorkId);
        sb.append(", loadTime=").append(loadTime);
        sb.append(", loadSeq='").append(loadSeq).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Exports only codeId, adCount, mediaExtra, userID, adId and userData, under keys with an m
     * prefix; price, bidding, type, timeout and network id are left out. If a put throws, the keys
     * added so far are kept and the object is still returned.
     */
    public JSONObject toJsonObj () {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mCodeId", codeId);
            jsonObject.put("mAdCount", adCount);
            jsonObject.put("mMediaExtra", mediaExtra);
            jsonObject.put("mUserID", userID);
            jsonObject.put("mAdId", adId);
            jsonObject.put("mUserData", userData);
        } catch (Exception e) { }

        return jsonObject;
    }


    /**
     * Values below 1 leave mediaExtra unchanged; otherwise the merged JSON string replaces the
     * field.
     */
    public void setGroupLoadMore (int groupLoadMore) {
        mediaExtra = addMediaExtra(mediaExtra, groupLoadMore);
    }

    /**
     * 设置mediaExtra
     *
     * @param mediaExtra   渠道的附加信息
     * @param groupLoadMore 分组小组配置
     */
    private String addMediaExtra (String mediaExtra, int groupLoadMore) {
        if (groupLoadMore < 1) {
            return mediaExtra;
        }
        try {
            JSONObject json;
            // Null or empty extras start a new object, so groupLoadMore 3 gives
            // {"zy_group_load_more":3}.
            if (TextUtils.isEmpty(mediaExtra)) {
                json = new JSONObject();
            } else {
                // An existing value must be a JSON object string: {"a":1} becomes
                // {"a":1,"zy_group_load_more":3}, and a key of that name that is already present
                // is overwritten.
                json = new JSONObject(mediaExtra);
            }

            json.put("zy_group_load_more", groupLoadMore);
            mediaExtra = json.toString();
        } catch (JSONException e) {
            // Text that is not a JSON object ends up here, and the original mediaExtra is returned
            // unchanged.
            e.printStackTrace();
        }
        return mediaExtra;
    }
}
