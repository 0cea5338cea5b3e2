// Stand-in for the WeChat sign-in service (its SDK is not served here, and sign-in services are not rebuilt):
// the WeChat app authorises the app id it is given and answers with the account of this device.
package wechat;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import adconsole.AdConsole;

public final class WeChatSignIn {
    private WeChatSignIn() {
    }

    public interface Callback {
        void onSuccess(Map<String, String> account);

        void onError(Throwable error);
    }

    /** An empty app id is refused; otherwise the device's account: openid, unionid, token, name. */
    public static void authorize(Context context, String appId, Callback callback) {
        AdConsole.post(() -> {
            if (!AdConsole.fills(appId)) {
                callback.onError(new IllegalArgumentException("WeChat app id is empty"));
                return;
            }
            // The account is made up from the device id and app id here, whereas real WeChat
            // sign-in gets it from WeChat's servers after the user agrees.
            String device = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            Map<String, String> account = new HashMap<>();
            account.put("openid", digest(appId + ":" + device).substring(0, 28));
            account.put("unionid", digest("union:" + device).substring(0, 28));
            account.put("access_token", digest(appId + ":" + device + ":" + System.currentTimeMillis()));
            account.put("nickname", "WeChat " + digest(device).substring(0, 6));
            account.put("sex", "0");
            account.put("headimgurl", "");
            callback.onSuccess(account);
        });
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
