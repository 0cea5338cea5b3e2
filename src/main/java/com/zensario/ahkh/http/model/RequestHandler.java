/*
 * Runs for every reply. It checks the HTTP status, reads the whole body, and parses it with the
 * shared Gson into the type the listener asked for. It then rejects envelopes whose code is not 1
 * and hands HttpManData the response headers. Every failure is raised as an IOException, and its
 * message becomes the text the screen shows.
 */
package com.zensario.ahkh.http.model;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.zensario.ahkh.eggad.zyn.HttpManData;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns the backend's replies into HttpData / HttpManData; an HTTP error, bad JSON or a failing
 * code ends in onHttpFail with a message the screens can show.
 */
public final class RequestHandler implements IRequestHandler {

    @Override
    public Object requestSuccess(IRequestApi api, Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            // The status code goes into the message, for example 500, so a failed request shows
            // which code the server returned.
            throw new IOException("服务器请求失败 " + response.code());
        }
        // A missing body is read as empty text, and Gson turns empty text into null, so that case
        // ends at the null check below as a parse error.
        String text = response.body() == null ? "" : response.body().string();
        Object result;
        try {
            result = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonParseException e) {
            throw new IOException("数据解析异常", e);
        }
        if (result == null) {
            throw new IOException("数据解析异常");
        }
        // The raw class is needed because a type such as HttpData<List<X>> is a ParameterizedType,
        // not a Class, and isAssignableFrom only takes a Class.
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (HttpData.class.isAssignableFrom(raw) && !((HttpData<?>) result).isRequestSucceed()) {
            throw new IOException(((HttpData<?>) result).getMessage());
        }
        // Headers are attached only after the code check passes, so a failing reply never carries
        // them.
        if (result instanceof HttpManData) {
            ((HttpManData<?>) result).setResponseHeaders(response.headers());
        }
        return result;
    }
}
