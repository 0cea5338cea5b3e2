/*
 * Builds the request for a signing endpoint. Each chained setter stores one device or task value
 * in a String field. Those fields have no getters; the request library reads them by reflection
 * and sends them as parameters under their field names, so MtId goes out with the key MtId. Bean
 * holds the reply, and its single md5 field is what getUrl returns.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public class TJSignApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/taojin.index/get_sign";
    }
    private String MtId;
    private String AndroidId;
    private String GetIMEI;
    private String IDTask;
    private String IMEI;
    private String IMSI;
    private String MobileModel;
    private String MtIDUser;
    private String OAID;

    /**
     * Capitalised like the other fields. Lowercase package is a reserved word in Java and could
     * not be used as a field name.
     */
    private String Package;

    private String ScreenResolution;
    private String SerialNumber;
    private String SysVer;
    /**
     * Held as a String, so the caller picks the format and units. Nothing here checks the value.
     */
    private String Timestamp;



    /**
     * Every setter returns this so calls can be chained. A field whose setter is never called
     * stays null.
     */
    public TJSignApi setMtId(String mtId) {
        this.MtId = mtId;
        return this;
    }

    public TJSignApi setAndroidId(String androidId) {
        this.AndroidId = androidId;
        return this;
    }

    public TJSignApi setGetIMEI(String getIMEI) {
        this.GetIMEI = getIMEI;
        return this;
    }

    public TJSignApi setIDTask(String IDTask) {
        this.IDTask = IDTask;
        return this;
    }

    public TJSignApi setIMEI(String IMEI) {
        this.IMEI = IMEI;
        return this;
    }

    public TJSignApi setIMSI(String IMSI) {
        this.IMSI = IMSI;
        return this;
    }

    public TJSignApi setMobileModel(String mobileModel) {
        this.MobileModel = mobileModel;
        return this;
    }

    public TJSignApi setMtIDUser(String mtIDUser) {
        this.MtIDUser = mtIDUser;
        return this;
    }

    public TJSignApi setOAID(String OAID) {
        this.OAID = OAID;
        return this;
    }

    public TJSignApi setPackage(String aPackage) {
        this.Package = aPackage;
        return this;
    }

    public TJSignApi setScreenResolution(String screenResolution) {
        this.ScreenResolution = screenResolution;
        return this;
    }

    public TJSignApi setSerialNumber(String serialNumber) {
        this.SerialNumber = serialNumber;
        return this;
    }

    public TJSignApi setSysVer(String sysVer) {
        this.SysVer = sysVer;
        return this;
    }

    public TJSignApi setTimestamp(String timestamp) {
        this.Timestamp = timestamp;
        return this;
    }

    public static final class Bean {
        /**
         * Returns the md5 field; no URL is built or checked here.
         */
        public String getUrl() {
            return md5;
        }
        private String md5;

    }


}
