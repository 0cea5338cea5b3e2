/*
 * Builds a comma-separated extra string from a key and an AdBiddingBean, then returns
 * AccessibilityUtils.encode of its bytes. When the app-id config's doPreload is 0, the string
 * holds the key, the current time in milliseconds, the ad id and the bean key. Otherwise the time
 * and the bean key are replaced by 0. For example, key "k" and ad id "a" with a nonzero doPreload
 * give "k,0,a,0".
 */
package com.zensario.ahkh.eggad.zyn.task.adv;

import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.manager.MMkvManager;

public class AdOther {
    public static String getExtra(String key, AdBiddingBean bean) {
        String auction_id;
        if (MMkvManager.getAppIdConfig().getDoPreload() == 0) {
            auction_id = key + "," + System.currentTimeMillis() + "," + bean.getAdId() + "," + bean.getKey();
        } else {
            auction_id = key + ",0," + bean.getAdId() + ",0";
        }
        // Uses the platform default charset for getBytes, then passes the bytes to AccessibilityUtils.encode.
        return AccessibilityUtils.encode(auction_id.getBytes());
    }

    /**
     * The type suffix is appended straight after bean.getKey() with no separator, and only in the
     * doPreload == 0 branch; the other branch ignores type.
     */
    public static String getExtra(String key, AdBiddingBean bean, String type) {
        String auction_id;
        if (MMkvManager.getAppIdConfig().getDoPreload() == 0) {
            auction_id = key + "," + System.currentTimeMillis() + "," + bean.getAdId() + "," + bean.getKey() + type;
        } else {
            auction_id = key + ",0," + bean.getAdId() + ",0";
        }
        return AccessibilityUtils.encode(auction_id.getBytes());

    }
}
