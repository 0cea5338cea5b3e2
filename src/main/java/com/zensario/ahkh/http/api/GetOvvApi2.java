/*
 * Requests ad detail from the get_detail2 path, sending showid, type, oaid and android_id, plus
 * gg_type through the five-argument overload. The reply gives guanggaoweiid, appid, data and key
 * as strings. Values persist on the instance between calls, so a gg_type set once stays set unless
 * it is overwritten.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取密钥和代码位
 */
public final class GetOvvApi2 implements IRequestApi {

    /**
     * Does not touch gg_type. A fresh instance sends it as null, and a reused one keeps any
     * earlier value.
     */
    public GetOvvApi2 setShowid(String showid, String type, String oaid, String android_id) {
        this.showid = showid;
        this.type = type;
        this.oaid = oaid;
        this.android_id = android_id;
        return this;
    }
    /**
     * Sets the same four fields as the shorter overload and then gg_type.
     */
    public GetOvvApi2 setShowid(String showid, String type, String oaid, String android_id , String gg_type) {
        this.showid = showid;
        this.type = type;
        this.oaid = oaid;
        this.android_id = android_id;
        this.gg_type = gg_type;
        return this;
    }

    @Override
    public String getApi() {
        // The only difference from GetOvvApi, which shares the fields and reply shape, is this
        // path.
        return "api/guanggaoxin/get_detail2";
    }


    /**
     * appid has a getter only; guanggaoweiid, data and key also have setters, so those three can
     * be replaced after parsing.
     */
    public static final class Bean {

        private String guanggaoweiid;
        private String appid;
        private String data;
        private String key;

        public String getAppid() {
            return appid;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getGuanggaoweiid() {
            return guanggaoweiid;
        }

        public void setGuanggaoweiid(String guanggaoweiid) {
            this.guanggaoweiid = guanggaoweiid;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    private String showid;
    private String type;
    private String gg_type;
    private String oaid;
    private String android_id;
}
