/*
 * Initialises the SDK. It registers an UploadTracker with the dispatcher, reads the config server
 * from the app's manifest meta-data, and posts the media id and key as JSON to that server's
 * config path. A well-formed reply is stored in ImageLoader, which DefaultLanmeLorManager's ready
 * check reads before serving any request. A failure at any step is only logged, so the init
 * callback then never fires.
 */
package com.lanmelor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanmelor.interfaces.IhttpCallBack;
import com.lanmelor.main.LanmeLorDispatcher;
import com.lanmelor.main.LanmeLorNative;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the SDK: registers the event tracker and loads the media's ad config from the LanmeLor
 * server (the app's "com.lanmelor.SERVER" meta-data). Only a loaded config is reported, through
 * onFinish on the main thread.
 */
public class AdAdapterLauncher {

    static final String SERVER_KEY = "com.lanmelor.SERVER";

    public AdAdapterLauncher(Context context, String mediaId, String mediaKey, boolean debug, boolean isDebug,
                             LanmeLorNative.LanmeLorInitCallBack callBack) {
        // The tracker is registered before any check, so it is in place even when no config can be
        // loaded.
        LanmeLorDispatcher.dispatcher(new UploadTracker(), (Object) null);
        String server = server(context);
        // If either value is missing, init ends here without a request; ImageLoader.adConfig stays
        // null and every ad request fails as not ready.
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(server)) {
            MgLog.logError("AdAdapterLauncher", "no media id or server: the SDK stays without ads");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("mediaId", mediaId);
            body.put("mediaKey", mediaKey);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The two parts are joined with exactly one slash: a server ending in '/' gets
        // 'api/mg/config', and any other gets '/api/mg/config'.
        String url = server.endsWith("/") ? server + "api/mg/config" : server + "/api/mg/config";
        AppHttpClient.postJson(url, body.toString(), "config", new IhttpCallBack() {
            @Override
            public void onSuccess(String response, int costMillis, Object[] extraParams) {
                try {
                    ImageLoader.AdConfig config = new Gson().fromJson(response, ImageLoader.AdConfig.class);
                    // A reply that parses but lacks data or its sdks list is refused, so a stored
                    // config always has both, which is what the manager's ready check expects.
                    if (config == null || config.getData() == null || config.getData().getSdks() == null) {
                        MgLog.logError("AdAdapterLauncher", "empty ad config: " + response);
                        return;
                    }
                    ImageLoader.getInstance().adConfig = config;
                } catch (RuntimeException e) {
                    MgLog.logError("AdAdapterLauncher", "bad ad config: " + e);
                    return;
                }
                // This is reached only after the config is stored, so onFinish, run on the main
                // thread, can rely on requests being served.
                new Handler(Looper.getMainLooper()).post(callBack::onFinish);
            }

            @Override
            public void onError(String message, int code, int costMillis, Object[] extraParams) {
                MgLog.logError("AdAdapterLauncher", code + ": " + message);
            }
        }, null);
    }

    private static String server(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the app declares no meta-data or lacks the key, and that makes
            // init stop early.
            return info.metaData == null ? null : info.metaData.getString(SERVER_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
