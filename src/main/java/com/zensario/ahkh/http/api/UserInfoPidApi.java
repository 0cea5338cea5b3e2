/*
 * Sends a pid, stored as text by the chained setPid, to a binding path. Bean declares type, json,
 * name and id fields without any accessors.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

//绑定上级接口
public final class UserInfoPidApi implements IRequestApi {
    private String pid;

    public UserInfoPidApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/userbang.index/bang_pid";
    }

    public static final class Bean {
        private String type;
        private String json;
        private String name;
        private int id;

    }
}
