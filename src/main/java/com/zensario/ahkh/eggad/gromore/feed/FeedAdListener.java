/*
 * Callbacks for a feed ad's load result, each defaulting to doing nothing.
 */
package com.zensario.ahkh.eggad.gromore.feed;

public interface FeedAdListener {
        default void onFeedAdLoad(String provide , int adType , String ecpm){}
        default void onError(int code, String message){}
    }
