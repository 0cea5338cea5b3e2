/*
 * Fetches one boolean flag, is_jili, with no request fields. As a primitive, the flag reads false
 * when the reply omits it.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 是否开启激励
 */
public final class GetIsTwoApi implements IRequestApi {


    @Override
    public String getApi() {
        return "api/jiliu.index/x";
    }

    public static final class Bean {
        private boolean  is_jili;

        public boolean isIs_jili() {
            return is_jili;
        }

        public void setIs_jili(boolean is_jili) {
            this.is_jili = is_jili;
        }
    }

}
