/*
 * Sends a key to a check path and reads a key back in Bean.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 校验密钥
 */
public final class GetOvvKeyApi implements IRequestApi {

    /**
     * Stores the key and returns the same instance for chaining.
     */
    public GetOvvKeyApi setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/hongyun.expand/checkKey";
    }


    public static final class Bean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    private String key;
    private String showid;
}
