/*
 * Entry point for SDK setup: a lazily created LanmeLorInit exposes a log switch, a fixed version
 * string and initSDK, which installs the crash handler and then constructs the adapter launcher
 * that does the remaining setup.
 */
package com.lanmelor.main;

import android.content.Context;
import android.util.Log;

import com.lanmelor.AdAdapterLauncher;
import com.lanmelor.CrashHandler;
import com.lanmelor.MgLog;

public class LanmeLorInit {

    private static final String TAG = "LanmeLorInit";
    public static  LanmeLorInit mcInit ;

    /**
     * Creates the instance on the first call and returns it afterward; mcInit is public, so an
     * assignment elsewhere changes what this returns.
     */
    public static  LanmeLorInit getInstance(){

        if (mcInit== null){
            mcInit=  new LanmeLorInit();
        }
        return mcInit;
    }


    public void setENABLE_LOGCAT(boolean open){
        MgLog.setEnabled(open);

    }

    public void initSDK(Context context, String mediaid, String mediakey,boolean debug , boolean isdebug, LanmeLorNative.LanmeLorInitCallBack lanmeLorInitCallBack){

        Log.d(TAG, "initSDK:  start init");
        CrashHandler.getInstance().init(context.getApplicationContext());
        // Setup runs in the AdAdapterLauncher constructor and reports through lanmeLorInitCallBack.
        new AdAdapterLauncher(context,mediaid,mediakey,debug,isdebug,lanmeLorInitCallBack);

    }

    public String getSDKVersion() {

        return "2.4.19.35";
    }

    public void initSDK(Context context, String mediaId, LanmeLorNative.LanmeLorInitCallBack lanmeLorInitCallBack){




    }
}
