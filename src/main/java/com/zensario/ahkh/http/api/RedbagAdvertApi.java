/*
 * Requests red-bag advert data for a type. The reply is modelled as a Bean holding an id, a name,
 * an sss_guanggaowei_id and a nested BeanDetail that has its own data and guanggaoweiid. Both
 * models implement Serializable.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public class RedbagAdvertApi implements IRequestApi {

    /**
     * Defaults to 1, so a request sent without setType asks for type 1.
     */
    private int type=1;

    public RedbagAdvertApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/redbagmxd.redbag/getRedbagAdvert";
    }

    public static final class Bean implements Serializable {
        private int id;

        /**
         * name and type have no getters and cannot be read outside the Bean.
         */
        private String name;

        private String type;

        public int getId() {
            return id;
        }

        public String getSss_guanggaowei_id() {
            return sss_guanggaowei_id;
        }

        private String sss_guanggaowei_id;

        public BeanDetail getDetail() {
            return detail;
        }

        private BeanDetail detail;


    }

    public static final class BeanDetail implements Serializable {

        private int id;

        private String name;

        private String data;

        public String getData() {
            return data;
        }


        public String getGuanggaoweiid() {
            return guanggaoweiid;
        }

        private String guanggaoweiid;




    }
}
