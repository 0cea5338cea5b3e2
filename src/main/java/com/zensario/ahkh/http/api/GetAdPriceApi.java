/*
 * Sends a content value with its content_key to a reporting path and reads back one string,
 * jiazhi.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 上报广告价值
 */
public final class GetAdPriceApi implements IRequestApi {
    /**
     * Both fields are set in one call, so content cannot be sent without also choosing
     * content_key.
     */
    public GetAdPriceApi setPrice(String content, String content_key) {
        this.content = content;
        this.content_key = content_key;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/hongyun.index/jaizhi";
    }

    public static final class Bean {
        private String jiazhi;

        public String getJiazhi() {
            return jiazhi;
        }

    }


    private String content;
    private String content_key;
}
