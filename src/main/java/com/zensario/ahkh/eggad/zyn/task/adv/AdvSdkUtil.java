/*
 * Static helpers that map an internal ad network id to the codes and display names each ad SDK
 * expects, plus access to the Kuaishou load manager and a scene builder. Most mappers compare
 * against KHAdNetWorkEnum ids; getNetWorkName and getAdTypeName use raw codes instead. Each mapper
 * is an if-chain where the first match wins and anything unmatched falls to a fallback value. The
 * baidu* mappers supply the "adn" and "ad_n" fields of the bidding reports sent by the Baidu
 * loaders.
 */
package com.zensario.ahkh.eggad.zyn.task.adv;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

public final class AdvSdkUtil {

    public static KsLoadManager getLoadManager() {
        return KsAdSDK.getLoadManager();
    }

    public static KsScene.Builder createKSSceneBuilder(long posid) {
        KsScene.Builder builder = new KsScene.Builder(posid);
        builder.setBackUrl("ksad://returnback");
        return builder;
    }

    /**
     * Gives the numeric winner code put under "adn" in Baidu bidding reports. For example, YLH
     * gives 2, SIGMOB gives 4, and any network not listed gives 10. If two enum entries shared an
     * id, the earlier check would win.
     */
    public static int baiduNetWorkId(int network){
        if (network == KHAdNetWorkEnum.CSJ.getNewWorkId()){
            return 1;
        }else if (network == KHAdNetWorkEnum.KUAISHOU.getNewWorkId()){
            return 3;
        }else if (network == KHAdNetWorkEnum.YLH.getNewWorkId()){
            return 2;
        }else if (network == KHAdNetWorkEnum.BAIDU.getNewWorkId()){
            return 9;
        }else if (network == KHAdNetWorkEnum.SIGMOB.getNewWorkId()){
            return 4;
        }else {
            return 10;
        }
    }

    /**
     * Covers the same five networks with a different numbering, returned as strings; any other
     * network gives "10001".
     */
    public static String SigmobNetWorkId(int network){
        if (network == KHAdNetWorkEnum.SIGMOB.getNewWorkId()){
            return "1";
        }else if (network == KHAdNetWorkEnum.CSJ.getNewWorkId()){
            return "2";
        }else if (network == KHAdNetWorkEnum.YLH.getNewWorkId()){
            return "3";
        }else if (network == KHAdNetWorkEnum.KUAISHOU.getNewWorkId()){
            return "4";
        }else if (network == KHAdNetWorkEnum.BAIDU.getNewWorkId()){
            return "5";
        }else {
            return "10001";
        }
    }


    /**
     * Gives the winner name put under "ad_n" in Baidu bidding reports. It checks in the same order
     * as baiduNetWorkId, so the code and the name stay paired for one network.
     */
    public static String baiduNetWorkName(int network){
        if (network == KHAdNetWorkEnum.CSJ.getNewWorkId()){
            return "穿山甲";
        }else if (network == KHAdNetWorkEnum.KUAISHOU.getNewWorkId()){
            return "快手";
        }else if (network == KHAdNetWorkEnum.YLH.getNewWorkId()){
            return "广点通";
        }else if (network == KHAdNetWorkEnum.BAIDU.getNewWorkId()){
            return "百度";
        }else if (network == KHAdNetWorkEnum.SIGMOB.getNewWorkId()){
            return "sigmob";
        }else {
            return "其他";
        }
    }

    /**
     * This chain has no SIGMOB branch, so SIGMOB falls through to "other".
     */
    public static String ksNetWorkName(int network){
        if (network == KHAdNetWorkEnum.CSJ.getNewWorkId()){
            return "chuanshanjia";
        }else if (network == KHAdNetWorkEnum.KUAISHOU.getNewWorkId()){
            return "快手";
        }else if (network == KHAdNetWorkEnum.YLH.getNewWorkId()){
            return "guangdiantong";
        }else if (network == KHAdNetWorkEnum.BAIDU.getNewWorkId()){
            return "baidu";
        }else {
            return "other";
        }
    }

    /**
     * Maps ad type codes 1 to 6 to Chinese labels; any other code gives the label 异常.
     */
    public static String getAdTypeName(int type){
        if (type == 1){
            return "激励";
        }else if (type == 2){
            return "开屏";
        }else if (type == 3){
            return "插屏";
        }else if (type == 4){
            return "原生信息流";
        }else if (type == 5){
            return "横幅";
        }else if (type == 6){
            return "draw信息流";
        }else {
            return "异常";
        }
    }

    /**
     * Takes raw codes 1 to 5, not KHAdNetWorkEnum ids, and its numbering differs from
     * baiduNetWorkId: here 2 means Kuaishou, while there Kuaishou maps to 3.
     */
    public static String getNetWorkName(int network){
        if (network == 1){
            return "穿山甲";
        }else if (network == 2){
            return "快手";
        }else if (network == 3){
            return "优量汇";
        }else if (network == 4){
            return "百度";
        }else if (network == 5){
            return "SIGMOB";
        }else {
            return "异常";
        }
    }
}
