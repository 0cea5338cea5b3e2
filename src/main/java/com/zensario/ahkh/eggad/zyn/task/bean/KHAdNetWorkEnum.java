/*
 * Ad networks with the integer ids held in bidding beans; the loss reports compare against YLH's
 * id 3.
 */
package com.zensario.ahkh.eggad.zyn.task.bean;

public enum KHAdNetWorkEnum {


    CSJ(1),
    KUAISHOU(2),
    YLH(3),
    BAIDU(4),
    SIGMOB(5),
    XLX(6);

    private final int mNetWorkId;

    KHAdNetWorkEnum(int netWorkId) {
        this.mNetWorkId = netWorkId;
    }

    public int getNewWorkId() {
        return mNetWorkId;
    }
}
