/*
 * Holds fixed app ids for several ad networks plus one JSON path; every field is final and set
 * once in the constructor.
 */
package com.zensario.ahkh.bean;

/**
 * 广告app配置基础信息
 */
public class AdAppIdBean {


    private final String ksAppId;
    private final String ylhAppId;
    private final String bdAppId;
    private final String  tobidAppId;
    private final String csjAppId;
    private final String csjJson;

    /**
     * Arguments map by position, so swapping two of the six Strings compiles silently.
     */
    public AdAppIdBean(String kuaishou, String ylh, String baidu, String tobid, String csj, String csjJsonPath) {
        this.ksAppId = kuaishou;
        this.ylhAppId = ylh;
        this.bdAppId = baidu;
        this.tobidAppId = tobid;
        this.csjAppId = csj;
        this.csjJson = csjJsonPath;
    }
}
