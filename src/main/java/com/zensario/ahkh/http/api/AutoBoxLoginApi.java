/*
 * Device login request for EasyHttp with the same fields as AutoLoginApi but aimed at
 * zidong_login2; the caller sets ids through chained setters. Bean returns this class's own
 * userinfo with user_id and token, and ClipboardBean holds a single pid.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class AutoBoxLoginApi implements IRequestApi {
    /**
     * Each field name becomes a parameter key; fields without a setter here stay null unless
     * filled by reflection.
     */
    private String imei_id;
    private String device_id;
    private String sha;
    private String pid;
    private String pname; // 包名
    private String android_id;
    private String android_version; // 版本号
    private String oaid;

    public AutoBoxLoginApi setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public AutoBoxLoginApi setAndroid_id(String android_id) {
        this.android_id = android_id;
        return this;
    }

    public AutoBoxLoginApi setPid(String pid) {
        this.pid = pid;
        return this;
    }



    public AutoBoxLoginApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/user/zidong_login2";
    }


    /**
     * Uses this class's own userinfo, unlike the account logins, which use AutoLoginApi's.
     */
    public static final class Bean {
        private userinfo userinfo;

        public userinfo getUserinfo() {
            return userinfo;
        }
    }

    public static final class userinfo {

        private String user_id;
        private String token;


        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }


    }
    public static final class ClipboardBean{
        private String pid;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
