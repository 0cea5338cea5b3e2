/*
 * Builds the request for a drama unlock endpoint from four text values. Each value is set by a
 * chained setter and held in a field that the library sends as a parameter under that field's
 * name. No response type is defined here.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class UnLockDrama implements IRequestApi {
    /**
     * All four start null, and any one whose setter is not called stays null when the request is
     * built.
     */
    private String jiesuo;
    private String status;
    private String qudao;
    private String duanju;


    public UnLockDrama setJiesuo(String jiesuo) {
        this.jiesuo = jiesuo;
        return this;
    }

    public UnLockDrama setStatus(String status) {
        this.status = status;
        return this;
    }

    public UnLockDrama setQudao(String qudao) {
        this.qudao = qudao;
        return this;
    }

    public UnLockDrama setDuanju(String duanju) {
        this.duanju = duanju;
        return this;
    }


    @Override
    public String getApi() {
        return "/api/duanju/unlock_duanju";
    }



 }
