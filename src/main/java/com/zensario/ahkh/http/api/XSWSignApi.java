/*
 * Sends the device's identifiers, model, system version and a timestamp to the sign endpoint, and
 * the reply's Bean gives back the url that serves as the sign. Each setter stores one field and
 * returns this, so a caller chains every value before the request is sent. A setter left uncalled
 * leaves its field null.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Signs the device's task-wall request; the reply's url is the sign.
 */
public final class XSWSignApi implements IRequestApi {
    private String device_id;
    private String imei1;
    private String imei2;
    private String mobile_model;
    private String mt_user_id;
    private String oaid;
    private String sys_ver;
    /**
     * Kept as a string, so the caller decides its format before passing it in.
     */
    private String timestamp;

    public XSWSignApi setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public XSWSignApi setImei1(String imei1) {
        this.imei1 = imei1;
        return this;
    }

    public XSWSignApi setImei2(String imei2) {
        this.imei2 = imei2;
        return this;
    }

    public XSWSignApi setMobile_model(String mobile_model) {
        this.mobile_model = mobile_model;
        return this;
    }

    public XSWSignApi setMt_user_id(String mt_user_id) {
        this.mt_user_id = mt_user_id;
        return this;
    }

    public XSWSignApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public XSWSignApi setSys_ver(String sys_ver) {
        this.sys_ver = sys_ver;
        return this;
    }

    public XSWSignApi setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public String getApi() {
        return "api/xsw/sign";
    }

    /**
     * Reply data: url is the only field, and it is read as the sign.
     */
    public static final class Bean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
