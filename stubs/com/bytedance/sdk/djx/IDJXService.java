// Stand-in for the CSJ short-drama SDK (com.bytedance.sdk.djx): not served here and not rebuilt; the dramas it
// offers are the "djx.dramas" list of stubs/ad-console.properties, and a locked episode unlocks through the app.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

public interface IDJXService {
    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }

    void requestDrama(List<Long> ids, IDJXCallback<List<? extends DJXDrama>> callback);
}
