/*
 * Gson model that keeps only the adBaseInfo object of one ad entry; Gson ignores every other JSON
 * field.
 */
package com.lanmelor.infos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ad of a placement.
 */
public class AdInfoDTO implements Serializable {
    @SerializedName("adBaseInfo")
    private AdBaseInfoDTO adBaseInfo;

    public AdBaseInfoDTO getAdBaseInfo() {
        return adBaseInfo;
    }
}
