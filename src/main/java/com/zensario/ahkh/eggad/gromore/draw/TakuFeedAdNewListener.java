/*
 * Callback contract for feed ad events, close to TakuFeedAdListener, but errors are keyed by
 * placement id and there is an extra onSuccess report carrying ecpm and network name. Only
 * onShowAd lacks a default body.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.view.View;

import com.anythink.nativead.api.ATNative;

import java.util.List;

public interface TakuFeedAdNewListener {


    //错误回调
    default void onError(String placementId,String message){};

    //成功
    default void  onSuccess(String placementId,int ecpm,String networkName){};

    //广告展示回调
    void onShowAd(String placementId,int ecpm,String networkName);
    // 广告加载回调

    default void onFeedAdLoad(List<ATNative> ads){};

    default void  onAdShow(ATNative ad){};
    default void  onAdShow(String placementId){};



    //广告点击回调
    default void onAdClicked(View view){};
    // 广告渲染成功回调
    default void onRenderSuccess(View view, float width, float height, boolean isExpress){};
    // 广告渲染失败回调
    default void onRenderFail(String placementId,String message){};
    //广告点击回调
    default void onAdCreativeClick(View view, ATNative ad){};



    default void onAdShow(){};
    default void onAdClick(){};

}
