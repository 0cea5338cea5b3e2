/*
 * Shows a bottom-anchored dialog that downloads a list of files one after another, mirroring
 * progress in both the dialog and a system notification. The Builder holds parallel URL and name
 * lists plus a cursor. startDownload hands the current pair to downloadApk, and its success
 * callback advances the cursor and calls downloadApk again until the list is used up, then reports
 * completion and dismisses. A DownloadListener must be attached before starting, because every
 * branch calls it without a null check. The last saved file can be installed through a
 * FileProvider or file URI intent.
 */
package com.zensario.ahkh.ui.dialog;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.CheckNet;
import com.zensario.ahkh.aop.Permissions;
import com.zensario.ahkh.aop.SingleClick;
import com.zensario.ahkh.base.BaseDialog;
import com.zensario.ahkh.other.AppConfig;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public final class DownLoadNewAppDialog {

    /**
     * Per-file events carry the zero-based position in the URL list; the final event fires after
     * the last file succeeds, or at once when there is nothing to download.
     */
    public interface DownloadListener {
        void onSingleDownloadStart(int index, String fileName);
        void onSingleDownloadProgress(int index, int progress);
        void onSingleDownloadSuccess(int index, File downloadFile);
        void onSingleDownloadFailed(int index, Throwable throwable);
        void onAllDownloadComplete();
    }


    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        final TextView mContentView;
        final ProgressBar mProgressView;
        final TextView mUpdateView;
        final TextView mCloseView;
        /**
         * Required: startDownload and every download callback call it with no null check.
         */
        DownloadListener listener;
        private String mDownloadUrl;
        private String mDownloadName;
        private String mFileMd5;
        /**
         * Reassigned for each file, so after the chain finishes it refers to the last download,
         * which is what the install intent opens.
         */
        private File mApkFile;
        /**
         * Display and save names, read with the same index as mDownloadUrlList, so it needs at
         * least as many entries as that list.
         */
        List<String> mDownloadNameUrlList;
        List<String> mDownloadUrlList;
        /**
         * True between a download's start and end callbacks; while set, the update button does not
         * start another chain.
         */
        boolean mDownloading;
        boolean mForceUpdate;
        boolean mDownloadComplete;
        /**
         * Cursor into both lists; it advances only on success, so after a failure a retry resumes
         * at the same file.
         */
        int currentIndex=0;
        DownLoadFileListener mDownLoadFileListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_download);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mProgressView = findViewById(R.id.pb_update_progress);
            mUpdateView = findViewById(R.id.tv_update_update);
            mCloseView = findViewById(R.id.tv_update_close);

            // Routes both buttons to onClick below.
            setOnClickListener(mUpdateView, mCloseView);

            // 内容支持滚动
            mContentView.setMovementMethod(new ScrollingMovementMethod());
        }

        public Builder addDownLoadFileListener(DownLoadFileListener listener){
            this.mDownLoadFileListener=listener;
            return this;
        }

        public Builder addDownloadListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each time any activity resumes, this asks the package manager for appPackName. A missing
         * package throws, and the exception is swallowed so checking continues. A found package
         * unregisters this callback, notifies the listener once and dismisses the dialog.
         */
        public Builder addDownLoadFileLifeListener(String appPackName,DownLoadLifeFileListener downLoadLifeFileListener){
            ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    super.onActivityResumed(activity);
                    Timber.d("onActivityResumed");
                    try {
                        PackageInfo mPackageInfo = getActivity().getPackageManager().getPackageInfo(appPackName, 0);
                        if (mPackageInfo != null) {
                            ActivityUtils.removeActivityLifecycleCallbacks(this);
                            downLoadLifeFileListener.onActivityResumed();
                            DownLoadNewAppDialog.Builder.this.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            return this;
        }

        public Builder setDownloadName(String name){
            this.mDownloadName=name;
            return this;
        }

        public Builder setDownloadNameList(List<String> nameList){
            this.mDownloadNameUrlList=nameList;
            return this;
        }

        public Builder setVersionName(CharSequence versionName) {
            mNameView.setText(versionName);
            return this;
        }

        public Builder setUpdateLog(CharSequence updateLog) {
            mContentView.setText(updateLog);
            mContentView.setVisibility(updateLog == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            // A forced update hides the close button and blocks back-key dismissal; passing false
            // restores both.
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrlList(List<String> nameUrlList){
            this.mDownloadUrlList=nameUrlList;
            return this;
        }


        public Builder setFileMd5(String md5) {
            mFileMd5 = md5;
            return this;
        }

        /**
         * With a null or empty URL list, completion is reported immediately without any network
         * call; otherwise only the file at currentIndex starts, and the rest follow from the
         * success callback.
         */
        public void startDownload(){
            if(mDownloadUrlList==null||mDownloadUrlList.isEmpty()){
                listener.onAllDownloadComplete();
            }else {
                downloadApk(mDownloadUrlList.get(currentIndex),mDownloadNameUrlList.get(currentIndex));
            }
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
            } else if (view == mUpdateView) {
                // When the download is marked complete but the saved file is gone, the update
                // button downloads again instead of installing.
                if (mDownloadComplete) {
                    // 如果已经下载完成的话，直接进行安装
                    if (mApkFile.isFile()) {
                        installApk();
                    } else {
                        startDownload();
                    }
                } else if (!mDownloading) {
                    // 开始下载并显示进度条
                    startDownload();
                }
            }
        }

        final Intent getInstallIntent() {
            Intent install = new Intent();
            //给它加一个Action动作
            install.setAction(Intent.ACTION_VIEW);
            Uri contentUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(getContext(),
                        AppConfig.getPackageName() + ".provider", mApkFile);
                //权限
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                contentUri = Uri.fromFile(mApkFile);
            }
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // Needed because the intent may be started from a non-activity context.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return install;
        }

        @CheckNet
        @Permissions({"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"})
        final void downloadApk(String url, String downldName) {
            setCancelable(false);

            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            // Using the app's uid as the id makes every file in the chain update, and finally
            // replace, one shared notification.
            int notificationId = getContext().getApplicationInfo().uid;

            String channelId = "";
            // Channels exist only from API 26. The low-importance channel is created with lights,
            // vibration and sound off, and below 26 the empty channel id is ignored.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(getString(R.string.update_notification_channel_id),
                        getString(R.string.update_notification_channel_name),
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.enableVibration(false);

                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                channelId = channel.getId();
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getContext(), channelId)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(AppConfig.getAppName())
                    .setSmallIcon(AppConfig.getAppIconId())
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), AppConfig.getAppIconId()))
                    .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                    .setVibrate(new long[]{0}).setSound(null)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // The save location is derived from the download name, not from the URL.
            mApkFile = AppConfig.getDownloadFile(downldName);
            // The request is bound to this dialog and verifies the saved file against mFileMd5.
            EasyHttp.download(getDialog())
                    .method(HttpMethod.GET)
                    .file(mApkFile) // 保存的文件
                    .url(url) // 下载地址
                    .md5(mFileMd5) // 文件校验
                    .listener(new OnDownloadListener() {

                        @Override
                        public void onDownloadStart(File file) {
                            listener.onSingleDownloadStart(currentIndex,file.getName()); // 开始下载了
                            mDownloading = true;
                            mDownloadComplete = false;

                            mCloseView.setVisibility(View.GONE);
                            mProgressView.setVisibility(View.VISIBLE);
                            mUpdateView.setText(R.string.update_status_start);
                            // The content area switches from the update log to the current file's
                            // name.
                            mContentView.setText(mDownloadNameUrlList.get(currentIndex));
                        }

                        @Override
                        public void onDownloadProgressChange(File file, int progress) {
                            listener.onSingleDownloadProgress(currentIndex,progress); // 更新进度了
                            mUpdateView.setText(String.format(getString(R.string.update_status_running), progress));
                            mProgressView.setProgress(progress);

                            // Marked ongoing and not auto-cancelled so the notification stays in
                            // place while the download runs.
                            notificationManager.notify(notificationId, notificationBuilder
                                    .setContentText(String.format(getString(R.string.update_status_running), progress))
                                    .setProgress(100, progress, false).setAutoCancel(false).setOngoing(true).build());
                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                            if(mDownLoadFileListener!=null){
                                mDownLoadFileListener.onSuccess(file);
                            }
                            listener.onSingleDownloadSuccess(currentIndex,file);
                            // Tapping the finished notification opens the install intent, built
                            // from mApkFile, which still points at the file just saved.
                            notificationManager.notify(notificationId, notificationBuilder
                                    .setContentText(String.format(getString(R.string.update_status_successful), 100))
                                    .setProgress(100, 100, false)
                                    .setContentIntent(PendingIntent.getActivity(getContext(), 1, getInstallIntent(), Intent.FILL_IN_ACTION | PendingIntent.FLAG_IMMUTABLE))
                                    .setAutoCancel(true).setOngoing(false).build());

                            // Example with three URLs: success at index 0 moves to 1 and starts
                            // the second file; success at index 2 makes currentIndex 3, which
                            // fails the bound check and falls through to completion.
                            currentIndex++;
                            if(currentIndex<mDownloadUrlList.size()){
                                downloadApk(mDownloadUrlList.get(currentIndex),mDownloadNameUrlList.get(currentIndex));
                            }else{
                                mUpdateView.setText(R.string.update_status_successful);

                                // 标记成下载完成
                                mDownloadComplete = true;
                                listener.onAllDownloadComplete();
                                dismiss();
                            }

                        }

                        @Override
                        public void onDownloadFail(File file, Throwable throwable) {
                            // The chain stops here. currentIndex stays unchanged, and the partly
                            // written file is deleted so a retry starts clean.
                            listener.onSingleDownloadFailed(currentIndex,throwable);
                            notificationManager.cancel(notificationId);
                            mUpdateView.setText(R.string.update_status_failed);
                            file.delete();
                        }

                        @Override
                        public void onDownloadEnd(File file) {
                            mProgressView.setProgress(0);
                            mProgressView.setVisibility(View.GONE);
                            // Clearing the busy flag lets the update button start again;
                            // cancelability returns only for optional updates.
                            mDownloading = false;
                            if (!mForceUpdate) {
                                setCancelable(true);
                            }

                        }
                    }).start();
        }

        private void installApk() {
            getContext().startActivity(getInstallIntent());
        }

    }
}
