/*
 * Device login request sent to zidong_login; device_id, android_id, pid and oaid are set through
 * chained setters and every field goes out under its own name.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class AutoLoginApi implements IRequestApi {
    private String imei_id;
    private String device_id;
    private String sha;
    private String pid;
    private String pname; // 包名
    private String android_id;
    private String android_version; // 版本号
    private String oaid;

    public AutoLoginApi setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public AutoLoginApi setAndroid_id(String android_id) {
        this.android_id = android_id;
        return this;
    }

    public AutoLoginApi setPid(String pid) {
        this.pid = pid;
        return this;
    }



    public AutoLoginApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/user/zidong_login";
    }


    /**
     * Its userinfo type is also the one held by AccountLoginApi.Bean and AccountLogin717Api.Bean,
     * so edits to userinfo here reach all three logins.
     */
    public static final class Bean {
        private userinfo userinfo;

        public userinfo getUserinfo() {
            return userinfo;
        }
    }

    /**
     * No setters and no constructor, so user_id and token can be filled only by reflection and
     * read only through the getters.
     */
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
    /**
     * Unlike userinfo it has a setter, so pid can be set in code as well.
     */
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
