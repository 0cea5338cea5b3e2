/*
 * Fetches a page of red-bag messages and models each message as a Bean, with BeanList wrapping the
 * data list. Beans carry client-side state (isGet, ad_index) beside the server fields. Both copy
 * paths duplicate every field, so a copy can be marked independently of its source.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public class MessageListApi implements IRequestApi {

    /**
     * Page number sent as the page parameter; it is 0 unless set.
     */
    private int page;


    public MessageListApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/redbagmxd.redbag/getRedbagMessage";
    }

    public static final class Bean implements Serializable {

        private int type;

        private int id;

        private String image;

        private String name;

        private String memo;

        public Bean() {

        }

        /**
         * Stays 0 unless set by the (type, ad_index) constructor or carried over by copying.
         */
        private int ad_index=0;

        private boolean isGet = false;

        /**
         * Copy constructor that copies the same fields as copy(); data must not be null. Strings
         * are shared rather than duplicated, which is harmless because String is immutable.
         */
        public Bean(Bean data) {

            this.id = data.id;
            this.type = data.type;
            this.image = data.image;
            this.name = data.name;
            this.memo = data.memo;
            this.redbag_name = data.redbag_name;
            this.ad_index = data.ad_index;
            this.isGet = data.isGet;
        }

        /**
         * Builds an entry with only type and ad_index; id is 0, the strings are null and isGet is
         * false.
         */
        public Bean(int type, int ad_index) {
            this.type = type;
            this.ad_index = ad_index;
        }

        public Bean copy() {

            Bean mBean = new Bean();
            mBean.id = this.id;
            mBean.type = this.type;
            mBean.image = this.image;
            mBean.name = this.name;
            mBean.memo = this.memo;
            mBean.redbag_name = this.redbag_name;
            mBean.ad_index = this.ad_index;
            mBean.isGet = this.isGet;
            return mBean;
        }


        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getMemo() {
            return memo;
        }

        public String getRedbag_name() {
            return redbag_name;
        }

        private String redbag_name;

        public boolean isGet() {
            return isGet;
        }

        public void setGet(boolean get) {
            isGet = get;
        }

        public int getAd_index() {
            return ad_index;
        }
    }


    public static final class BeanList implements Serializable {

        private List<Bean> data;

        public BeanList() {

        }

        public List<Bean> getData() {
            return data;
        }

        public void setData(List<Bean> data) {
            this.data = data;
        }

        /**
         * Appends to the existing list, so data must already be set, either by parsing or by
         * setData, or this throws NullPointerException; setItem has the same requirement.
         */
        public void setItems(List<Bean> rows) {
            this.data.addAll(rows);
        }

        public void setItem(Bean next) {
            this.data.add(next);
        }
    }


}
