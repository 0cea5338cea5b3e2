/*
 * Fetches ad placement settings from the getgg2 path and sends no request fields. The reply,
 * BeanAll, holds a list of guanggaowei entries and a list of renwu entries. These have the same
 * fields as in GetAdListPlay3Api, except that guanggaowei here also carries type_data. The classes
 * are distinct types, so an entry from one reply cannot be passed where the other is expected.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 广告平配置
 */
public final class GetAdListPlayApi implements IRequestApi {
    @Override
    public String getApi() {
        // As with the getgg3 call, the status=0 query is fixed inside the path and is sent on
        // every request.
        return "/api/guanggaoxin/getgg2?status=0";
    }

    /**
     * All fields are strings. Only id and type_data have setters, so those two can be replaced
     * after parsing while the rest stay as received.
     */
    public static final class guanggaowei {
        private String id; // 序号
        private String app_secret;
        private String appid;
        private String data;
        private String type;

        private String timer;
        private String cishu;
        private String cishu_count;
        private String status;
        private String jianjie;
        private String guanggaoweiid;
        private String zid;
        /**
         * type_data appears in this entry type only, not in the getgg3 one. Code shared between
         * the two replies cannot rely on it.
         */
        private String type_data;

        public String getType_data() {

            return type_data;
        }

        public void setType_data(String type_data) {
            this.type_data = type_data;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJianjie() {
            return jianjie;
        }

        public String getApp_secret() {
            return app_secret;
        }

        public String getZid() {
            return zid;
        }

        public String getTimer() {
            return timer;
        }

        public String getCishu() {
            return cishu;
        }

        public String getCishu_count() {
            return cishu_count;
        }

        public String getData() {
            return data;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getAppid() {
            return appid;
        }

        public String getGuanggaoweiid() {
            return guanggaoweiid;
        }
    }


    /**
     * Either list reads null, not empty, when the reply lacks it, since neither field has an
     * initialiser.
     */
    public static final class BeanAll {
        private List<guanggaowei> guanggaowei;
        private List<renwu> renwu;

        public List<guanggaowei> getGuanggaowei() {
            return guanggaowei;
        }

        public List<renwu> getRenwu() {
            return renwu;
        }
    }

    /**
     * Read-only entry. weigh, score, cishu and cishu_count are strings, so sorting or summing by
     * them needs parsing first.
     */
    public static final class renwu {

        private String weigh;
        private String createtime;
        private String jianjie;
        private String name;
        private String status;
        private String cishu;
        private String score;
        private String guanggaoweiid;
        private String id;
        private String cishu_count;

        public String getGuanggaoweiid() {
            return guanggaoweiid;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getCishu() {
            return cishu;
        }

        public String getJianjie() {
            return jianjie;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getWeigh() {
            return weigh;
        }

        public String getCishu_count() {
            return cishu_count;
        }

        public String getStatus() {
            return status;
        }
    }
}
