/*
 * Fetches one jiazhi string from a fixed path and sends no request fields.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取广告价值
 */
public final class GetEcpmListApi implements IRequestApi {


    @Override
    public String getApi() {
        return "/api/hongyun.index/getJaizhi";
    }


    public static final class Bean {
        private String jiazhi;

        public String getJiazhi() {
            return jiazhi;
        }

    }

}
