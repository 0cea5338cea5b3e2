/*
 * Pairs an ad object from a named source with its integer ecpm so candidates can be sorted by that
 * value.
 */
package com.lanmelor.infos;

public class AdsEcpmInfo implements Comparable<AdsEcpmInfo> {


    private String adSource;
    private int ecpm;
    private Object adInfo;

    public AdsEcpmInfo(String adSource, Object adInfo, int ecpm) {
        this.adSource = adSource;
        this.ecpm = ecpm;
        this.adInfo = adInfo;
    }

    @Override
    public int compareTo(AdsEcpmInfo other) {
        // Sorts ascending by ecpm, lowest first; Integer.compare avoids subtraction overflow, and
        // adSource and adInfo are ignored, so equal ecpm values compare as 0.
        return Integer.compare(this.ecpm, other.ecpm);
    }

    public Object getAdInfo() {
        return adInfo;
    }

    public String getAdSource() {
        return adSource;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setAdInfo(Object adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }
}
