/*
 * Builds an automatic login request to zidong_login2 from device identifiers (device_id,
 * android_id, imei_id, oaid), a sha value, pid, the package name and the Android version. It reads
 * back a token and user_id inside Bean.userinfo. Each setter stores one field and returns this for
 * chaining, and any field left unset stays null.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class OAIDLoginApi implements IRequestApi {

    private String device_id;
    private String android_id;

    private String imei_id;

    private String oaid;

    private String sha;

    private String pid;

    private String pname;


    public OAIDLoginApi setImei_id(String imei_id) {
        this.imei_id = imei_id;
        return this;
    }

    public OAIDLoginApi setAndroid_version(String android_version) {
        this.android_version = android_version;
        return this;
    }

    private String android_version;

    public OAIDLoginApi setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }


    public OAIDLoginApi setAndroid_id(String android_id) {
        this.android_id = android_id;
        return this;
    }

    public OAIDLoginApi setPid(String pid) {
        this.pid = pid;
        return this;
    }


    public OAIDLoginApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public OAIDLoginApi setSha(String sha) {
        this.sha = sha;
        return this;
    }


    @Override
    public String getApi() {
        return "/api/user/zidong_login2";
    }


    public static final class Bean {

        private userinfo userinfo;

        public userinfo getUserinfo() {
            return userinfo;
        }

    }

    /**
     * Fills the pname field, so the parameter sent is named pname, not packageName.
     */
    public OAIDLoginApi setPname(String packageName) {
        this.pname = packageName;
        return this;
    }

    /**
     * Holds a single pid with a getter and setter, separate from the request's own pid field.
     */
    public static final class ClipboardBean {

        private String pid;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }

    /**
     * Lower-case class name; Bean's field of this type is also named userinfo.
     */
    public static final class userinfo {
        private String token;
        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }
    }


}
