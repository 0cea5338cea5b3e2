/*
 * Reads one string, hongyun_jiangli, from the getTip path with no request fields. GetGuangaoApi's
 * reply carries a field of the same name.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取奖励提示
 */
public final class GetGuangao2Api implements IRequestApi {


    @Override
    public String getApi() {
        return "/api/hongyun.index/getTip";
    }


    public static final class Bean {
        private String hongyun_jiangli;

        public String getHongyun_jiangli() {
            return hongyun_jiangli;
        }

    }

}
