/*
 * Gson model pairing an integer posId with the AdInfoDTO list parsed from the adInfo array; both
 * stay null when their keys are absent.
 */
package com.lanmelor.infos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataDTO implements Serializable {

    @SerializedName("adInfo")
    private List<AdInfoDTO> adInfo;
    @SerializedName("posId")
    private Integer posId;

    public List<AdInfoDTO> getAdInfo() {
        return adInfo;
    }

    public Integer getPosId() {
        return posId;
    }

    public void setAdInfo(List<AdInfoDTO> adInfo) {
        this.adInfo = adInfo;
    }

    public void setPosId(Integer posId) {
        this.posId = posId;
    }
}
