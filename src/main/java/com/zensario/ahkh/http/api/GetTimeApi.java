/*
 * Requests the user's app time from getUserAppTime by sending one long value, and reads back the
 * integer sy_sj.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetTimeApi implements IRequestApi{

    private long xh_sj;

    /**
     * The argument is stored in xh_sj, so xh_sj is the parameter name sent, not showid.
     */
    public GetTimeApi setShowid(long showid) {
        this.xh_sj = showid;

        return this;
    }


    @Override
    public String getApi() {
        return "api/jiliu.index/getUserAppTime";
    }


    public static final class Bean {

        public int getSy_sj() {
            return sy_sj;
        }

        public void setSy_sj(int sy_sj) {
            this.sy_sj = sy_sj;
        }

        private int sy_sj;
    }
}
