/*
 * Groups the sign-in listener and LoginData, which reads the account's fields by key from the map
 * the platform returns.
 */
package com.zensario.ahkh.tool.um;

import java.util.Map;

/**
 * A third-party sign-in: its listener and the account it gives.
 */
public final class UmengLogin {

    private UmengLogin() {
    }

    public interface OnLoginListener {
        void onSucceed(Platform platform, LoginData data);

        void onError(Platform platform, Throwable t);

        /**
         * onCancel has an empty default, so a listener needs to implement only success and error.
         */
        default void onCancel(Platform platform) {
        }
    }

    /** The signed-in account. */
    public static final class LoginData {

        /**
         * A key missing from the map makes the matching getter return null.
         */
        private final Map<String, String> mAccount;

        LoginData(Map<String, String> account) {
            mAccount = account;
        }

        /**
         * getId and getOpenid both read the openid key.
         */
        public String getId() {
            return mAccount.get("openid");
        }

        public String getOpenid() {
            return mAccount.get("openid");
        }

        public String getUnionid() {
            return mAccount.get("unionid");
        }

        public String getToken() {
            return mAccount.get("access_token");
        }

        public String getName() {
            return mAccount.get("nickname");
        }

        public String getSex() {
            return mAccount.get("sex");
        }

        public String getAvatar() {
            return mAccount.get("headimgurl");
        }
    }
}
