/*
 * Sends an ecpm_id to a fixed path and reads back an id. px is marked @HttpHeader, so the library
 * sends it as a header rather than as a parameter.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 第二次走的接口
 */
public final class GetShow2Ecpm2Api implements IRequestApi {
    @HttpHeader
    private String px;

    /**
     * The argument is named showid but is stored in ecpm_id. status, requestid, key and px have no
     * setter here.
     */
    public GetShow2Ecpm2Api setEcpm(String showid) {
        this.ecpm_id = showid;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/index/khwgcrm";
    }

    public static final class Bean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }



    private String ecpm_id;
    private String status;
    private String requestid ;
    private String key;
}
