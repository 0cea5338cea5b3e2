/*
 * Gson model of an ad's tracking url lists, keyed by event. Each getter returns the parsed list as
 * it is. That list is null when the JSON lacks the key, so callers must check it before iterating.
 */
package com.lanmelor.infos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking urls of an ad, one list per event.
 */
public class ConvUrlDTO implements Serializable {
    @SerializedName("show")
    private List<String> show;
    @SerializedName("click")
    private List<String> click;
    @SerializedName("deeplinkClick")
    private List<String> deeplinkClick;
    @SerializedName("startPlay")
    private List<String> startPlay;
    @SerializedName("endPlay")
    private List<String> endPlay;
    @SerializedName("startDown")
    private List<String> startDown;
    @SerializedName("endDown")
    private List<String> endDown;
    @SerializedName("startInstall")
    private List<String> startInstall;
    @SerializedName("endInstall")
    private List<String> endInstall;
    @SerializedName("activation")
    private List<String> activation;
    /**
     * The JSON key is winNotice; only the Java field carries the Array suffix. failNotice below
     * follows the same pattern.
     */
    @SerializedName("winNotice")
    private List<String> winNoticeArray;
    @SerializedName("failNotice")
    private List<String> failNoticeArray;

    /**
     * Each entry is a single url. UploadStatusServe sends one url per call, so sending a whole
     * list takes one call per entry.
     */
    public List<String> getShow() {
        return show;
    }

    public List<String> getClick() {
        return click;
    }

    public List<String> getDeeplinkClick() {
        return deeplinkClick;
    }

    public List<String> getStartPlay() {
        return startPlay;
    }

    public List<String> getEndPlay() {
        return endPlay;
    }

    public List<String> getStartDown() {
        return startDown;
    }

    public List<String> getEndDown() {
        return endDown;
    }

    public List<String> getStartInstall() {
        return startInstall;
    }

    public List<String> getEndInstall() {
        return endInstall;
    }

    public List<String> getActivation() {
        return activation;
    }

    public List<String> getWinNoticeArray() {
        return winNoticeArray;
    }

    public List<String> getFailNoticeArray() {
        return failNoticeArray;
    }
}
