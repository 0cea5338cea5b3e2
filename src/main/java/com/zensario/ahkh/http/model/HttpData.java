/*
 * Gson fills code, msg and data from the reply JSON. RequestHandler calls isRequestSucceed on each
 * reply and throws with getMessage when it is false.
 */
package com.zensario.ahkh.http.model;

/**
 * The backend's reply envelope: code 1 is success, any other code a failure whose msg is shown.
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == 1;
    }
}
