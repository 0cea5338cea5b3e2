/*
 * Fires the tracking url found in param[0] on the shared pool. The result or failure is only
 * logged and is never reported back to the caller.
 */
package com.lanmelor;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one tracking url (a GET) on a worker thread.
 */
public class UploadStatusServe extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        String url = (String) ((Object[]) param)[0];
        ThreadPool.getInstance().execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Each timeout is 10 s, so a dead host holds a pool thread for roughly 20 s at
                // most.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // getResponseCode is what actually sends the GET; the response body is never read.
                MgLog.logDebug("UploadStatusServe", url + " -> " + conn.getResponseCode());
            } catch (Exception e) {
                MgLog.logError("UploadStatusServe", url + ": " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}
