/*
 * Asks whether another packet may be opened now; the Bean is empty because only the envelope's
 * code matters, and a failing code ends in onHttpFail.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Whether the user may open another packet now; a failing code means not yet.
 */
public final class GetOvvApiOpen implements IRequestApi {

    @Override
    public String getApi() {
        return "api/guanggaoxin/get_open";
    }

    public static final class Bean {
    }
}
