/*
 * Both outcomes carry the elapsed time in milliseconds and an extra params array alongside the
 * response or error.
 */
package com.lanmelor.interfaces;

/**
 * The answer of AppHttpClient.postJson, on a worker thread.
 */
public interface IhttpCallBack {

    void onSuccess(String response, int costMillis, Object[] extraParams);

    void onError(String message, int code, int costMillis, Object[] extraParams);
}
