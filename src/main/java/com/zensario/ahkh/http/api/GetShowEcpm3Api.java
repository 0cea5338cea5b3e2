/*
 * Builds the same h5_callback report as GetShowEcpm2Api but adds a type field. The request carries
 * ecpm, status, requestid, key and type as parameters and px as an encoded header. Setters return
 * this for chaining, and the Bean reads back the server's reply fields.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;

public final class GetShowEcpm3Api implements IRequestApi {

    private String ecpm;//广告价值
    @HttpHeader
    private String px;
    private String status;//广告价值状态

    private String requestid;//(系统ID)
    private String key;
    /**
     * Request-side type, sent as a parameter; it is separate from Bean.type, which comes back in
     * the reply.
     */
    private String type;


    public GetShowEcpm3Api setEcpm(String ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public GetShowEcpm3Api setPx(String px) {
        // The stored header value is the encoded form, so reading px back never gives the caller's
        // original string; a null argument fails at getBytes.
        this.px = AccessibilityUtils.encode(px.getBytes());
        return this;
    }

    public GetShowEcpm3Api setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * Sets the three identifiers together; none has its own setter, so each call overwrites all
     * three.
     */
    public GetShowEcpm3Api setRequestid(String requestid, String key,String type) {
        this.requestid = requestid;
        this.key = key;
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/index/h5_callback";
    }

    /**
     * Reply model. ecpm_id, yb, zs, zz, msg and xiao_tips have setters and can be changed after
     * parsing; the rest are read-only.
     */
    public static final class Bean {
        private String data;
        private String cishu;
        private String msg;


        private String guanggaoweiid;
        private String appid;
        private String status;
        private String xiao_tips;
        private String yb;
        private String zs;
        private String zz;
        private String timer;
        private String type;
        private String cishu_count;

        public String getEcpm_id() {
            return ecpm_id;
        }

        public void setEcpm_id(String ecpm_id) {
            this.ecpm_id = ecpm_id;
        }

        private String ecpm_id;

        public String getYb() {
            return yb;
        }

        public void setYb(String yb) {
            this.yb = yb;
        }

        public String getZs() {
            return zs;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }

        public String getZz() {
            return zz;
        }

        public void setZz(String zz) {
            this.zz = zz;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getXiao_tips() {
            return xiao_tips;
        }

        public void setXiao_tips(String xiao_tips) {
            this.xiao_tips = xiao_tips;
        }


        public String getTimer() {
            return timer;
        }


        public String getCishu() {
            return cishu;
        }

        public String getCishu_count() {
            return cishu_count;
        }


        public String getData() {
            return data;
        }


        public String getStatus() {
            return status;
        }


        public String getType() {
            return type;
        }


        public String getAppid() {
            return appid;
        }

        public String getGuanggaoweiid() {
            return guanggaoweiid;
        }


    }
}
