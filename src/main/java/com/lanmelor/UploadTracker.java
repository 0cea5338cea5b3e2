/*
 * Sends tracking URLs for ad lifecycle events. excute subscribes this instance to twelve event
 * names on LanmeLorDispatcher. When one of them fires, excuteResult routes it to a report method.
 * That method reads the matching URL list from the first ad info of the DataDTO, fills the macros
 * in each URL with replaceMacros and dispatches each result to a new UploadStatusServe. Macro
 * values come from public static fields shared by all instances and assignable by any code, so
 * each URL carries the values held at the moment it is built; win and fail notices set the shared
 * price first.
 */
package com.lanmelor;

import com.lanmelor.infos.DataDTO;
import com.lanmelor.main.LanmeLorDispatcher;

import java.util.List;

public class UploadTracker extends AdapterBase {

    /**
     * Click coordinates for the __clickDownX__-style macros. They start empty, so a URL built
     * before they are assigned has the macro replaced with an empty string.
     */
    public static String clickDownX = "";
    public static String clickDownY = "";
    public static String clickUpX = "";
    public static String clickUpY = "";


    /**
     * A second set of coordinates, used for the macro names that end in 1.
     */
    public static String clickDownX1 = "";
    public static String clickDownY1 = "";
    public static String clickUpX1 = "";
    public static String clickUpY1 = "";
    /**
     * Overwritten by each win or fail notice and kept afterwards, so later URLs of any event that
     * contain __PRICE__ carry the most recent notice's price.
     */
    public static String price = "";//胜出的价格
    /**
     * Values for __SLD__ and the three axis macros; all start empty.
     */
    public static String slide = "";
    public static String xMaxAcc = "";
    public static String yMaxAcc = "";
    public static String zMaxAcc = "";

