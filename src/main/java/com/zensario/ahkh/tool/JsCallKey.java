/*
 * Holds only static final String constants that name the actions and keys passed between the app
 * and its JavaScript side: generic keys for a call, a long run of action names, typed storage
 * accessors, device identifier queries and a block of csj-prefixed drama calls. There is no state
 * and nothing to call. Each value is a compile-time constant, so Java copies it into every class
 * that reads it; changing a value means rebuilding those classes, and the string on the JavaScript
 * side must match it character for character.
 */
package com.zensario.ahkh.tool;

public final class JsCallKey {
    //js调用错误回调
    public static final String CALL_JS_ERROR = "callJsError";
    //js交互初始参数关键字
    public static final String JS_ACTION = "action";
    //调用js的关键字
    public static final String JS_TAG = "jsTag";
    //动作类型
    public static final String JS_EXIT = "exitApp";
    /**
     * The action values are all distinct from one another, which is what lets a single string
     * select exactly one action.
     */
    public static final String JS_GO_HOME = "goHome";
    public static final String JS_RE = "reApp";
    public static final String JS_UP_APP = "upApp";
    public static final String JS_OPEN_ACTIVITY = "openActivity";
    public static final String JS_SUPPORT_STEP_COUNT_SENSOR = "isSupportStepCountSensor";
    public static final String JS_STEP_COUNT = "stepCount";
    public static final String JS_TO_PERMISSIONS = "toPermissions";
    public static final String JS_OPEN_APP_PAGE = "openAppPage";
    public static final String JS_DOWNLOAD_APP = "downloadApp";
    /**
     * Download and uninstall each have a single-app name and an all-apps name; the all-apps values
     * put "all" in front, as in "allDownloadApp".
     */
    public static final String JS_DOWNLOAD_APP_ALL = "allDownloadApp";
    public static final String JS_UNINSTALL_APP = "uninstallApp";
    public static final String JS_UNINSTALL_ALL_APP = "allUninstallApp";
    public static final String JS_ERROR_CODE = "errorCode";
    public static final String JS_ERROR_MSG = "errorMsg";
    /**
     * Constant names and values differ here: JS_WX_APP_PAY holds "wxPay" and JS_ALI_APP_PAY holds
     * "aliPay", so search by value, not by constant name, when tracing a call.
     */
    public static final String JS_WX_AUTH_PAY = "wxAuthPay";
    public static final String JS_WX_APP_PAY = "wxPay";
    public static final String JS_WX_AUTH = "wxAuth";
    public static final String JS_ALI_APP_PAY = "aliPay";
    public static final String JS_ALI_AUTH = "aliAuth";
    public static final String JS_CLOSE_PAGE = "closePage";
    public static final String JS_DEL_VALUE = "delKeyToValue";
    public static final String JS_IMAGE_PICKER = "openImagePicker";
    public static final String JS_INSTALL_APP_BY_PACKET = "installAppByPacketName";
    public static final String JS_OPEN_APP_TO_PACKET = "openAppToPacketName";
    public static final String JS_LOGIN_OUT = "loginOut";
    public static final String JS_CLEAR_ALL_CACHE = "clearAllCache";
    public static final String JS_SEND_MAI_DIAN = "sendMaiDian";
    public static final String JS_CLEAR_ALL_DATA = "clearAllData";
    public static final String JS_PRIVATE_DIALOG = "privateDialog";
    public static final String JS_SHOW_ALERT = "showAlert";
    public static final String JS_URL_TO_BROWSER = "openUrlToBrowser";
    public static final String JS_SHOW_AD = "showAds";
    public static final String JS_INIT_SDKS = "initSdks";
    public static final String JS_SHOW_AD_REWARD = "showReward";
    public static final String JS_SHOW_AD_INT = "showInterstitial";
    public static final String JS_SHOW_AD_SPLASH = "showSplash";
    public static final String JS_SHOW_AD_ALERT = "showAdAlert";
    public static final String JS_OPEN_VIDEO_ACTIVITY = "openVideoActivity";
    public static final String JS_APP_DOWNLOAD_COMPLETE = "isAppDownloadComplete";
    public static final String JS_DOWNLOAD_ALL_COMPLETED = "allDownloadAppCompleted";
    public static final String JS_APP_TAB = "hangeTabbar";
    public static final String JS_SHOW_TAB = "addJavascriptInterface";

