/*
 * Logs in through db_login with username, uid, gid and cid, each set by its own chaining setter,
 * and returns a token and user_id in Bean.userinfo.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class ScanAutoLoginApi implements IRequestApi {

    private String username;
    private String uid;

    private String gid;

    private String cid;


    public ScanAutoLoginApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public ScanAutoLoginApi setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public ScanAutoLoginApi setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public ScanAutoLoginApi setCid(String cid) {
        this.cid = cid;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/user/db_login";
    }


    /**
     * Reply wrapper; userinfo stays null until it is filled from the reply.
     */
    public static final class Bean {

        private userinfo userinfo;

        public userinfo getUserinfo() {
            return userinfo;
        }

    }

    /**
     * Holds a single pid string with a getter and setter.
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
     * token and user_id have getters but no setters.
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