    /**
     * Only the first ad info (index 0) is read; an empty ad info list, or a null at any step of
     * the getter chain, throws. A null activation list is logged and nothing is sent, while an
     * empty list sends nothing and logs nothing.
     */
    public void reportActivation(DataDTO adObjDTO) {
        List<String> uploadUrls;
        MgLog.logDebug("LanmeLorUpLoadServer", "activation: ");
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getActivation();
        if (uploadUrls != null) {
            for (String url : uploadUrls) {
                String uploadUrl = replaceMacros(url);

                // UploadStatusServe receives a one-element Object[] holding the finished URL; a
                // new instance is dispatched for each URL, so every URL is sent separately.
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }

        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "activation:   is null");
        }
    }

    /**
     * Same steps as reportActivation, using the end-download list.
     */
    public void reportEndDown(DataDTO adObjDTO) {

        List<String> uploadUrls;
        MgLog.logDebug("LanmeLorUpLoadServer", "endDown: ");
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getEndDown();
        if (uploadUrls != null) {
            for (String url : uploadUrls) {

                String uploadUrl = replaceMacros(url);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }

        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "endDown:   is null");
        }

    }

    /**
     * Same steps, using the end-install list.
     */
    public void reportEndInstall(DataDTO adObjDTO) {
        List<String> uploadUrls;
        MgLog.logDebug("LanmeLorUpLoadServer", "endInstall: ");
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getEndInstall();
        if (uploadUrls != null) {
            for (String url : uploadUrls) {
                String uploadUrl = replaceMacros(url);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }
        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "endInstall:   is null");
        }
    }

    /**
     * Same steps, using the end-play list.
     */
    public void reportEndPlay(DataDTO adObjDTO) {
        List<String> uploadUrls;
        MgLog.logDebug("LanmeLorUpLoadServer", "endPlay: ");
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getEndPlay();
        if (uploadUrls != null) {
            for (String url : uploadUrls) {
                String uploadUrl = replaceMacros(url);

                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }
        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "endPlay:   is null");
        }

    }

    /**
     * Same steps, using the start-download list.
     */
    public void reportStartDown(DataDTO adObjDTO) {
        List<String> uploadUrls;
        MgLog.logDebug("LanmeLorUpLoadServer", "startDown: ");
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getStartDown();
        if (uploadUrls != null) {
            for (String url : uploadUrls) {
                String uploadUrl = replaceMacros(url);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }
        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "startDown:   is null");
        }

    }

    @Override
    public void excute(String eventName, Object data) {
        super.excute(eventName, data);

        // An exception from any registration is printed and swallowed, and the names after it stay
        // unregistered.
        try {
            MgLog.logDebug("LanmeLorUpLoadServer", "excute: ");
            LanmeLorDispatcher.addListener("uploadShow", this);
            LanmeLorDispatcher.addListener("uploadClick", this);
            LanmeLorDispatcher.addListener("uploadDeeplinkClick", this);
            LanmeLorDispatcher.addListener("uploadStartPlay", this);
            LanmeLorDispatcher.addListener("uploadEndPlay", this);
            LanmeLorDispatcher.addListener("uploadStartDown", this);
            LanmeLorDispatcher.addListener("uploadEndDown", this);
            LanmeLorDispatcher.addListener("uploadStartInstall", this);
            LanmeLorDispatcher.addListener("uploadEndInstall", this);
            LanmeLorDispatcher.addListener("uploadStartActive", this);

            LanmeLorDispatcher.addListener("uploadWinNotice", this);
            LanmeLorDispatcher.addListener("uploadFailNotice", this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void excuteResult(String eventName, Object data) {
        super.excuteResult(eventName, data);
        MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);

        if (eventName.equals("uploadShow")) {
            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);
            reportShow((DataDTO) data);

        } else if (eventName.equals("uploadClick")) {
            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);
            reportClick((DataDTO) data);

        } else if (eventName.equals("uploadStartPlay")) {
            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);
            reportStartPlay((DataDTO) data);

        } else if (eventName.equals("uploadEndPlay")) {

            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);
            reportEndPlay((DataDTO) data);

        } else if (eventName.equals("uploadStartDown")) {
            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);
            reportStartDown((DataDTO) data);

        } else if (eventName.equals("uploadEndDown")) {
            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);

            reportEndDown((DataDTO) data);

        } else if (eventName.equals("uploadStartInstall")) {
            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);

            reportStartInstall((DataDTO) data);

        } else if (eventName.equals("uploadEndInstall")) {
            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);


            reportEndInstall((DataDTO) data);

        } else if (eventName.equals("uploadStartActive")) {
            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);

            reportActivation((DataDTO) data);
        } else if (eventName.equals("uploadWinNotice")) {
            MgLog.logDebug("LanmeLorUpLoadServer", "excuteResult: " + eventName);

            // arr[1] must be a String; it becomes the shared price before reportWinNotice builds
            // its URLs, so __PRICE__ in them gets this value.
            Object arr[] = (Object[]) data;
            DataDTO adObjDTO = (DataDTO) arr[0];
            price = (String) arr[1];
            reportWinNotice(adObjDTO);
        } else if (eventName.equals("uploadFailNotice")) {

            // Same layout as the win notice; the fail notice also overwrites the shared price
            // before its URLs are built.
            Object arr[] = (Object[]) data;
            DataDTO adObjDTO = (DataDTO) arr[0];
            price = (String) arr[1];
            reportFailNotice(adObjDTO);
        }else if (eventName.equals("uploadDeeplinkClick")) {

        // Deeplink clicks carry a plain DataDTO like the other events.
        reportDeeplinkClick((DataDTO) data);
       }
    }

    /**
     * Same steps as reportActivation, using the start-install list.
     */
    public void reportStartInstall(DataDTO adObjDTO) {
        List<String> uploadUrls;
        MgLog.logDebug("LanmeLorUpLoadServer", "startInstall: ");
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getStartInstall();
        if (uploadUrls != null) {
            for (String url : uploadUrls) {
                String uploadUrl = replaceMacros(url);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }
        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "startInstall:   is null");
        }

    }

    /**
     * Same steps, using the start-play list.
     */
    public void reportStartPlay(DataDTO adObjDTO) {
        List<String> uploadUrls;
        MgLog.logDebug("LanmeLorUpLoadServer", "startPlay: ");
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getStartPlay();
        if (uploadUrls != null) {

            for (String url : uploadUrls) {

                String uploadUrl = replaceMacros(url);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }
        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "startPlay:   is null");
        }

    }

    /**
     * Same steps, using the show list, but without the leading log line.
     */
    public void reportShow(DataDTO adObjDTO) {

        List<String> uploadUrls;
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getShow();

        if (uploadUrls != null) {
            for (String url : uploadUrls) {
                String uploadUrl = replaceMacros(url);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }

        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "upLoadShow:   is null");
        }
    }

    /**
     * Same steps, using the click list.
     */
    public void reportClick(DataDTO adObjDTO) {
        List<String> uploadUrls;
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getClick();
        if (uploadUrls != null) {
            for (String url : uploadUrls) {
                String uploadUrl = replaceMacros(url);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }
        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "uploadClick:   is null");
        }
    }

    public void reportDeeplinkClick(DataDTO adObjDTO) {
        List<String> uploadUrls;
        // Unlike most of the report methods, a null list here is not logged; each URL is logged
        // after its macros are filled.
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getDeeplinkClick();
        if (uploadUrls != null) {
            for (String url : uploadUrls) {
                String uploadUrl = replaceMacros(url);

                MgLog.logDebug("LanmeLorUpLoadServer", "uploadDeepLink: " + uploadUrl);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }
        }
    }


    public void reportFailNotice(DataDTO adObjDTO) {
        List<String> uploadUrls;
        MgLog.logDebug("LanmeLorUpLoadServer", "uploadFailNotice: ");
        // A null fail-notice list sends nothing and logs nothing; each filled URL is logged before
        // it is dispatched.
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getFailNoticeArray();
        if (uploadUrls != null) {
            for (String urlx : uploadUrls) {

                String uploadUrl = replaceMacros(urlx);
                MgLog.logDebug("LanmeLorUpLoadServer", "uploadFailNotice: " + uploadUrl);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);

            }

        }
    }
    public void reportWinNotice(DataDTO adObjDTO) {
        List<String> uploadUrls;
        MgLog.logDebug("LanmeLorUpLoadServer", "uploadWinNotice: ");
        uploadUrls = adObjDTO.getAdInfo().get(0).getAdBaseInfo().getConvUrl().getWinNoticeArray();
        if (uploadUrls != null) {
            // Logs how many win-notice URLs there are before sending them.
            MgLog.logDebug("LanmeLorUpLoadServer", "uploadWinNotice: uploadUrls:"+uploadUrls.size());
            for (String urlx : uploadUrls) {
                String uploadUrl = replaceMacros(urlx);
                MgLog.logDebug("LanmeLorUpLoadServer", "uploadWinNotice: uploadWinNotice:" + uploadUrl);
                Object uploadObj[] = {uploadUrl};
                LanmeLorDispatcher.dispatcher(new UploadStatusServe(), uploadObj);
            }
        } else {
            MgLog.logDebug("LanmeLorUpLoadServer", "activation:   is null");
        }
    }


    public String replaceMacros(String url){
        // The clock is read once per call, so both time stamps in one URL agree; each URL in a
        // report loop gets its own call, so stamps can differ between URLs of the same event.
        long ts = System.currentTimeMillis();
        String t = String.valueOf(ts);
        // Integer division truncates to whole seconds: with ts = 12345 ms, t is "12345" and t1 is
        // "12".
        String t1 =String.valueOf((ts/1000));

        // String.replace swaps every occurrence and leaves the URL unchanged when a macro is
        // absent. No macro name occurs inside another, for example "__TS__" is not part of
        // "__TS1__", so the order of these replacements does not change the result.
        url = url.replace("__TS__", "" + t);//时间戳毫秒替换
        url = url.replace("__TS1__", "" + t1);//时间戳秒替换
        url = url.replace("__clickDownX__", clickDownX);
        url = url.replace("__clickDownY__", clickDownY);
        url = url.replace("__clickUpX__", clickUpX);
        url = url.replace("__clickUpY__", clickUpY);
        url = url.replace("__clickDownX1__", clickDownX1);
        url = url.replace("__clickDownY1__", clickDownY1);
        url = url.replace("__clickUpX1__", clickUpX1);
        url = url.replace("__clickUpY1__", clickUpY1);
        // price stays empty until a win or fail notice sets it, so __PRICE__ becomes an empty
        // string before then.
        url = url.replace("__PRICE__", price);
        url = url.replace("__SLD__", slide);
        url = url.replace("__X_MAX_ACC__", xMaxAcc);
        url = url.replace("__Y_MAX_ACC__", yMaxAcc);
        url = url.replace("__Z_MAX_ACC__", zMaxAcc);

        return url;
    }

}
