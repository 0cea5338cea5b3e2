/*
 * Gives every dispatcher handler a default ICommend behaviour. excute and excuteResult only log
 * the command under the runtime class's simple name, and the lifecycle hooks do nothing. Tag and
 * result are plain fields that the dispatcher reads and writes.
 */
package com.lanmelor;

import com.lanmelor.interfaces.ICommend;

import java.util.LinkedHashMap;

/**
 * What every bidding server and ad adapter shares: its dispatcher bookkeeping, and the bid
 * reports a winning network is sent.
 */
public abstract class AdapterBase implements ICommend {

    private int mTag;
    private Object mResult;
    private String mLogTag = getClass().getSimpleName();

    @Override
    public void excute(String cmd, Object param) {
        MgLog.logDebug(mLogTag, "excute: " + cmd);
    }

    @Override
    public void excuteResult(String cmd, Object param) {
        MgLog.logDebug(mLogTag, "excuteResult: " + cmd);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onTimeOut() {
    }

    @Override
    public int getTag() {
        return mTag;
    }

    @Override
    public void setTag(int tag) {
        mTag = tag;
    }

    @Override
    public Object getResult() {
        return mResult;
    }

    @Override
    public void setResult(Object result) {
        mResult = result;
    }

    @Override
    public String getLogTag() {
        return mLogTag;
    }

    @Override
    public void setLogTag(String logTag) {
        mLogTag = logTag;
    }

    /** The bid report for a winning Baidu ad: the price to charge and the runner-up's network. */
    public LinkedHashMap<String, Object> formatBidPrice(int ecpm, int adnType) {
        // A LinkedHashMap keeps 'ecpm' before 'adn' when iterated; for example,
        // formatBidPrice(500, 2) gives {ecpm=500, adn=2}.
        LinkedHashMap<String, Object> info = new LinkedHashMap<>();
        info.put("ecpm", ecpm);
        info.put("adn", adnType);
        return info;
    }

    /**
     * This builds the same map as formatBidPrice, so a subclass that overrides formatBidPrice
     * changes this result too.
     */
    public LinkedHashMap<String, Object> buildBiddingInfo(int ecpm, int adnType) {
        return formatBidPrice(ecpm, adnType);
    }
}