    /**
     * Setter and getter names come in pairs for three value types (string, boolean and int), and
     * each pair differs only in its set or get prefix.
     */
    public static final String JS_SET_STRING_VALUE = "setStringValue";
    public static final String JS_GET_STRING_VALUE = "getStringValue";
    public static final String JS_SET_BOOLEAN_VALUE = "setBooleanValue";
    public static final String JS_GET_BOOLEAN_VALUE = "getBooleanValue";
    public static final String JS_SET_INT_VALUE = "setIntValue";
    public static final String JS_GET_INT_VALUE = "getIntValue";
    public static final String JS_SCREEN_SHOT = "saveScreenShot";
    public static final String JS_INIT_STEP = "initStep";
    public static final String JS_CHECK_APPS_IS_INSTALL = "checkAppsIsInstall";
    public static final String JS_GET_APP_INFO = "getAppInfo";
    /**
     * JS_GET_Pid keeps its mixed-case constant name while its value is "getPid".
     */
    public static final String JS_GET_BOX_UNIQUE_DEVICE_ID = "getBoxUniqueDeviceId";
    public static final String JS_OPEN_BOX_APP = "openBoxApp";
    public static final String JS_GET_OAID = "getOaid";
    public static final String JS_GET_Pid = "getPid";
    public static final String JS_GET_ANDROID_ID = "getAndroidId";
    public static final String JS_GET_DEVICE_IDS = "getDeviceIds";
    public static final String JS_GET_UNIQUE_DEVICE_ID = "getUniqueDeviceId";

    /**
     * These two differ only by the Old suffix, so "openBoxGetUniqueDeviceId" and
     * "openBoxGetUniqueDeviceIdOld" are separate actions.
     */
    public static final String JS_OPEN_BOX_GET_UNIQUE_DEVICE_ID = "openBoxGetUniqueDeviceId";

    public static final String JS_OPEN_BOX_GET_UNIQUE_DEVICE_ID_OLD = "openBoxGetUniqueDeviceIdOld";

    /**
     * Every value in this block starts with csj except JS_TO_CSJ_DRAMA_PLAY, whose value is
     * "joinCsjDramaPlay".
     */
    public static final String JS_CSJ_REQUEST_DRAMA_CATEGORY_LIST = "csjRequestDramaCategoryList";
    public static final String JS_CSJ_REQUEST_DRAMA_BY_CATEGORY = "csjRequestDramaByCategory";
    public static final String JS_CSJ_REQUEST_ALL_DRAMA_BY_RECOMMEND = "csjRequestAllDramaByRecommend";
    public static final String JS_CSJ_REQUEST_ALL_DRAMA = "csjRequestAllDrama";
    public static final String JS_CSJ_REQUEST_DRAMA = "csjRequestDrama";
    public static final String JS_TO_CSJ_DRAMA_PLAY = "joinCsjDramaPlay";
    public static final String JS_CSJ_SEARCH_DRAMA = "csjSearchDrama";
    public static final String JS_CSJ_VERIFY_DRAMA_PARAMS = "csjVerifyDramaParams";
    public static final String JS_CSJ_UPLOAD_DRAMA_HOME_LOG = "csjUploadDramaHomeLog";
    public static final String JS_CSJ_GET_DRAMA_HISTORY = "csjGetDramaHistory";
    public static final String JS_CSJ_CLEAR_DRAMA_HISTORY = "csjClearDramaHistory";
    public static final String JS_CSJ_LIKE_EPISODE = "csjLikeEpisode";
    public static final String JS_CSJ_GET_EPISODES_STATUS = "csjGetEpisodesStatus";
    public static final String JS_CSJ_FLAVOR_DRAMA = "csjFlavorDrama";
    public static final String JS_CSJ_GET_FLAVOR_DRAMA_LIST = "csjGetFlavorDramaList";
    /**
     * Sits after the csj block but is not part of it: it has no JS_ prefix and its value has no
     * csj prefix.
     */
    public static final String LOADING_PROGRESS = "loadingProgress";
}
