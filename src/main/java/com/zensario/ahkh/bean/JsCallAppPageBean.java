/*
 * Holds one entry of an app list read from a page. The name and package name come in, and the app
 * writes back the download state, install state, version name and version code, all as strings.
 */
package com.zensario.ahkh.bean;

/**
 * One app of a page's "checkAppsIsInstall" list; the app fills in whether it is downloaded and
 * installed, and at which version.
 */
public class JsCallAppPageBean {
    private String appName;
    private String appPackName;
    private String isDownLoad;
    private String isInstall;
    private String appVersionName;
    private String appVersionCode;

    public String getAppName() {
        return appName;
    }

    public String getAppPackName() {
        return appPackName;
    }

    public void setIsDownLoad(String isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
}
