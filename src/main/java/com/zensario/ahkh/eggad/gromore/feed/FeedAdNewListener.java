/*
 * Success, error and load callbacks for feed ads; each defaults to doing nothing.
 */
package com.zensario.ahkh.eggad.gromore.feed;

public interface FeedAdNewListener {

  default void onSuccess(String provide , int adType , String ecpm){}
  default void onError(int code, String message){}
  default void  onFeedAdLoad(){}


}
