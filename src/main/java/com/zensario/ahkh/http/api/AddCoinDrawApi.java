/*
 * Request whose only field is a header key, plus a Bean for the reply carrying jinbi and key
 * strings.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.zensario.ahkh.manager.MMkvManager;

public final class AddCoinDrawApi implements IRequestApi {
    /**
     * Sent as a header, not a parameter; it stays null unless setKey runs first.
     */
    @HttpHeader
    private String key;

    /**
     * Takes no argument and copies the stored key from MMkvManager at call time, so a key saved
     * later needs another call.
     */
    public AddCoinDrawApi setKey() {
        this.key = MMkvManager.getAddCoinKey();
        return this;
    }

    @Override
    public String getApi() {
        return "/api/duanshipin/add_jinbi";
    }


    public static final class Bean {
        private String jinbi;
        private String key;

        public String getJinbi() {
            return jinbi;
        }

        public void setJinbi(String jinbi) {
            this.jinbi = jinbi;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
