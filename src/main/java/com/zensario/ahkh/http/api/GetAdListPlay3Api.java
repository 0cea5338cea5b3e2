/*
 * Fetches ad placement settings from a fixed path and sends no request fields. The reply, BeanAll,
 * holds two separate lists. guanggaowei entries carry an app id, a secret, a type, data, and timer
 * and count strings. renwu entries carry a name, a score, a weight and counts. Both entry types
 * have a guanggaoweiid field.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 广告平配置
 */
public final class GetAdListPlay3Api implements IRequestApi {

    @Override
    public String getApi() {
        // The status=0 query is written into the path itself, so it goes out on every call and no
        // setter can change it.
        return "/api/guanggaoxin/getgg3?status=0";
    }

    /**
     * A list is null rather than empty when the reply omits it, because neither field has an
     * initialiser. Check for null before iterating.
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
     * Every value is a string, including numeric-looking ones such as timer, cishu and
     * cishu_count, so compare them only after parsing. setId is the only setter, which makes id
     * the one field that can be overwritten after parsing.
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
     * Read-only entry: all ten fields are strings with getters only and are filled solely from the
     * reply.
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
