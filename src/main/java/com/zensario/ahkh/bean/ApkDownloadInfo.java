/*
 * Mutable holder for an APK entry with apk, downloadName and isDownLoad, all null until set.
 */
package com.zensario.ahkh.bean;

public class ApkDownloadInfo {
    /**
     * Package-private, so same-package code can bypass the setters.
     */
    String apk;
    String downloadName;
    /**
     * A String, not boolean; null means unset.
     */
    private String isDownLoad;

    public String getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(String isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }
}
