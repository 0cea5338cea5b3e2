/*
 * Reads one string, hongyun_jiangli, from the getGuangao path with no request fields, through a
 * getter only.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取广告奖励
 */
public final class GetGuangaoApi implements IRequestApi {


    @Override
    public String getApi() {
        return "/api/hongyun.index/getGuangao";
    }


    public static final class Bean {
        private String hongyun_jiangli;

        public String getHongyun_jiangli() {
            return hongyun_jiangli;
        }

    }

}
