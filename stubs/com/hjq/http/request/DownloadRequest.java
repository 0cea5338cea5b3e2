// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;

/** Writes a URL's content to a file, with progress, and checks its md5 when one is given. */
public final class DownloadRequest {
    private final LifecycleOwner mOwner;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private String mMd5;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest md5(String md5) {
        mMd5 = md5;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        HttpRequest<?> main = new GetRequest(mOwner);
        File file = mFile;
        OnDownloadListener listener = mListener;
        main.post(() -> listener.onDownloadStart(file));
        // After the owner is destroyed, this stub drops the callbacks but lets the thread finish
        // writing the file, unlike EasyHttp, which cancels a destroyed owner's requests.
        new Thread(() -> {
            try {
                if (mMd5 == null || mMd5.isEmpty() || !file.exists() || !mMd5.equalsIgnoreCase(md5(file))) {
                    fetch(main, file, listener);
                }
                main.post(() -> listener.onDownloadSuccess(file));
            } catch (Exception e) {
                main.post(() -> listener.onDownloadFail(file, e));
            }
            main.post(() -> listener.onDownloadEnd(file));
        }, "download").start();
    }

    private void fetch(HttpRequest<?> main, File file, OnDownloadListener listener) throws Exception {
        Request.Builder request = new Request.Builder().url(mUrl);
        if (mMethod == HttpMethod.POST) {
            request.post(okhttp3.RequestBody.create(new byte[0]));
        }
        try (Response response = EasyConfig.getInstance().getClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + mUrl);
            }
            long total = response.body().contentLength();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long downloaded = done;
                    main.post(() -> listener.onDownloadByteChange(file, total, downloaded));
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        main.post(() -> listener.onDownloadProgressChange(file, progress));
                    }
                }
            }
        }
        if (mMd5 != null && !mMd5.isEmpty() && !mMd5.equalsIgnoreCase(md5(file))) {
            file.delete();
            throw new IOException("md5 of " + file.getName() + " does not match");
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
