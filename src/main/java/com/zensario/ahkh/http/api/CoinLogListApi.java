/*
 * Requests one page of balance log entries and describes the nested reply. Each setter stores one
 * string and returns the same instance, so calls can be chained before the object is handed to the
 * http library together with the path from getApi. The reply, Bean, holds a total as a string
 * beside a Data wrapper. The actual rows are inside that wrapper as DataInfo entries, each with
 * before and after values, a memo and a status.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 我现在的余额走势 走势余额
 */
public final class CoinLogListApi implements IRequestApi {
    /**
     * Values are stored as given with no check, so page and limit must already be text such as "1"
     * and "20". A null argument leaves that field null.
     */
    public CoinLogListApi setTime(String time) {
        this.time = time;
        return this;
    }
    public CoinLogListApi setPage(String page) {
        this.page = page;
        return this;
    }
    public CoinLogListApi setLimit(String limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/index/jinbiLog";
    }

    private String time;
    private String page;
    private String limit;

    /**
     * Values arrive only by parsing the reply, since there are no setters. A missing key leaves
     * its field null.
     */
    public static final class Bean {

        private String zong_money;

        /**
         * Rows sit one level down, so callers read them with getData().getData().
         */
        private Data data;



        public String getZong_money() {
            return zong_money;
        }

        public Data getData() {
            return data;
        }

    }

    public static final class Data {
        private List<DataInfo> data;

        public List<DataInfo> getData() {
            return data;
        }

    }

    /**
     * One log row, read-only. score, before and after are strings, so any arithmetic on them needs
     * parsing by the caller first.
     */
    public static final class DataInfo {

        private String id;
        private String user_id;
        private String score;
        private String before;
        private String after;
        private String memo;
        private String createtime;
        private String status;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getScore() {
            return score;
        }

        public String getBefore() {
            return before;
        }

        public String getAfter() {
            return after;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getStatus() {
            return status;
        }
    }


}
