package com.lanmelor.interfaces;

import com.lanmelor.EventListener;

/**
 * Command handler registered with LanmeLorDispatcher and looked up by its command string.
 */
public interface ICommend extends EventListener {


    void onDestroy();

    void excute(String cmd, Object param);

    void excuteResult(String cmd, Object param);

    int getTag();

    void setTag(int tag);

    Object getResult();

    void setResult(Object result);

    String getLogTag();

    void setLogTag(String logTag);

    /**
     * Called when a command gets no result in time.
     */
    public void onTimeOut();

}
