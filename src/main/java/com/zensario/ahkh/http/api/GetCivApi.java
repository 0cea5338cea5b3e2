package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;

/**
 * 反作弊校验
 */
public final class GetCivApi implements IRequestApi {
    /**
     * Stores px encoded by AccessibilityUtils rather than as given. A null px throws NullPointerException.
     */
    public GetCivApi setPx(String px) {
        this.px = AccessibilityUtils.encode(px.getBytes());
        return this;
    }

    @Override
    public String getApi() {
        return "/api/fanzuobi.qianduan/fcz2";
    }

    private String px ;
}
