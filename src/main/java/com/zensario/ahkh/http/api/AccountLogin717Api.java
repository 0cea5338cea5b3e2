/*
 * Login request that sends a single mobile field to the sx_login path through EasyHttp.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class AccountLogin717Api implements IRequestApi {
    private String mobile;//账号

    public AccountLogin717Api setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/duijie.sixi/sx_login";
    }


    /**
     * Holds AutoLoginApi.userinfo rather than the userinfo declared in this class, so its reply is
     * read through that type and changes there affect this login too.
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
