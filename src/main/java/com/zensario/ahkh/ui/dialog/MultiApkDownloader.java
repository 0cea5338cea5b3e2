/*
 * Downloads a list of APK URLs one after another and reports each file's start, progress, success
 * or failure to a DownloadListener. startDownload begins at currentIndex. Each download first
 * passes a network check, then the PermissionsAspect around advice, whose closure finally calls
 * performDownload to run an EasyHttp GET. A successful file advances currentIndex and starts the
 * next URL through the same checks, and the last success fires onAllDownloadComplete. The CheckNet
 * and Permissions annotations of downloadSingleApk are read by reflection once and cached in
 * static fields that all instances share.
 */
package com.zensario.ahkh.ui.dialog;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.toast.ToastUtils;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.CheckNet;
import com.zensario.ahkh.aop.CheckNetAspect;
import com.zensario.ahkh.aop.Permissions;
import com.zensario.ahkh.aop.PermissionsAspect;
import com.zensario.ahkh.manager.ActivityManager;
import com.zensario.ahkh.other.AppConfig;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MultiApkDownloader {
    /**
     * APK 下载监听器
     */
    public interface DownloadListener {
        // 单个开始下载
        void onSingleDownloadStart(int index, String fileName);

        /**
         * 单个下载进度回调
         * @param index 下载索引
         * @param progress 下载进度
         */
        void onSingleDownloadProgress(int index, int progress);

        /**
         * 单个下载成功回调
         * @param index 下载的文件索引
         * @param filePath 安装包路径
         */
        void onSingleDownloadSuccess(int index, File filePath);

        // 单个下载失败
        void onSingleDownloadFailed(int index, Throwable error);

        // 所有安装包下载完成
        void onAllDownloadComplete();
    }

    // 传入参数
    private Context context;
    List<String> downloadUrls;
    DownloadListener listener;

    // 当前下载索引
    int currentIndex = 0;

    private File mApkFile;


    public MultiApkDownloader(Context context,
                              List<String> downloadUrls,
                              DownloadListener listener) {
        this.context = context;
        this.downloadUrls = downloadUrls;
        this.listener = listener;
    }

    // 开始下载流程
    public void startDownload() {
        // With a null or empty list, no request is made and onAllDownloadComplete fires at once.
        if (downloadUrls == null || downloadUrls.isEmpty()) {
            listener.onAllDownloadComplete();
            return;
        }

        // currentIndex is not reset here, so calling this again after a failure retries the URL
        // that failed instead of starting from the first one.
        downloadSingleApk(downloadUrls.get(currentIndex));
    }

    /**
     * Describes the execution of downloadSingleApk(String). The static initializer must build it
     * before makeJP uses it on the first call.
     */
    private static JoinPoint.StaticPart downloadSingleApkJoinPoint = null;

    static {
        initJoinPoints();
    }

    @CheckNet
    @Permissions({"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO"})
    final void downloadSingleApk(String url) {
        JoinPoint jp = Factory.makeJP(downloadSingleApkJoinPoint, this, this, url);
        CheckNetAspect aspectOf = CheckNetAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) jp;
        Annotation annotationCheckNet = checkNetAnnotation;
        try {
            // Reflection runs only on the first call; later calls from any instance reuse the
            // cached CheckNet annotation.
            if (annotationCheckNet == null) {
            annotationCheckNet = MultiApkDownloader.class
                    .getDeclaredMethod("downloadSingleApk", String.class)
                    .getAnnotation(CheckNet.class);
            checkNetAnnotation = (CheckNet) annotationCheckNet;
        }
        checkNetAndDownload( this, url, jp, aspectOf, linkClosureAndJoinPoint, (CheckNet) annotationCheckNet);
        }catch (Throwable e){
            // rethrow lets checked exceptions from reflection or the advice escape unwrapped,
            // although this method declares none.
            throw rethrow(e);
        }

    }

    private static CheckNet checkNetAnnotation;
    private static Annotation permissionsAnnotation;

    private static final void checkNetAndDownload(MultiApkDownloader download,
                                                  String url,
                                                  JoinPoint joinPoint,
                                                  CheckNetAspect aspect,
                                                  ProceedingJoinPoint linkClosureAndJoinPoint,
                                                  CheckNet annotation) {
        // 校验网络，没有网络时提示并中止下载
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // If there is no active network, or it is not connected, a toast is shown and the
                // chain stops with no listener callback, so neither the next file nor
                // onAllDownloadComplete follows. If the application or ConnectivityManager is
                // unavailable, the check is skipped and the download goes ahead.
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        checkPermissionAndDownload(download, url, linkClosureAndJoinPoint);
    }

    private static final void checkPermissionAndDownload(MultiApkDownloader download,
                                                         String url,
                                                         JoinPoint joinPoint) {
        try {
        PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
        // The order download, url, joinPoint must match the indices that
        // DownloadSingleApkClosure.run reads back.
        Object[] objArr = {download, url, joinPoint};
        ProceedingJoinPoint linkClosureAndJoinPoint = new DownloadSingleApkClosure( objArr).linkClosureAndJoinPoint(
                69648);
        Annotation annotationPermission = permissionsAnnotation;
            if (annotationPermission == null) {
                annotationPermission = MultiApkDownloader.class
                        .getDeclaredMethod("downloadSingleApk", String.class)
                        .getAnnotation(Permissions.class);
                permissionsAnnotation = (Permissions) annotationPermission;
            }
                // The aspect decides whether to proceed. Only when it does is the closure's run
                // invoked, which calls performDownload.
                aspectOf.aroundJoinPoint( linkClosureAndJoinPoint, (Permissions) annotationPermission);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MultiApkDownloader.java", MultiApkDownloader.class);
        downloadSingleApkJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "downloadSingleApk",
                "com.zensario.ahkh.ui.dialog.MultiApkDownloader", "java.lang.String", "url", "",
                "void"), 43);
    }


    static final void performDownload(MultiApkDownloader downloader, String url, JoinPoint joinPoint) {
        String apkName = url.substring(url.lastIndexOf("/") + 1);
        File mApkFile = new File(downloader.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        // The target file comes from AppConfig.getDownloadFile(url) and is kept in mApkFile.
        downloader.mApkFile = AppConfig.getDownloadFile(url);

        // The context is cast to LifecycleOwner, so it must implement that interface; otherwise a
        // ClassCastException is thrown before any request is made.
        EasyHttp.download((LifecycleOwner) downloader.context)
                .method(HttpMethod.GET)
                .file(downloader.mApkFile)
                .url(url)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(File file) {
                        // Callbacks report the current index, which changes only after a success,
                        // so every event for one file carries the same index.
                        downloader.listener.onSingleDownloadStart(downloader.currentIndex, file.getName());
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                        downloader.listener.onSingleDownloadProgress(downloader.currentIndex,progress);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        // 单个下载文件完毕
                        downloader.listener.onSingleDownloadSuccess(downloader.currentIndex, file);
                        // With three URLs, successes move the index 0→1→2→3. At 3, which equals
                        // the list size, onAllDownloadComplete fires instead of another download.
                        downloader.currentIndex++;
                        if (downloader.currentIndex < downloader.downloadUrls.size()) {
                            // The next file goes back through downloadSingleApk, so the network
                            // and permissions are checked again for every file.
                            downloader.downloadSingleApk(downloader.downloadUrls.get(downloader.currentIndex));
                        } else {
                            downloader.listener.onAllDownloadComplete();
                        }
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        // The index is left unchanged and no further download starts, so a failure
                        // ends the sequence without onAllDownloadComplete.
                        downloader.listener.onSingleDownloadFailed(downloader.currentIndex, throwable);
                    }
                }).start();
    }

    /**
     * Throws the given throwable unchecked by casting it to an inferred type parameter. It never
     * returns; the RuntimeException return type only lets callers write throw rethrow(e), which
     * marks the branch as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
