/*
 * Provides two groups of static helpers: a string codec that wraps AES (ECB mode, PKCS5 padding)
 * in Base64 and URL encoding, and several ways of asking the platform whether accessibility
 * services are on. encode encrypts raw bytes, then Base64-encodes and URL-encodes them. decrypt
 * undoes these steps in exact reverse: URL-decode, Base64-decode, then decrypt. Both go through
 * doBytes, which builds a fresh Cipher via createCipher on every call, so no cipher state is
 * shared between calls. The accessibility checks are independent of each other and read
 * Settings.Secure, AccessibilityManager or PackageManager queries.
 */
package com.zensario.ahkh.eggad.zyn;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.blankj.utilcode.util.EncodeUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AccessibilityUtils {
    String secretKey = "";
    public static final String ALGORITHM = "AES";
    public static final String SECRET_AES_ECB_MODE = "ECB";
    public static final String SECRET_AES_PKCS5_PADDING = "PKCS5Padding";

    /**
     * Any failure is swallowed and yields an empty string, including malformed URL or Base64 text
     * and padding errors that doBytes rethrows as RuntimeException. Callers therefore cannot tell
     * a failure from a message that decrypts to empty.
     */
    public static String decrypt(String str) {
        try {
            byte[] data = EncodeUtils.base64Decode(EncodeUtils.urlDecode(str, "UTF-8").getBytes());
            // Opmode 2 is Cipher.DECRYPT_MODE, and the key bytes must be a valid AES length (16,
            // 24 or 32) or init fails inside createCipher.
            byte[] finalResult = doBytes("YOUR_32_BYTE_AES_KEY_PLACEHOLDER".getBytes(),
                    data, 2);
            // The bytes become a String in the platform default charset, matching the
            // default-charset getBytes calls on the encode side.
            return new String(finalResult);
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Returns an empty string on any failure. URL encoding is applied last so that Base64
     * characters such as + / = survive transport in a URL or form body.
     */
    public static String encode(byte[] BStr) {
        try {
            String secretKey = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
            // Opmode 1 is Cipher.ENCRYPT_MODE. With PKCS5 padding the ciphertext rounds up to the
            // next multiple of 16 bytes: 20 input bytes give 32, and exactly 16 also give 32,
            // because a full pad block is added.
            byte[] returnBuff = EncodeUtils.base64Encode(doBytes(secretKey.getBytes(), BStr, 1));
            return EncodeUtils.urlEncode(new String(returnBuff), "UTF-8");
        } catch (Exception ignored) {
        }
        return "";
    }


    /**
     * Checked exceptions from doFinal become unchecked so that the catch-all blocks in encode and
     * decrypt absorb them. The IV is passed as null because ECB takes none.
     */
    private static byte[] doBytes(byte[] key, byte[] src, int opmode) {
        Cipher cipher = createCipher(AccessibilityUtils.SECRET_AES_ECB_MODE, AccessibilityUtils.SECRET_AES_PKCS5_PADDING, key, null, opmode);
        try {
            return cipher.doFinal(src);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the transformation "AES/ECB/PKCS5Padding" from the constants. A null iv leaves the
     * parameter spec null, which init accepts for ECB; a non-null IV with ECB would make init
     * throw, and that is rethrown unchecked.
     */
    private static Cipher createCipher(String workMode, String padding, byte[] key, byte[] iv, int opmode) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, AccessibilityUtils.ALGORITHM);
        IvParameterSpec ivParameterSpec = null;
        if (iv != null) {
            ivParameterSpec = new IvParameterSpec(iv);
        }
        String transformation = AccessibilityUtils.ALGORITHM + "/" + workMode + "/" + padding;
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(opmode, secretKeySpec, ivParameterSpec);
            return cipher;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Returns display labels rather than component names, and only when the global
     * ACCESSIBILITY_ENABLED flag is 1. If that setting is missing the flag stays 0 and the list is
     * empty. Enabled entries that no longer resolve to an installed service are dropped.
     */
    public static List<String> getEnabledAccessibilityServices(Context context) {
        List<String> result = new ArrayList<>();
        int accessibilityEnabled = 0;
        try {
            // 获取辅助功能是否开启的参数值
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (!TextUtils.isEmpty(settingValue)) {
                // The setting is a colon-separated list of flattened component names; for example
                // "a/.X:b/.Y" yields two entries.
                TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String componentName = splitter.next();
                    String name = getServiceNameFromComponentName(context, componentName);
                    if (name != null) {
                        // 获取已开启的辅助功能的名称
                        result.add(name);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the label of the first service that the PackageManager resolves for the component,
     * or null when nothing resolves.
     */
    private static String getServiceNameFromComponentName(Context context, String componentName) {
        PackageManager packageManager = context.getPackageManager();
        Intent accessibilityService = new Intent();
        accessibilityService.setComponent(ComponentName.unflattenFromString(componentName));
        List<ResolveInfo> list = packageManager.queryIntentServices(accessibilityService, 0);
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0).loadLabel(packageManager).toString();
        }
    }

    /**
     * Reports only the global switch, so it can be true even when no particular service is listed.
     * A missing setting counts as off.
     */
    public static boolean isAnyAccessibilityServiceEnabled(Context context) {
        boolean result = false;
        int accessibilityEnabled = 0;
        try {
            // 获取辅助功能是否开启的参数值
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        if (accessibilityEnabled == 1) {
            result = true;
        }
        return result;
    }

    /**
     * Answers from AccessibilityManager.isEnabled; a null context gives false instead of throwing.
     */
    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        if (context == null) {
            return false;
        } else {
            return ((AccessibilityManager)
                    context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
        }
    }

    /**
     * Counts only enabled services whose feedback type matches FEEDBACK_GENERIC, so a service that
     * gives, say, only spoken feedback is not counted. The context must be non-null.
     */
    public static boolean isAccessibilityOpen2(Context context) {
        AccessibilityManager manager = ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE));
        List<AccessibilityServiceInfo> runningServices = manager
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        if (runningServices == null || runningServices.isEmpty()) {
            return false;
        }
        return true;
    }


    /**
     * The action is the standard accessibility service intent action; the category narrows the
     * query to services that declare spoken feedback.
     */
    private static final String SCREEN_READER_INTENT_ACTION =
            "android.accessibilityservice.AccessibilityService";
    private static final String SCREEN_READER_INTENT_CATEGORY =
            "android.accessibilityservice.category.FEEDBACK_SPOKEN";

    /**
     * 辅助功能是否开启
     *
     * @param context 上下文
     * @return 是否开启
     */
    private static boolean isScreenReaderActive(Context context) {
        // First finds installed spoken-feedback services. Each API band then decides on its own
        // what "active" means, and none of them are checked when no such service is installed.
        Intent screenReaderIntent = new Intent(SCREEN_READER_INTENT_ACTION);
        screenReaderIntent.addCategory(SCREEN_READER_INTENT_CATEGORY);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> screenReaders =
                packageManager.queryIntentServices(screenReaderIntent, 0);
        boolean screenReaderPresent = false;


        if (screenReaders != null && screenReaders.size() > 0) {
            // 辅助功能列表不为空
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // SDK <= 15
                ContentResolver cr = context.getContentResolver();
                Cursor cursor;
                int status;
                for (ResolveInfo info : screenReaders) {
                    // On API 15 and below, each reader's package is expected to expose a
                    // StatusProvider. A first-column value of 1 counts as active and returns
                    // immediately.
                    cursor = cr.query(Uri.parse("content://" + info.serviceInfo.packageName
                            + ".providers.StatusProvider"), null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        status = cursor.getInt(0);
                        cursor.close();
                        if (status == 1) {
                            return true;
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // SDK >= 26
                for (ResolveInfo info : screenReaders) {
                    // On API 26 and above, each reader is matched by "package/serviceClass"
                    // against the enabled-services setting. The OR keeps the result true once any
                    // reader matches, while the loop still visits the rest.
                    screenReaderPresent = screenReaderPresent
                            | isAccessibilitySettingsOn(context, info
                            .serviceInfo.packageName
                            + "/"
                            + info.serviceInfo.name);
                }
            } else {
                // For API 16 to 25, a reader counts as active if any running service belongs to
                // its package; the package is matched, not the exact service class.
                List<String> packageNames = new ArrayList<>();
                // 当前运行的服务
                ActivityManager am = (ActivityManager)
                        context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningServiceInfo> runningServices =
                        am.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo info : runningServices) {
                    packageNames.add(info.service.getPackageName());
                }

                for (ResolveInfo info : screenReaders) {
                    if (packageNames.contains(info.serviceInfo.packageName)) {
                        screenReaderPresent = screenReaderPresent | true;
                    }
                }
            }
        }
        return screenReaderPresent;
    }

    /**
     * 辅助功能是否开启
     *
     * @param context 上下文
     * @param id      id标识
     * @return 是否开启
     */
    private static boolean isAccessibilitySettingsOn(Context context, String id) {
        // 格式：包名/服务类名
        TextUtils.SimpleStringSplitter simpleStringSplitter =
                new TextUtils.SimpleStringSplitter(':');
        // Each entry is compared whole and case-insensitively. A short-form entry such as
        // "pkg/.Svc" therefore does not match an id built as "pkg/pkg.Svc". A null setting gives
        // false.
        String accessibilityServerSettings = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (accessibilityServerSettings != null) {
            simpleStringSplitter.setString(accessibilityServerSettings);
            while (simpleStringSplitter.hasNext()) {
                String enabledApp = simpleStringSplitter.next();
                if (enabledApp.equalsIgnoreCase(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ignores its argument and has no effect.
     */
    public static void noOp(String s) {
    }
}
