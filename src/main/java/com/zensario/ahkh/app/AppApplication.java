/*
 * Sets up the app's libraries once at process start. The utility library and MMKV come first,
 * because the token and host reads below come from MMKV storage. Then come logging when enabled,
 * dialogs, toasts and the HTTP client. Every request goes through one OkHttp client with a 10
 * second connect timeout and a 30 second read timeout, and EasyHttp sends it to a server picked at
 * request time.
 */
package com.zensario.ahkh.app;

import android.app.Application;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.R;
import com.zensario.ahkh.http.model.RequestHandler;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.other.DebugLoggerTree;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import timber.log.Timber;

/**
 * The app's start: storage, logging, dialogs, toasts and the backend client. The backend's
 * address is the "app_host" setting (MMkvManager.setHost), else R.string.app_server.
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MMKV.initialize(this);
        // Log lines are planted only when AppConfig allows logging; with no tree planted, Timber
        // drops them.
        if (AppConfig.isLogEnable()) {
            Timber.plant(new DebugLoggerTree());
        }
        DialogX.init(this);
        ToastUtils.init(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                // Every request carries the signed-in user's token as stored now.
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = MMkvUserManager.getUserToken();
                    // A blank or whitespace-only token sends the request with no token header at
                    // all.
                    if (!StringUtils.isTrimEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // The server is given as a supplier, so a host changed through MMkvManager takes effect on
        // the next request without a restart.
        EasyConfig.with(client)
                .setServer(() -> StringUtils.isTrimEmpty(MMkvManager.getHost())
                        ? getString(R.string.app_server) : MMkvManager.getHost())
                .setHandler(new RequestHandler())
                .into();
    }
}
