/*
 * Account-and-password login request for EasyHttp; both fields become request parameters under
 * their own names and are sent as given.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class AccountLoginApi implements IRequestApi {
    private String account;
    private String password;

    public AccountLoginApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public AccountLoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/user/login";
    }


    /**
     * Wraps AutoLoginApi.userinfo, not this class's own userinfo, so user_id and token come from
     * that type; with no setter or constructor, its field can be filled only by reflection.
     */
    public static final class Bean {
        private AutoLoginApi.userinfo userinfo;

        public AutoLoginApi.userinfo getUserinfo() {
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
}
