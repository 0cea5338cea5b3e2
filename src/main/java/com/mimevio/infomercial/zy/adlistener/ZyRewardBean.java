/*
 * Immutable reward verification data. Every field is a string, the price included, so a caller
 * must parse it before comparing.
 */
package com.mimevio.infomercial.zy.adlistener;

/**
 * What a rewarded ad reports when its reward is verified: the transaction key, the user, the
 * network's slot and the ad slot id (guanggaoweiid), the media extra and the price.
 */
public class ZyRewardBean {

    private final String key;
    private final String userId;
    private final String transId;
    private final String codeId;
    private final String netWorkId;
    private final String guanggaoweiid;
    private final String requestId;
    private final String mediaExtra;
    private final String price;

    /**
     * Nine strings in a fixed order; arguments of the same type are easy to swap, so check each
     * call site against this parameter list.
     */
    public ZyRewardBean(String key, String userId, String transId, String codeId, String netWorkId,
                        String guanggaoweiid, String requestId, String mediaExtra, String price) {
        this.key = key;
        this.userId = userId;
        this.transId = transId;
        this.codeId = codeId;
        this.netWorkId = netWorkId;
        this.guanggaoweiid = guanggaoweiid;
        this.requestId = requestId;
        this.mediaExtra = mediaExtra;
        this.price = price;
    }

    /**
     * Only key, price and guanggaoweiid have getters; the other fields are stored but cannot be
     * read from outside.
     */
    public String getKey() {
        return key;
    }

    public String getPrice() {
        return price;
    }

    public String getGuanggaoweiid() {
        return guanggaoweiid;
    }
}
