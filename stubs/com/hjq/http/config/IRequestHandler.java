// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

/** Turns a server reply into the listener's type; throws to send the request to onHttpFail. */
public interface IRequestHandler {
    Object requestSuccess(IRequestApi api, Response response, Type type) throws Exception;
}
