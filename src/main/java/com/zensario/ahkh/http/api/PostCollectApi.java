/*
 * Posts a hezi_app_id to the collect endpoint; the reply Bean has no fields, so no reply data is
 * kept.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class PostCollectApi implements IRequestApi {
  
    private String hezi_app_id;

    public PostCollectApi setDate(String hezi_app_id) {
        this.hezi_app_id = hezi_app_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/hongyun.index/collect";
    }

  
    public static final class Bean {

    }
}
