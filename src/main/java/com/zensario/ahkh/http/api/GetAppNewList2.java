/*
 * Calls the same getAppList2 path as GetAppList2Api, but setDate fills only page and limit. The
 * reply is parsed as one list of GetAppList2Api.list entries.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class GetAppNewList2 implements IRequestApi {
    public GetAppNewList2 setDate(String page, String limit ) {
        this.page = page;
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/hezi.index/getAppList2";
    }

    private String page;
    private String limit;
    private String category_id;
    private String hezi_ad_ids;

    public static final class Bean {

        /**
         * Reuses the entry type from GetAppList2Api, so any field change there also changes what
         * this reply holds.
         */
        private List<GetAppList2Api.list> list ;



        public List<GetAppList2Api.list> getList() {
            return list ;
        }

        public void setList(List<GetAppList2Api.list> list) {
            this.list = list ;
        }

    }


}
