/*
 * Keeps the signed-in user's identifiers, tokens, account credentials and related platform keys in
 * the default MMKV store, with one static setter and getter per key. Nothing is cached in fields,
 * because each call goes straight to MMKV.defaultMMKV(). MMKV must therefore be initialised before
 * any method here runs. Getters return an empty string when a key was never written or has been
 * removed. clearUser deletes only a subset of the keys.
 */
package com.zensario.ahkh.manager;

import com.tencent.mmkv.MMKV;

import timber.log.Timber;

public final class MMkvUserManager {
    /**
     * Storage key names. Renaming any of these strings leaves values saved under the old name
     * unreadable, and reads of the new name fall back to an empty string.
     */
    private static final String USER_ID = "user_id";
    private static final String USER_ID_NEW = "user_id_new";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_ACCOUNT = "user_account";
    private static final String USER_PASSWORD = "user_password";
    private static final String USER_OAID = "user_oaid";
    private static final String USER_UNIQUEDEVICEID = "user_uniquedeviceid";
    //宝盒信息
    private static final String USER_BAIDU_OUTER_ID = "user_baidu_outer_id";
    private static final String USER_OTHER_ID = "user_other_id";
    private static final String USER_OTHER_CID = "user_other_cid";
    private static final String USER_BOX_ID = "user_box_id";
    private static final String USER_BOX_TOKEN = "user_box_token";
    private static final String USER_BOX_UNIQUEDEVICEID = "user_box_uniquedeviceid";
    //平台密钥
    private static final String USER_PID = "user_pid";
    private static final String USER_PID_KEY = "user_pid_key";
    private static final String USER_PID_KEY_2 = "user_pid_key_2";

    /**
     * Instances hold no state because every member is static, so callers use the class methods
     * directly.
     */
    public MMkvUserManager() {
    }

    public static void setUserPidKey2(String id) {
        MMKV.defaultMMKV().encode(USER_PID_KEY_2, id);
    }

    public static String getUserPidKey2() {
        // The default is an empty string, not null, so a caller can use isEmpty() to tell whether
        // this key was ever stored.
        return MMKV.defaultMMKV().decodeString(USER_PID_KEY_2, "");
    }

    public static void setUserPidKey(String id) {
        MMKV.defaultMMKV().encode(USER_PID_KEY, id);
    }

    public static String getUserPidKey() {
        return MMKV.defaultMMKV().decodeString(USER_PID_KEY, "");
    }

    public static void setUserPid(String id) {
        MMKV.defaultMMKV().encode(USER_PID, id);
    }

    public static String getUserPid() {
        return MMKV.defaultMMKV().decodeString(USER_PID, "");
    }

    /**
     * The box id and box token sit under separate keys, so setting one neither changes nor clears
     * the other.
     */
    public static void setUserBoxId(String id) {
        MMKV.defaultMMKV().encode(USER_BOX_ID, id);
    }

    public static String getUserBoxId() {
        return MMKV.defaultMMKV().decodeString(USER_BOX_ID, "");
    }

    public static void setUserBoxToken(String id) {
        MMKV.defaultMMKV().encode(USER_BOX_TOKEN, id);
    }

    public static String getUserBoxToken() {
        return MMKV.defaultMMKV().decodeString(USER_BOX_TOKEN, "");
    }


    public static void setUserOtherId(String id) {
        MMKV.defaultMMKV().encode(USER_OTHER_ID, id);
    }

    public static String getUserOtherId() {
        return MMKV.defaultMMKV().decodeString(USER_OTHER_ID, "");
    }

    public static void setUserOtherCid(String id) {
        MMKV.defaultMMKV().encode(USER_OTHER_CID, id);
    }

    public static String getUserOtherCid() {
        return MMKV.defaultMMKV().decodeString(USER_OTHER_CID, "");
    }

    public static void setUserBaiduOuterId(String id) {
        MMKV.defaultMMKV().encode(USER_BAIDU_OUTER_ID, id);
    }

    public static String getUserBaiduOuterId() {
        return MMKV.defaultMMKV().decodeString(USER_BAIDU_OUTER_ID, "");
    }

    public static void setBoxUniqueDeviceId(String deviceId) {
        MMKV.defaultMMKV().encode(USER_BOX_UNIQUEDEVICEID, deviceId);
    }

    public static String getBoxUniqueDeviceId() {
        return MMKV.defaultMMKV().decodeString(USER_BOX_UNIQUEDEVICEID, "");
    }

    public static void setUserOAID(String oaid) {
        MMKV.defaultMMKV().encode(USER_OAID, oaid);
    }

    public static String getUserOAID() {
        return MMKV.defaultMMKV().decodeString(USER_OAID, "");
    }




    /**
     * Logs the value through Timber before writing it under the new-id key. That key is separate
     * from the one setUserId writes and is not removed by clearUser.
     */
    public static void setUserNewId(String id) {
        Timber.d("setUserId :" + id);
        MMKV.defaultMMKV().encode(USER_ID_NEW, id);
    }

    public static String getUserNewId() {
        // Reads the store twice, once for the log line and once for the returned value, and both
        // reads use the same empty-string default.
        Timber.d("getUserId :" + MMKV.defaultMMKV().decodeString(USER_ID_NEW, ""));
        return MMKV.defaultMMKV().decodeString(USER_ID_NEW, "");
    }


    /**
     * Writes the key that clearUser removes, so after clearUser this id reads back as an empty
     * string.
     */
    public static void setUserId(String id) {
        Timber.d("setUserId :" + id);
        MMKV.defaultMMKV().encode(USER_ID, id);
    }

    public static String getUserId() {
        // Like getUserNewId, this logs the stored value before returning a second read of it.
        Timber.d("getUserId :" + MMKV.defaultMMKV().decodeString(USER_ID, ""));
        return MMKV.defaultMMKV().decodeString(USER_ID, "");
    }

    public static void setUserToken(String sessionToken) {
        MMKV.defaultMMKV().encode(USER_TOKEN, sessionToken);
    }

    public static String getUserToken() {
        return MMKV.defaultMMKV().decodeString(USER_TOKEN, "");
    }

    public static void setUserAccount(String account) {
        MMKV.defaultMMKV().encode(USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return MMKV.defaultMMKV().decodeString(USER_ACCOUNT, "");
    }

    /**
     * The password is kept as given and read back by getUserPassword until clearUser removes it.
     */
    public static void setUserPassword(String password) {
        MMKV.defaultMMKV().encode(USER_PASSWORD, password);
    }

    public static String getUserPassword() {
        return MMKV.defaultMMKV().decodeString(USER_PASSWORD, "");
    }
    /**
     * Removes only the id, token and password keys. The account, new id, OAID, box, pid and
     * other-id keys survive. For example, after clearUser, getUserAccount still returns the saved
     * account while getUserToken returns an empty string.
     */
    public static void clearUser() {
        MMKV.defaultMMKV().remove(USER_ID);
        MMKV.defaultMMKV().remove(USER_TOKEN);
        MMKV.defaultMMKV().remove(USER_PASSWORD);
    }
}
