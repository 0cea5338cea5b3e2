/*
 * init stores the Application and must run before login; without it, login reports an
 * IllegalStateException to the listener. login authorizes with the app id from the stored SDK
 * config. It then passes the returned account map to the listener as LoginData, together with the
 * same Platform it was given.
 */
package com.zensario.ahkh.tool.um;

import android.app.Activity;
import android.app.Application;

import com.zensario.ahkh.manager.MMkvManager;

import wechat.WeChatSignIn;

/**
 * Signs in through a third-party platform with the app id from the SDK config.
 */
public final class UmClient {

    private static Application sApplication;

    private UmClient() {
    }

    public static void init(Application application, boolean debug) {
        sApplication = application;
    }

    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        if (sApplication == null) {
            listener.onError(platform, new IllegalStateException("UmClient.init first"));
            return;
        }
        // The app id is read from MMkvManager at every login, not at init.
        WeChatSignIn.authorize(activity, MMkvManager.getAppIdConfig().getWxAppId(), new WeChatSignIn.Callback() {
            @Override
            public void onSuccess(java.util.Map<String, String> account) {
                listener.onSucceed(platform, new UmengLogin.LoginData(account));
            }

            @Override
            public void onError(Throwable error) {
                listener.onError(platform, error);
            }
        });
    }
}
