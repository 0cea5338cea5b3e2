/*
 * Claims a finished task's reward by sending that task's id. setId must be called first, because
 * id is the only field the request sends.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Claims the reward of a finished task of the task list.
 */
public final class putAdTaskApi implements IRequestApi {
    private String id;

    public putAdTaskApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/task/put_task";
    }
}
