/*
 * A mutable holder of app ids, secrets or keys, and boolean init flags, grouped by prefix: wx, mg,
 * xlx, xw, csj, kusiahou/Kuaishou, ylh, baidu, baiduNovel, sigmob, beizi and taku. Strings start
 * null, flags start false and suGroMore starts 0. Every getter and setter is a direct read or
 * write of one field, with no checks and no links between groups. toString renders only part of
 * the fields as text.
 */
package com.zensario.ahkh.bean;

public class SdkAppIdBean {
    /**
     * wx has an id and a secret but no init flag, unlike mg, xlx, xw and sigmob, which each pair
     * an id and secret with a flag.
     */
    private String wxAppid;
    private String wxSecret;

    private String mgAppid;
    private String mgSecret;
    private boolean initMg;

    private String xlxAppid;
    private String xlxSecret;
    private boolean initXlx;

    private String xwAppid;
    private String xwSecret;
    private boolean initXw;

    /**
     * The csj group has three independent flags, so initCsjVideo or initCsjDrama can be true while
     * initCsj is false, since no setter ties them.
     */
    private String csjAppid;
    /**
     * A second csj value held as a string; the bean does not parse it.
     */
    private String csjAppjson;
    private boolean initCsj;
    private boolean initCsjVideo;
    private boolean initCsjDrama;

    /**
     * The field and its accessors spell kusiahou, while the flag and its accessors spell Kuaishou.
     */
    private String kusiahouAppid;
    private boolean initKuaishou;

    private String ylhAppid;
    private boolean initYlh;

    private String baiduAppid;
    private boolean initBaidu;

    /**
     * An id and flag separate from the baidu group above; setting one does not touch the other.
     */
    private String baiduNovelAppid;
    private boolean initBaiduNovel;

    private String sigmobAppid;
    private String sigmobSecret;
    private boolean initSigmob;

    /**
     * An int rather than a boolean, defaulting to 0; no code here gives meaning to its values.
     */
    private int suGroMore;

    private String beiziAppid;
    private boolean initBeizi;

    /**
     * taku has an id and a key but no init flag.
     */
    private String takuAppid;
    private String takuAppkey;

    public String getTakuAppid() {
        return takuAppid;
    }

    public void setTakuAppid(String takuAppid) {
        this.takuAppid = takuAppid;
    }

    public String getTakuAppkey() {
        return takuAppkey;
    }

    public void setTakuAppkey(String takuAppkey) {
        this.takuAppkey = takuAppkey;
    }

    public String getBeiziAppid() {
        return beiziAppid;
    }

    public void setBeiziAppid(String beiziAppid) {
        this.beiziAppid = beiziAppid;
    }

    /**
     * Like every init flag here, false until set true; beizi has no secret field.
     */
    public boolean isInitBeizi() {
        return initBeizi;
    }

    public void setInitBeizi(boolean initBeizi) {
        this.initBeizi = initBeizi;
    }

    public String getMgAppid() {
        return mgAppid;
    }

    public void setMgAppid(String mgAppid) {
        this.mgAppid = mgAppid;
    }

    public String getMgSecret() {
        return mgSecret;
    }

    public void setMgSecret(String mgSecret) {
        this.mgSecret = mgSecret;
    }

    public boolean isInitMg() {
        return initMg;
    }

    public void setInitMg(boolean initMg) {
        this.initMg = initMg;
    }

    public int getSuGroMore() {
        return suGroMore;
    }

