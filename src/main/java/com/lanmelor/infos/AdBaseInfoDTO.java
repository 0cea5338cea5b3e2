/*
 * Holds one ad's text, app, bidding and pricing fields as Gson reads them from JSON, and is
 * Serializable so an instance can be passed whole. Every @SerializedName matches its Java field
 * name, so renaming a field changes nothing on the wire as long as the annotation is left alone.
 * The accessors only read and write fields, with no checks or conversion, so an instance carries
 * exactly what parsing or a caller put in.
 */
package com.lanmelor.infos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization also writes convUrl and every Object-typed field, so it fails with
 * NotSerializableException if any of them holds an instance of a class that is not Serializable.
 */
public class AdBaseInfoDTO implements Serializable {

    /**
     * No field is primitive, so a key that is missing or null in the JSON leaves its field null;
     * callers unboxing an Integer or Double must check for that first.
     */
    @SerializedName("adActionDescription")
    private String adActionDescription;
    @SerializedName("adDescription")
    private String adDescription;
    /**
     * Integer fields only take whole JSON numbers in int range; a value such as 2.5 or 3000000000
     * makes Gson throw for the whole document instead of rounding or clamping.
     */
    @SerializedName("adOperationType")
    private Integer adOperationType;
    @SerializedName("adShowDuration")
    private Integer adShowDuration;
    @SerializedName("adTitle")
    private String adTitle;
    @SerializedName("adid")
    private Integer adid;
    @SerializedName("appIconUrl")
    private String appIconUrl;
    @SerializedName("appName")
    private String appName;
    @SerializedName("appPackageName")
    private String appPackageName;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON itself: a string becomes String,
     * any number Double, true or false Boolean, an object a map and an array a list; readers must
     * check the type before casting.
     */
    @SerializedName("appPermissionInfoUrl")
    private Object appPermissionInfoUrl;
    @SerializedName("appPrivacyUrl")
    private Object appPrivacyUrl;
    @SerializedName("appScore")
    private Integer appScore;
    @SerializedName("appSize")
    private Integer appSize;
    @SerializedName("appVersion")
    private Object appVersion;
    @SerializedName("biddingType")
    private Integer biddingType;
    @SerializedName("cid")
    private Object cid;
    /**
     * convUrl is the only nested model; Gson builds a ConvUrlDTO from the JSON object under this
     * key and leaves the field null when the key is absent.
     */
    @SerializedName("convUrl")
    private ConvUrlDTO convUrl;
    @SerializedName("corporationName")
    private Object corporationName;
    @SerializedName("creativeId")
    private Integer creativeId;
    @SerializedName("expirationTime")
    private Integer expirationTime;
    /**
     * integral is the one floating-point field, so fractions survive and a whole JSON number such
     * as 3 reads back as 3.0.
     */
    @SerializedName("integral")
    private Double integral;
    @SerializedName("introductionInfo")
    private Object introductionInfo;
    @SerializedName("introductionInfoUrl")
    private Object introductionInfoUrl;
    @SerializedName("materialId")
    private Object materialId;
    @SerializedName("permissionInfo")
    private Object permissionInfo;
    /**
     * Like the other Integer fields, price rejects a fractional JSON value rather than truncating
     * it.
     */
    @SerializedName("price")
    private Integer price;
    @SerializedName("recordNumber")
    private Object recordNumber;
    @SerializedName("shake")
    private Integer shake;
    @SerializedName("shakeGrade")
    private Integer shakeGrade;


    public String getAdActionDescription() {
        return adActionDescription;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public Integer getAdOperationType() {
        return adOperationType;
    }

    public Integer getAdShowDuration() {
        return adShowDuration;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public Integer getAdid() {
        return adid;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public Object getAppPermissionInfoUrl() {
        return appPermissionInfoUrl;
    }

    public Object getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public Integer getAppScore() {
        return appScore;
    }

    public Integer getAppSize() {
        return appSize;
    }

    public Object getAppVersion() {
        return appVersion;
    }

    public Integer getBiddingType() {
        return biddingType;
    }

    public Object getCid() {
        return cid;
    }

    /**
     * Returns the stored ConvUrlDTO itself, so changes made through it show up in this instance
     * and in anyone else holding it.
     */
    public ConvUrlDTO getConvUrl() {
        return convUrl;
    }

    public Object getCorporationName() {
        return corporationName;
    }

    public Integer getCreativeId() {
        return creativeId;
    }

    public Integer getExpirationTime() {
        return expirationTime;
    }

    public Double getIntegral() {
        return integral;
    }

    public Object getIntroductionInfo() {
        return introductionInfo;
    }

    public Object getIntroductionInfoUrl() {
        return introductionInfoUrl;
    }

    public Object getMaterialId() {
        return materialId;
    }

    public Object getPermissionInfo() {
        return permissionInfo;
    }

    public Integer getPrice() {
        return price;
    }

    public Object getRecordNumber() {
        return recordNumber;
    }

    public Integer getShake() {
        return shake;
    }

    public Integer getShakeGrade() {
        return shakeGrade;
    }

    /**
     * Gson fills fields directly by reflection and does not call these setters, so logic added
     * here would not run during parsing.
     */
    public void setAdActionDescription(String adActionDescription) {
        this.adActionDescription = adActionDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public void setAdOperationType(Integer adOperationType) {
        this.adOperationType = adOperationType;
    }

    public void setAdShowDuration(Integer adShowDuration) {
        this.adShowDuration = adShowDuration;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdid(Integer adid) {
        this.adid = adid;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppPermissionInfoUrl(Object appPermissionInfoUrl) {
        this.appPermissionInfoUrl = appPermissionInfoUrl;
    }

    public void setAppPrivacyUrl(Object appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    public void setAppScore(Integer appScore) {
        this.appScore = appScore;
    }

    public void setAppSize(Integer appSize) {
        this.appSize = appSize;
    }

    public void setAppVersion(Object appVersion) {
        this.appVersion = appVersion;
    }

    public void setBiddingType(Integer biddingType) {
        this.biddingType = biddingType;
    }

    public void setCid(Object cid) {
        this.cid = cid;
    }

    /**
     * Stores the given instance as is; later changes the caller makes to it are visible here.
     */
    public void setConvUrl(ConvUrlDTO convUrl) {
        this.convUrl = convUrl;
    }

    public void setCorporationName(Object corporationName) {
        this.corporationName = corporationName;
    }

    public void setCreativeId(Integer creativeId) {
        this.creativeId = creativeId;
    }

    public void setExpirationTime(Integer expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setIntegral(Double integral) {
        this.integral = integral;
    }

    public void setIntroductionInfo(Object introductionInfo) {
        this.introductionInfo = introductionInfo;
    }

    public void setIntroductionInfoUrl(Object introductionInfoUrl) {
        this.introductionInfoUrl = introductionInfoUrl;
    }

    public void setMaterialId(Object materialId) {
        this.materialId = materialId;
    }

    public void setPermissionInfo(Object permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setRecordNumber(Object recordNumber) {
        this.recordNumber = recordNumber;
    }

    public void setShake(Integer shake) {
        this.shake = shake;
    }

    public void setShakeGrade(Integer shakeGrade) {
        this.shakeGrade = shakeGrade;
    }
}
