/*
 * Sends a JSON string as an HTTP POST on a ThreadPool worker and reports the result through an
 * IhttpCallBack. postJson returns at once. The worker opens the connection, writes the body, reads
 * the whole response, and then calls onSuccess or onError once, with the elapsed milliseconds. The
 * callback runs on that worker thread, not on the caller's thread.
 */
package com.lanmelor;

import android.util.Log;

import com.lanmelor.interfaces.IhttpCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class AppHttpClient {
    public static void postJson(final String url, final String signParams, final String desc,
                         final IhttpCallBack callBack, final Object[] extraParams) {

        MgLog.logDebug("AppHttpClient", ">>>>>>>>>>>>>>>>>>>aaaaaa");

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                String rspString = "";
                // Stays 200 until getResponseCode succeeds, so a failure before any response (such
                // as a connect timeout) is reported with 200.
                int code = 200;
                // The elapsed time given to either callback is measured from here, so it includes
                // connect, write and read time.
                long start = System.currentTimeMillis();

                try {
                    MgLog.logDebug("AppHttpClient", ">>>>>>>>>>url:" + url);

                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");

                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Content-Type", "application/json");
                    // Content-Length must count UTF-8 bytes, not chars: a body of "é" is 1 char
                    // but 2 bytes.
                    byte[] bs = signParams.getBytes("UTF-8");
                    conn.setRequestProperty("Content-Length", bs.length + "");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.connect();
                    OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");

                    // send request
                    MgLog.logDebug("AppHttpClient", ">>>>>>>>>>signParams:" + signParams);
                    out.write(signParams + "");
                    out.flush();
                    out.close();
                    // For a status such as 404, getInputStream below throws IOException, so
                    // onError receives the real status instead of 200.
                    code = conn.getResponseCode();
                    MgLog.logDebug("AppHttpClient", "run: code:" + code);
                    // recv response
                    BufferedReader rsp_in = new BufferedReader
                            (new InputStreamReader(conn.getInputStream()));
                    String line;
                    // readLine drops line breaks, so a two-line body "a\nb" arrives as "ab".
                    while ((line = rsp_in.readLine()) != null) {
                        rspString += line;
                    }

                    rsp_in.close();
                    // With no extraParams, the response text itself is passed as the single extra
                    // element. onError passes extraParams as given, even when null.
                    if (extraParams != null){
                        callBack.onSuccess(rspString,
                                (int) (System.currentTimeMillis() - start), extraParams);
                    }else
                    callBack.onSuccess(rspString,
                            (int) (System.currentTimeMillis() - start), new Object[]{rspString});
                    // 断开连接
                    conn.disconnect();
                } catch (MalformedURLException e) {

                    callBack.onError(Log.getStackTraceString(e), code
                            , (int) (System.currentTimeMillis() - start), extraParams);
                } catch (IOException e) {
                    e.printStackTrace();

                    callBack.onError(Log.getStackTraceString(e), code
                            , (int) (System.currentTimeMillis() - start), extraParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(Log.getStackTraceString(e), code
                            , (int) (System.currentTimeMillis() - start), extraParams);
                }
            }
        });
    }
}
