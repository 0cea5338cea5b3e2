/*
 * Fetches red-bag settings with no request parameters; the reply gives four integers: redbag_cha,
 * xxl_cha, jl_cha and cp_cha.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Has no fields, so the request carries only the path from getApi.
 */
public class PacketSettingApi implements IRequestApi {


    @Override
    public String getApi() {
        return "/api/redbagmxd.redbag/getRedbagSet";
    }

    public static final class Bean {


        private int redbag_cha;

        private int xxl_cha;

        private int jl_cha;

        private int cp_cha;

        public int getRedbag_cha() {
            return redbag_cha;
        }

        public int getXxl_cha() {
            return xxl_cha;
        }

        public int getJl_cha() {
            return jl_cha;
        }

        public int getCp_cha() {
            return cp_cha;
        }
    }
}
