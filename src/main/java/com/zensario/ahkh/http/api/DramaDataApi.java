/*
 * Fetches one configuration object from a fixed path with no request fields. The reply carries an
 * ad type code, three boolean flags, two counters, a further int code and an ad id.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 短剧 游戏 右滑 是否需要先看广告
 */
public final class DramaDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/duanju/duanju_config";
    }

    /**
     * The boolean getters carry an isIs_ prefix because the fields are named is_. The int and
     * boolean fields are primitives, so they read 0 or false when the reply omits them. ad_id
     * reads null in that case.
     */
    public static final class Bean {

        private int ad_type;
        private boolean is_banner;
        private boolean is_cp;
        private boolean is_tc;
        private int cishu;
        private int free_set;
        private int drama_un_type;
        private String ad_id;

        public int getAd_type() {
            return ad_type;
        }

        public boolean isIs_banner() {
            return is_banner;
        }

        public boolean isIs_cp() {
            return is_cp;
        }

        public boolean isIs_tc() {
            return is_tc;
        }

        public int getCishu() {
            return cishu;
        }

        public int getFree_set() {
            return free_set;
        }

        public int getDrama_un_type() {
            return drama_un_type;
        }

        public String getAd_id() {
            return ad_id;
        }
    }


}
