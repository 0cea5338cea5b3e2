/*
 * Fetches user info from a path written without a leading slash, and the class adds no parameters
 * of its own. Bean is a user record: ids, score and money amounts kept as strings, a few switches,
 * and display fields such as nickname and avatar. Most of Bean's fields have setters, but cishu,
 * bd_kaiguan and android_status have only getters. BeanAll is a second reply shape made of a
 * currency list and one prop entry.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

//用户信息接口
public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        // Unlike most paths in this package it has no leading slash, as is also true for
        // UserInfoPidApi. The final URL depends on how the library joins it to the base URL.
        return "api/user/info";
    }

    public static final class Bean {

        /**
         * id is text while pid is an int, so a missing pid reads as 0 rather than null.
         */
        private String id;
        private int pid;

        /**
         * Sets score, which is declared further down. Java allows this, so member order does not
         * matter.
         */
        public void setScore(String score) {
            this.score = score;
        }

        public String getDay_score() {
            return day_score;
        }

        public void setDay_score(String day_score) {
            this.day_score = day_score;
        }

        private String day_score;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        private String hb_msg;

        public String getHb_msg() {
            return hb_msg;
        }

        public void setHb_msg(String hb_msg) {
            this.hb_msg = hb_msg;
        }

        public String getHb_max() {
            return hb_max;
        }

        public void setHb_max(String hb_max) {
            this.hb_max = hb_max;
        }

        private String hb_max;

        /**
         * An int flag rather than a boolean; 0 is also what a missing key produces.
         */
        public int getUser_white_switch() {
            return user_white_switch;
        }

        public void setUser_white_switch(int user_white_switch) {
            this.user_white_switch = user_white_switch;
        }

        private int user_white_switch;
        public String getDay_score_money() {
            return day_score_money;
        }

        public void setDay_score_money(String day_score_money) {
            this.day_score_money = day_score_money;
        }

        private String day_score_money;
        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        private String jifen;

        /**
         * cishu, bd_kaiguan and android_status have getters but no setters. Only a reflective
         * parser can fill them, and app code cannot change them afterwards.
         */
        public String getCishu() {
            return cishu;
        }

        public String getBd_kaiguan() {
            return bd_kaiguan;
        }

        public String getAndroid_status() {
            return android_status;
        }

        private String cishu;
        private String bd_kaiguan;
        private String android_status;
        private String username;
        /**
         * Scores and money amounts in Bean are Strings. Arithmetic on them needs explicit parsing
         * and must handle null, empty or non-numeric text.
         */
        private String score;


        public String getUsername() {
            return username;
        }

        public String getScore() {
            return score;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getJinri_score() {
            return jinri_score;
        }

        public void setJinri_score(String jinri_score) {
            this.jinri_score = jinri_score;
        }

        public String getTixian_money() {
            return tixian_money;
        }

        public void setTixian_money(String tixian_money) {
            this.tixian_money = tixian_money;
        }

        private String nickname;
        private String avatar;
        private String jinri_score;
        private String tixian_money;

    }

    /**
     * Holds a single num string, stored as text like the amounts in Bean.
     */
    public static final class prop {
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * Pairs an int props_id with a num string. A missing props_id reads as 0, which cannot be told
     * apart from a real 0.
     */
    public static final class currency {
        public int getProps_id() {
            return props_id;
        }

        public void setProps_id(int props_id) {
            this.props_id = props_id;
        }

        private int props_id;
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
    /**
     * Read-only, with getters only. Until it is filled, currency is null rather than an empty
     * list, so callers must check it before iterating.
     */
    public static final class BeanAll {
        private List<currency> currency;
        private prop prop;

        public List<UserInfoApi.currency> getCurrency() {
            return currency;
        }

        public UserInfoApi.prop getProp() {
            return prop;
        }

    }
}
