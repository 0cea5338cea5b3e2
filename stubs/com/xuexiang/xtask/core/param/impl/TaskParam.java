// Stand-in for XTask (com.xuexiang.xtask), which the registry does not serve: task chains whose steps really run,
// in order, on the threads asked for, with only the members the app calls.
package com.xuexiang.xtask.core.param.impl;

import com.xuexiang.xtask.core.param.ITaskResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The values a chain's steps share. */
public class TaskParam implements ITaskResult {
    private final Map<String, Object> mData = new ConcurrentHashMap<>();

    public static TaskParam get(String key, Object value) {
        return new TaskParam().put(key, value);
    }

    public TaskParam put(String key, Object value) {
        if (value == null) {
            mData.remove(key);
        } else {
            mData.put(key, value);
        }
        return this;
    }

    public <T> T getObject(String key, Class<T> type) {
        Object value = mData.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    public TaskParam getDataStore() {
        return this;
    }
}
