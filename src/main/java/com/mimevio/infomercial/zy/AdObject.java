/*
 * Immutable record of a pooled ad. The wrapped ad is held as Object so one record can carry any
 * network's ad, which means the reader must cast it according to its network id and type.
 */
package com.mimevio.infomercial.zy;

/**
 * A loaded ad waiting in a pool: the network's ad object, its price, its network, when its
 * bidding round started, and its type.
 */
public class AdObject {

    private final Object object;
    private final int price;
    private final int adNetWorkId;
    private final long createTime;
    private final String type;

    /**
     * Every field is set once here, and there are no setters.
     */
    public AdObject(Object object, int price, int adNetWorkId, long createTime, String type) {
        this.object = object;
        this.price = price;
        this.adNetWorkId = adNetWorkId;
        this.createTime = createTime;
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public int getPrice() {
        return price;
    }

    public int getAdNetWorkId() {
        return adNetWorkId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getType() {
        return type;
    }
}
