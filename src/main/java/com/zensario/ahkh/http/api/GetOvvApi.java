/*
 * Requests ad detail by sending showid, type, oaid and android_id, plus gg_type when the
 * five-argument overload is used. The reply gives guanggaoweiid, appid, data and key as strings.
 * One instance keeps the last values set, so calling the four-argument form after the
 * five-argument one leaves the earlier gg_type in place.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取密钥和代码位
 */
public final class GetOvvApi implements IRequestApi {

    /**
     * Leaves gg_type untouched, so on a fresh instance it stays null.
     */
    public GetOvvApi setShowid(String showid, String type, String oaid, String android_id) {
        this.showid = showid;
        this.type = type;
        this.oaid = oaid;
        this.android_id = android_id;
        return this;
    }
    /**
     * Does what the four-argument form does, then also sets gg_type.
     */
    public GetOvvApi setShowid(String showid, String type, String oaid, String android_id , String gg_type) {
        this.showid = showid;
        this.type = type;
        this.oaid = oaid;
        this.android_id = android_id;
        this.gg_type = gg_type;
        return this;
    }

    @Override
    public String getApi() {
        // Only this path separates the class from GetOvvApi2, whose request fields and reply shape
        // are the same.
        return "api/guanggaoxin/get_detail";
    }


    /**
     * Every field has a getter, and all but appid have a setter, so appid can only come from the
     * reply.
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
