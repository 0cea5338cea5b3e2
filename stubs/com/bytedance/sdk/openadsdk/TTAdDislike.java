// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        default void onShow() {
        }

        default void onSelected(int position, String value, boolean enforce) {
        }

        default void onCancel() {
        }
    }
}
