/*
 * Sends requestid, key and type to a fixed path, with px as a header. The reply is a Bean of
 * fourteen string fields: ad slot values (guanggaoweiid, appid, data, type), status, msg and
 * xiao_tips, ecpm_id, the codes zz, yb and zs, and counters (timer, cishu, cishu_count). The
 * ecpm_id in this reply has the same name as the field GetShow2Ecpm2Api sends.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 第一次走的配置
 */
public final class GetShow3Ecpm2Api implements IRequestApi {
    /**
     * Sent as a request header. No method in this class assigns it.
     */
    @HttpHeader
    private String px;

    /**
     * Sets three of the five body fields and returns the instance. ecpm_id and status keep
     * whatever they held before.
     */
    public GetShow3Ecpm2Api setEcpm(String requestid, String key, String type) {
        this.requestid = requestid;
        this.key = key;
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/index/h5_jie";
    }

    /**
     * Six fields (ecpm_id, yb, zs, zz, msg, xiao_tips) have setters, so those can be changed after
     * parsing, while the rest are read-only. Missing keys read null.
     */
    public static final class Bean {

        private String guanggaoweiid;
        private String appid;
        private String data;
        private String status;
        private String type;
        private String zz;
        private String ecpm_id;
        private String yb;
        private String xiao_tips;
        private String zs;
        /**
         * timer, cishu and cishu_count are strings, so any countdown or count comparison must
         * parse them first.
         */
        private String timer;
        private String cishu;
        private String cishu_count;
        private String msg;

        public String getEcpm_id() {
            return ecpm_id;
        }

        public void setEcpm_id(String ecpm_id) {
            this.ecpm_id = ecpm_id;
        }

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


    private String ecpm_id;
    private String status;
    private String requestid ;
    private String key ;
    private String type ;
}
