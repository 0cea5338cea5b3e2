/*
 * Fetches from the openKai path with no request fields. The reply is parsed into a Bean with the
 * same fourteen string fields and the same six setters as GetShow3Ecpm2Api.Bean. The two Bean
 * classes are distinct types, so code handling both replies cannot pass one as the other.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 第一次走的的配置
 */
public final class GetShow4Ecpm2Api implements IRequestApi {

    @Override
    public String getApi() {
        return "api/index/openKai";
    }


    /**
     * ecpm_id, yb, zs, zz, msg and xiao_tips can be set after parsing; the other eight fields are
     * read-only. Any field the reply omits reads null.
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
         * timer, cishu and cishu_count arrive as strings and need parsing before arithmetic or
         * comparison.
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





}
