/*
 * Sends a key and content pair to an error-log path. The reply type has no fields, so nothing from
 * the reply body is kept.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 记录个人错误日志
 */
public final class GetAddErrorApi implements IRequestApi {

    /**
     * Sets key and content, the only two request fields, and returns the same instance.
     */
    public GetAddErrorApi setShowid(String key, String content) {
        this.key = key;
        this.content = content;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/hongyun.expand/addError";
    }

    public static final class Bean {
    }

    private String key;
    private String content;

}
