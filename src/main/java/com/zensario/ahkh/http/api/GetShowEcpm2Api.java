/*
 * Describes a request to the h5_callback endpoint that reports an ad's ecpm value and its status,
 * along with a request id and a key, while px travels as an encoded HTTP header rather than as a
 * parameter. Callers chain the setters to fill the fields. The HTTP library then reads those
 * fields and getApi's path to build the call, and the nested Bean receives the reply.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;

public final class GetShowEcpm2Api implements IRequestApi {

    private String ecpm;//广告价值
    @HttpHeader
    private String px;
    private String status;//广告价值状态

    private String requestid;//(系统ID)
    /**
     * key has no setter of its own; it is only set together with requestid.
     */
    private String key;


    public GetShowEcpm2Api setEcpm(String ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public GetShowEcpm2Api setPx(String px) {
        // px is stored already passed through AccessibilityUtils.encode of its bytes in the platform default
        // charset. A null px throws here, before any request is built.
        this.px = AccessibilityUtils.encode(px.getBytes());
        return this;
    }

    public GetShowEcpm2Api setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * Sets both identifiers in one call, so a caller cannot supply one without passing the other;
     * null is accepted for either.
     */
    public GetShowEcpm2Api setRequestid(String requestid, String key) {
        this.requestid = requestid;
        this.key = key;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/index/h5_callback";
    }

    /**
     * Reply data for the callback. Most fields have getters only, so calling code cannot change
     * them, and each field name must match its key in the response for it to be filled.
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
