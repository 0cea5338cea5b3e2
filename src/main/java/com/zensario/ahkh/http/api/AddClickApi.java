/*
 * Sends one keys string to the update_ad path; the value goes out as given, with no splitting or
 * checks.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class AddClickApi implements IRequestApi {

    private String keys;

    public AddClickApi setKeys(String keys) {
        this.keys = keys;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/user/update_ad";
    }


}
