// Stand-in for the Tencent Turing risk SDK (com.tencent.turingfd): not served here and not rebuilt; its device
// token is derived from the device info the app provides.
package com.tencent.turingfd.sdk.tianyu;

import java.util.List;

public interface ITuringPkgProvider {
    List<String> getPkgs();
}
