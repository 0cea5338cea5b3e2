/*
 * Holds one HTTP response's typed payload together with a validity flag, a message and the okhttp
 * response headers. isValid and isRequestSuccess read the same flag, and only the headers have a
 * setter.
 */
package com.zensario.ahkh.eggad.zyn;

import okhttp3.Headers;

public class HttpManData<T> {
    private boolean isValid;
    private T data;
    private String msg;
    private Headers responseHeaders;

    public void setResponseHeaders(Headers responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
    public Headers getResponseHeaders() {
        return responseHeaders;
    }
    public boolean isValid() {
        return isValid;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSuccess() {
        return isValid;
    }
}
