/*
 * Sends one GET to the backend's reward check for a won auction, tied to the activity's lifecycle.
 * The placement id, user, network and price come from the bean, and the aggregated placement id is
 * passed in. Fixed reward values and a fixed risk flag go with every call. The reply is ignored,
 * except that a failure writes a log line.
 */
package com.zensario.ahkh.eggad.zyn.task.adv;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;
import com.zensario.ahkh.eggad.zyn.HttpManData;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.http.sendManManCaiFgApi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import timber.log.Timber;

/**
 * Reports a won auction to the backend's reward check (manmancai), signed like the packet pages
 * sign theirs: transId = key_time, sign = SHA-256 of "secret:transId".
 */
public final class UpSign {

    public void sendManManCai(Activity activity, String placementId, AdBiddingBean bean) {
        // transId is the slot key, an underscore, and the current time in ms; for example, key
        // "k1" at 1000 gives "k1_1000". The time keeps two reports for one slot apart.
        String transId = bean.getKey() + "_" + System.currentTimeMillis();
        // The cast needs the activity to be a LifecycleOwner, such as an AppCompatActivity; any
        // other activity throws ClassCastException.
        EasyHttp.get((LifecycleOwner) activity)
                .api(new sendManManCaiFgApi()
                        .setKey(bean.getKey())
                        .setAppUserId(bean.getUserId())
                        .setRewardAmount("1")
                        .setRewardName("1")
                        .setTransId(transId)
                        .setPlacementId(bean.getAdId())
                        .setNetworkId(String.valueOf(bean.getAdNetWork()))
                        .setAggrplacementId(placementId)
                        .setSign(sha256("YOUR_SIGN_SECRET:" + transId))
                        .setExtraInfo(bean.getUserId())
                        .setPrice(AccessibilityUtils.encode(String.valueOf(bean.getPrice()).getBytes()))
                        .setIs_risky("1"))
                .request(new OnHttpListener<HttpManData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpManData<Object> data) {
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        Timber.d("sendManManCai onFail");
                    }
                });
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            // The hash is 32 bytes, so the lower-case hex is 64 characters.
            return ConvertUtils.bytes2HexString(hash).toLowerCase();
        } catch (Exception e) {
            // If hashing fails the sign is empty, and the request is still sent.
            return "";
        }
    }
}
