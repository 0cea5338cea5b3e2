/*
 * Fetches the signed-in user's coin total. The request carries no fields, and the score comes back
 * as a string in Bean, so callers parse it if they need a number.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The signed-in user's coins.
 */
public final class getUserAppScore implements IRequestApi {

    @Override
    public String getApi() {
        return "api/jiliu.index/getUserAppScore";
    }

    public static final class Bean {
        private String score;

        public String getScore() {
            return score;
        }
    }
}
