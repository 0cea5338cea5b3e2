/*
 * Gson model of one placement entry. Every field is a boxed type, so a missing key reads back as
 * null, and unboxing it into an int or long throws a NullPointerException.
 */
package com.lanmelor.infos.adconfig;

import com.google.gson.annotations.SerializedName;

/**
 * One network placement behind a LanmeLor placement: the network type (0 csj, 1 gdt, 2 baidu,
 * 3 ks, 5 beizi, 7 sigmob, 8 qumeng, 9 domob, 10 meishu, 11 zhangyu), its placement id, and the
 * price a network without its own bid is counted at.
 */
public class SdksDTO {
    @SerializedName("mgPosId")
    private Long mgPosId;
    @SerializedName("type")
    private Integer type;
    @SerializedName("posId")
    private String posId;
    @SerializedName("ECPM")
    private Integer ECPM;

    public Long getMgPosId() {
        return mgPosId;
    }

    public Integer getType() {
        return type;
    }

    public String getPosId() {
        return posId;
    }

    public Integer getECPM() {
        return ECPM;
    }
}