    /**
     * Stores any int unchanged, negatives included; nothing clamps it.
     */
    public void setSuGroMore(int suGroMore) {
        this.suGroMore = suGroMore;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public void setWxSecret(String wxSecret) {
        this.wxSecret = wxSecret;
    }

    public String getXlxAppid() {
        return xlxAppid;
    }

    public void setXlxAppid(String xlxAppid) {
        this.xlxAppid = xlxAppid;
    }

    public String getXlxSecret() {
        return xlxSecret;
    }

    public void setXlxSecret(String xlxSecret) {
        this.xlxSecret = xlxSecret;
    }

    public boolean isInitXlx() {
        return initXlx;
    }

    public void setInitXlx(boolean initXlx) {
        this.initXlx = initXlx;
    }

    public String getXwAppid() {
        return xwAppid;
    }

    public void setXwAppid(String xwAppid) {
        this.xwAppid = xwAppid;
    }

    public String getXwSecret() {
        return xwSecret;
    }

    public void setXwSecret(String xwSecret) {
        this.xwSecret = xwSecret;
    }

    public boolean isInitXw() {
        return initXw;
    }

    public void setInitXw(boolean initXw) {
        this.initXw = initXw;
    }

    public String getCsjAppid() {
        return csjAppid;
    }

    public void setCsjAppid(String csjAppid) {
        this.csjAppid = csjAppid;
    }

    public String getCsjAppjson() {
        return csjAppjson;
    }

    public void setCsjAppjson(String csjAppjson) {
        this.csjAppjson = csjAppjson;
    }

    public boolean isInitCsj() {
        return initCsj;
    }

    public void setInitCsj(boolean initCsj) {
        this.initCsj = initCsj;
    }

    public boolean isInitCsjVideo() {
        return initCsjVideo;
    }

    public void setInitCsjVideo(boolean initCsjVideo) {
        this.initCsjVideo = initCsjVideo;
    }

    public boolean isInitCsjDrama() {
        return initCsjDrama;
    }

    public void setInitCsjDrama(boolean initCsjDrama) {
        this.initCsjDrama = initCsjDrama;
    }

    public String getKusiahouAppid() {
        return kusiahouAppid;
    }

    public void setKusiahouAppid(String kusiahouAppid) {
        this.kusiahouAppid = kusiahouAppid;
    }

    public boolean isInitKuaishou() {
        return initKuaishou;
    }

    public void setInitKuaishou(boolean initKuaishou) {
        this.initKuaishou = initKuaishou;
    }

    public String getYlhAppid() {
        return ylhAppid;
    }

    public void setYlhAppid(String ylhAppid) {
        this.ylhAppid = ylhAppid;
    }

    public boolean isInitYlh() {
        return initYlh;
    }

    public void setInitYlh(boolean initYlh) {
        this.initYlh = initYlh;
    }

    public String getBaiduAppid() {
        return baiduAppid;
    }

    public void setBaiduAppid(String baiduAppid) {
        this.baiduAppid = baiduAppid;
    }

    public boolean isInitBaidu() {
        return initBaidu;
    }

    public void setInitBaidu(boolean initBaidu) {
        this.initBaidu = initBaidu;
    }

    public String getBaiduNovelAppid() {
        return baiduNovelAppid;
    }

    public void setBaiduNovelAppid(String baiduNovelAppid) {
        this.baiduNovelAppid = baiduNovelAppid;
    }

    public boolean isInitBaiduNovel() {
        return initBaiduNovel;
    }

    public void setInitBaiduNovel(boolean initBaiduNovel) {
        this.initBaiduNovel = initBaiduNovel;
    }

    public String getSigmobAppid() {
        return sigmobAppid;
    }

    public void setSigmobAppid(String sigmobAppid) {
        this.sigmobAppid = sigmobAppid;
    }

    public String getSigmobSecret() {
        return sigmobSecret;
    }

    public void setSigmobSecret(String sigmobSecret) {
        this.sigmobSecret = sigmobSecret;
    }

    public boolean isInitSigmob() {
        return initSigmob;
    }

    public void setInitSigmob(boolean initSigmob) {
        this.initSigmob = initSigmob;
    }

    /**
     * Builds text by string concatenation in a fixed order, wrapping strings in single quotes and
     * leaving booleans bare; a null string prints as the word null inside quotes, as in
     * wxAppid='null'.
     */
    @Override
    public String toString() {
        // Covers the wx, xlx, xw, csj, kusiahou/Kuaishou, ylh, baidu, baiduNovel and sigmob
        // fields; the mg, beizi and taku fields and suGroMore do not appear in the result.
        return "SdkAppIdBean{" +
                "wxAppid='" + wxAppid + '\'' +
                ", wxSecret='" + wxSecret + '\'' +
                ", xlxAppid='" + xlxAppid + '\'' +
                ", xlxSecret='" + xlxSecret + '\'' +
                ", initXlx=" + initXlx +
                ", xwAppid='" + xwAppid + '\'' +
                ", xwSecret='" + xwSecret + '\'' +
                ", initXw=" + initXw +
                ", csjAppid='" + csjAppid + '\'' +
                ", csjAppjson='" + csjAppjson + '\'' +
                ", initCsj=" + initCsj +
                ", initCsjVideo=" + initCsjVideo +
                ", initCsjDrama=" + initCsjDrama +
                ", kusiahouAppid='" + kusiahouAppid + '\'' +
                ", initKuaishou=" + initKuaishou +
                ", ylhAppid='" + ylhAppid + '\'' +
                ", initYlh=" + initYlh +
                ", baiduAppid='" + baiduAppid + '\'' +
                ", initBaidu=" + initBaidu +
                ", baiduNovelAppid='" + baiduNovelAppid + '\'' +
                ", initBaiduNovel=" + initBaiduNovel +
                ", sigmobAppid='" + sigmobAppid + '\'' +
                ", sigmobSecret='" + sigmobSecret + '\'' +
                ", initSigmob=" + initSigmob +
                '}';
    }
}
