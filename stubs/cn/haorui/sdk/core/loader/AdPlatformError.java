// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.loader;

public class AdPlatformError {
    public final int code;
    public final String message;

    public AdPlatformError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
