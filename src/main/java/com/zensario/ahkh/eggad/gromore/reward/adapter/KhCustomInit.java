/*
 * Custom network initializer for the bytedance mediation layer that does no SDK setup of its own.
 * It reports a fixed network version of 1.0.0, and initializeADN simply signals success.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.Map;

public class KhCustomInit extends MediationCustomInitLoader {
    @Override
    public String getNetworkSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        // Success is signalled later, on a ThreadPoolManager thread, rather than on the thread
        // that called initializeADN.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                callInitSuccess();
            }
        });
    }
}
