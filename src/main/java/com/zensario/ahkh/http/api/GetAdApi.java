/*
 * Asks the backend for the ad slot of one kind of ad: setTypeData picks the kind and returns this
 * for chaining, and the reply's Bean carries the slot id.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The ad slot the backend uses for a kind of ad (type_data: 1, 2 reward, 3 interstitial, 8 feed).
 */
public final class GetAdApi implements IRequestApi {
    /**
     * Stays null until setTypeData is called, so the request then carries no kind.
     */
    private String type_data;

    public GetAdApi setTypeData(String typeData) {
        this.type_data = typeData;
        return this;
    }

    @Override
    public String getApi() {
        return "api/guanggaoxin/get_ad";
    }

    public static final class Bean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
