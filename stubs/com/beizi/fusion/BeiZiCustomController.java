// Stand-in for the Beizi ad SDK (com.beizi.fusion): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("beizi"), on the main thread.
package com.beizi.fusion;

/** What the app lets the SDK read from the device; the defaults allow all. */
public abstract class BeiZiCustomController {
}
