// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.RequestBodyType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A request built from an api object's path and fields, sent with OkHttp, answered on the main thread. */
public abstract class HttpRequest<T extends HttpRequest<?>> {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    final LifecycleOwner mOwner;
    private final String mMethod;
    private IRequestApi mApi;

    HttpRequest(LifecycleOwner owner, String method) {
        mOwner = owner;
        mMethod = method;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestApi api = mApi;
        Type type = resultType(listener);
        OnHttpListener raw = listener;
        Call call;
        try {
            call = config.getClient().newCall(buildRequest(config, api));
        } catch (RuntimeException e) {
            post(() -> {
                raw.onHttpFail(e);
                raw.onHttpEnd(null);
            });
            return;
        }
        post(() -> raw.onHttpStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                post(() -> {
                    raw.onHttpFail(e);
                    raw.onHttpEnd(c);
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result;
                try (Response r = response) {
                    IRequestHandler handler = config.getHandler();
                    result = handler != null ? handler.requestSuccess(api, r, type)
                            : GSON.fromJson(r.body().string(), type);
                } catch (Exception e) {
                    post(() -> {
                        raw.onHttpFail(e);
                        raw.onHttpEnd(c);
                    });
                    return;
                }
                post(() -> {
                    raw.onHttpSuccess(result);
                    raw.onHttpEnd(c);
                });
            }
        });
    }

    /** Runs on the main thread while the owner lives. */
    void post(Runnable runnable) {
        MAIN.post(() -> {
            // A destroyed owner only loses its callbacks here, and the call still runs, unlike
            // EasyHttp, which cancels that owner's requests when it is destroyed.
            if (mOwner == null || mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }

    private Request buildRequest(EasyConfig config, IRequestApi api) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null) {
                    continue;
                }
                if (field.isAnnotationPresent(HttpHeader.class)) {
                    builder.header(field.getName(), String.valueOf(value));
                } else {
                    params.put(field.getName(), value);
                }
            }
        }
        HttpUrl url = HttpUrl.get(url(config.getServer(), api.getApi()));
        if ("GET".equals(mMethod)) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), text(param.getValue()));
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (api instanceof IRequestType && ((IRequestType) api).getBodyType() == RequestBodyType.FORM) {
            body = formBody(params);
        } else {
            body = RequestBody.create(GSON.toJson(params), MediaType.get("application/json; charset=utf-8"));
        }
        return builder.url(url).post(body).build();
    }

    private static RequestBody formBody(Map<String, Object> params) {
        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof MultipartBody.Part;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), text(param.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof MultipartBody.Part) {
                form.addPart((MultipartBody.Part) param.getValue());
            } else {
                form.addFormDataPart(param.getKey(), text(param.getValue()));
            }
        }
        return form.build();
    }

    static String url(String server, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (server.endsWith("/") && path.startsWith("/")) {
            return server + path.substring(1);
        }
        return server.endsWith("/") || path.startsWith("/") ? server + path : server + "/" + path;
    }

    private static String text(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return GSON.toJson(value);
    }

    /** The T of the OnHttpListener<T> that the listener's class implements. */
    static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                    Type argument = ((ParameterizedType) t).getActualTypeArguments()[0];
                    return argument instanceof Class || argument instanceof ParameterizedType ? argument : Object.class;
                }
            }
        }
        return Object.class;
    }
}
