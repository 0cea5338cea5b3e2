/*
 * Sends an ecpm string to the xinxiliu endpoint; the reply Bean carries a single ecpm string back.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public class NativeAdBackApi implements IRequestApi {

    /**
     * Sent as the ecpm parameter; it is null until setEcpm is called.
     */
    private String ecpm;


    public NativeAdBackApi setEcpm(String ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/hezi/guanggao/xinxiliu";
    }

    public static final class Bean {

        private String ecpm;

        public String getEcpm() {
            return ecpm;
        }

        public void setEcpm(String ecpm) {
            this.ecpm = ecpm;
        }
    }
}
